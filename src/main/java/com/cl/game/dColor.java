/*
 * Shared colour table: every member is a static final int, mostly packed as 24-bit 0xRRGGBB. A few
 * values carry a nonzero top byte. DST_COLOR_R, DST_COLOR_G and DST_COLOR_B are single 0–255
 * components, and COLOR_CHANGE_STEP is a step size rather than a colour. Several names share one
 * value (0xB1B2A9 three times, 0x40422F and 0xF3C54D twice each), so editing one name leaves the
 * others unchanged.
 */
package com.cl.game;

/**
 * 系统颜色值大全
 * 0xFFFFFF (色彩)
 */
public class dColor {
	/** "在地图上,玩家状态下的体力值颜色" */
	public static final int COLOR_HP_UP = 0xfff61512;
	/** "在地图上,玩家状态下的体力值颜色" */
	public static final int COLOR_HP_DOWN = 0x000000;
	/** "在地图上,玩家状态下的内力值颜色" */
	public static final int COLOR_MP_UP = 0x034fabf4;
	/** "在地图上,玩家状态下的内力值颜色" */
	public static final int COLOR_MP_DOWN = 0x000000;
	/** NPC和功能块的边线颜色 */
	public static final int COLOR_BLOCK_EAGE = 0xB1B2A9;
	/** 选择框走动或是显示时颜色 */
	public static final int COLOR_SHADOW_BLOCK = 0x142013;
	/** 选择框走动或是显示时颜色-选中 */
	public static final int COLOR_BASKET_SELECT_ONE = 0xB1B2A9;
	/** 选择框走动或是显示时颜色-选中闪烁 */
	public static final int COLOR_BASKET_SELECT_TWO = 0x09BCC3;
	/** 漫画里边框颜色 */
	public static final int CARTOON_SIDE_COLOR = 0x40422F;
	/** 漫画文字颜色 */
	public static final int CARTOON_STRING_COLOR = 0xFFFFFF;
	/** 漫画背景颜色 */
	public static final int CARTOON_BACKGROUND_COLOR_1 = 0x000000;
	/**
	 * Same black as CARTOON_BACKGROUND_COLOR_1 but a separate constant, so the two can be set
	 * apart.
	 */
	public static final int CARTOON_BACKGROUND_COLOR_2 = 0x000000;
	/** RGB中的R */
	public static final int DST_COLOR_R = 0xF3;
	/** RGB中的G */
	public static final int DST_COLOR_G = 0xD3;
	/** RGB中的B */
	public static final int DST_COLOR_B = 0x85;
	/** RGB渐变步长 */
	public static final int COLOR_CHANGE_STEP = 8;
	/** 对话框背景色 */
	public static final int COLOR_DIALOG_BACK = 0x13140D;
	/**
	 * Text colour 0x6A3900; WORDEDGECOLOR below holds the white edge value used alongside it.
	 */
	public static final int WORDCOLOR = 0x6a3900;

	public static final int WORDEDGECOLOR = 0xffffff;

	/** 主界面背景颜色 */
	public static final int COLOR_UI_BG = 0xE9AF21;
	/** 对话框外围边框颜色 */
	public static final int COLOR_DIALOG_EAGE_ZUI_WAI_BIAN = 0x40422F;

	public static final int COLOR_OP_DIALOG_ITEM = 0xCA8156;

	/** 文字选中时的背景色 */
	public static final int COLOR_LIST_SELECTED = 0xB1B2A9;

	/** 图鉴选中框颜色 */
	public static final int COLOR_TUJIAN_SELECT_BLOCK = 0x118611;

	/** 小地图一半的文字字体 <font color="#000000">黑色</font> */
	public static final int COLOR_SMALL_MAP = 0x000000;
	/** 小地图黑色的 <font color="#000000">黑色</font> */
	public static final int COLOR_BLACK = 0x000000;
	/** 小地图黑色的 <font color="#090908">黑色</font> */
	public static final int COLOR_BLACK_BRIGHT = 0x090908;
	/** 小地图图层地图块线的颜色 <font color="#FFDD86">黄色</font> */
	public static final int COLOR_YELLOW_DARK = 0xFFDD86;

