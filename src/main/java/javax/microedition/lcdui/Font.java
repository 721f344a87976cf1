/*
 * Wraps an anti-aliased Paint whose typeface and pixel size come from the MIDP style and size, and
 * Graphics.drawString copies both from it. The face is ignored, and getFont builds a new Font on
 * each call.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text font in game pixels: SIZE_SMALL 16, SIZE_MEDIUM 20, SIZE_LARGE 24 px; STYLE_BOLD is
 * bold, the face is always the system one.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_BOLD = 1;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int style, int size) {
		paint.setTypeface(Typeface.defaultFromStyle((style & STYLE_BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL));
		// Only SIZE_SMALL and SIZE_LARGE are matched; SIZE_MEDIUM or any other value gives 20.
		paint.setTextSize(size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 24 : 20);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}

	/**
	 * Ascent is negative, so this is the full height from the top of the highest glyph to the
	 * bottom of the lowest.
	 */
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int getBaselinePosition() {
		return -paint.getFontMetricsInt().ascent;
	}
}
