package de.pribelor.icreeeator;

import de.pribelor.icreeeator.tools.PixelTools;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public class Worker {
	public static BufferedImage modifySource(BufferedImage srcImg, int shadowRemoveFactor) {
		// Factor 1 returns the image untouched; otherwise the raster is changed in place and the
		// same object is returned.
		if(shadowRemoveFactor==1) return srcImg;
		PixelTools.removeShadow(srcImg.getRaster(), shadowRemoveFactor);
		return srcImg;
	}

	public static BufferedImage scaleAndPos(BufferedImage srcImg, int iconSize,
			double sizeFactor, int xPlus, int yPlus, boolean roomForPerspective, boolean interpolate, boolean mirrored) {

		// Icon soll im Endeffekt 130x130 sein, die letzten 35px nehmen Bottombar und Perspektive ein
		int iconWidth = iconSize;
		int iconHeight = iconSize;
		// For a 130px icon the top 95 rows hold the object and the last 35 rows are kept free.
		int drawHeight = ((iconSize==130)?95:110);
		BufferedImage destImage = new BufferedImage(iconWidth, iconHeight,
				BufferedImage.TYPE_INT_ARGB);
		
		Rectangle srcImgArea = PixelTools.getImageRect(srcImg.getRaster());
		// Wenn automatisch skaliert werden soll
		if(sizeFactor==0) {
			// Höhe aufs Icon skalieren, sonst sehen schmale Objekte irgendwie schräg aus
			sizeFactor = drawHeight*(roomForPerspective?0.65:0.8)/srcImgArea.height;
			// Falls das Bild schon in etwa dargestellt werden kann, 1:1 darstellen
			if(sizeFactor>=0.8&&sizeFactor<1.2&&iconSize==130) sizeFactor=1.0;
			if(sizeFactor>=0.45&&sizeFactor<0.55&&iconSize==130) sizeFactor=0.5;
		}
		
		// This changes the caller's source raster in place.
		if(roomForPerspective&&sizeFactor!=1.0) PixelTools.colorAlphaless(srcImg.getRaster());

		// Berechnen, wo welcher Icon-Teil liegt
		// srcImgArea = Relativer Bereich des Bilds, außerhalb ist nix Wichtiges
		// srcImg2 = Bereich, der verwndet wird,  verkleinert oder vergrößert um Skalierungsfaktor
		// destImgCenter = Mitte des Zeichenbereichs im Icon
		// srcImg2Center = Mitte des Objekts in srcImage2
		srcImgArea = new Rectangle(
				(int)(sizeFactor*srcImgArea.x),(int)(sizeFactor*srcImgArea.y),
				(int)(sizeFactor*srcImgArea.width),(int)(sizeFactor*srcImgArea.height));
		Point srcImg2Center = new Point(srcImgArea.x+srcImgArea.width/2,srcImgArea.y+srcImgArea.height/2);
		Point destImgCenter = new Point(iconWidth/2,drawHeight/2);
		
		// Und dann auf ingame Icongröße skalieren
		
		Graphics2D g = destImage.createGraphics();
		if(interpolate) g.addRenderingHints(new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR));
		
		if(!mirrored) g.drawImage(srcImg, destImgCenter.x-srcImg2Center.x+xPlus,destImgCenter.y-srcImg2Center.y+yPlus, (int)(sizeFactor*srcImg.getWidth()),(int)(sizeFactor*srcImg.getHeight()), null);
		else g.drawImage(srcImg, destImgCenter.x-srcImg2Center.x+xPlus+(int)(sizeFactor*srcImg.getWidth()),destImgCenter.y-srcImg2Center.y+yPlus, -(int)(sizeFactor*srcImg.getWidth()),(int)(sizeFactor*srcImg.getHeight()), null);

		PixelTools.colorAlphaless(destImage.getRaster());
		
		return destImage;
	}	
	
	public static BufferedImage perspectiveAndShadow
		(BufferedImage srcImg, int iconSize, boolean perspective, boolean shadow, boolean simpleShadow, boolean outline) {
		
		BufferedImage destImg3;
		// Sonst entfällt die ganze Zeug hier drunter...
		if(shadow||perspective) {
			Point urMp = null;
			Point mp1 = new Point();
			Point mp2 = new Point();
			if(shadow) urMp = PixelTools.findMagicPixel(srcImg.getRaster());
			// The point is taken from the image before the outline is added.
			if(outline) srcImg = PixelTools.getWithSimpleShadow(srcImg, 2, 2.0);
			WritableRaster r = srcImg.getRaster();
			
			// Möglichst leicht perspektivisches Icon zeichnen
			BufferedImage destImg = null;
			if(perspective) {
				if(iconSize==130)
					destImg = PixelTools.drawToPolygon(r,0,0,srcImg.getWidth(),srcImg.getHeight(),9,0,129,49,0,129,urMp,mp1);
				else
					destImg = PixelTools.drawToPolygon(r,0,0,srcImg.getWidth(),srcImg.getHeight(),8,0,119,45,0,119,urMp,mp1);
			}
			else {
				// Reaching this branch means shadow is set, so urMp was searched for and mp1 gets
				// that point for the offset in the final composite.
				mp1 = urMp;
				destImg = new BufferedImage(iconSize, iconSize, BufferedImage.TYPE_INT_ARGB);
				destImg.createGraphics().drawImage(srcImg, 0, 0, null);
			}
			
			// Schatten drunter machen
			BufferedImage destImg2 = null;
			if(shadow) {
				if(perspective) {
					// The shadow pass rewrites the same raster r in place, so the object polygon
					// must already have been drawn from r above, or the object would come out as
					// shadow too.
					PixelTools.toShadow(srcImg.getRaster(),0.625);
					if(iconSize==130)
						destImg2 = PixelTools.drawToPolygon(r,0,0,srcImg.getWidth(),srcImg.getHeight(),179,0,299,49,0,99,urMp,mp2);
					else						
						destImg2 = PixelTools.drawToPolygon(r,0,0,srcImg.getWidth(),srcImg.getHeight(),165,0,276,45,0,91,urMp,mp2);
				}
				else {
					PixelTools.toShadow(srcImg.getRaster(),0.4);
					if(iconSize==130)
						destImg2 = PixelTools.drawToPolygon(r,0,0,srcImg.getWidth(),srcImg.getHeight(),69,0,199,0,0,79,urMp,mp2);
					else
						destImg2 = PixelTools.drawToPolygon(r,0,0,srcImg.getWidth(),srcImg.getHeight(),64,0,184,0,0,73,urMp,mp2);
				}
			}
	
			// Alles zusammenmalen
			destImg3 = new BufferedImage(iconSize,iconSize,BufferedImage.TYPE_INT_ARGB);
			Graphics2D graph3 = destImg3.createGraphics();
			// The shadow is drawn first so the object lands on top, and it shares the object's
			// -5/-25 shift when perspective is on.
			if(shadow) graph3.drawImage(destImg2,mp1.x-mp2.x-(perspective?5:0),mp1.y-mp2.y-(perspective?25:0),null);
			if(perspective) graph3.drawImage(destImg,-5,-25,null);
			else graph3.drawImage(destImg,0,0,null);
		}
		else {
			// Without shadow or perspective the input image object itself is passed on.
			destImg3 = srcImg;
		}

		if(simpleShadow) {
			destImg3 = PixelTools.getWithSimpleShadow(destImg3,6,0.8);
		}
		
		return destImg3;
	}
}