	/** 小地图保存地图块的线的颜色 */
	public static final int COLOR_SMALL_MAP_BG = 0x996633;
	/** 地图上小勾的颜色 */
	public static final int COLOR_SMALL_MAP_BOX = 0xF3C54D;

	/** 主角颜色-黄色 */
	public static final int COLOR_SMALL_MAP_HERO = 0xffff33;
	/** 女助理颜色-绿色 */
	public static final int COLOR_SMALL_MAP_HEROINE = 0x00ff00;
	/** NPC颜色-白色 */
	public static final int COLOR_SMALL_MAP_ENTRY = 0xffffff;
	/** 普通物品颜色-白色 */
	public static final int COLOR_SMALL_MAP_COMMON_OBJ = 0xffffff;
	/** 敌人 简称(怪物)-红色 */
	public static final int COLOR_SMALL_MAP_ENEMY = 0xff0000;

	/** 白色 */
	public static final int COLOR_WHITE = 0xffffff;

	/** 物体边缘颜色 */
	public static final int COLOR_SMALL_MAP_PHY = 0x663300;
	/** 银色 */
	public static final int COLOR_SILVER = 0xc0c0c0;

	/** 平常文字所显示的颜色,灰色 */
	public static final int COLOR_UNSELECT_STRING = 0xa0a0a0;

	/** 红色 */
	public static final int COLOR_RED = 0xff0000;
	/**
	 * Values from here to COLOR_LIME follow the standard HTML named colours, so COLOR_GREEN is
	 * half-intensity 0x008000 while full green is COLOR_LIME.
	 */
	public static final int COLOR_YELLOW = 0xffff00;
	public static final int COLOR_BLUE = 0x0000ff;
	public static final int COLOR_GREEN = 0x008000;
	public static final int COLOR_PURPLE = 0x800080;
	public static final int COLOR_AQUA = 0x00ffff;
	public static final int COLOR_FUCHSIA = 0xff00ff;
	/**
	 * Same value as COLOR_SMALL_MAP_HEROINE.
	 */
	public static final int COLOR_LIME = 0x00ff00;

	/**
	 * Paired shades in which each DEEP value is darker than its LOW partner, e.g. 0x715331 against
	 * 0xA67938.
	 */
	public static final int COLOR_ASHEN_DEEP = 0x715331;
	public static final int COLOR_ASHEN_LOW = 0xA67938;
	public static final int COLOR_BROWN_DEEP = 0x1F1D17;
	public static final int COLOR_BROWN_LOW = 0x353821;
	/**
	 * Same value as COLOR_SMALL_MAP_BOX.
	 */
	public static final int COLOR_YELLOW_BRIGHT = 0xF3C54D;

	/**
	 * Carries a top byte of 0x50; MIDP Graphics.setColor ignores that byte, so it only matters
	 * where the int is used as an ARGB pixel, such as with drawRGB.
	 */
	public static final int COLOR_SHORTCUT_BACKGROUND = 0x50050505;
	/**
	 * Same low 24 bits as COLOR_SHORTCUT_BACKGROUND, without the top byte.
	 */
	public static final int COLOR_SHORTCUT_SIDE = 0x050505;
	public static final int COLOR_BUTTON_SELECT = 0xea008f;
	public static final int COLOR_BUTTON_IN = 0x481b00;
	public static final int COLOR_BUTTON_OUT = 0xffffff;

	/**
	 * Top byte 0xA0 over the same 0x050505 as the shortcut colours; the top-byte rule noted for
	 * COLOR_SHORTCUT_BACKGROUND applies here too.
	 */
	public static final int COLOR_PROMPT_BOX_BACKGROUND = 0xa0050505;
	public static final int COLOR_GUARD_LIST_BACKGROUND = 0xa0ffffff;
}
