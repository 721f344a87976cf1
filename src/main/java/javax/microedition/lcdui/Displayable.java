package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;

/**
 * Something Display.setCurrent can show: an Android View.
 */
public abstract class Displayable extends View {
	Displayable(Context context) {
		super(context);
	}
}
