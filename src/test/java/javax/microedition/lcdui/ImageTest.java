/*
 * Checks Image.createImage with a source region and transform on the 4x2 red/blue image. A crop
 * must keep only the asked pixels. A quarter turn must swap width and height. Transform 10 must
 * copy the image as it is.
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
public class ImageTest {
	@Test
	public void aRegionHasTheAskedSizeAndPixels() {
		Image src = GraphicsTest.redBlue();
		// The region starting at x 2 is the blue half only.
		Image blue = Image.createImage(src, 2, 0, 2, 2, 0);
		assertEquals(2, blue.getWidth());
		GraphicsTest.assertPixels(blue, new int[][] { { 0, 0, GraphicsTest.B }, { 1, 1, GraphicsTest.B } });

		// After the turn, red is at the top left and blue at the bottom right of the 2x4 image.
		Image turned = Image.createImage(src, 0, 0, 4, 2, 5); // TRANS_ROT90
		assertEquals(2, turned.getWidth());
		assertEquals(4, turned.getHeight());
		GraphicsTest.assertPixels(turned, new int[][] { { 0, 0, GraphicsTest.R }, { 1, 3, GraphicsTest.B } });

		Image plain = Image.createImage(src, 0, 0, 4, 2, 10); // not a transform: as is
		GraphicsTest.assertPixels(plain, new int[][] { { 0, 0, GraphicsTest.R }, { 3, 1, GraphicsTest.B } });
	}
}
