/*
 * Checks Worker's two image steps on a synthetic block. scaleAndPos scales and places the object
 * on a square canvas of the target size, and perspectiveAndShadow adds perspective, shadow or
 * outline to that result. The block helper builds the input, object finds where the opaque pixels
 * ended up through PixelTools.getImageRect, and TestHelper.opaquePixels counts show whether an
 * effect added anything. inPerspective chains both calls the way the perspective path does.
 */
package de.pribelor.icreeeator;

import static org.junit.Assert.*;
import static de.pribelor.icreeeator.ui.TestHelper.opaquePixels;

import de.pribelor.icreeeator.tools.PixelTools;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class WorkerTest {
	/** A transparent 200x200 image with a centred opaque red block of w x h, its left column blue. */
	private static BufferedImage block(int w, int h) {
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		// w/2 and h/2 round down, so even sizes give exactly w x h; for w = 40 the block spans x
		// 80 to 119 and the blue column is x 80.
		for(int y = 100 - h/2; y < 100 + h/2; y++) for(int x = 100 - w/2; x < 100 + w/2; x++)
			img.setRGB(x, y, (x == 100 - w/2) ? 0xFF0000FF : 0xFFFF0000);
		return img;
	}

	private static Rectangle object(BufferedImage img) { return PixelTools.getImageRect(img.getRaster()); }

	/** The block, scaled "auto" with room for perspective, through perspectiveAndShadow with perspective. */
	private static BufferedImage inPerspective(int size, boolean shadow, boolean outline) {
		// A scale factor of 0 means auto, and the perspective flag is passed to both calls so
		// scaling leaves room for the perspective step.
		return Worker.perspectiveAndShadow(Worker.scaleAndPos(block(40, 60), size, 0, 0, 0, true, false, false), size, true, shadow, false, outline);
	}

	@Test public void autoScaleFitsTheHeightAndSnapsOnlyAt130() {
		// 95*0.65/60 = 1.03: 1:1 at 130; 110*0.65/60 = 1.19 at 120
		assertEquals(60, object(Worker.scaleAndPos(block(40, 60), 130, 0, 0, 0, true, false, false)).height);
		assertEquals(71, object(Worker.scaleAndPos(block(40, 60), 120, 0, 0, 0, true, false, false)).height, 1);
		// 95*0.65/120 = 0.51: 1:2
		assertEquals(60, object(Worker.scaleAndPos(block(40, 120), 130, 0, 0, 0, true, false, false)).height);
		// ohne Perspektive 95*0.8/60 = 1.27
		assertEquals(76, object(Worker.scaleAndPos(block(40, 60), 130, 0, 0, 0, false, false, false)).height, 1);
		// An explicit factor of 0.5 bypasses auto scaling and halves the 60 rows to 30.
		assertEquals(30, object(Worker.scaleAndPos(block(40, 60), 130, 0.5, 0, 0, true, false, false)).height);
	}

	@Test public void objectIsCentredAboveTheBarMovedAndMirrored() {
		BufferedImage icon = Worker.scaleAndPos(block(40, 60), 130, 1.0, 5, -3, false, false, false);
		assertEquals(130, icon.getWidth());
		// At size 130 the object is centred on x 65 and y 47 and then moved: left 65 - 20 + 5 =
		// 50, top 47 - 30 - 3 = 14.
		assertEquals(new Rectangle(65 - 20 + 5, 47 - 30 - 3, 40, 60), object(icon));
		// x 50 is the object's left column, so without mirroring the blue edge stays on the left.
		assertEquals(0xFF0000FF, icon.getRGB(50, 30));
		icon = Worker.scaleAndPos(block(40, 60), 120, 1.0, 0, 0, false, false, true);
		assertEquals(new Rectangle(60 - 20, 55 - 30, 40, 60), object(icon));
		// Mirrored at size 120, the blue column lands on x 40 + 40 - 1 = 79, the right edge.
		assertEquals(0xFF0000FF, icon.getRGB(79, 40));
	}

	@Test public void perspectiveAndShadowBranches() {
		BufferedImage icon = Worker.scaleAndPos(block(40, 60), 130, 0, 0, 0, false, false, false);
		// With perspective, shadow, the fifth flag and outline all off, the input image itself
		// comes back.
		assertSame(icon, Worker.perspectiveAndShadow(icon, 130, false, false, false, false));
		int plain = opaquePixels(icon);
		assertTrue(opaquePixels(Worker.perspectiveAndShadow(icon, 130, false, false, true, false)) > plain);
		for(int size : new int[] {130, 120}) {
			BufferedImage flat = inPerspective(size, false, false);
			BufferedImage shadowed = inPerspective(size, true, false);
			BufferedImage outlined = inPerspective(size, false, true);
			assertEquals(size, shadowed.getWidth());
			assertTrue(opaquePixels(shadowed) > opaquePixels(flat));
			assertTrue(opaquePixels(outlined) > opaquePixels(flat));
		}
		BufferedImage flatShadow = Worker.perspectiveAndShadow(Worker.scaleAndPos(block(40, 60), 130, 0, 0, 0, false, false, false), 130, false, true, false, false);
		assertTrue(opaquePixels(flatShadow) > plain);
	}
}
