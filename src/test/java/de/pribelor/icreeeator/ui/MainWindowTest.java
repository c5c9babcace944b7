/*
 * Drives the whole window that ICreeeator.main opens. Each test changes a component the way a user
 * would and checks the result on the preview image, on iconPanel's fields or on saved files.
 * Private components and fields are read by name through TestHelper.get. Dialogs that an action
 * opens are answered through TestHelper.answer, which also returns the messages shown. start opens
 * a fresh German window before every test and close disposes every frame after it, so open finds
 * only the current test's window.
 */
package de.pribelor.icreeeator.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import de.pribelor.icreeeator.ICreeeator;
import de.pribelor.icreeeator.ICreeeatorEn;
import de.pribelor.icreeeator.res.Language;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a job of jobs.md, through the window that ICreeeator.main opens. */
public class MainWindowTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private MainWindow win;
	private File png;

	@Before public void start() throws Exception {
		Language.lang = Language.LANG_DE;
		win = open(() -> ICreeeator.main(new String[0]));
		// The fixture is 100 x 100 with a red block, a blue left edge and a half transparent strip
		// in rows 60 to 69.
		png = TestHelper.png(tmp.getRoot());
	}

	@After public void close() {
		for(Frame f : Frame.getFrames()) f.dispose();
	}

	interface Start { void run() throws Exception; }

	private static MainWindow open(Start start) throws Exception {
		start.run();
		// Disposed frames are no longer showing, so this check skips the windows of earlier tests.
		for(Frame f : Frame.getFrames()) if(f instanceof MainWindow && f.isShowing()) return (MainWindow)f;
		throw new AssertionError("no main window");
	}

	private <T> T field(String name) throws Exception { return TestHelper.get(win, name); }

	private BufferedImage preview() throws Exception { return TestHelper.get(win.iconPanel, "image"); }

	private static boolean samePixels(BufferedImage a, BufferedImage b) {
		// Sizes are compared first, so the pixel arrays are only compared when the sizes are
		// equal.
		return asList(a.getWidth(), a.getHeight()).equals(asList(b.getWidth(), b.getHeight()))
			&& java.util.Arrays.equals(a.getRGB(0, 0, a.getWidth(), a.getHeight(), null, 0, a.getWidth()),
				b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth()));
	}

	@Test public void startsInGerman() throws Exception {
		JComboBox sizes = field("destIconSizeCombo");
		JList bg = field("bgList");
		// There are two target sizes, 130 and 120; iconSize120 picks the second by index 1.
		assertEquals(2, sizes.getItemCount());
		assertTrue(((String)sizes.getItemAt(0)).startsWith("130x130 (europäische"));
		assertEquals("Schritt 1: Bild auswählen", win.groups[0].header.getText());
		assertEquals("Schritt 3: Symbol speichern", win.groups[2].header.getText());
		assertEquals("Ausgewählt - grün", bg.getModel().getElementAt(4));
		assertTrue(win.iconPanel.isShowing());
	}

	@Test public void startsInEnglish() throws Exception {
		win.dispose();
		win = open(() -> ICreeeatorEn.main(new String[0]));
		JList bg = field("bgList");
		assertEquals("Step 2: Edit Icon", win.groups[1].header.getText());
		assertEquals("Selected - blue", bg.getModel().getElementAt(1));
	}

	@Test public void headerOpensItsStepAndFoldsTheOthers() {
		win.groups[2].header.doClick();
		assertFalse(win.groups[0].contents.isVisible());
		assertFalse(win.groups[1].contents.isVisible());
		assertTrue(win.groups[2].contents.isVisible());
	}

	@Test public void fileNameLoadsThePreview() throws Exception {
		// Setting the text alone loads the file; the preview is 130 wide, the default size.
		win.fileNameField.setText(png.getPath());
		assertEquals(130, preview().getWidth());
		// An empty file named .png cannot be read, so the preview becomes null.
		win.fileNameField.setText(tmp.newFile("broken.png").getPath());
		assertNull(preview());
		File jpg = new File(tmp.getRoot(), "photo.jpg");
		// A JPEG has no alpha and still gives a preview.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		win.fileNameField.setText(jpg.getPath());
		assertNotNull(preview());
	}

	@Test public void stockIconGoesToTheFileField() throws Exception {
		((JComboBox)field("iconGroupCombo")).setSelectedItem("Adwaita");
		((JComboBox)field("iconSizeCombo")).setSelectedItem("48x48");
		JList icons = field("iconList");
		// Selecting a stock icon writes its full path into the file name field.
		icons.setSelectedIndex(0);
		String path = win.fileNameField.getText();
		assertTrue(path, path.startsWith("/usr/share/icons/Adwaita/48x48/"));
		assertTrue(new File(path).isFile());
	}

	@Test public void openDialogFiltersAndPreviews() throws Exception {
		BufferedImage[] accessoryPreview = new BufferedImage[1];
		// The chooser callback runs on the event thread; an assertion that fails there closes the
		// dialog, and answer throws it here.
		TestHelper.answer(((JButton)field("selIconFileButton"))::doClick, TestHelper.OK, chooser -> {
			FileFilter pngs = chooser.getFileFilter();
			assertEquals(Language.PNGIMAGES, pngs.getDescription());
			// Folders pass the PNG filter so the user can navigate, and the extension matches in
			// any case.
			assertTrue(pngs.accept(tmp.getRoot()));
			assertTrue(pngs.accept(new File("ICON.PNG")));
			assertFalse(pngs.accept(new File("photo.jpg")));
			assertEquals(Language.JPGIMAGES, chooser.getChoosableFileFilters()[1].getDescription());
			assertTrue(chooser.getChoosableFileFilters()[1].accept(new File("photo.jpg")));
			chooser.setSelectedFile(png);
			// Selecting the file fills the accessory's preview before approval.
			accessoryPreview[0] = TestHelper.get(field("fileOpenAccessory"), "image");
			chooser.approveSelection();
		});
		assertNotNull(accessoryPreview[0]);
		assertEquals(png.getPath(), win.fileNameField.getText());
	}

	@Test public void scaleTakesAutoOrPercentAndRefusesOther() throws Exception {
		win.scaleCombo.setSelectedItem("50%");
		assertEquals(0.5, win.iconPanel.sizeFactor, 0);
		win.scaleCombo.setSelectedItem("auto");
		assertEquals(0, win.iconPanel.sizeFactor, 0);
		// Text that is neither auto nor a percentage shows one message and leaves the factor at
		// its last value, 0 from auto.
		for(String bad : new String[] {"big", "x%"})
			assertEquals(asList(Language.STEP2_INVALIDSCALE), TestHelper.answer(() -> win.scaleCombo.setSelectedItem(bad), TestHelper.OK, null));
		assertEquals(0, win.iconPanel.sizeFactor, 0);
	}

	@Test public void checkBoxesChangeThePreview() throws Exception {
		win.fileNameField.setText(png.getPath());
		// Each box is clicked once from its start state; the checks after the loop show that
		// perspective and interpolation start on and outline and mirror start off.
		for(String box : new String[] {"perspecCheck", "interpolCheck", "outlineCheck", "mirrorCheck"}) {
			BufferedImage before = preview();
			((JCheckBox)field(box)).doClick();
			assertFalse(box, samePixels(before, preview()));
		}
		assertFalse(win.iconPanel.perspective || win.iconPanel.interpolate);
		assertTrue(win.iconPanel.outline && win.iconPanel.mirrored);
	}

	@Test public void sliderRemovesTheOriginalShadow() throws Exception {
		win.fileNameField.setText(png.getPath());
		JSlider slider = field("shadowRemoveSlider");
		slider.setValue(1);
		// (50, 65) lies in the fixture's half transparent strip, alpha 0x80; at slider value 1 it
		// stays, at 10 it is gone.
		assertEquals(0x80, ((BufferedImage)TestHelper.get(win.iconPanel, "srcImg")).getRGB(50, 65) >>> 24);
		slider.setValue(10);
		assertEquals(0, ((BufferedImage)TestHelper.get(win.iconPanel, "srcImg")).getRGB(50, 65) >>> 24);
	}

	@Test public void shadowStyles() throws Exception {
		win.fileNameField.setText(png.getPath());
		JComboBox shadows = field("shadowCombo");
		// The style selected at start is measured before index 0, which gives no shadow.
		int eeeLike = TestHelper.opaquePixels(preview());
		shadows.setSelectedIndex(0);
		int none = TestHelper.opaquePixels(preview());
		// Index 2 switches to the simple shadow, which still adds pixels compared with none.
		shadows.setSelectedIndex(2);
		assertTrue(win.iconPanel.simpleShadow && !win.iconPanel.shadow);
		assertTrue(eeeLike > none);
		assertTrue(TestHelper.opaquePixels(preview()) > none);
	}

	@Test public void moveButtonsAndDrag() throws Exception {
		win.fileNameField.setText(png.getPath());
		BufferedImage before = preview();
		// Up and left once, right and down twice: the net move is x -1 + 2 = 1 and y -1 + 2 = 1.
		for(String button : new String[] {"buttonUp", "buttonLeft", "buttonRight", "buttonRight", "buttonDown", "buttonDown"})
			((JButton)field(button)).doClick();
		assertEquals(asList(1, 1), asList(win.iconPanel.moveX, win.iconPanel.moveY));
		assertFalse(samePixels(before, preview()));
		IconDisplayPanel p = win.iconPanel;
		// A drag from (10, 10) to (15, 20) adds (5, 10) to the move, giving (6, 11).
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 15, 20, 0, false, MouseEvent.BUTTON1));
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, 15, 20, 1, false, MouseEvent.BUTTON1));
		assertEquals(asList(6, 11), asList(p.moveX, p.moveY));
		((JButton)field("buttonResetPos")).doClick();
		assertEquals(asList(0, 0), asList(p.moveX, p.moveY));
	}

	@Test public void iconSize120() throws Exception {
		win.fileNameField.setText(png.getPath());
		((JComboBox)field("destIconSizeCombo")).setSelectedIndex(1);
		assertEquals(120, preview().getWidth());
	}

	@Test public void backgroundUnderThePreview() throws Exception {
		win.fileNameField.setText(png.getPath());
		JList bg = field("bgList");
		// The expected RGB of each of the five backgrounds, by list index.
		int[] colours = {0xFFFFFF, 0x0000FF, 0x7E7E7E, 0xFFA500, 0x008000};
		for(int i = 0; i < colours.length; i++) {
			bg.setSelectedIndex(i);
			assertEquals(colours[i], previewCorner());
		}
		((JComboBox)field("destIconSizeCombo")).setSelectedIndex(1);
		// The background choice survives a change of size.
		assertEquals(0x008000, previewCorner());
	}

	/** The colour of the preview panel at the icon's top left corner. */
	private int previewCorner() throws Exception {
		IconDisplayPanel p = win.iconPanel;
		BufferedImage shot = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		p.paint(shot.getGraphics());
		// The preview is centred in the panel; one pixel in from its top left corner the icon is
		// transparent, so the background shows through.
		return shot.getRGB(p.getWidth()/2 - preview().getWidth()/2 + 1, p.getHeight()/2 - preview().getHeight()/2 + 1) & 0xFFFFFF;
	}

	@Test public void saveWritesTheIconSet() throws Exception {
		win.fileNameField.setText(png.getPath());
		win.newNameField.setText("myicon");
		File dest = tmp.newFolder("out");
		// The save button opens a folder chooser, which is answered with dest, and then a success
		// message.
		assertEquals(asList(Language.SAVE_SUCCESS), TestHelper.answer(((JButton)field("buttonSave"))::doClick, TestHelper.OK, chooser -> {
			chooser.setSelectedFile(dest);
			chooser.approveSelection();
		}));
		// The norm file keeps a transparent corner.
		assertEquals(0, ImageIO.read(new File(dest, "myicon_norm.png")).getRGB(0, 0) >>> 24);
		String[] files = {"accessibility_myicon_hi", "business_myicon_hi", "home_myicon_hi", "student_myicon_hi", "myicon_hi"};
		// Each _hi file has an opaque background of one colour at its corner; myicon_hi shares
		// orange with home.
		int[] colours = {0xFF0000FF, 0xFF7E7E7E, 0xFFFFA500, 0xFF008000, 0xFFFFA500};
		for(int i = 0; i < files.length; i++)
			assertEquals(files[i], colours[i], ImageIO.read(new File(dest, files[i] + ".png")).getRGB(0, 0));
	}

	@Test public void installNeedsTheEeePcFolder() throws Exception {
		win.fileNameField.setText(png.getPath());
		win.newNameField.setText("myicon");
		assertEquals(asList(Language.SAVE_NOEEEPC), TestHelper.answer(((JButton)field("buttonInstall"))::doClick, TestHelper.OK, null));
	}
}
