package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * MIDP drawing over an android.graphics.Canvas, in game pixels.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private static final Font DEFAULT_FONT = Font.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_MEDIUM);

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private int clipSave;
	private int color;
	private int alpha = 255;
	private Font font = DEFAULT_FONT;

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		clipSave = canvas.save();
	}

	/**
	 * A colour with a zero top byte is RGB and takes the alpha of setAlpha; a non-zero top byte is
	 * the colour's own alpha (0x80ffffff is half-transparent white), scaled by setAlpha.
	 */
	public void setColor(int rgb) {
		color = rgb;
	}

	public int getColor() {
		return color;
	}

	/** 0 (transparent) to 255 (opaque); applies to shapes, text and images. */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	/** Replaces the clip, as in MIDP. */
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	/** Combines the clip with a circle of the given centre and radius; setClip removes it. */
	public void clipCirclePath(int x, int y, float radius, Region.Op op) {
		Path path = new Path();
		path.addCircle(x, y, radius, Path.Direction.CW);
		canvas.clipPath(path, op);
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, shapePaint(Paint.Style.FILL));
	}

	/** Covers width + 1 by height + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int width, int height) {
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, shapePaint(Paint.Style.STROKE));
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, shapePaint(Paint.Style.STROKE));
	}

	/** Angles in degrees, counter-clockwise from 3 o'clock, as in MIDP. */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, shapePaint(Paint.Style.FILL));
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f), -startAngle, -arcAngle, false,
				shapePaint(Paint.Style.STROKE));
	}

	/** Anchor: LEFT, HCENTER or RIGHT with TOP, BASELINE, BOTTOM or VCENTER (0 is TOP | LEFT). */
	public void drawString(String str, int x, int y, int anchor) {
		Paint p = shapePaint(Paint.Style.FILL);
		p.setTypeface(font.paint.getTypeface());
		p.setTextSize(font.paint.getTextSize());
		float w = p.measureText(str);
		float dx = (anchor & HCENTER) != 0 ? -w / 2 : (anchor & RIGHT) != 0 ? -w : 0;
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int dy = (anchor & BASELINE) != 0 ? 0 : (anchor & BOTTOM) != 0 ? -fm.descent
				: (anchor & VCENTER) != 0 ? -(fm.ascent + fm.descent) / 2 : -fm.ascent;
		canvas.drawText(str, x + dx, y + dy, p);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** MIDP drawRegion: transform is a Sprite TRANS_* value, the anchor applies to the transformed size. */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest,
			int anchor) {
		drawRegion(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor, 1f, 0f);
	}

	/**
	 * drawRegion, then scaled by zoom (1 = as is) and turned clockwise by degrees, both about the
	 * anchor point (x_dest, y_dest).
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, float x_dest,
			float y_dest, int anchor, float zoom, float degrees) {
		boolean swap = transform >= 4 && transform <= 7;
		int tw = swap ? height : width;
		int th = swap ? width : height;
		int n = canvas.save();
		canvas.translate(x_dest, y_dest);
		if (degrees != 0) {
			canvas.rotate(degrees);
		}
		if (zoom != 1) {
			canvas.scale(zoom, zoom);
		}
		canvas.translate(anchorX(anchor, tw), anchorY(anchor, th));
		canvas.concat(transformMatrix(transform, width, height));
		paint.setAlpha(alpha);
		canvas.drawBitmap(src.bitmap, new Rect(x_src, y_src, x_src + width, y_src + height), new Rect(0, 0, width, height),
				paint);
		canvas.restoreToCount(n);
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int c = rgbData[offset + row * scanlength + col];
				pixels[row * width + col] = processAlpha ? c : c | 0xFF000000;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	private Paint shapePaint(Paint.Style style) {
		int a = color >>> 24 == 0 ? 255 : color >>> 24;
		paint.setColor(a * alpha / 255 << 24 | color & 0xFFFFFF);
		paint.setStyle(style);
		paint.setStrokeWidth(1);
		return paint;
	}

	private static int anchorX(int anchor, int width) {
		return (anchor & HCENTER) != 0 ? -width / 2 : (anchor & RIGHT) != 0 ? -width : 0;
	}

	private static int anchorY(int anchor, int height) {
		return (anchor & VCENTER) != 0 ? -height / 2 : (anchor & BOTTOM) != 0 ? -height : 0;
	}

	/**
	 * Maps a width x height region onto its transformed place at (0, 0). Values as in MIDP's
	 * Sprite: 0 NONE, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180, 4 MIRROR_ROT270, 5 ROT90, 6 ROT270,
	 * 7 MIRROR_ROT90; any other value is drawn as NONE.
	 */
	private static Matrix transformMatrix(int transform, int w, int h) {
		float[] v;
		switch (transform) {
		case 1:
			v = new float[] { 1, 0, 0, 0, -1, h };
			break;
		case 2:
			v = new float[] { -1, 0, w, 0, 1, 0 };
			break;
		case 3:
			v = new float[] { -1, 0, w, 0, -1, h };
			break;
		case 4:
			v = new float[] { 0, 1, 0, 1, 0, 0 };
			break;
		case 5:
			v = new float[] { 0, -1, h, 1, 0, 0 };
			break;
		case 6:
			v = new float[] { 0, 1, 0, -1, 0, w };
			break;
		case 7:
			v = new float[] { 0, -1, h, -1, 0, w };
			break;
		default:
			v = new float[] { 1, 0, 0, 0, 1, 0 };
			break;
		}
		Matrix m = new Matrix();
		m.setValues(new float[] { v[0], v[1], v[2], v[3], v[4], v[5], 0, 0, 1 });
		return m;
	}
}
