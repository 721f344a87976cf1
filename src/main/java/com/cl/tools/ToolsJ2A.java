package com.cl.tools;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static image, hit-test, random and drawing helpers.
 */
public final class ToolsJ2A {
	
	private ToolsJ2A(){}
	
	public final static Random randomClass = new Random();

	/**
	 * load pic default style
	 * @param pictureName
	 *            : pic name with no suffix
	 * @return
	 */
	public final static Image loadImage(String pictureName) {
		// Returns null if the resource cannot be loaded, so callers must check the result.
		Image img = null;

		try {
			img = Image.createImage(pictureName + ".png");
		} catch (Exception e) {

		}
		return img;
	}

	/**
	 * load pic set image scale and degrees
	 * 
	 * @param pictureName
	 *            : pic name with no suffix
	 * @param scalex/scaley
	 *            :pix show zoom
	 * @param degrees
	 *            : pix show degrees
	 * @return
	 */
	public final static Image loadImage(String pictureName, float scalex, float scaley,
			float degrees) {
		Image img = null;

		try {
			img = Image.createImage(pictureName + ".png");
			img = Image.createScaleImage(img, scalex, scaley, degrees);
		} catch (Exception e) {
		}
		return img;
	}

	/**
	 * load pic with uniform zoom
	 * 
	 * @param pictureName
	 *            :pic name with no suffix
	 * @param scale
	 *            :show scale
	 * @return
	 */
	public final static Image loadImage(String pictureName, float scale) {
		Image img = null;

		try {
			img = Image.createImage(pictureName + ".png");
			img = Image.createScaleImage(img, scale, scale, 0);
		} catch (Exception e) {
		}
		return img;
	}

	/* @category:   Load picture */
	public final static Image loadImage(String pictureName, boolean isjpg) {
		Image img = null;

		try {
			if (isjpg)
				img = Image.createImage(pictureName + ".jpg");
			else
				img = Image.createImage(pictureName + ".png");
		} catch (Exception e) {

		}
		return img;
	}

	/* @category:   Load picture */
	public final static Image loadImageFromDrawable(String pictureName, boolean isjpg) {
		Image img = null;

		try {
			if (isjpg)
				img = Image.createImageFromDrawable(pictureName + ".jpg");
			else
				img = Image.createImageFromDrawable(pictureName + ".png");
		} catch (Exception e) {
		}
		return img;
	}

	/**
	 * 将一张图片平分成 num 个 Image
	 * 
	 * @param imgsrc
	 * @param num
	 * @return
	 */
	public static Image[] loadHModules(Image imgsrc, int num) {
		// num must be positive. Integer division drops leftover pixels: a width of 100 with num 3
		// gives 33-pixel slices at x 0, 33 and 66, and column 99 is never used.
		Image[] modules = new Image[num];
		for (int i = 0; i < num; i++)
			modules[i] = Image.createImage(imgsrc, imgsrc.getWidth() / num * i, 0, imgsrc.getWidth() / num,
					imgsrc.getHeight(), 0);
		return modules;
	}

	/**
	 * 将一张图片平分成 num 个 Image
	 * 
	 * @param imgsrc
	 * @param num
	 * @return
	 */
	public static Image[] loadVModules(Image imgsrc, int num) {
		Image[] modules = new Image[num];
		for (int i = 0; i < num; i++)
			modules[i] = Image.createImage(imgsrc, 0, imgsrc.getHeight() / num * i, imgsrc.getWidth(), imgsrc
					.getHeight()
					/ num, 0);
		return modules;
	}

