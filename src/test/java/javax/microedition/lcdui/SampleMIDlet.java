/*
 * A minimal MIDlet for the layer tests. startApp shows a TestCanvas, created on the first start
 * and reused afterwards. The canvas keeps a text of its last pointer or key event, which the tests
 * compare.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/** A MIDlet that shows a Canvas recording its input. */
public class SampleMIDlet extends MIDlet {
	public TestCanvas canvas;

	public SampleMIDlet() {
		initMIDlet(this, "com.taltarel.basedefwar");
	}

	protected void startApp() {
		// Reusing the canvas keeps the test's reference m.canvas pointing at the shown view across
		// restarts.
		if (canvas == null) {
			canvas = new TestCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static class TestCanvas extends Canvas {
		/**
		 * Each handler overwrites this, so only the latest event is kept.
		 */
		public String last = "";

		protected void paint(Graphics g) {
		}

		protected void pointerPressed(int x, int y) {
			last = "pressed " + x + "," + y;
		}

		protected void pointerDragged(int x, int y) {
			last = "dragged " + x + "," + y;
		}

		protected void pointerReleased(int x, int y) {
			last = "released " + x + "," + y;
		}

		protected void keyPressed(int keyCode) {
			last = "key " + keyCode;
		}
	}
}
