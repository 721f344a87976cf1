/*
 * Central game constants: a fixed 480×800 screen with its halves (240 and 400), system fonts,
 * anchor masks built by OR-ing Graphics flags, and UI and story strings. Static fields initialise
 * in textual order when the class loads, so the SF_ metrics, which call methods on
 * F_SMALL_DEFAULT, need that font declared above them. For example, a small font 16 high with
 * baseline 13 gives SF_HEIGHT 15 and SF_DELTA_BASELINE 13 − (15 >> 1) = 6. FPS_RATE,
 * STR_GAME_START and STR_GAME_PASS are not final, so any code can change them for every reader.
 */
package com.cl.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 系统基础配置文件
 */
public final class dConfig {
	/** 系统横向分辨率-480 */
	public static final int S_WIDTH = 480;
	/** 系统横向分辨率除2的值*/
	public static final int S_WIDTH_HALF = dConfig.S_WIDTH >> 1;
	/** 系统纵向分辨率-800 */
	public static final int S_HEIGHT = 800;
	/** 系统纵向分辨率除2的值*/
	public static final int S_HEIGHT_HALF = dConfig.S_HEIGHT >> 1;
	/** 游戏名 */
	public static final String GAME_NAME = "def_monkey";

	/** 游戏刷新帧数 */
	public static short FPS_RATE = 50;

