/*
 * Checks IconListModel against a theme installed under /usr/share/icons. It covers the model's
 * size, the file name and 32 pixel icon it gives for each index, and the list events that load
 * fires when the theme changes.
 */
package de.pribelor.icreeeator.tools;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/** Reads the Adwaita theme that .ci/run installs under /usr/share/icons. */
public class IconListModelTest {
	@Test public void listsEveryFileOfTheThemeSizeAsA32PixelIcon() {
		assertTrue(asList(IconListModel.groups).contains("Adwaita"));
		IconListModel model = new IconListModel("Adwaita", "48x48");
		int files = 0;
		// Counts every entry of each category folder in the size folder; listFiles gives null if
		// that folder is missing.
		for(File category : new File("/usr/share/icons/Adwaita/48x48").listFiles()) files += category.list().length;
		assertEquals(files, model.getSize());
		String name = model.getElementFileName(0);
		assertTrue(name, name.startsWith("/usr/share/icons/Adwaita/48x48/") && new File(name).isFile());
		assertEquals(32, ((Icon)model.getElementAt(0)).getIconWidth());
		assertEquals(name, model.getElementFileName(0));
		// Index files is one past the last entry and yields an empty name.
		assertEquals("", model.getElementFileName(files));
	}

	@Test public void loadTellsTheListWhatWentAndCame() {
		IconListModel model = new IconListModel("Adwaita", "48x48");
		final List<Integer> events = new ArrayList<Integer>();
		model.addListDataListener(new ListDataListener() {
			// Events are recorded as signed counts, index1 + 1 when added and its negative when
			// removed, so an interval starting at 0 records its length.
			public void intervalAdded(ListDataEvent e) { events.add(e.getIndex1() + 1); }
			public void intervalRemoved(ListDataEvent e) { events.add(-e.getIndex1() - 1); }
			public void contentsChanged(ListDataEvent e) {}
		});
		int size = model.getSize();
		model.load("no-such-theme", "48x48");
		model.load("Adwaita", "48x48");
		// The missing theme removes all entries and adds none; loading Adwaita again adds them all
		// back.
		assertEquals(asList(-size, size), events);
	}
}
