/*
 * Starts the program: Language.init() runs before a MainWindow is constructed, so language setup
 * is done first.
 */
package de.pribelor.icreeeator;

import de.pribelor.icreeeator.res.Language;
import de.pribelor.icreeeator.ui.MainWindow;

public class ICreeeator {
	public static void main(String[] args) throws Exception {
		Language.init();
		new MainWindow();
	}
}
