package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * Shows a Displayable as the MIDlet's content view.
 */
public class Display {
	private static Display display;

	private final MIDlet midlet;
	private Displayable current;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet m) {
		if (display == null || display.midlet != m) {
			display = new Display(m);
		}
		return display;
	}

	/** Must be called on the UI thread. */
	public void setCurrent(Displayable d) {
		if (current != d) {
			midlet.setContentView(d);
			current = d;
		}
		d.requestFocus();
	}
}
