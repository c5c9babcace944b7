/*
 * Checks PixelTools on tiny hand-built rasters: conversion to ARGB, fading of half transparent
 * pixels, the bounds and magic pixel found from alpha, and drawToPolygon's mapping of a source
 * rectangle onto three target points.
 */
package de.pribelor.icreeeator.tools;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import org.junit.Test;

public class PixelToolsTest {
	/** A transparent ARGB raster of w x h with the given alphas set at x, y, alpha triples. */
	private static WritableRaster alphas(int w, int h, int... xyAlpha) {
		WritableRaster r = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).getRaster();
		// Band 3 is alpha in a TYPE_INT_ARGB raster; the colour bands stay 0.
		for(int i = 0; i < xyAlpha.length; i += 3) r.setSample(xyAlpha[i], xyAlpha[i + 1], 3, xyAlpha[i + 2]);
		return r;
	}

	@Test public void ensureRGBAKeepsColoursAndAddsOpaqueAlpha() {
		BufferedImage jpg = new BufferedImage(2, 1, BufferedImage.TYPE_3BYTE_BGR);
		jpg.setRGB(0, 0, 0x123456);
		jpg.setRGB(1, 0, 0xABCDEF);
		BufferedImage rgba = PixelTools.ensureRGBA(jpg);
		assertEquals(0xFF123456, rgba.getRGB(0, 0));
		assertEquals(0xFFABCDEF, rgba.getRGB(1, 0));
		BufferedImage png = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		assertSame(png, PixelTools.ensureRGBA(png));
		// A grey image is not converted; the result is null.
		assertNull(PixelTools.ensureRGBA(new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY)));
	}

	@Test public void removeShadowFadesOnlyHalfTransparentPixels() {
		// Alphas 0, 128 and 255 at x 0, 1 and 2.
		WritableRaster r = alphas(3, 1, 0, 0, 0, 1, 0, 128, 2, 0, 255);
		PixelTools.removeShadow(r, 2);
		// With 2, only the 128 is halved to 64; fully transparent and fully opaque pixels stay.
		assertArrayEquals(new int[] {0, 64, 255}, r.getSamples(0, 0, 3, 1, 3, (int[])null));
	}

	@Test public void imageRectAndMagicPixelSkipFaintPixels() {
		WritableRaster r = alphas(5, 4, 3, 0, 111, 1, 1, 51, 1, 2, 200, 4, 3, 50);
		// The bounds cover x 1 to 3 and y 0 to 2, so alpha 51 at (1, 1) counts while alpha 50 at
		// (4, 3) does not.
		assertEquals(new Rectangle(1, 0, 3, 3), PixelTools.getImageRect(r));
		assertEquals(new Point(1, 2), PixelTools.findMagicPixel(r));
	}

	@Test public void drawToPolygonMapsPixelsAndTheMagicPixel() {
		BufferedImage src = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		for(int y = 0; y < 10; y++) for(int x = 0; x < 10; x++) src.setRGB(x, y, (x == 0) ? 0xFF0000FF : 0xFFFF0000);
		// Spiegeln: linke obere Ecke nach rechts
		Point out = new Point();
		// The target points mirror horizontally: the point (2, 3) comes out as (10 - 2, 3) = (8,
		// 3), and the blue column x 0 lands at x 10.
		BufferedImage dest = PixelTools.drawToPolygon(src.getRaster(), 0, 0, 10, 10, 10, 0, 0, 0, 10, 10, new Point(2, 3), out);
		assertEquals(new Point(8, 3), out);
		assertEquals(0xFF0000FF, dest.getRGB(10, 5));
		assertEquals(0xFFFF0000, dest.getRGB(3, 5));
		// Teilbereich ab x = 1: die blaue Spalte liegt außerhalb
		dest = PixelTools.drawToPolygon(src.getRaster(), 1, 0, 9, 10, 0, 0, 9, 0, 0, 10, null, null);
		assertEquals(0xFFFF0000, dest.getRGB(0, 5));
		try {
			// The points (0, 0), (5, 5) and (10, 10) lie on one line, so no mapping exists.
			PixelTools.drawToPolygon(src.getRaster(), 0, 0, 10, 10, 0, 0, 5, 5, 10, 10, null, null);
			fail("a polygon without area has no mapping");
		} catch(IllegalArgumentException expected) {}
	}
}
