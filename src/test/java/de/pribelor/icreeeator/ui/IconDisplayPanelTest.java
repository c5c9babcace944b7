/*
 * Calls IconDisplayPanel.saveIcon directly, answers each message or question it shows through
 * TestHelper.answer, and compares the shown texts with the Language constants. The first test
 * checks that each refused save shows one message and writes nothing. The second checks the
 * question asked for each existing file and what each answer does to that file.
 */
package de.pribelor.icreeeator.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import de.pribelor.icreeeator.res.Language;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The checks of saveIcon and writeImg's question before it overwrites. */
public class IconDisplayPanelTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private IconDisplayPanel panel() {
		Language.lang = Language.LANG_EN;
		Language.init();
		return new IconDisplayPanel();
	}

	@Test public void saveRefusesWhatItCannotWrite() throws Exception {
		IconDisplayPanel p = panel();
		File dir = tmp.getRoot();
		// Before loadImage there is no image, so saving shows a single message.
		assertEquals(asList(Language.SAVE_NOTHINGTOSAVE), TestHelper.answer(() -> p.saveIcon(dir, "icon", false), TestHelper.OK, null));
		p.loadImage(TestHelper.png(dir));
		List<String> said = new ArrayList<String>();
		// Each attempt shows exactly one message, so said lines up with the five cases: a missing
		// folder, a file in place of a folder, a blank name, a space in the name and a non-ASCII
		// letter.
		for(Runnable save : asList(
				(Runnable)() -> p.saveIcon(new File(dir, "missing"), "icon", false),
				() -> p.saveIcon(new File(dir, "test.png"), "icon", false),
				() -> p.saveIcon(dir, "  ", false),
				() -> p.saveIcon(dir, "my icon", false),
				() -> p.saveIcon(dir, "h\u00e4user", false)))
			said.addAll(TestHelper.answer(save, TestHelper.OK, null));
		assertEquals(asList(Language.SAVE_INVALIDFOLDER, Language.SAVE_FOLDERNOTFILE, Language.SAVE_NONAME,
				Language.SAVE_INVALIDCHARS, Language.SAVE_INVALIDCHARS), said);
		// None of the refused saves wrote a file; only the source PNG remains.
		assertEquals(asList("test.png"), asList(dir.list()));
	}

	@Test public void existingFilesAskBeforeOverwriting() throws Exception {
		IconDisplayPanel p = panel();
		File dir = tmp.getRoot();
		p.loadImage(TestHelper.png(dir));
		assertEquals(asList(Language.SAVE_SUCCESS), TestHelper.answer(() -> p.saveIcon(dir, "Icon2", true), TestHelper.OK, null));
		File norm = new File(dir, "Icon2_norm.png");
		Files.write(norm.toPath(), "old".getBytes());

		// The earlier save left six files, so answering no gives six questions, the first about
		// the norm file, and then the success message; the norm file keeps its content.
		List<String> said = TestHelper.answer(() -> p.saveIcon(dir, "Icon2", false), Language.SAVE_OVERWRITE_NO, null);
		assertEquals(7, said.size());
		assertTrue(said.get(0).contains(norm.toString()));
		assertEquals(Language.SAVE_SUCCESS, said.get(6));
		assertEquals("old", new String(Files.readAllBytes(norm.toPath())));

		// Cancel ends at the first question, with no success message.
		said = TestHelper.answer(() -> p.saveIcon(dir, "Icon2", false), Language.SAVE_OVERWRITE_CANCEL, null);
		assertEquals(1, said.size());
		assertEquals("old", new String(Files.readAllBytes(norm.toPath())));

		said = TestHelper.answer(() -> p.saveIcon(dir, "Icon2", false), Language.SAVE_OVERWRITE_ALL, null);
		// Answering the first question with all skips the other questions and overwrites every
		// file.
		assertEquals(asList(said.get(0), Language.SAVE_SUCCESS), said);
		assertNotEquals("old", new String(Files.readAllBytes(norm.toPath())));
	}
}
