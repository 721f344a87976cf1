package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * An image over an android.graphics.Bitmap; sizes in game pixels.
 */
public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** A file of the APK's assets, such as "sms/kuang.png"; a leading "/" is ignored. */
	public static Image createImage(String name) throws IOException {
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		InputStream in = MIDlet.getMIDlet().getAssets().open(name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) {
				throw new IOException("cannot decode " + name);
			}
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		Bitmap b = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
		if (b == null) {
			throw new IllegalArgumentException("cannot decode image data");
		}
		return new Image(b);
	}

	/** A mutable image, white as in MIDP, to draw on through getGraphics(). */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	/** A region of image turned by a Sprite TRANS_* transform (other values: as is). */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		boolean swap = transform >= 4 && transform <= 7;
		Bitmap b = Bitmap.createBitmap(swap ? height : width, swap ? width : height, Bitmap.Config.ARGB_8888);
		new Graphics(new android.graphics.Canvas(b)).drawRegion(image, x, y, width, height, transform, 0, 0,
				Graphics.TOP | Graphics.LEFT);
		return new Image(b);
	}

	/** src scaled by scaleX, scaleY and turned clockwise by degrees; the result holds the whole turned image. */
	public static Image createScaleImage(Image src, float scaleX, float scaleY, float degrees) {
		Matrix m = new Matrix();
		m.postScale(scaleX, scaleY);
		m.postRotate(degrees);
		return new Image(Bitmap.createBitmap(src.bitmap, 0, 0, src.getWidth(), src.getHeight(), m, true));
	}

	/** A drawable resource by file name, such as "logo.png" for R.drawable.logo, unscaled. */
	public static Image createImageFromDrawable(String name) throws IOException {
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		MIDlet m = MIDlet.getMIDlet();
		int id = m.getResources().getIdentifier(name, "drawable", MIDlet.getResourcePackage());
		if (id == 0) {
			throw new IOException("no drawable " + name);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap b = BitmapFactory.decodeResource(m.getResources(), id, options);
		if (b == null) {
			throw new IOException("cannot decode drawable " + name);
		}
		return new Image(b);
	}

	/** Only for images made by createImage(int, int). */
	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
