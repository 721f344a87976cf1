/*
 * Draws text from a bitmap font file into an ARGB pixel buffer and blits it with Graphics.drawRGB.
 * loadBitmapFont fills static tables of sorted character codes and packed one-bit glyph rows, and
 * the constructor triggers it. Each public drawString measures the string (half the height wide
 * for codes below 127, the full height otherwise) and shifts x and y by the anchor. It then
 * allocates a fresh buffer through setFont and calls one of four private renderers (plain,
 * outlined, row gradient, filled background), which set pixels per glyph bit before the buffer is
 * drawn. Font metrics, the buffer, the width and the length are static, so every instance shares
 * them and each draw overwrites the previous draw's state.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

	public class CustomFont {

	    // 设置字体属性
	    private int anchor;
	    /**
	     * One of the TYPE_ constants; drawCustomString without a type argument renders in this
	     * style.
	     */
	    private byte type;

	    private int fontColor;
	    private int bgColor;
	    /**
	     * Static, so setAlphaColor affects every instance.
	     */
	    private static boolean isAlphaColor;

	    // 字体获取
	    public int getFontColor() {
	        return fontColor;
	    }

	    public void setFontColor(int pColor) {
	        fontColor = pColor;
	    }

	    public int getBgColor() {
	        return bgColor;
	    }

	    public void setBgColor(int pColor) {
	        bgColor = pColor;
	    }

	    public void setAlphaColor(boolean isAlpha) {
	        isAlphaColor = isAlpha;
	    }

	    public boolean getAlphaColor() {
	        return isAlphaColor;
	    }

	    public int getWidth() {
	        return fontHeight;
	    }

	    public int getHeight() {
	        return fontHeight;
	    }

	    public void setAnchor(int pAnchor) {
	        anchor = pAnchor;
	    }

	    public int getAnchor() {
	        return anchor;
	    }

	    public void setType(byte pType) {
	        type = pType;
	    }

	    public byte getType() {
	        return type;
	    }
	    // 以下为很完整的算宽高
	    public int substringWidth(String s, int offset, int len) { // 截取字符串的宽
	        // Takes len characters starting at offset, so offset+len must not exceed the string
	        // length or substring throws.
	        String vTempString = s.substring(offset, offset + len); // 截取s字符串中，从offse开始，结尾为offset+len位置
	        return getFontOffset(vTempString); // 得到指定字符串vTempString的宽度
	    }

	    public int stringWidth(String s) {
	        return getFontOffset(s);
	    }

	    public static final byte TYPE_NORMAL = 0;
	    public static final byte TYPE_ART = 1;
	    public static final byte TYPE_COMB = 2;
	    public static final byte TYPE_BG = 3;

	    /**
	     * Pixel width of the string being drawn, set by drawString from getFontOffset and used as
	     * the buffer row length by every renderer.
	     */
	    static private int fontWidth;
	    /**
	     * Glyph cell height in pixels, read first from the font file; half of it is the cell width
	     * of characters below 127.
	     */
	    static public byte fontHeight;
	    /**
	     * Bytes per glyph row, one byte per 8 columns, e.g. height 16 gives ((15>>3)+1) = 2.
	     */
	    static public byte fontOffset;
	    /**
	     * Character codes in ascending order, searched by getFontIndex; position i names the i-th
	     * glyph in fontByteData.
	     */
	    static private short[] fontCode;
	    static private byte[] fontByteData;
	    /**
	     * Per-draw pixel buffer, row-major with fontWidth pixels per row, reallocated by setFont
	     * on each draw.
	     */
	    static private int[] fontRGBData;
	    /**
	     * Character count of the string being drawn, shared with the private renderers as their
	     * loop bound.
	     */
	    static private int strLength;

	    public CustomFont() {
	        // fontRGBData is only assigned by setFont during a draw, so the file is read again for
	        // each instance created before the first draw.
	        if (fontRGBData == null) {
	            loadBitmapFont();
	        }
	        anchor = 0;
	        type = TYPE_NORMAL;
	        // Default color
	        fontColor = 0xff0000;
	        bgColor = 0xffffff;
	    }

	    static public final void loadBitmapFont() {
	        DataInputStream dis = null;
	        try {
	            // The stream holds one byte of height, one short glyph count, that many short
	            // codes, then each glyph's bitmap of height*fontOffset bytes.
	            dis = CGame.getFileStream("dotfont.bin");
	            fontHeight = dis.readByte();
	            fontOffset = (byte) (((fontHeight - 1) >> 3) + 1);
	            short vcodeCount = dis.readShort();
	            fontCode = new short[vcodeCount];
	            for (int i = 0; i < vcodeCount; i++) {
	                fontCode[i] = dis.readShort();
	            }
	            // Bytes per glyph, e.g. height 16 gives 16*2 = 32, so glyph i starts at i*32.
	            int size = fontHeight * (((fontHeight - 1) >> 3) + 1);
	            fontByteData = new byte[vcodeCount * size];
	            for (int i = 0; i < vcodeCount; i++) {
	                dis.readFully(fontByteData, i * size, size);
	            }
	        } catch (Exception e) {
	            // A failure only prints a message; tables read up to that point stay set and later
	            // draws use them as they are.
	            System.out.println("字库初始化失败！");
	        } finally {
	            try {
	                dis.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }

	    static public final short getFontOffset(String s) {
	        short offset = 0;

	        // Sums cell widths: codes below 127 add half the height, others the full height, e.g.
	        // height 16 and "Ab中" give 8+8+16 = 32.
	        for (int l = s.length() - 1; l >= 0; l--) {
	            if (s.charAt(l) < 127) {
	                offset += fontHeight >> 1;
	            } else {
	                offset += fontHeight;
	            }
	        }
	        return offset;
	    }

	    private final int getARGBcolor(int color) {
	        if (!isAlphaColor) {
	            // Without alpha mode the top byte is forced to 0xff so the pixel is opaque, e.g.
	            // 0xff0000 becomes 0xffff0000; with it the caller's alpha byte is kept.
	            color = 0xff000000 | (color & 0xffffff);
	        }
	        return color;
	    }

	    private final void setFont(int size, int color, int colorBg) {
	        // A new int array starts all zero, which drawRGB with alpha processing treats as fully
	        // transparent, so only pixels a renderer writes appear.
	        fontRGBData = null;
	        fontRGBData = new int[size];
	        fontColor = getARGBcolor(color);
	        bgColor = getARGBcolor(colorBg);
	    }

	    private static final int getWidthoffset(int anchor, int w) {
	        // Horizontal shift subtracted from x: half the width for HCENTER, the full width for
	        // RIGHT, none otherwise, e.g. width 32 centred draws from x-16.
	        if ((anchor & Graphics.HCENTER) != 0) {
	            w >>= 1;
	        } else if ((anchor & Graphics.RIGHT) != 0) {
	            ;
	        } else {
	            w = 0;
	        }
	        return w;
	    }

	    private static final int getHeightoffset(int anchor, int h) {
	        // Vertical shift subtracted from y: half the height for VCENTER and also for BASELINE,
	        // the full height for BOTTOM, none otherwise.
	        if ((anchor & Graphics.VCENTER) != 0) {
	            h >>= 1;
	        } else if ((anchor & Graphics.BOTTOM) != 0) {
	        } else if ((anchor & Graphics.BASELINE) != 0) {
	            h >>= 1;
	        } else {
	            h = 0;
	        }
	        return h;
	    }

	    /**
	     * @param type
	     *            0-正常,1-印刷体,2-烧录,3-背景填充
	     */
	    public final void drawString(Graphics g, String s, int x, int y, int anchor, int color, int bgc, byte type) {
	        strLength = s.length();

	        // An empty string returns before any buffer is allocated or colour is touched.
	        if (strLength == 0) {
	            return;
	        }

	        // Computed before setFont because the buffer size below is width times height.
	        fontWidth = getFontOffset(s);
	        int w = getWidthoffset(anchor, fontWidth);
	        int h = getHeightoffset(anchor, fontHeight);
	        // setFont sets the colours of this draw only; the instance's own are put back after it.
	        int keepColor = fontColor, keepBgColor = bgColor;
	        switch (type) {
	        case TYPE_NORMAL:
	            // Plain style writes only foreground pixels, so the background passed here is not
	            // read by the renderer.
	            setFont(fontWidth * fontHeight, color, 0xffffffff);
	            drawString(g, s, x - w, y - h);
	            break;
	        case TYPE_ART:
	            // 自动加粗
	            setFont(fontWidth * (fontHeight + 2), color, bgc);
	            drawArtString(g, s, x - w, y - h);
	            break;
	        case TYPE_COMB:
	            // 烧录
	            setFont(fontWidth * fontHeight, 0xffffffff, 0xffffffff);
	            drawCombString(g, s, x - w, y - h);
	            break;
	        case TYPE_BG:
	            // 背景填充
	            setFont(fontWidth * fontHeight, color, bgc);
	            drawBgColorString(g, s, x - w, y - h);
	            break;
	        }
	        fontColor = keepColor;
	        bgColor = keepBgColor;
	    }

	    // 取得要输出字符的索引（二分查找，未找到时返回最后一次查找的位置）
	    private static final int getFontIndex(short code) {
	        // Binary search over the sorted codes; when a code is absent the last probed position
	        // is returned, and an empty table yields -1.
	        int searchend = fontCode.length - 1;
	        int searchstart = 0;
	        int index = -1;
	        int subscript;
	        while (searchstart <= searchend) {
	            subscript = (searchstart + searchend) >> 1;
	            index = subscript;
	            if (fontCode[subscript] == code) {
	                break;
	            } else if (fontCode[subscript] > code) {
	                searchend = subscript - 1;
	            } else if (fontCode[subscript] < code) {
	                searchstart = subscript + 1;
	            }
	        }
	        return index;
	    }

	    // 普通样式
	    private final void drawString(Graphics g, String s, int x, int y) {
	        int offset = 0;

	        for (int k = 0; k < strLength; k++) {
	            char c = s.charAt(k);
	            int index = getFontIndex((short) c);
	            int index_ = 0;
	            int charWidth = 0;
	            // 全角半角处理
	            if (c < 127) {
	                charWidth = fontHeight >> 1;
	            } else {
	                charWidth = fontHeight;
	            }
	            for (int posY = fontHeight - 1; posY >= 0; posY--) {
	                for (int posX = charWidth - 1; posX >= 0; posX--) {
	                    // Byte holding this pixel: the glyph starts at (fontHeight<<1)*index, each
	                    // row adds fontOffset bytes, and posX>>3 picks the byte within the row.
	                    index_ = (fontHeight << 1) * index + fontOffset * posY + (posX >> 3);

	                    // Bit 7 of a row byte is the leftmost column, e.g. posX 0 tests 0x80 and
	                    // posX 9 tests 0x40 in the second byte.
	                    if ((fontByteData[index_] & (0x80 >> (posX & 0x7))) != 0) {
	                        // Buffer position is row posY times fontWidth plus the column inside
	                        // the string, offset being the summed widths of earlier characters.
	                        fontRGBData[fontWidth * posY + posX + offset] = fontColor;
	                    }
	                }
	            }
	            offset += charWidth;
	        }

	        // Blitted with scan length fontWidth and alpha processing on, so unset zero pixels
	        // stay transparent.
	        drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	    }

	    // 印刷体
	    private final void drawArtString(Graphics g, String s, int x, int y) {
	        // Starting at fontWidth shifts all glyphs one buffer row down, leaving the top row
	        // free for the outline of glyph row 0.
	        int offset = fontWidth;
	        for (int k = 0; k < strLength; k++) {
	            char c = s.charAt(k);
	            int index = getFontIndex((short) c);
	            int index_ = 0;
	            int charWidth = 0;
	            // 全角半角处理
	            if (c < 127) {
	                charWidth = fontHeight >> 1;
	            } else {
	                charWidth = fontHeight;
	            }
	            for (int posY = fontHeight - 1; posY >= 0; posY--) {
	                for (int posX = charWidth - 1; posX >= 0; posX--) {
	                    index_ = (fontHeight << 1) * index + fontOffset * posY + (posX >> 3);
	                    if ((fontByteData[index_] & (0x80 >> (posX & 0x7))) != 0) {
	                        index_ = fontWidth * posY + posX + offset;
	                        fontRGBData[index_] = fontColor;
	                        // Each set pixel paints any still-empty left, right, upper and lower
	                        // neighbour in bgColor; the posX checks keep left and right inside the
	                        // character cell, and the margin rows keep up and down inside the
	                        // buffer.
	                        if (posX > 0 && fontRGBData[(index_ - 1)] == 0) {
	                            fontRGBData[(index_ - 1)] = bgColor;
	                        }
	                        if ((posX < charWidth - 1) && (fontRGBData[(index_ + 1)] == 0)) {
	                            fontRGBData[(index_ + 1)] = bgColor;
	                        }
	                        if (fontRGBData[(index_ - fontWidth)] == 0) {
	                            fontRGBData[(index_ - fontWidth)] = bgColor;
	                        }
	                        if (fontRGBData[(index_ + fontWidth)] == 0) {
	                            fontRGBData[(index_ + fontWidth)] = bgColor;
	                        }
	                    }
	                }
	            }
	            offset += charWidth;
	        }
	        drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight + 2);
	    }

	    /**
	     * One colour per glyph row, chosen by posY, giving a vertical gradient; the table has
	     * entries for twelve rows.
	     */
	    private final static int[] combColor = { -4456704, -5570799, -6684894, -7798989, -8913084, -10027179,
	            -11141274, -12255369, -13369464, -14483559, -15597654, -16711749 };

	    // 烧录
	    private static final void drawCombString(Graphics g, String s, int x, int y) {
	        int offset = 0;

	        for (int k = 0; k < strLength; k++) {
	            char c = s.charAt(k);
	            int index = getFontIndex((short) c);
	            int index_ = 0;
	            int charWidth = 0;
	            // 全角半角处理
	            if (c < 127) {
	                charWidth = fontHeight >> 1;
	            } else {
	                charWidth = fontHeight;
	            }
	            for (int posY = fontHeight - 1; posY >= 0; posY--) {
	                for (int posX = charWidth - 1; posX >= 0; posX--) {
	                    index_ = (fontHeight << 1) * index + fontOffset * posY + (posX >> 3);
	                    if ((fontByteData[index_] & (0x80 >> (posX & 0x7))) != 0) {
	                        fontRGBData[fontWidth * posY + posX + offset] = combColor[posY];
	                    }
	                }
	            }
	            offset += charWidth;
	        }

	        drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	    }

	    // 背景颜色填充
	    private final void drawBgColorString(Graphics g, String s, int x, int y) {
	        int offset = 0;

	        for (int k = 0; k < strLength; k++) {
	            char c = s.charAt(k);
	            int index = getFontIndex((short) c);
	            int index_ = 0;
	            int charWidth = 0;
	            // 全角半角处理
	            if (c < 127) {
	                charWidth = fontHeight >> 1;
	            } else {
	                charWidth = fontHeight;
	            }
	            for (int posY = fontHeight - 1; posY >= 0; posY--) {
	                for (int posX = charWidth - 1; posX >= 0; posX--) {
	                    index_ = (fontHeight << 1) * index + fontOffset * posY + (posX >> 3);
	                    if ((fontByteData[index_] & (0x80 >> (posX & 0x7))) != 0) {
	                        fontRGBData[fontWidth * posY + posX + offset] = fontColor;
	                    } else {
	                        // Unlike the other styles every cell pixel is written, so the whole
	                        // text rectangle is filled with bgColor.
	                        fontRGBData[fontWidth * posY + posX + offset] = bgColor;
	                    }
	                }
	            }
	            offset += charWidth;
	        }

	        drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	    }

	    private static final void drawRGBString(Graphics g, int[] rgb, int offset, int scanlen, int x, int y, int w,
	            int h) {
	        // The final true makes drawRGB honour each pixel's alpha byte.
	        g.drawRGB(rgb, offset, scanlen, x, y, w, h, true);
	    }

	    public void drawCustomString(Graphics g, String str, int x, int y, int anchor) {
	        // Uses this instance's colours and type; drawString puts the fields back afterwards,
	        // so they are unchanged.
	        drawString(g, str, x, y, anchor, fontColor, bgColor, type);
	    }

	    public void drawCustomString(Graphics g, int type, String str, int x, int y, int color, int bgColor, int anchor) {
	        // Fields are assigned before the call and drawString restores them to these new
	        // values, so the colours stay set for later drawCustomString calls.
	        fontColor = color;
	        this.bgColor = bgColor;
	        drawString(g, str, x, y, anchor, fontColor, this.bgColor, (byte) type);
	    }

	}
