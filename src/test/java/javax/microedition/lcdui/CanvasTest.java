/*
 * Starts SampleMIDlet with Robolectric and checks that its canvas is the first child of the
 * content view. The canvas is laid out at 240x400, and each touch must reach it at twice the
 * view's coordinates. A key event must arrive with its code unchanged.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(application = Application.class)
public class CanvasTest {
	@Test
	public void startAppShowsTheCanvasAndInputArrivesInGamePixels() {
		SampleMIDlet m = Robolectric.buildActivity(SampleMIDlet.class).setup().get();
		ViewGroup content = (ViewGroup) m.findViewById(android.R.id.content);
		assertSame(m.canvas, content.getChildAt(0));

		SampleMIDlet.TestCanvas c = m.canvas;
		// At half of 480x800, each view pixel is two game pixels: 60,100 becomes 120,200 and
		// 240,400 becomes 480,800.
		c.layout(0, 0, 240, 400);
		c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 100, 0));
		assertEquals("pressed 120,200", c.last);
		c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 240, 400, 0));
		assertEquals("dragged 480,800", c.last);
		c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("released 0,0", c.last);

		c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals("key " + KeyEvent.KEYCODE_DPAD_UP, c.last);
	}
}