	/**
	 * 
	 * 分割一张图片，成为带有缩放图片
	 * 
	 * @param imgsrc
	 * @param startZoom
	 * @param endZoom
	 * @param step
	 * @return
	 */
	public static Image[] loadZoomModules(Image imgsrc, float startZoom, float endZoom, int step) {
		float zoom = startZoom;
		// Produces step+1 frames from startZoom to endZoom, and the last frame is set exactly to
		// endZoom. Example: 1 to 2 with step 4 gives 1, 1.25, 1.5, 1.75, 2.
		float zoomV = (endZoom - zoom) / step;
		Image[] modules = new Image[step + 1];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = Image.createScaleImage(imgsrc, zoom, zoom, 0);
			zoom += zoomV;
			if (i + 1 == step)
				zoom = endZoom;
		}
		return modules;
	}

	/**
	 * 
	 * 分割一张图片，成为带有旋转图片
	 * 
	 * @param imgsrc
	 * @param startDegrees
	 * @param endDegrees
	 * @param step
	 * @return
	 */
	public static Image[] loadDegreesModules(Image imgsrc, float startDegrees, float endDegrees, int step) {
		float degrees = startDegrees;
		float degreesV = (endDegrees - degrees) / step;
		Image[] modules = new Image[step + 1];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = Image.createScaleImage(imgsrc, 1, 1, degrees);
			degrees += degreesV;
			if (i + 1 == step)
				degrees = endDegrees;
		}
		return modules;
	}

	/**
	 * 
	 * 分割一张图片，成为带有旋转图片，带有缩放图片
	 * 
	 * @param imgsrc
	 * @param startZoom
	 * @param endZoom
	 * @param startDegrees
	 * @param endDegrees
	 * @param step
	 * @return
	 */
	public static Image[] loadZoomDegreesModules(Image imgsrc, float startZoom, float endZoom, float startDegrees,
			float endDegrees, int step) {
		float zoom = startZoom;
		float zoomV = (endZoom - zoom) / step;
		float degrees = startDegrees;
		float degreesV = (endDegrees - degrees) / step;
		Image[] modules = new Image[step + 1];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = Image.createScaleImage(imgsrc, zoom, zoom, degrees);
			zoom += zoomV;
			if (i + 1 == step)
				zoom = endZoom;
			degrees += degreesV;
			if (i + 1 == step)
				degrees = endDegrees;
		}
		return modules;
	}

	/**
	 * 判断点坐标是否在一个区域内
	 * 
	 * @param x
	 *            水平方向点的坐标
	 * @param y
	 *            垂直方向点的坐标
	 * @param x1
	 *            区域矩形的左上角x坐标
	 * @param y1
	 *            区域矩形的左上角y坐标
	 * @param x2
	 *            区域矩形的右下角x坐标 (x2 - x1)矩形宽
	 * @param y2
	 *            区域矩形的右下角y坐标 (y2 - y1)矩形高
	 * @return 点是否在矩形内
	 */
	public final static boolean isPointInRect(int x, int y, int x1, int y1, int x2, int y2) {
		// Inclusive on all edges, and the corners may come in either order.
		return ((x1 > x2 ? (x <= x1 && x >= x2) : (x >= x1 && x <= x2)) && (y1 > y2 ? (y <= y1 && y >= y2)
				: (y >= y1 && y <= y2)));
	}

	/**
	 * 判断点坐标是否在一个区域内
	 * 
	 * @param x
	 *            坐标x
	 * @param y
	 *            坐标y
	 * @param rect
	 *            short[]absx, absy, width, height
	 * @return isInRegion
	 */
	public static boolean isPointInRect_XYWH(int x, int y, short[] rect) {
		return isPointInRect(x, y, rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
	}

	/**
	 * 判断点坐标是否在一个区域内
	 * 
	 * @param x
	 *            坐标x
	 * @param y
	 *            坐标y
	 * @param rect
	 *            short[]x1, y1, x2, y2
	 * @return isInRegion
	 */
	public static boolean isPointInRect_XYXY(int x, int y, short[] rect) {
		return isPointInRect(x, y, rect[0], rect[1], rect[2], rect[3]);
	}

	/**
	 * 画数字
	 * 
	 * @param g
	 * @param imgNums
	 * @param str
	 *            need to show number String
	 * @param showX
	 * @param showY
	 * @param anchor
	 * @param zoom
	 */
	public final static void drawImageNumber(Graphics g, Image[] imgNums, String str, int showX, int showY,
			int anchor, float zoom) {
		// Every glyph advances by the width of imgNums[0]. str may contain only '0'..'9', '/' and
		// '-'; the glyph index is the digit value, or 10 for '/' and '-'.
		int widthANumber = imgNums[0].getWidth();
		int heightANumber = imgNums[0].getHeight();
		if (zoom != 1f) {
			widthANumber = (int) (widthANumber * zoom);
			heightANumber = (int) (heightANumber * zoom);
		}
		final int showX_ = showX;
		final int showY_ = showY;
		showX = 0;
		showY = 0;
		// Anchors not listed here behave as LEFT|TOP. Example: "123" with a glyph width of 10 and
		// HCENTER|VCENTER starts 15 px left of showX.
		switch (anchor) {
		case Graphics.LEFT | Graphics.TOP:
			showX = 0;
			showY = 0;
			break;
		case Graphics.LEFT | Graphics.VCENTER:
			showX = 0;
			showY = heightANumber / 2;
			break;
		case Graphics.RIGHT | Graphics.VCENTER:
			showX = str.length() * widthANumber;
			showY = heightANumber / 2;
			break;
		case Graphics.HCENTER | Graphics.VCENTER:
			showX = str.length() * widthANumber / 2;
			showY = heightANumber / 2;
			break;
		}
		for (int j = 0; j < str.length(); j++) {
			int pos = 0;
			// '/' 和 '-' 使用第11张图片
			switch (str.charAt(j)) {
			case '/':
			case '-':
				pos = 10;
				break;
			default:
				pos = str.charAt(j) - 48;
				break;
			}
			CLEffect.drawImage(g, imgNums[pos], 0, 0, imgNums[pos].getWidth(), imgNums[pos].getHeight(), j * widthANumber
					+ showX_ - showX, showY_ - showY, Graphics.LEFT | Graphics.TOP, 0, zoom, 0);
		}

	}

	public final static void drawImageNumber2(Graphics g, Image[] imgNums, String str, int[] block, float zoom) {
		int widthANumber = imgNums[0].getWidth();
		int heightANumber = imgNums[0].getHeight();
		if (zoom != 1f) {
			widthANumber = (int) (widthANumber * zoom);
			heightANumber = (int) (heightANumber * zoom);
		}
		final int showX_ = block[1];
		final int showY_ = block[2];
		int showX = 0;
		int showY = 0;
		// block is {anchor, x, y}. Only HCENTER centres, and it centres on both axes; any other
		// value draws top-left.
		switch (block[0]) {
		case Graphics.HCENTER:
			showX = str.length() * widthANumber / 2;
			showY = heightANumber / 2;
			break;
		}
		for (int j = 0; j < str.length(); j++) {
			int pos = 0;
			// '/' 和 '-' 使用第11张图片
			switch (str.charAt(j)) {
			case '/':
			case '-':
				pos = 10;
				break;

			default:
				pos = str.charAt(j) - 48;
				break;
			}

			CLEffect.drawImage(g, imgNums[pos], 0, 0, imgNums[pos].getWidth(), imgNums[pos].getHeight(), j * widthANumber
					+ showX_ - showX, showY_ - showY, Graphics.LEFT | Graphics.TOP, 0, zoom, 0);

		}

	}

	public final static void fillPolygon(Graphics g, int x, int y, int w, int h, int alphaColor) {
		// Restores the caller's colour after filling.
		int preColor = g.getColor();
		g.setColor(alphaColor);
		g.fillRect(x, y, w, h);
		g.setColor(preColor);
	}

	public final static void fillPolygon(Graphics g, short[] block, int alphaColor) {
		fillPolygon(g, block[0], block[1], block[2], block[3], alphaColor);
	}

	/**
	 * 概率判断，默认概率基础是100
	 * 
	 * @param rate
	 * @return
	 */
	public final static boolean isHappened(int rate) {
		return isHappened(rate, 100);
	}

	/**
	 * 概率判断
	 * 
	 * @param rate
	 * @param base
	 * @return
	 */
	public final static boolean isHappened(int rate, int base) {
		boolean happened;
		// rate <= 0 never happens and rate >= base always does. Otherwise a remainder of 0..base-1
		// that is < rate succeeds. Example: rate 30 with base 100 succeeds on 30 of 100
		// remainders.
		if (rate <= 0) {
			happened = false;
		} else if (rate >= base) {
			happened = true;
		} else {
			if (Math.abs(randomClass.nextInt()) % base < rate) {
				happened = true;
			} else {
				happened = false;
			}
		}
		return happened;
	}

	/**
	 * 获取随机数
	 * 
	 * @param data
	 *            data >0
	 * @return
	 */
	public final static int getRandomInt(int data) {
		// Returns a value in 0..data-1, or 0 when data is 0.
		return data == 0 ? 0 : Math.abs(randomClass.nextInt()) % data;
	}

	/* @category: 获得强制范围内随机数 */
	public static int getRand(int min, int max) {
		// Returns a value in min..max-1, so max itself is never returned unless min equals max.
		if (min != max)
			return min + Math.abs(randomClass.nextInt()) % (max - min);
		return min;
	}

	/**
	 * @param px1
	 *            目标点1
	 * @param py1
	 * @param px2
	 *            目标点2
	 * @param py2
	 * @return angle
	 */
	public static double getRad(float px1, float py1, float px2, float py2) {
		//得到两点X的距离
		float x = px2 - px1;
		//得到两点Y的距离
		float y = py1 - py2;
		//算出斜边长
		float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		//得到这个角度的余弦值（通过三角函数中的定理 ：邻边/斜边=角度余弦值）
		float cosAngle = x / xie;
		//通过反余弦定理获取到其角度的弧度 
		float rad = (float) Math.acos(cosAngle);
		// acos gives 0..π. The sign is negative when point 2 has the smaller screen y, so the
		// result lies in -π..π. Two identical points give NaN.
		if (py2 < py1) {
			rad = -rad;
		}
		return rad;
	}

	/**
	 *画圆
	 * @param g 
	 * @param x 中心点x
	 * @param y 中心点y
	 * @param r 半径
	 */
	public static void drawCircle(Graphics g, int x, int y, int r) {
		// The arc is drawn in the bounding square of side 2r around the centre.
		g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
	}

	public static void fillCircle(Graphics g, int x, int y, int r) {
		g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
	}
}
