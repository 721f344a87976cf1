/*
 * Static helpers for game screens: drawing text clipped to rectangles, outlined text, and a prompt
 * dialog with line wrapping. They also do angle and distance maths on a 256-unit circle, rectangle
 * and line-of-sight tests against Map, and length-prefixed array serialization. The scroll timers
 * time_scroll and time_no_scroll are shared by every auto-scrolling call, so two such strings
 * drawn in one frame advance them twice. Callers reset both timers when the selection changes.
 * Each rectangle draw sets its own clip and ends by resetting the clip to the whole screen.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cl.tools.ToolsJ2A;

/**
 * 游戏用的静态工具：文字绘制（描边字、滚动字、提示框）、角度与距离、矩形判断、
 * 地图连通判断、数组存取。
 * 图片加载、点在矩形内、随机数、半透明填充在 com.cl.tools.ToolsJ2A 中。
 *
 * 角度单位：一圈 256。0 向右，64 向下（屏幕 y 向下为正），128 向左，192 向上。
 * arcTan(dx, dy) 与 lenCos / lenSin 互为对应：lenCos(len, arcTan(dx, dy)) 与 dx 同向。
 */
public class Tools {

	private Tools() {
	}

	// ---------------------------------------------------------------------
	// 滚动文字
	// ---------------------------------------------------------------------

	/** 滚动文字：已滚动的像素数（再加上停在末尾的帧数） */
	public static int time_scroll;
	/** 滚动文字：开始滚动前已等待的帧数 */
	public static int time_no_scroll;

	/** 开始滚动前等待的帧数 */
	private static final int SCROLL_WAIT = 20;
	/** 每帧滚动的像素 */
	private static final int SCROLL_STEP = 2;
	/** 全屏裁剪区 */
	private static final int SCREEN_W = dConfig.S_WIDTH;
	private static final int SCREEN_H = dConfig.S_HEIGHT;

	/**
	 * 推进滚动计时，返回当前的滚动偏移（0..overflow）。
	 * 先停 SCROLL_WAIT 帧，再每帧移动 SCROLL_STEP 像素，到末尾再停 SCROLL_WAIT 帧后从头开始。
	 * overflow <= 0 时不滚动，返回 0。
	 */
	static int nextScrollOffset(int overflow) {
		// Text that fits never touches the timers, so the current scroll state is left as it was.
		if (overflow <= 0) {
			return 0;
		}
		if (time_no_scroll < SCROLL_WAIT) {
			time_no_scroll++;
			return 0;
		}
		// With overflow 30, the first 20 calls return 0 and the next return 2, 4, up to 30. The
		// result then holds at 30 while time_scroll keeps climbing. When time_scroll reaches 72
		// (more than 30 + 40), both timers reset and the pause starts again.
		time_scroll += SCROLL_STEP;
		if (time_scroll > overflow + SCROLL_WAIT * SCROLL_STEP) {
			time_scroll = 0;
			time_no_scroll = 0;
		}
		return time_scroll < overflow ? time_scroll : overflow;
	}

	/**
	 * 在矩形 (x, y, w, h) 内画 str 从第 startIndex 个字符起的部分，使用当前颜色和字体。
	 * 文字按 anchor 定位在矩形内（如 TOP|HCENTER 为矩形上边中点），超出矩形的部分被裁掉。
	 */
	public static void drawScrollString__(Graphics g, String str, int startIndex, int x, int y, int w, int h,
			int anchor) {
		// With offset 0, text that fits is placed by anchor, and wider text starts at the left
		// edge and is cut off on the right. A startIndex past the end of the string throws from
		// substring.
		drawStringInRect(g, str.substring(startIndex), x, y, w, h, anchor, 0);
	}

	/**
	 * 同 drawScrollString__，文字用 color，描边用 bgColor。
	 */
	public static void drawScrollString(Graphics g, String str, int startIndex, int x, int y, int w, int h,
			int anchor, int color, int bgColor) {
		drawArtStringInRect(g, str.substring(startIndex), x, y, w, h, anchor, 0, color, bgColor);
	}

