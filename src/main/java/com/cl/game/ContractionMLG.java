package com.cl.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cl.tools.ToolsJ2A;

/**
 * 模块图集（MLG）：一张图片上的若干矩形模块，按编号绘制（翻转、缩放、旋转）。
 * 地图的图块（Map.mapMLGs）和动画（Animation.setMlgs）都用它。
 *
 * 记录格式（DataInputStream，大端），read() 正好读完一条记录：
 * <pre>
 *   UTF  imageName          图片名，不带 ".png"，相对 assets 根目录（用 ToolsJ2A.loadImage 读取）
 *   s16  moduleCount N
 *   N ×  { s16 x, s16 y, s16 w, s16 h }   模块在图片中的矩形
 *   u8   paletteCount P     换色图的个数（0 表示没有）
 *   P ×  UTF paletteImageName   与 imageName 同样布局、只是颜色不同的图片；调色板序号 k (1..P) 用第 k 张
 * </pre>
 * UTF 为 DataOutputStream.writeUTF 的格式：u16 字节数，后跟 (modified) UTF-8 字节。
 *
 * 翻转码 flip（Animation 的精灵数据）：0 无，1 旋转90，2 旋转180，3 旋转270，
 * 4 镜像，5 镜像+旋转180，6 镜像+旋转90，7 镜像+旋转270（1、3、6、7 宽高互换）。
 */
public class ContractionMLG {

	/** moduleSize[2 * 模块] = 宽，[2 * 模块 + 1] = 高 */
	public short[] moduleSize;

	/** moduleRect[4 * 模块 .. +3] = 模块在图片中的 x, y, w, h */
	private short[] moduleRect;
	/** images[0] 为原图，images[k] 为调色板 k 的图 */
	private Image[] images;
	/** 当前使用的图 */
	private Image image;
	/** getAllModuleImage(true) 切好的各模块图片（按当前图），null 表示直接从整图上画 */
	private Image[] moduleImages;

	/** 翻转码 -> MIDP Sprite 变换值 */
	private static final int[] FLIP_TO_TRANSFORM = {
		0, // TRANS_NONE
		5, // TRANS_ROT90
		3, // TRANS_ROT180
		6, // TRANS_ROT270
		2, // TRANS_MIRROR
		1, // TRANS_MIRROR_ROT180
		7, // TRANS_MIRROR_ROT90
		4, // TRANS_MIRROR_ROT270
	};

	private ContractionMLG() {
	}

	/** 读一条记录（格式见类说明） */
	public static ContractionMLG read(DataInputStream dis) throws Exception {
		ContractionMLG mlg = new ContractionMLG();
		String imageName = dis.readUTF();
		int count = dis.readShort();
		mlg.moduleRect = new short[count << 2];
		mlg.moduleSize = new short[count << 1];
		for (int i = 0; i < count; i++) {
			mlg.moduleRect[(i << 2)] = dis.readShort();
			mlg.moduleRect[(i << 2) + 1] = dis.readShort();
			mlg.moduleRect[(i << 2) + 2] = dis.readShort();
			mlg.moduleRect[(i << 2) + 3] = dis.readShort();
			mlg.moduleSize[(i << 1)] = mlg.moduleRect[(i << 2) + 2];
			mlg.moduleSize[(i << 1) + 1] = mlg.moduleRect[(i << 2) + 3];
		}
		int paletteCount = dis.readUnsignedByte();
		mlg.images = new Image[paletteCount + 1];
		mlg.images[0] = ToolsJ2A.loadImage(imageName);
		for (int i = 1; i <= paletteCount; i++) {
			mlg.images[i] = ToolsJ2A.loadImage(dis.readUTF());
		}
		mlg.image = mlg.images[0];
		return mlg;
	}

	/**
	 * create 为 true 时把每个模块切成单独的图片（之后绘制用它们），false 时丢掉切好的图片，直接从整图上画。
	 */
	public void getAllModuleImage(boolean create) {
		if (!create) {
			moduleImages = null;
			return;
		}
		int count = moduleSize.length >> 1;
		moduleImages = new Image[count];
		for (int i = 0; i < count; i++) {
			moduleImages[i] = Image.createImage(image, moduleRect[(i << 2)], moduleRect[(i << 2) + 1],
					moduleRect[(i << 2) + 2], moduleRect[(i << 2) + 3], 0);
		}
	}

	/**
	 * 本图集代替 src 画出（换装时 src 是动画层原来的图集，两者模块编号相同），并使用调色板 paletteIndex：
	 * 0 为原图，k 为第 k 张换色图。
	 */
	public void setMapping(ContractionMLG src, int paletteIndex) {
		Image want = images[paletteIndex];
		if (want != image) {
			image = want;
			if (moduleImages != null) {
				getAllModuleImage(true);
			}
		}
	}

	public int getModuleWidth(int offsetID) {
		return moduleSize[offsetID << 1];
	}

	public int getModuleHeight(int offsetID) {
		return moduleSize[(offsetID << 1) + 1];
	}

	/**
	 * 画模块 offsetID，(x, y) 与 anchor 为 MIDP 的定位方式（对翻转后的矩形），flip 为翻转码 0..7。
	 */
	public void drawModule(Graphics g, int offsetID, int x, int y, int anchor, int flip) {
		if (moduleImages != null) {
			Image m = moduleImages[offsetID];
			g.drawRegion(m, 0, 0, m.getWidth(), m.getHeight(), FLIP_TO_TRANSFORM[flip], x, y, anchor);
		} else {
			int r = offsetID << 2;
			g.drawRegion(image, moduleRect[r], moduleRect[r + 1], moduleRect[r + 2], moduleRect[r + 3],
					FLIP_TO_TRANSFORM[flip], x, y, anchor);
		}
	}

	/**
	 * 同上，另按 zoom 缩放、按 degrees（角度）旋转。zoom 为 1 且 degrees 为 0 时同 6 参数版。
	 */
	public void drawModule(Graphics g, int offsetID, int x, int y, int anchor, int flip, float zoom, float degrees) {
		if (zoom == 1f && degrees == 0) {
			drawModule(g, offsetID, x, y, anchor, flip);
			return;
		}
		if (moduleImages != null) {
			Image m = moduleImages[offsetID];
			g.drawRegion(m, 0, 0, m.getWidth(), m.getHeight(), FLIP_TO_TRANSFORM[flip], x, y, anchor,
					zoom, degrees);
		} else {
			int r = offsetID << 2;
			g.drawRegion(image, moduleRect[r], moduleRect[r + 1], moduleRect[r + 2], moduleRect[r + 3],
					FLIP_TO_TRANSFORM[flip], x, y, anchor, zoom, degrees);
		}
	}

	/** 释放图片 */
	public void destroy() {
		moduleImages = null;
		images = null;
		image = null;
	}
}
