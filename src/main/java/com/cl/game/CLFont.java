/*
 * Loads a bitmap glyph table by numeric id: a sorted character list from fontlist<id>.bin, then
 * either glyph images cut from one large image or raw per-glyph image bytes that initStrImg
 * decodes on demand. A binary search maps a character to its glyph index, and initStrImg uses it
 * to create glyph images for the characters of a string. The drawing and measuring methods draw
 * through Graphics or Tools and use fixed-width metrics rather than the glyph images. Both
 * constructors are private.
 */
package com.cl.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cl.tools.ToolsJ2A;

public class CLFont {
	public static final boolean IS_USE_CLFONT = false;

	/**
	 * Chooses between decoding glyphs on demand from stored bytes (true) and cutting all glyphs
	 * from one image at load time (false).
	 */
	boolean IS_IMGS_IO = true; // 字库图片IO流读取
	public int curFontSize = 12; // 字体大小
	private int fontColor = 0x66ff; // 默认字体颜色0x66ff：深蓝色
	/**
	 * Overwritten by the value read from the font list file.
	 */
	private byte rowNumBigmap = 20; // 每行的字在big图片中的字数

	char[] stringList; // 字库中的字
	Image[] imageString = null; // 字对应的图片

	private CLFont() {}

	/**
	 * 构造函数
	 * 
	 * @param type
	 *            png和bin 字体文件的标识,必须
	 * @param useIO
	 *            是否用IO流读取字库图片, true:IO流读取
	 */
	private CLFont(int type, boolean useIO) {
		IS_IMGS_IO = useIO;
		loadFont(type);
	}

	/**
	 * 加载字体
	 * 
	 * @param typeID
	 *            加载字体群字体图片的指定系统标识
	 */
	private void loadFont(int typeID) {
		// Reads, in order: int font size, int colour, byte glyphs per row, int count, then count
		// chars. Any exception is only printed.
		try {
			DataInputStream dis = CGame.getFileStream("fontlist" + typeID + ".bin");
			curFontSize = dis.readInt();
			fontColor = dis.readInt();
			rowNumBigmap = dis.readByte();
			int len = dis.readInt();
			stringList = new char[len];
			for (int i = 0; i < stringList.length; i++) {
				stringList[i] = dis.readChar();
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 切割图片信息
		int fontSizeInPng = curFontSize + 4; // 这个数值随png字符图片间隙冲关字库文件配置，待编辑完毕后再修改
		imageString = new Image[stringList.length];

		if (!IS_IMGS_IO) {

			Image bigImage = ToolsJ2A.loadImage("font" + typeID);

			for (int i = 0; i < stringList.length; i++) {
				imageString[i] = Image.createImage(bigImage, 1 + (i % rowNumBigmap) * fontSizeInPng, 1 + (i / rowNumBigmap) * fontSizeInPng, fontSizeInPng - 2,
						fontSizeInPng - 2, 0);
			}
		}

		// IO流方式读取图片信息，图片在使用时才创建
		if (IS_IMGS_IO) {
			// Replaced by the count read from font<id>.bin. initStrImg indexes it by character
			// index, so both files must list glyphs in the same order.
			imgsArr = new byte[stringList.length][];
			try {
				// 读取信息
				DataInputStream dis = CGame.getFileStream("font" + typeID + ".bin");
				int len = dis.readInt();
				imgsArr = new byte[len][];
				for (int i = 0; i < len; i++) {
					int arrLen = dis.readInt();
					imgsArr[i] = new byte[arrLen];
					dis.readFully(imgsArr[i]);
				}
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes only glyphs not yet created and skips characters not in the table (-1); does nothing
	 * unless on-demand decoding is on.
	 */
	public static void initStrImg(CLFont cf, String str) {
		if (cf.IS_IMGS_IO) {
			int[] indexs = cf.getStringIndexs(str);
			for (int i = 0; i < indexs.length; i++) {
				if (indexs[i] != -1) {
					if (cf.imageString[indexs[i]] == null) {
						// 创建图片
						cf.imageString[indexs[i]] = Image.createImage(cf.imgsArr[indexs[i]], 0, cf.imgsArr[indexs[i]].length);
					}
				}
			}
		}
	}

	public static void releaseImg() {
	}

	byte[][] imgsArr;

	/**
	 * 销毁字体资源
	 */
	public void destroy() {
		imageString = null;
		stringList = null;
	}

	// 二分法查找
	private int getCharIndex(char ch) {
		// Binary search, so stringList must be sorted ascending by char code; returns the index or
		// -1.
		int mid, first = 0;
		int last = stringList.length - 1;
		while (true) {
			mid = (first + last) / 2;
			if (stringList[mid] == ch) {
				return mid;
			} else if (mid < last) {
				if (stringList[mid] < ch) {
					first = mid + 1;
				} else {
					last = mid - 1;
				}
			} else {
				return -1;
			}
		}
	}

	private int[] getStringIndexs(String str) {
		int[] list = new int[str.length()];
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			list[i] = getCharIndex(chars[i]);
		}
		return list;
	}

	/**
	 * 字体的高度(像素) <br>
	 * 规则:默认高度和宽度相等
	 */
	public int getSize() {
		return curFontSize;
	}

	public void drawChar(Graphics g, char character, int x, int y, int anchor) {
		g.drawChar(character, x, y, anchor);
	}

	public void drawString(Graphics g, String str, int x, int y, int anchor) {
		g.drawString(str, x, y, anchor);
	}

	public void drawArtFont(Graphics g, String str, int x, int y, int anchor, int mainColor, int edgeColor) {
		Tools.drawArtFont(g, str, x, y, anchor, mainColor, edgeColor);
	}

	/**
	 * Every character is treated as exactly the font size wide.
	 */
	public int charWidth(char ch) {
		return curFontSize;
	}

	/**
	 * Each character counts as the font size plus 1; "abc" at size 12 gives 39.
	 */
	public int stringWidth(String str) {
		return (str.length() * (curFontSize + 1));
	}
}