	public static void drawScrollString(Graphics g, String str, int startIndex, short[] block, int anchor,
			int color, int bgColor) {
		drawScrollString(g, str, startIndex, block[0], block[1], block[2], block[3], anchor, color, bgColor);
	}

	/**
	 * 文字比块宽时自动左右滚动（计时用 time_scroll / time_no_scroll，换选项时由调用者清零），
	 * 放得下时按 anchor 静止显示。block 为 {x, y, w, h}。
	 */
	public static void drawScrollStringAuto(Graphics g, String str, short[] block, int anchor, int color,
			int bgColor) {
		// overflow is how many pixels the string is wider than the block in the current font, so
		// the font must be set before calling.
		int overflow = g.getFont().stringWidth(str) - block[2];
		int offset = nextScrollOffset(overflow);
		drawArtStringInRect(g, str, block[0], block[1], block[2], block[3], anchor, offset, color, bgColor);
	}

	/**
	 * 在矩形内画一行字。放不下（或 offset > 0）时从矩形左边减去 offset 处开始画。
	 */
	private static void drawStringInRect(Graphics g, String str, int x, int y, int w, int h, int anchor,
			int offset) {
		int[] p = textPosition(g, str, x, y, w, h, anchor, offset);
		// The clip cuts scrolled or overlong text at the rectangle edges. The reset afterwards
		// sets the full screen, not any clip the caller had.
		g.setClip(x, y, w, h);
		g.drawString(str, p[0], p[1], p[2]);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	private static void drawArtStringInRect(Graphics g, String str, int x, int y, int w, int h, int anchor,
			int offset, int color, int bgColor) {
		int[] p = textPosition(g, str, x, y, w, h, anchor, offset);
		g.setClip(x, y, w, h);
		drawArtFont(g, str, p[0], p[1], p[2], color, bgColor);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/**
	 * 文字在矩形中的画点和锚点 {x, y, anchor}。竖直方向按 anchor 的 TOP/VCENTER/BOTTOM 取上、中、下；
	 * 水平方向放得下时按 LEFT/HCENTER/RIGHT，放不下时一律左对齐并左移 offset。
	 */
	private static int[] textPosition(Graphics g, String str, int x, int y, int w, int h, int anchor, int offset) {
		Font f = g.getFont();
		int tx;
		int ty;
		if (f.stringWidth(str) > w || offset > 0) {
			tx = x - offset;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			// HCENTER is tested before RIGHT. For example, w 100 and a text width of 60 give tx =
			// x + 20.
			tx = x + ((w - f.stringWidth(str)) >> 1);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			tx = x + w - f.stringWidth(str);
		} else {
			tx = x;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			// With h 30 and a font height of 20, VCENTER gives ty = y + 5.
			ty = y + ((h - f.getHeight()) >> 1);
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			ty = y + h - f.getHeight();
		} else {
			ty = y;
		}
		// tx and ty are already the text's top-left corner, so the returned anchor is always
		// LEFT|TOP whatever anchor was passed in.
		return new int[] { tx, ty, Graphics.LEFT | Graphics.TOP };
	}

	// ---------------------------------------------------------------------
	// 描边字、数字图片、提示框
	// ---------------------------------------------------------------------

	/**
	 * 描边字：先用 edgeColor 在上下左右各偏 1 像素画四遍，再用 mainColor 画本体。
	 */
	public static void drawArtFont(Graphics g, String str, int x, int y, int anchor, int mainColor, int edgeColor) {
		// The four offset copies form the outline, and the main pass drawn last covers their
		// centre. The Graphics colour is left set to mainColor.
		g.setColor(edgeColor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.setColor(mainColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * 用数字图片画 str（'0'..'9'，'-' 和 '/' 用第 11 张），从 block {x, y, w, h} 的左上角起。
	 * 数字按 block 高度缩放。
	 */
	public static void drawImageNumber(Graphics g, Image[] imgNums, String str, int[] block) {
		// Every digit is scaled by the height of the first image. A 30-pixel block with 20-pixel
		// digit images gives zoom 1.5.
		float zoom = (float) block[3] / imgNums[0].getHeight();
		ToolsJ2A.drawImageNumber(g, imgNums, str, block[0], block[1], Graphics.LEFT | Graphics.TOP, zoom);
	}

	/** 提示框的区域 {x, y, w, h}；左右软键的触摸区在 GameUI.doPointInPromptBox 中（y 503 起） */
	private static final short[] PROMPT_BOX = { 0, 290, 480, 270 };
	/** 提示框正文区 */
	private static final short[] PROMPT_TEXT = { 20, 310, 440, 180 };

	/**
	 * 画提示框：屏幕中部一个对话框，正文自动换行（'&' 为强制换行），
	 * 左软键文字在左下角，右软键文字在右下角（null 不画）。
	 * type 为 GameUI.PROMPT_TYPE_WARN(0) 时正文居中，其它类型左对齐。color 为正文颜色。
	 */
	public static void promptString(Graphics g, String text, String leftSoftKey, String rightSoftKey, int type,
			int color) {
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(GameUI.COLOR_PROMPT_EDGE_OUT);
		// Three nested fills: the outer edge colour over the whole box, the middle edge inset 2
		// pixels, then the background inset 5.
		g.fillRect(PROMPT_BOX[0], PROMPT_BOX[1], PROMPT_BOX[2], PROMPT_BOX[3]);
		g.setColor(GameUI.COLOR_PROMPT_EDGE_MID);
		g.fillRect(PROMPT_BOX[0] + 2, PROMPT_BOX[1] + 2, PROMPT_BOX[2] - 4, PROMPT_BOX[3] - 4);
		g.setColor(dColor.COLOR_DIALOG_BACK);
		g.fillRect(PROMPT_BOX[0] + 5, PROMPT_BOX[1] + 5, PROMPT_BOX[2] - 10, PROMPT_BOX[3] - 10);

		Font f = g.getFont();
		// Each line is 2 pixels taller than the font. With a 20-pixel font that is 22 per line, so
		// eight lines fit in the 180-pixel text area and later lines are clipped.
		int lineH = f.getHeight() + 2;
		String[] lines = splitLines(f, text, PROMPT_TEXT[2]);
		int ty = PROMPT_TEXT[1];
		g.setClip(PROMPT_TEXT[0], PROMPT_TEXT[1], PROMPT_TEXT[2], PROMPT_TEXT[3]);
		for (int i = 0; i < lines.length; i++) {
			if (type == GameUI.PROMPT_TYPE_WARN) {
				drawArtFont(g, lines[i], PROMPT_TEXT[0] + (PROMPT_TEXT[2] >> 1), ty, Graphics.TOP | Graphics.HCENTER,
						color, GameUI.COLOR_PROMPT_FONT_EDGE);
			} else {
				drawArtFont(g, lines[i], PROMPT_TEXT[0], ty, Graphics.TOP | Graphics.LEFT, color,
						GameUI.COLOR_PROMPT_FONT_EDGE);
			}
			ty += lineH;
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);

		// keyY is 10 pixels above the box bottom (290 + 270 - 10 = 550), and the soft-key labels
		// are bottom-anchored to it.
		int keyY = PROMPT_BOX[1] + PROMPT_BOX[3] - 10;
		if (leftSoftKey != null) {
			drawArtFont(g, leftSoftKey, PROMPT_BOX[0] + 8, keyY, Graphics.BOTTOM | Graphics.LEFT,
					GameUI.COLOR_PROMPT_FONT, GameUI.COLOR_PROMPT_FONT_EDGE);
		}
		if (rightSoftKey != null) {
			drawArtFont(g, rightSoftKey, PROMPT_BOX[0] + PROMPT_BOX[2] - 8, keyY, Graphics.BOTTOM | Graphics.RIGHT,
					GameUI.COLOR_PROMPT_FONT, GameUI.COLOR_PROMPT_FONT_EDGE);
		}
	}

	/**
	 * 按宽度 width 把 text 断成多行（逐字累加宽度），'&' 为强制换行。
	 */
	static String[] splitLines(Font f, String text, int width) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int lineW = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each '&' emits the current line even when it is empty, so "a&&b" gives "a", "" and
			// "b".
			if (c == '&') {
				lines.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
				continue;
			}
			int cw = f.charWidth(c);
			// The length check lets a character wider than width sit alone on a line instead of
			// producing an empty line before it.
			if (lineW + cw > width && line.length() > 0) {
				lines.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
			}
			line.append(c);
			lineW += cw;
		}
		// A trailing '&' adds no final empty line, and empty text returns a zero-length array.
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	// ---------------------------------------------------------------------
	// 角度与距离（一圈 256）
	// ---------------------------------------------------------------------

	/**
	 * 方向 (dx, dy) 的角度，0..255。(0, 0) 为 0。
	 */
	public static int arcTan(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// atan2 gives radians from -π to π, and multiplying by 128/π maps that to -128..128; the
		// mask wraps negative values. So (0, -1), straight up, gives -64 & 0xFF = 192, and (1, 1)
		// gives 32.
		int angle = (int) Math.round(Math.atan2(dy, dx) * 128 / Math.PI);
		return angle & 0xFF;
	}

	/** len 在角度 angle 方向上的 x 分量（四舍五入） */
	public static int lenCos(int len, int angle) {
		// Rounding keeps exact axes clean: lenCos(10, 64) is 0 even though cos(π/2) is not exactly
		// zero, and lenCos(10, 32) is round(7.07) = 7.
		return (int) Math.round(len * Math.cos(angle * Math.PI / 128));
	}

	/** len 在角度 angle 方向上的 y 分量（四舍五入） */
	public static int lenSin(int len, int angle) {
		return (int) Math.round(len * Math.sin(angle * Math.PI / 128));
	}

	/** 向量 (dx, dy) 的长度（取整） */
	public static int getDistance(int dx, int dy) {
		// The squares are computed in double so large deltas cannot overflow int. The root is
		// truncated, so (1, 1) gives 1 and (3, 4) gives 5.
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	/**
	 * 点 (px, py) 是否在扇形内：圆心 (x, y)，半径 radius，朝向 dirAngle，张角 sectorAngle（都按一圈 256）。
	 * 张角 >= 256 时是整圆。边界算在内。
	 */
	public static boolean isPointInSector(int dirAngle, int x, int y, int sectorAngle, int radius, int px, int py) {
		int dx = px - x;
		int dy = py - y;
		// Comparing squared lengths in long avoids int overflow and a square root. A point exactly
		// on the radius passes.
		if ((long) dx * dx + (long) dy * dy > (long) radius * radius) {
			return false;
		}
		if (sectorAngle >= 256) {
			return true;
		}
		// diff is folded to the shortest angular distance, 0..128. Direction 250 and point angle 5
		// give (5 - 250) & 0xFF = 11, which is inside when half the sector is at least 11. The
		// centre point has angle 0, so it is inside only when dirAngle is within half the sector
		// of 0.
		int diff = (arcTan(dx, dy) - dirAngle) & 0xFF;
		if (diff > 128) {
			diff = 256 - diff;
		}
		return diff <= (sectorAngle >> 1);
	}

	// ---------------------------------------------------------------------
	// 矩形与地图
	// ---------------------------------------------------------------------

	/**
	 * 两个矩形 {x1, y1, x2, y2} 是否相交（边相接也算）。
	 */
	public static boolean isRectIntersect(short[] rect1, short[] rect2) {
		// Each rectangle must have x1 <= x2 and y1 <= y2. The inclusive comparisons make shared
		// edges and corners count.
		return rect1[0] <= rect2[2] && rect2[0] <= rect1[2] && rect1[1] <= rect2[3] && rect2[1] <= rect1[3];
	}

	/**
	 * 两点之间的连线是否不被地图阻挡：沿连线每隔不超过一格取一点（两端点除外），
	 * 任一点 Map.isCollision 带 COLLISION_CANT_THROUGH 即不连通。
	 */
	public static boolean testConnectivity(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		// With a 32-pixel cell, dx 100 and dy 20 give steps = 100 / 32 + 1 = 4, so the points at
		// 1/4, 2/4 and 3/4 of the line are tested. Identical endpoints give steps 1, test nothing
		// and return true.
		int steps = Math.max(Math.abs(dx), Math.abs(dy)) / Map.getCellWidth() + 1;
		for (int i = 1; i < steps; i++) {
			int x = x1 + dx * i / steps;
			int y = y1 + dy * i / steps;
			// Only the COLLISION_CANT_THROUGH flag blocks; other collision bits on the path do
			// not.
			if ((Map.isCollision(x, y) & Map.COLLISION_CANT_THROUGH) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把相对于对象原点的盒子 {x1, y1, x2, y2} 平移到地图坐标（原地修改）。
	 */
	public static void translate2MapCoordinate(short[] box, int x, int y) {
		// The compound assignment narrows back to short, so results outside the short range wrap
		// around.
		box[0] += x;
		box[1] += y;
		box[2] += x;
		box[3] += y;
	}

	/**
	 * 同 translate2MapCoordinate，结果写入 dst，src 不变。
	 */
	public static void translate2MapCoordinate_Clone(short[] src, short[] dst, int x, int y) {
		dst[0] = (short) (src[0] + x);
		dst[1] = (short) (src[1] + y);
		dst[2] = (short) (src[2] + x);
		dst[3] = (short) (src[3] + y);
	}

	// ---------------------------------------------------------------------
	// 数据读取与存档
	// ---------------------------------------------------------------------

	/**
	 * 从 data[offset] 起读 length 个字节的大端有符号整数（length 为 1..4）。
	 */
	public static int readFromByteArray(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; i++) {
			value = (value << 8) | (data[offset + i] & 0xFF);
		}
		// The shift moves the top byte read up to bit 31 and back down to sign-extend it. For
		// example, bytes FF FE with length 2 give 0xFFFE, then (0xFFFE << 16) >> 16 = -2.
		int shift = 32 - (length << 3);
		return (value << shift) >> shift;
	}

	/** 写入：int 长度，然后每个 short */
	public static void saveArrayShort1(short[] data, DataOutputStream dos) throws Exception {
		dos.writeInt(data.length);
		for (int i = 0; i < data.length; i++) {
			dos.writeShort(data[i]);
		}
	}

	/** 读出 saveArrayShort1 写入的数组 */
	public static short[] readArrayShort1(DataInputStream dis) throws Exception {
		// The stream must be positioned at an int prefix written by saveArrayShort1. A negative
		// length throws NegativeArraySizeException.
		short[] data = new short[dis.readInt()];
		for (int i = 0; i < data.length; i++) {
			data[i] = dis.readShort();
		}
		return data;
	}

	/** 写入：int 行数，然后每行按 saveArrayShort1 */
	public static void saveArrayShort2(short[][] data, DataOutputStream dos) throws Exception {
		dos.writeInt(data.length);
		for (int i = 0; i < data.length; i++) {
			saveArrayShort1(data[i], dos);
		}
	}

	/** 读出 saveArrayShort2 写入的数组 */
	public static short[][] readArrayShort2(DataInputStream dis) throws Exception {
		// Each row is read with its own length, so the result can be jagged, just as
		// saveArrayShort2 wrote it.
		short[][] data = new short[dis.readInt()][];
		for (int i = 0; i < data.length; i++) {
			data[i] = readArrayShort1(dis);
		}
		return data;
	}

	/** 写入：int 长度，然后每个 int */
	public static void saveArrayInt1(int[] data, DataOutputStream dos) throws Exception {
		dos.writeInt(data.length);
		for (int i = 0; i < data.length; i++) {
			dos.writeInt(data[i]);
		}
	}

	/** 读出 saveArrayInt1 写入的数组 */
	public static int[] readArrayInt1(DataInputStream dis) throws Exception {
		int[] data = new int[dis.readInt()];
		for (int i = 0; i < data.length; i++) {
			data[i] = dis.readInt();
		}
		return data;
	}
}
