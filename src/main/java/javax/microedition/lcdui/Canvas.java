package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.midlet.MIDlet;

/**
 * A game screen of 480x800 game pixels, drawn scaled to the size of the view. Touches reach the
 * pointer methods in game pixels; keys reach the key methods with their Android key code
 * (KeyEvent.KEYCODE_*), except Back, which is left to the Activity.
 */
public abstract class Canvas extends Displayable {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	public Canvas() {
		super(MIDlet.getMIDlet());
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected abstract void paint(Graphics g);

	/** May be called from any thread. */
	public void repaint() {
		postInvalidate();
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void onDraw(android.graphics.Canvas canvas) {
		int n = canvas.save();
		canvas.scale((float) getWidth() / WIDTH, (float) getHeight() / HEIGHT);
		paint(new Graphics(canvas));
		canvas.restoreToCount(n);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) (event.getX() * WIDTH / getWidth());
		int y = (int) (event.getY() * HEIGHT / getHeight());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerReleased(x, y);
			break;
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		keyPressed(keyCode);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
		keyReleased(keyCode);
		return true;
	}
}
