/*
 * Static helpers that edit or build ARGB images pixel by pixel, always reading band 3 as alpha and
 * bands 0 to 2 as color. They turn a shape into a fading black shadow, sharpen partly transparent
 * edges, find the bounding box of visible pixels, fill the color of transparent pixels, add a
 * blurred drop shadow, and map a source area onto a parallelogram. A point found by findMagicPixel
 * can be passed to drawToPolygon as inMagicPixel to learn where it lands. Images with three bands
 * need ensureRGBA first, because every other method reads band 3.
 */
package de.pribelor.icreeeator.tools;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class PixelTools {

    /**
     * Three bands are copied into a new ARGB image with alpha 255. Four bands return the same
     * object unchanged, and any other band count returns null, so callers must check for null.
     */
    public static BufferedImage ensureRGBA(BufferedImage orig) {
        Raster source = orig.getRaster();
        if (source.getNumBands() == 3) {
            BufferedImage result = new BufferedImage(orig.getWidth(), orig.getHeight(), BufferedImage.TYPE_INT_ARGB);
            WritableRaster newRaster = result.getRaster();
            for (int y = 0; y < orig.getHeight(); y++) {
                for (int x = 0; x < orig.getWidth(); x++) {
                    newRaster.setSample(x, y, 0, source.getSample(x, y, 0));
                    newRaster.setSample(x, y, 1, source.getSample(x, y, 1));
                    newRaster.setSample(x, y, 2, source.getSample(x, y, 2));
                    newRaster.setSample(x, y, 3, 255);
                }
            }
            return result;
        } else if (source.getNumBands() == 4)
            return orig;
        else
            return null;
    }


    /**
     * Turns the raster into black pixels, in place, whose opacity grows from zero at a cut line to
     * 0.4 of the old alpha at the lowest visible row.
     */
    public static void toShadow(WritableRaster raster, double topCutFactor) {
        int w = raster.getWidth();
        int h = raster.getHeight();

        // im Bild nach oberster und unterster Position mit Alpha > 50 suchen
        int startY = -1, endY = 0;
        // Pixels count as visible only when alpha is above 50. startY ends on the first such row
        // and endY on the last; if none exist, both fall back to 0.
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (raster.getSample(x, y, 3) > 50) {
                    if (startY == -1)
                        startY = y;
                    endY = y;
                }
        if (startY == -1)
            startY = 0;

        // Startwert abhaengig vom topCutFactor ermitteln
        startY = startY + (int)(topCutFactor * (endY - startY));

        // jede Reihe zwischen startY und endY abdunkeln
        // und je weiter unten, desto dunkler
        for (int y = 0; y < h; y++) {
            double multiplier;
            // Rows above startY become fully transparent, and rows below endY keep 0.4 of their
            // alpha. In between, with startY 30 and endY 50, row 40 gets 0.5 * 0.4 = 0.2, so alpha
            // 200 becomes 40.
            if (y < startY)
                multiplier = 0;
            else if (y > endY)
                multiplier = 1;
            else
                multiplier = (y - startY) / (double)(endY - startY);
            multiplier *= 0.4;

            for (int x = 0; x < w; x++) {
                // Die Pixel sind jetzt schwarz und halbdurchsichtig
                raster.setSample(x, y, 3, (int)(multiplier * raster.getSample(x, y, 3)));
                raster.setSample(x, y, 0, 0);
                raster.setSample(x, y, 1, 0);
                raster.setSample(x, y, 2, 0);
            }
        }
    }


    /**
     * Raises each partial alpha to the power factor, which pushes faint pixels toward
     * transparency. Example: alpha 128 with factor 2 gives (int)(255 * (128/255)^2) = 64.
     */
    public static void removeShadow(WritableRaster raster, int factor) {
        int w = raster.getWidth();
        int h = raster.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int alpha = raster.getSample(x, y, 3);
                // Fully transparent and fully opaque pixels are skipped, so only soft edges and
                // shadows change.
                if ((alpha > 0) && (alpha < 255))
                    raster.setSample(x, y, 3, (int)(255 * Math.pow((double)alpha / 255, factor)));
            }
        }
    }


    /**
     * Returns the smallest rectangle holding every pixel with alpha above 50, the same threshold
     * toShadow uses. Width and height are inclusive, hence the +1.
     */
    public static Rectangle getImageRect(WritableRaster raster) {
        int w = raster.getWidth();
        int h = raster.getHeight();
        int minX = w, maxX = 0, minY = h, maxY = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (raster.getSample(x, y, 3) > 50) {
                    if (x < minX)
                        minX = x;
                    if (y < minY)
                        minY = y;
                    if (x > maxX)
                        maxX =x;
                    if (y > maxY)
                        maxY =y;
                }
        return new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }



    /**
     * Gives each fully transparent pixel the color of a neighbor with nonzero alpha, without
     * changing its alpha. drawToPolygon blends colors without weighting them by alpha, so these
     * colors feed into edge pixels there.
     */
    public static void colorAlphaless(WritableRaster raster) {
        int w = raster.getWidth();
        int h = raster.getHeight();
        // The one-pixel border is skipped so that all eight neighbor reads stay inside the raster.
        for (int y = 1; y < h - 1; y++)
            for (int x = 1; x < w - 1; x++) {
                if (raster.getSample(x, y, 3) == 0) {
                    int useX = -1, useY = -1;
                    // Neighbors are tried row by row from the top-left, and the first one with
                    // alpha above 0 wins. Filled pixels keep alpha 0, so they never become
                    // sources, and the result does not depend on scan order.
                    if (raster.getSample(x - 1, y - 1, 3) > 0) {
                        useX =  x - 1; useY =  y - 1;
                    } else if (raster.getSample(x, y - 1, 3) > 0) {
                        useX =  x; useY =  y - 1;
                    } else if (raster.getSample(x + 1, y - 1, 3) > 0) {
                        useX =  x + 1; useY =  y - 1;
                    } else if (raster.getSample(x - 1, y, 3) > 0) {
                        useX =  x - 1; useY =  y ;
                    } else if (raster.getSample(x + 1, y, 3) > 0) {
                        useX =  x + 1; useY =  y;
                    } else if (raster.getSample(x - 1, y + 1, 3) > 0) {
                        useX =  x - 1; useY =  y + 1;
                    } else if (raster.getSample(x, y + 1, 3) > 0) {
                        useX =  x; useY =  y + 1;
                    } else if (raster.getSample(x + 1, y + 1, 3) > 0) {
                        useX =  x + 1; useY =  y + 1;
                    }
                    
                    if (useX != -1) {
                    	raster.setSample(x, y, 0, raster.getSample(useX, useY, 0));
                    	raster.setSample(x, y, 1, raster.getSample(useX, useY, 1));
                    	raster.setSample(x, y, 2, raster.getSample(useX, useY, 2));
                    }
                }
            }
    }


    /**
     * Returns a new ARGB image of the same size: a blurred black copy of the alpha channel with
     * the original drawn on top, shifted up and to the left.
     */
    public static BufferedImage getWithSimpleShadow(BufferedImage image, int radius, double strength) {
        Raster raster = image.getRaster();

        int w = raster.getWidth();
        int h = raster.getHeight();
        double[][] convolMatrix = new double[2 * radius + 1][2 * radius + 1];

        // Matrix initialisieren und mit cos^2-Werte (0...1) belegen
        double matrixSum = 0;
        for (int i = 0; i <= 2 * radius; i++) {
            for (int j = 0; j <= 2 * radius; j++) {
                // Each factor 0.5 * (1 - cos(pi * i / radius)) rises from 0 at i = 0 to 1 at i =
                // radius and falls back to 0 at i = 2 * radius, giving a smooth bell over the
                // (2r+1) x (2r+1) window.
                convolMatrix[i][j] = (float)(0.5 * (1 - Math.cos(Math.PI * i / radius)) * (0.5 * (1 - Math.cos(Math.PI * j / radius)))) ;
                matrixSum = matrixSum + convolMatrix[i][j];
            }
        }
        // Matrix auf Intensität strength normieren
        matrixSum = matrixSum / strength;
        for (int i = 0; i <= 2 * radius; i++) {
            for (int j = 0; j <= 2 * radius; j++) {
                convolMatrix[i][j] = convolMatrix[i][j] / matrixSum;
            }
        }

        // Konvolution auf Alphawert des einzelnen Pixels durchführen
        // und Alpha-Schatten-Bild erstellen
        BufferedImage destImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        WritableRaster destRaster = destImage.getRaster();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                destRaster.setSample(x, y, 0, 0);
                destRaster.setSample(x, y, 1, 0);
                destRaster.setSample(x, y, 2, 0);
                double value = 0;
                for (int i = 0; i <= 2 * radius; i++) {
                    for (int j = 0; j <= 2 * radius; j++) {
                        // Neighbors outside the image are skipped, so they act as alpha 0 and the
                        // shadow thins toward the image edges.
                        if (!((x - radius + i < 0) || (y - radius + j < 0) || (x - radius + i >= w) || (y - radius + j >= h)))
                            value = value + convolMatrix[i][j] * raster.getSample(x - radius + i, y - radius + j, 3);
                    }
                }
                // Weights summing above 1 can push the total past 255, so it is capped to fit the
                // alpha band.
                if (value > 255) value = 255;
                destRaster.setSample(x, y, 3, (int)value);
            }
        // The offset uses integer division: radius 12 shifts the original by 2 pixels, and radius
        // below 5 does not shift it. Content moved past the top or left edge is cut off.
        destImage.createGraphics().drawImage(image, -(radius / 5), -(radius / 5), null);
        return destImage;
    }


    /**
     * Maps the source rectangle onto the parallelogram with corners dest1, dest2 and dest3, where
     * dest2 receives the source's top-right corner and dest3 its bottom-left. It fills every
     * output pixel by the inverse mapping with bilinear interpolation.
     */
    public static BufferedImage drawToPolygon(WritableRaster srcRaster,
    		int srcX, int srcY, int srcWidth, int srcHeight,
            int destX1, int destY1, int destX2, int destY2,
            int destX3, int destY3, Point inMagicPixel, Point outMagicPixel) {

    	// The fourth corner completes the parallelogram: dest4 = dest3 + (dest2 - dest1).
    	int destX4 = destX3 + destX2 - destX1;
    	int destY4 = destY3 + destY2 - destY1;

        int maxDestX = Math.max(Math.max(destX1, destX2), Math.max(destX3, destX4));
        int maxDestY = Math.max(Math.max(destY1, destY2), Math.max(destY3, destY4));
        int minDestX = Math.min(Math.min(destX1, destX2), Math.min(destX3, destX4));
        int minDestY = Math.min(Math.min(destY1, destY2), Math.min(destY3, destY4));

        int destWidth = maxDestX - minDestX + 1;
        int destHeight = maxDestY - minDestY + 1;

        if ((inMagicPixel != null) && (outMagicPixel != null)) {
            // Forward mapping of the marker point, written into the caller's outMagicPixel: dest1
            // plus the fractions of source width and height along the two edges.
            outMagicPixel.x = (int)Math.round((destX1 + (double)((destX2 - destX1) * (inMagicPixel.x - srcX)) / srcWidth + (double)((destX3 - destX1) * (inMagicPixel.y - srcY)) / srcHeight));
            outMagicPixel.y = (int)Math.round((destY1 + (double)((destY2 - destY1) * (inMagicPixel.x - srcX)) / srcWidth + (double)((destY3 - destY1) * (inMagicPixel.y - srcY)) / srcHeight));
        }

        // Das Bild, auf das gemalt werden soll, in richtiger Größe erstellen
        BufferedImage destImage = new BufferedImage(minDestX + destWidth, minDestY + destHeight, BufferedImage.TYPE_INT_ARGB);
        WritableRaster destRaster = destImage.getRaster();

        // Aus dem Gleichungssystem v=av' erhält man nun die Lösungen für a
        double teiler = destX2 * destY3 - destX2 * destY1 - destX1 * destY3 - destY2 * destX3 + destY2 * destX1 + destY1 * destX3;
        if (teiler == 0)
            throw new IllegalArgumentException();
        double v1 = srcWidth * (destY3 - destY1) / (teiler);
        double v2 = srcWidth * (destX1 - destX3) / (teiler);
        double v3 = srcHeight * (destY1 - destY2) / (teiler);
        double v4 = srcHeight * (destX2 - destX1) / (teiler);

        // Position des Startpixels im Ergebnisbild
        int addX = minDestX - destX1;
        int addY = minDestY - destY1;

        // Alle Pixel innerhalb des aufgezogenen Rechtecks, das Bild, das nach der Transformation überschrieben wird
        // werden durchgegangen und die sich für die Farbe ergebende Position im Quellbild wird berechnet
        for (int aY = 0; aY < destHeight; aY++)
            for (int aX = 0; aX < destWidth; aX++) {
                // kX and kY are output coordinates measured from dest1, the origin the inverse
                // matrix expects.
                int kX = aX + addX;
                int kY = aY + addY;
                double srcAX = v1 * kX + v2 * kY;
                double srcAY = v3 * kX + v4 * kY;
                double srcAX1dbl = Math.floor(srcAX);
                int srcAX1 = (int)srcAX1dbl;
                int srcAX2 = (int)Math.ceil(srcAX);
                double srcAY1dbl = Math.floor(srcAY);
                int srcAY1 = (int)srcAY1dbl;
                int srcAY2 = (int)Math.ceil(srcAY);

                // Achtung hier wird lediglich der Alphawert des Ergebnisbildes mit Farbwert 0,0,0 belegt.
                double xColRel = 1 - Math.abs(srcAX - srcAX1dbl);
                double yColRel = 1 - Math.abs(srcAY - srcAY1dbl);
                // Coordinates down to -1 and up to the size are still accepted, so pixels half
                // outside the source fade out instead of being cut hard.
                if ((srcAX1 < -1) || (srcAX2 > srcWidth) || (srcAY1 < -1) || (srcAY2 > srcHeight))
                    destRaster.setSample(aX + minDestX, aY + minDestY, 3, 0);
                else {
                    boolean insideX1 =   (srcAX1 >= 0) && (srcAX1 < srcWidth);
                    boolean insideX2 =   (srcAX2 >= 0) && (srcAX2 < srcWidth);
                    boolean insideY1 =   (srcAY1 >= 0) && (srcAY1 < srcHeight);
                    boolean insideY2 =   (srcAY2 >= 0) && (srcAY2 < srcHeight);
                    // A neighbor outside the source is replaced by the one inside, so the color
                    // reads below stay in range.
                    if (!insideX1) srcAX1 = srcAX2;
                    if (!insideX2) srcAX2 = srcAX1;
                    if (!insideY1) srcAY1 = srcAY2;
                    if (!insideY2) srcAY2 = srcAY1;

                    if ((!insideX1) && (!insideX2) || (!insideY1) && (!insideY2))
                        destRaster.setSample(aX + minDestX, aY + minDestY, 3, 0);
                    else {
                        // Versatz des Quellbereichs im Raster
                        srcAX1 += srcX; srcAX2 += srcX; srcAY1 += srcY; srcAY2 += srcY;
                        // For alpha, corners outside the source count as 0, which produces the
                        // fading border. The color loop below instead uses the clamped
                        // coordinates.
                        double value = (
                              ((insideX1 && insideY1) ? srcRaster.getSample(srcAX1, srcAY1, 3) : 0) * yColRel +
                              ((insideX1 && insideY2) ? srcRaster.getSample(srcAX1, srcAY2, 3) * (1 - yColRel) : 0)) * xColRel +
                             (((insideX2 && insideY1) ? srcRaster.getSample(srcAX2, srcAY1, 3) * yColRel : 0) +
                              ((insideX2 && insideY2) ? srcRaster.getSample(srcAX2, srcAY2, 3) * (1 - yColRel) : 0)) * (1 - xColRel) ;

                        destRaster.setSample(aX + minDestX, aY + minDestY, 3, value);

                        // Die Farbwerte werden ebenfalls interpoliert übertragen
                        for (int i = 0; i < 3; i++) {
                            value = (srcRaster.getSample(srcAX1, srcAY1, i) * yColRel + srcRaster.getSample(srcAX1, srcAY2, i) * (1 - yColRel)) * xColRel +
                                    (srcRaster.getSample(srcAX2, srcAY1, i) * yColRel + srcRaster.getSample(srcAX2, srcAY2, i) * (1 - yColRel)) * (1 - xColRel) ;

                            destRaster.setSample(aX + minDestX,aY + minDestY, i, value);
                        }
                    }
                }
            }
        return destImage;
    }


    /* Es wird der letzte Pixel gesucht, dessen Alphawert (des Eingangsbildes)
     * größer als 110 ist.
     */
    public static Point findMagicPixel(Raster raster) {
        // Returns the last pixel in row-major order with alpha above 110, so the lowest such row
        // and the rightmost pixel in it. If no pixel qualifies, it returns (0,0).
        int w = raster.getWidth();
        int h = raster.getHeight();
        int mpX = 0, mpY = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (raster.getSample(x, y, 3) > 110) {
                    mpX = x;
                    mpY = y;
                }
        return new Point(mpX, mpY);
    }
}
