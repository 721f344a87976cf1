/*
 * Draws into small images in native graphics mode and reads the pixels back. The checks cover
 * image anchors, drawRegion transforms, zoom and turn, arc direction and how colour alpha is
 * handled. Pixels that nothing draws on stay white (W), which the checks also use to find the
 * edges.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	/**
	 * ARGB values as Bitmap.getPixel returns them.
	 */
	static final int W = 0xFFFFFFFF, R = 0xFFFF0000, B = 0xFF0000FF;

	/** 4x2: red left half, blue right half. */
	static Image redBlue() {
		Image img = Image.createImage(4, 2);
		Graphics g = img.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 2, 2);
		g.setColor(0x0000FF);
		g.fillRect(2, 0, 2, 2);
		return img;
	}

	static void assertPixels(Image img, int[][] xyc) {
		for (int[] p : xyc) {
			// Comparing hex strings makes a failure print readable colours.
			assertEquals("pixel " + p[0] + "," + p[1], Integer.toHexString(p[2]), Integer.toHexString(img.bitmap.getPixel(p[0], p[1])));
		}
	}

	@Test
	public void anchorsPlaceTheImage() {
		Image dst = Image.createImage(20, 20);
		// Centred on 10,10, the 4x2 image covers x 8 to 11 and y 9 to 10: red at 8 to 9, blue at
		// 10 to 11.
		dst.getGraphics().drawImage(redBlue(), 10, 10, Graphics.HCENTER | Graphics.VCENTER);
		assertPixels(dst, new int[][] { { 7, 9, W }, { 8, 9, R }, { 11, 10, B }, { 12, 10, W }, { 8, 8, W }, { 8, 11, W } });
		dst = Image.createImage(20, 20);
		// The bottom-right anchor makes 10,10 the first pixel past the image, so it covers x 6 to
		// 9 and y 8 to 9.
		dst.getGraphics().drawImage(redBlue(), 10, 10, Graphics.RIGHT | Graphics.BOTTOM);
		assertPixels(dst, new int[][] { { 6, 8, R }, { 9, 9, B }, { 10, 9, W }, { 9, 10, W } });
	}

	@Test
	public void drawRegionTransformsAndAnchorsByTheTransformedSize() {
		Image dst = Image.createImage(20, 20);
		Graphics g = dst.getGraphics();
		g.drawRegion(redBlue(), 0, 0, 4, 2, 2, 0, 0, Graphics.TOP | Graphics.LEFT); // TRANS_MIRROR
		assertPixels(dst, new int[][] { { 0, 0, B }, { 1, 1, B }, { 2, 0, R }, { 3, 1, R } });
		// Transform 5 turns the image to 2x4, and the anchor uses that size: it covers x 8 to 9
		// and y 6 to 9, red above blue.
		g.drawRegion(redBlue(), 0, 0, 4, 2, 5, 10, 10, Graphics.RIGHT | Graphics.BOTTOM); // TRANS_ROT90: 2x4
		assertPixels(dst, new int[][] { { 8, 6, R }, { 9, 7, R }, { 8, 8, B }, { 9, 9, B }, { 7, 6, W }, { 8, 5, W } });
	}

	@Test
	public void drawRegionZoomsAndTurnsClockwiseAboutTheAnchor() {
		Image dst = Image.createImage(20, 20);
		// Zoom 2 makes the image 8x4. The clockwise quarter turn about 10,10 then stands it
		// upright, red above and blue below.
		dst.getGraphics().drawRegion(redBlue(), 0, 0, 4, 2, 0, 10f, 10f, Graphics.HCENTER | Graphics.VCENTER, 2f, 90f);
		assertPixels(dst, new int[][] { { 9, 7, R }, { 10, 12, B }, { 7, 7, W }, { 12, 12, W } });
	}

	@Test
	public void arcsGoCounterClockwiseFromThreeOClock() {
		Image dst = Image.createImage(20, 20);
		Graphics g = dst.getGraphics();
		g.setColor(0xFF0000);
		// From three o'clock, 90 degrees counter-clockwise, with y growing downward, fills the
		// upper-right quarter.
		g.fillArc(0, 0, 20, 20, 0, 90);
		assertPixels(dst, new int[][] { { 15, 5, R }, { 5, 5, W }, { 15, 15, W } });
	}

	@Test
	public void colourAlphaIsTheTopByteOrOpaque() {
		Image dst = Image.createImage(2, 1);
		Graphics g = dst.getGraphics();
		// A colour with no top byte is drawn opaque.
		g.setColor(0x000000);
		g.fillRect(0, 0, 1, 1);
		g.setColor(0x80000000);
		g.fillRect(1, 0, 1, 1);
		assertEquals(0xFF000000, dst.bitmap.getPixel(0, 0));
		// Half alpha black blended over the white pixel leaves the blue byte near 0x7F.
		assertEquals(0x7F, dst.bitmap.getPixel(1, 0) & 0xFF, 1);
	}
}
