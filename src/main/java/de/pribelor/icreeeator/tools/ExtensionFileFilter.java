/*
 * A Swing file-chooser filter that accepts directories and any file whose name ends with a dot
 * plus the given extension, ignoring case.
 */
package de.pribelor.icreeeator.tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
	private String extension;
	private String description;

	public ExtensionFileFilter(String extension, String description) {
		// Stored lowercase with a leading dot, so "png" matches "A.PNG" but not "apng".
		this.extension = "." + extension.toLowerCase();
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		// Ordner anzeigen, sonst kann man im Dialog nicht mehr navigieren
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