	/** 九六字体(代码中所有默认按照此设定)8 */
	public static final Font F_SMALL_DEFAULT = Font.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_SMALL);
	/**
	 * Medium bold system font.
	 * SF_WIDTH, SF_HEIGHT and SF_DELTA_BASELINE are measured from F_SMALL_DEFAULT only, so
	 * changing this font does not move them.
	 */
	public static final Font F_MIDDLE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	/**大字体  **/
	public static final Font F_LARGE = Font.getFont(64, Font.STYLE_BOLD, Font.SIZE_LARGE);
	
	/** 窗口移动块 */
	public static final int[] SCREEN_BLOCK = new int[] {0, 0, S_WIDTH, S_HEIGHT};
	
	/**游戏全屏模式设置**/
	public static final boolean FULL_SCREEN_MODE = true;
	/**文字框颜色**/
	public static final int COLOR_PROMPT_TEXT_IN = 0x000000;
	/**
	 * Second half of the prompt text pair: COLOR_PROMPT_TEXT_IN is black 0x000000 and this is
	 * white 0xFFFFFF, both under the single doc comment above.
	 */
	public static final int COLOR_PROMPT_TEXT_OUT = 0xffffff;
	/**场景名文字颜色**/
	public static final int COLOR_SCENE_NAME_OUT = 0xff0000;
	/**
	 * Scene name pair: COLOR_SCENE_NAME_OUT is red 0xFF0000 and this one is white 0xFFFFFF.
	 */
	public static final int COLOR_SCENE_NAME = 0xffffff;
	/** 设置界面:"音乐","游戏音效","震动","滑动短栏"的前面文字 */
	public static final int COLOR_MUSIC = 0xffffff;
	/** 测试模式修改时音量文字选中时每项前面的显示 */
	public static final int COLOR_MUSIC_OUT = 0x0000FF;

	/**
	 * Same red 0xFF0000 as dColor.COLOR_RED, held as its own constant here, so changing one does
	 * not change the other.
	 */
	public static final int TASK_SELECT_COLOR = 0xFF0000;
	
	/**提示字体的宽*/
	public static final int SF_WIDTH = F_SMALL_DEFAULT.stringWidth("宽");
	/**提示字体的高*/
	public static final int SF_HEIGHT = F_SMALL_DEFAULT.getHeight() - 1;
	/**字体的 蹲位置 `-` 的原定位置*/
	private static final int SF_BASELINE_POS = F_SMALL_DEFAULT.getBaselinePosition();
	/**字体的 蹲位置 `-` 的下蹲的距离*/
	public static final int SF_DELTA_BASELINE = SF_BASELINE_POS - (SF_HEIGHT >> 1);
	
	/** 游戏地图名 */
	public static final String[] MAP_NAME = new String[] {
		"","九宫山室内","九宫山","九宫山脚下","城镇","美人坡","上古迷阵",
		"九阴村","九阴村野外","九阴洞","金轮国野外","金轮国","金轮国皇宫","室内","商店","","","","","","","","","","","",""
	};

	/** 游戏开始文字 */
	public static String STR_GAME_START = "  ";

	/** 通关文字 */
	public static String[][] STR_GAME_PASS = new String[][] {
		{"战争终于结束了。帝国千年难得一遇的内战也终于告终。卡扎尔将一辈子被关在帝国的监牢里，等待他的将会是无尽的深渊与惩罚。帝国万岁。帝国上将，卡奈希尔，记摘自《勇敢与鲜血——终章》"},
		{"战争终于结束了。帝国千年难得一遇的内战也终于告终。卡扎尔将一辈子被关在帝国的监牢里，等待他的将会是无尽的深渊与惩罚。帝国万岁。帝国上将，卡奈希尔，记摘自《勇敢与鲜血——终章》"}
	};

	/** 军衔名 */
	public static final String[] RANK_TYPE_STR = new String[] {
		"列兵", "军士长", "士官长", "准将", "统帅", "大元帅"
	};

	/** 敌人兵种名 */
	public static final String[] ENEMY_NAME = new String[] {
		"民兵", "长矛兵", "刀盾兵", "弓箭手", "火弓手", "劲弩手", "攻城弩车"
	};
	
	// --类变量--------------------------------------------------
	// 窗口的锚点
	/** 中心 */
	public static final int ANCHOR_HV = Graphics.HCENTER | Graphics.VCENTER;
	/** 水平居中上 */
	public static final int ANCHOR_HT = Graphics.HCENTER | Graphics.TOP;
	/** 水平居中下 */
	public static final int ANCHOR_HB = Graphics.HCENTER | Graphics.BOTTOM;
	/** 左侧垂直居中 */
	public static final int ANCHOR_LV = Graphics.LEFT | Graphics.VCENTER;
	/** 左上 */
	public static final int ANCHOR_LT = Graphics.LEFT | Graphics.TOP;
	/** 左下 */
	public static final int ANCHOR_LB = Graphics.LEFT | Graphics.BOTTOM;
	/** 右侧垂直居中 */
	public static final int ANCHOR_RV = Graphics.RIGHT | Graphics.VCENTER;
	/** 右上 */
	public static final int ANCHOR_RT = Graphics.RIGHT | Graphics.TOP;
	/** 右下 */
	public static final int ANCHOR_RB = Graphics.RIGHT | Graphics.BOTTOM;
	/** 水平居中底线*/
	public static final int ANCHOR_HB_LINE = Graphics.HCENTER | Graphics.BASELINE;
	
	/** 确认 */
	public static final String STR_OK = "确定";
	/** 返回 */
	public static final String STR_CANCEL = "返回";
	/** 是 */
	public static final String STR_YES = "是";
	/** 否 */
	public static final String STR_NO = "否";
/** 帮助信息 */
public static final String STR_HELP = "<故事简介>" +
		"&帝国历法1042年，无休无止的战火点燃了这古老帝国的屹立了千年的土地。" +
		"内战的爆发，只有乱世之英雄才能解救这一切！" +
		"卡奈希尔奉命在帝国首都斯克维雅城下与叛军展开殊死搏斗，荣耀与辉煌在这一刻永远只属于真正的勇者！" +
		"祝帝国永远万岁！——卡奈希尔，笔记最后一章" +
		"&触摸操作：" +
		"&游戏中各选项均可用触摸操作；游戏中触摸人物四周控制人物移动，触摸人物自身进行攻击。" +
		"&对话屏中，触摸屏幕任意位置进行对话，触摸屏幕上技能图标使用对应技能，" +
		"&触摸菜单打开系统菜单。" +
		"&触摸任务调出任务菜单。";

/** 关于信息 */
public static final String STR_ABOUT = "关于& v1.0.0&示例工作室 ";

}
