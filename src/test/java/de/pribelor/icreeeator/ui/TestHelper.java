package de.pribelor.icreeeator.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Test helpers: answers the modal dialogs that an action opens, reads private fields, makes images. */
public class TestHelper {
	/** Closes a message dialog. */
	public static final Object OK = JOptionPane.OK_OPTION;

	public interface ChooserAnswer { void to(JFileChooser chooser) throws Exception; }

	/**
	 * Runs the action; closes each JOptionPane it shows with value and hands each
	 * JFileChooser to chooser. Returns the option panes' messages in order.
	 */
	public static List<String> answer(Runnable action, Object value, ChooserAnswer chooser) throws Exception {
		// A synchronised list, since the watcher thread adds to it while the action runs.
		List<String> messages = new Vector<String>();
		// Failures on the watcher thread or the event thread are passed back here and rethrown on
		// the test thread.
		Throwable[] failure = new Throwable[1];
		AtomicBoolean done = new AtomicBoolean();
		// A modal dialog blocks the action until it closes, so the dialogs must be answered from
		// another thread.
		Thread watcher = new Thread(() -> {
			Set<Window> answered = new HashSet<Window>();
			try {
				while(!done.get()) {
					// The set makes sure each dialog is answered only once, even while it is still
					// showing.
					for(Window w : Window.getWindows()) if(w instanceof JDialog && w.isShowing() && answered.add(w)) {
						JOptionPane pane = (JOptionPane)find(w, JOptionPane.class);
						if(pane != null) messages.add(String.valueOf(pane.getMessage()));
						// JOptionPane resets its value when the dialog's shown event comes: answer after it
						Thread.sleep(100);
						// Swing components are only touched on the event thread.
						EventQueue.invokeAndWait(() -> {
							try {
								if(pane != null) pane.setValue(value);
								else chooser.to((JFileChooser)find(w, JFileChooser.class));
							} catch(Throwable ex) { failure[0] = ex; w.dispose(); }
						});
					}
					Thread.sleep(20);
				}
			} catch(Exception ex) { failure[0] = ex; }
		});
		watcher.start();
		// The wait is capped at 5 seconds so a watcher that is stuck cannot hang the test run.
		try { action.run(); } finally { done.set(true); watcher.join(5000); }
		// Errors such as failed assertions in the chooser callback are rethrown unchanged.
		if(failure[0] instanceof Error) throw (Error)failure[0];
		if(failure[0] != null) throw (Exception)failure[0];
		return messages;
	}

	static Component find(Component c, Class<?> type) {
		// A depth-first search that returns the first match, or null.
		if(type.isInstance(c)) return c;
		if(c instanceof Container) for(Component child : ((Container)c).getComponents()) {
			Component found = find(child, type);
			if(found != null) return found;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) throws Exception {
		// getDeclaredField only finds fields declared in the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T)f.get(o);
	}

	/** How many pixels of the image are not fully transparent. */
	public static int opaquePixels(BufferedImage img) {
		int n = 0;
		// >>> 24 reads alpha as 0..255; a signed shift would make opaque pixels negative.
		for(int y = 0; y < img.getHeight(); y++) for(int x = 0; x < img.getWidth(); x++) if(img.getRGB(x, y) >>> 24 > 0) n++;
		return n;
	}

	/** A PNG with alpha: a red block with a blue left edge and a half transparent strip under it. */
	public static File png(File folder) throws Exception {
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		for(int y = 20; y < 70; y++) for(int x = 30; x < 70; x++)
			img.setRGB(x, y, (y >= 60) ? 0x80000000 : (x < 40) ? 0xFF0000FF : 0xFFFF0000);
		File file = new File(folder, "test.png");
		ImageIO.write(img, "png", file);
		return file;
	}
}
