package javax.microedition.midlet;

import android.app.Activity;

/**
 * A MIDlet is the game's Activity. The Activity lifecycle drives the MIDP one: onResume runs
 * startApp (the Activity is attached by then), onPause runs pauseApp, onDestroy runs
 * destroyApp(true) unless notifyDestroyed came first.
 */
public abstract class MIDlet extends Activity {
	private static MIDlet midlet;
	private static String resourcePackage;
	private boolean destroyed;

	public MIDlet() {
	}

	/**
	 * Called from the subclass constructor, before the Activity is attached: only records the
	 * running MIDlet and the package of its resources (R).
	 */
	public void initMIDlet(MIDlet m, String packageName) {
		midlet = m;
		resourcePackage = packageName;
	}

	/** The running MIDlet, the Context of the layer (assets, resources, files, views). */
	public static MIDlet getMIDlet() {
		return midlet;
	}

	/** The package that getResources().getIdentifier looks names up in. */
	public static String getResourcePackage() {
		return resourcePackage;
	}

	protected void onResume() {
		super.onResume();
		startApp();
	}

	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (!destroyed) {
			destroyed = true;
			destroyApp(true);
		}
	}

	public final void notifyDestroyed() {
		destroyed = true;
		finish();
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);
}
