/*
 * Runs the game's menu screens as a stack of frame ids. setCurrent pushes a frame onto
 * frameManager, or cuts the stack back to that frame, and hideCurrent pops it. doLogic runs only
 * the top frame's key handler each tick, while paint draws every stacked frame from the bottom up.
 * Each id is routed through initFrame, exitFrame, doFrame and show to one screen's methods: main
 * menu, help and about, hero property, bag, skills, missions, system menu, shop, load and save.
 * Touch taps are turned by doPointAction into bits in Key.m_fastCurrentKey, which the same key
 * handlers read on the next tick. All state is static and shared by these handlers, alongside
 * helpers for byte-array lists and menus, growing prompt boxes, and block, border and text
 * drawing.
 */
package com.cl.game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cl.sms.SmsSDK;
import com.cl.tools.ToolsJ2A;

public class GameUI {

	static Object[][] gamemenuGoodsBasketObject;
	static int[][] gamemenuGoodsBasket;
	static String[] gamemenuGoodsStrMenuname = { "道 具", "任务物品" };
	static byte[] gamemenuGoodsCardMenu;
	public static final byte GamemenuGoodsPROP = (byte) 0;

	public static final byte GamemenuGoodsTask = (byte) 1;
	public static final byte GAME_GOODS_USE = (byte) 0;
	public static final byte GAME_GOODS_SHORTCUT = (byte) 1;
	public static final byte GAME_GOODS_DROP = (byte) 2;
	private static byte[] gameGoodsMenu = new byte[3];
	private static String[] strGameGoodsMenuName = { "使用", "快捷", "丢弃" };
	/**
	 * Each GGP_*_DO_* group gives the position of an action inside the label array declared right
	 * after it, so a constant and the label at that position must be changed together.
	 */
	static final byte GGP_DRUG_DO_USE = (byte) 0;
	static final byte GGP_DRUG_DO_COMBIN = (byte) 1;
	static final byte GGP_DRUG_DO_SHORTCUT = (byte) 2;
	static final byte GGP_DRUG_DO_DETAIL = (byte) 3;
	static final byte GGP_DRUG_DO_DROP = (byte) 4;
	static String[] GGP_STR_DRUG_POPMENU = { "使用", "合并", "登录", "详细", "丢弃" };
	static final byte GGP_NO_SHORTCUT_NO_COMBIN_DO_USE = (byte) 0;
	static final byte GGP_NO_SHORTCUT_NO_COMBIN_DO_DETAIL = (byte) 1;
	static final byte GGP_NO_SHORTCUT_NO_COMBIN_DO_DROP = (byte) 2;
	static String[] GGP_STR_NO_SHORTCUT_NO_COMBIN_POPMENU = { "使用", "详细", "丢弃" };
	static final byte GGP_COMBIN_NO_SHORTCUT_DO_USE = (byte) 0;
	static final byte GGP_COMBIN_NO_SHORTCUT_DO_COMBIN = (byte) 1;
	static final byte GGP_COMBIN_NO_SHORTCUT_DO_DETAIL = (byte) 2;
	static final byte GGP_COMBIN_NO_SHORTCUT_DO_DROP = (byte) 3;
	static String[] GGP_STR_COMBIN_NO_SHORTCUT_POPMENU = { "使用", "合并", "详细", "丢弃" };
	static final byte GGP_CANT_USE_DO_DETAIL = (byte) 0;
	static final byte GGP_CANT_USE_DO_DROP = (byte) 1;
	static String[] GGP_STR_CANT_USE_POPMENU = { "详细", "丢弃" };
	static boolean showCantDropNull = false;
	static boolean showCantSetShortcutNull = false;
	static boolean showCantSetShortcutForThisGoods = false;
	static boolean showShouldNotUseHere = false;
	static boolean showGoodPro = false;
	static boolean showGoodDrop = false;
	static boolean showGoodShortcut = false;
	static int curGoodsSelectShortcut = 0;
	public static boolean setShortcut = false;
	public static Image[] ImgTuJianNotGet = new Image[9];
	public static boolean save_open = false;

	/**
	 * Frame ids are passed to setCurrent and switched on by initFrame, exitFrame, doFrame and
	 * show. An id without a case in those switches can still be stacked, but it then has no init,
	 * logic or drawing.
	 */
	public static final byte FRAME_NAME_startMainMenu = (byte) 0;
	public static final byte FRAME_NAME_startMainMenu_help = (byte) 1;
	public static final byte FRAME_NAME_startMainMenu_about = (byte) 2;
	public static final byte FRAME_NAME_GAMEMENU_PROPERTY = (byte) 3;
	public static final byte FRAME_NAME_HERO_EQUIP = (byte) 5;
	public static final byte FRAME_NAME_SYSTEM_SKILL = (byte) 7;
	public static final byte FRAME_NAME_GAMEMENU_TUJIAN = (byte) 7;
	public static final byte FRAME_NAME_GAMEMENU_MISSION = (byte) 8;
	public static final byte FRAME_NAME_GAMEMENU_SYSTEM = (byte) 9;
	public static final byte FRAME_NAME_EQUIP_SHOP = (byte) 12;
	public static final byte FRAME_NAME_LOAD = (byte) 13;
	public static final byte FRAME_NAME_GAMEMENU = (byte) 14;
	public static final byte FRAME_NAME_GAMEMENU_GOODS = (byte) 21;
	public static final byte FRAME_NAME_GAMEMENU_SHORTCUT = (byte) 22;
	private static final int FRAME_POS_GAMEMENU_SHORTCUT = 68608;
	public static final int FRAME_NAME_SAVE_GAME = 111;
	public static final byte FRAME_NAME_MENU_SKILL_DESC = 23;

	public static final int FRAME_POS_PUBLIC_UI = 0;
	private static final int FRAME_POS_startMainMenu = 327680;
	private static final int FRAME_POS_startMainMenu_help = 0;
	private static final int FRAME_POS_startMainMenu_about = 0;
	public static final int FRAME_POS_GAMEMENU = 131840;
	/**
	 * FRAME_POS_DIALOG_* and DLG_TYPE_* carry the same four values, so either set can be handed to
	 * showDialog.
	 */
	public static final int FRAME_POS_DIALOG_LEFT = 131584;
	public static final int FRAME_POS_DIALOG_RIGHT = 131585;
	public static final int FRAME_POS_DIALOG_FORCE = 131586;
	public static final int FRAME_POS_DIALOG_OP_3 = 131587;
	public static final int DLG_TYPE_LEFT = 131584;
	public static final int DLG_TYPE_RIGHT = 131585;
	public static final int DLG_TYPE_PROMPT = 131586;
	public static final int DLG_TYPE_OP_3 = 131587;
	public static final int FRAME_POS_PUBLIC_NUMBER = 1024;
	public static final int FRAME_POS_PUBLIC_NUMBER_SMALL = 1536;
	public static final int FRAME_POS_PUBLIC_NUM0 = 0;
	public static final int FRAME_POS_PUBLIC_NUM1 = 1;
	public static final int FRAME_POS_PUBLIC_NUM2 = 2;
	public static final int FRAME_POS_PUBLIC_NUM3 = 3;
	public static final int FRAME_POS_PUBLIC_NUM4 = 4;
	public static final int FRAME_POS_PUBLIC_NUM5 = 5;
	public static final int FRAME_POS_PUBLIC_NUM6 = 6;
	public static final int FRAME_POS_PUBLIC_NUM7 = 7;
	public static final int FRAME_POS_PUBLIC_NUM8 = 8;
	public static final int FRAME_POS_PUBLIC_NUM9 = 9;

	public static final int FRAME_POS_PUBLIC_ARROWHEAD_LEFT = 0;
	public static final int FRAME_POS_PUBLIC_ARROWHEAD_RIGHT = 1;
	public static final int FRAME_POS_PUBLIC_ARROWHEAD_UP_GREEN = 2;
	public static final int FRAME_POS_PUBLIC_ARROWHEAD_DOWN_RED = 3;
	public static final int FRAME_POS_PUBLIC_RIGHT = 4;
	public static final int FRAME_POS_PUBLIC_WRONG = 5;
	public static final int FRAME_POS_PUBLIC_ADD_DARK = 6;
	public static final int FRAME_POS_PUBLIC_ADD_BRIGHT = 7;
	public static final int FRAME_POS_PUBLIC_SCROLLBAR_CURSOR = 8;
	public static final int FRAME_POS_PUBLIC_SCROLLBAR_ARROWHEAD_UP = 9;
	public static final int FRAME_POS_PUBLIC_SCROLLBAR_ARROWHEAD_DOWN = 10;
	public static final int FRAME_POS_PUBLIC_SCROLLBAR_MID = 11;
	public static final int FRAME_POS_PUBLIC_IMG_DIV = 12;
	public static final int FRAME_POS_PUBLIC_IMG_PLUS = 13;
	public static final int FRAME_POS_PUBLIC_IMG_STAR = 14;
	public static final int FRAME_POS_PUBLIC_IMG_POUND = 15;
	public static final int FRAME_POS_PUBLIC_BAR_BRIGHT = 16;
	public static final int FRAME_POS_PUBLIC_BAR_DARK = 15;
	public static final int FRAME_POS_PUBLIC_IMG_PERCENT = 11;
	public static final int FRAME_POS_PUBLIC_IMG_COLON = 10;
	public static final int FRAME_POS_PUBLIC_IMG_DOWN = 17;
	public static final int FRAME_POS_PUBLIC_IMG_UP = 16;
	public static final int FRAME_POS_PUBLIC_ARROWHEAD_UP = 13;
	public static final int FRAME_POS_PUBLIC_ARROWHEAD_DOWN = 14;
	public static final int FRAME_POS_HPBAR = 131072;
	public static final int FRAME_POS_SMALLMAP = 131328;
	public static final int FRAME_POS_LOAD = 68096;
	private static final int POS_RUN_UI_smallMap = 196609;

	public static final byte EXCU_CODE_NONE = 0;
	public static final byte EXCU_CODE_PUTON = 1;
	public static final byte EXCU_CODE_PUTOFF = 2;
	public static final byte EXCU_CODE_DISCARD = 3;
	public static final byte EXCU_CODE_DETAIL = 4;
	public static final byte EXCU_CODE_COMBIN = 5;
	public static final byte EXCU_CODE_FUSION = 6;
	public static final byte EXCU_CODE_ENCHASE = 7;
	public static final byte EXCU_CODE_USE = 8;
	public static final byte EXCU_CODE_SELECT = 9;
	public static final byte EXCU_CODE_SHORTCUT = 10;
	public static final byte EXCU_CODE_RIDE = 11;
	public static final byte EXCU_CODE_DISMOUNT = 12;
	public static final byte EXCU_CODE_BECKON = 13;
	public static final byte EXCU_CODE_CALLBACK = 14;
	public static final byte EXCU_CODE_FEED = 15;
	public static final byte EXCU_CODE_RELEASE = 16;
	public static final byte EXCU_CODE_CANCEL = 17;

	public static final byte ITEM_GOODS = 0;
	public static final byte ITEM_EQUIP = 1;
	public static final byte ITEM_SPECIAL = 2;

	/**
	 * These are the slots of a list state array of LIST_PRO_LENGTH bytes, used by initList,
	 * updateList, doList, drawList and the index helpers. Slot 3 holds the page capacity and is
	 * read as list[3] throughout. Slot 8 is a row offset added to the start of the page, which
	 * lets the visible window scroll one row while the highlight stays on the bottom row.
	 */
	public static final byte LIST_PARA_SCREEN_INDEX = 0;
	public static final byte LIST_PARA_PAGE_INDEX = 1;
	public static final byte LIST_PARA_NUM_PAGES = 2;
	public static final byte LIST_PARA_NUM_ITEMS = 3;
	public static final byte LIST_PARA_NUM_ITEMS_LAST_PAGE = 4;
	public static final byte LIST_PARA_HEAD_ID = 5;
	public static final byte LIST_PARA_NUM_COLUMNS = 6;
	public static final byte LIST_PARA_LINE_HEIGHT = 7;
	public static final byte LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN = 8;
	public static final byte LIST_PRO_LENGTH = 9;

	/**
	 * doList and doMenu return these negative codes, so they never clash with an item index.
	 * REACTION_NONE means no handled key was seen on this call.
	 */
	public static final int REACTION_OK = -1;
	public static final int REACTION_CANCEL = -2;
	public static final int REACTION_NONE = -3;
	public static final int REACTION_UP = -4;
	public static final int REACTION_DOWN = -5;
	public static final int REACTION_RIGHT = -6;
	public static final int REACTION_LEFT = -7;
	public static final int REACTION_SOFT_LEFT = -8;
	public static final int REACTION_SOFT_RIGHT = -9;

	/**
	 * These are indexes into str_hero_property, which updateHeroProInfo fills. Slots 10 and 11
	 * have no constant here.
	 */
	public static final int HERO_PRO_ATTACK = 0;
	public static final int HERO_PRO_DEFENCE = 1;
	public static final int HERO_PRO_DUCK = 2;
	public static final int HERO_PRO_SPEED = 3;
	public static final int HERO_PRO_BASH = 4;
	public static final int HERO_PRO_MONEY = 5;
	public static final int HERO_PRO_LEVEL = 6;
	public static final int HERO_PRO_EXP = 7;
	public static final int HERO_PRO_HP = 8;
	public static final int HERO_PRO_MP = 9;
	public static final int HERO_PRO_PEOPLE = 12;
	public static final int HERO_PRO_LENGTH = 13;

	private static final byte DIS_HPMP_BAR = 30;
	private static final byte DIS_SMALL_MAP = 50;
	private static final int SMALL_MAP_TYPE_ENEMY_1 = 0;
	private static final int SMALL_MAP_TYPE_HERO = 1;
	private static final int SMALL_MAP_TYPE_ENEMY_2 = 2;
	private static final int SMALL_MAP_TYPE_ENEMY_3 = 3;
	private static final int SMALL_MAP_TYPE_ENEMY_4 = 4;
	private static final int SMALL_MAP_TYPE_ENEMY_5 = 5;
	private static final int SMALL_MAP_TYPE_ENEMY_6 = 6;
	private static int SMALL_TU_HALF_HEIGHT;
	private static int SMALL_TU_HALF_WIDTH;
	private static int SMALL_TU_HEIGHT;
	private static int SMALL_TU_WIDTH;
	public static final boolean FanHuiDirect = true;

	public static final String[] STR_GAMEMENU_MENU_ITEM = { "物品", "装备", "特殊" };
	/**
	 * This three-byte menu state (index, count, type) is filled by the static block below. The
	 * MENU_PARA_* constants it uses are compile-time constants, so declaring them further down the
	 * class is fine.
	 */
	public static byte[] menu_gamemenu = new byte[3];

	static {
		initMenu(menu_gamemenu, STR_GAMEMENU_MENU_ITEM.length, 0);
	}

	public static final String STR_NAME = "名称";
	public static final String STR_WEAPON = "武器";
	public static final String STR_ARMET = "头盔";
	public static final String STR_LORICAE = "盔甲";
	public static final String STR_SHOE = "鞋子";
	public static final String STR_RING = "戒指";
	public static final String STR_PUT_ON = "装备";
	public static final String STR_PUT_OFF = "卸载";
	public static final String STR_SHORTCUT = "登录";
	public static final String STR_DISMOUNT = "下马";
	public static final String STR_RIDE = "骑乘";
	public static final String STR_BUY = "购买";
	public static final String STR_DETAIL = "详细";
	public static final String STR_COMBIN = "合并";
	public static final String STR_FUSION = "熔炼";
	public static final String STR_ENCHASE = "镶嵌";
	public static final String STR_USE = "使用";
	public static final String STR_SELECT = "选择";
	public static final String STR_BECKON = "召出";
	public static final String STR_CALLBACK = "召回";
	public static final String STR_RELEASE = "释放";
	public static final String STR_FEED = "喂养";
	public static final String STR_EMPTY = "空";
	public static final String STR_NO_EQUIP = "没有配备";
	public static final String STR_ATTACK = "攻击";
	public static final String STR_DEFENCE = "防御";
	public static final String STR_SELL = "卖出";

	public static final String STR_DROP = "丢弃";
	public static final String STR_CANCEL = "取消";
	/**
	 * curFrame mirrors the top of the frame stack, and hideCurrent sets it to -1 when the stack
	 * empties. preFrame is the entry just below the top, or -1 when the top is the only frame.
	 */
	public static int curFrame;
	public static int preFrame;
	public static int nextFrame;
	public static byte curSelectBlock;
	/**
	 * This is the frame stack: entries 0..fmPointer are live, and fmPointer -1 means it is empty.
	 * It holds at most 15 frames, and setCurrent pushes without checking that bound.
	 */
	private static int[] frameManager = new int[15];
	private static int fmPointer = -1;
	private static short[] tempBlock;
	private static String prompt_string;
	private static String prompt_string_left;
	private static String prompt_string_right;
	private static int prompt_box_cur_width;
	private static int prompt_box_cur_height;
	private static int prompt_box_dst_width;
	private static int prompt_box_dst_height;
	/**
	 * This is the vertical scroll offset of the prompt text. It is 0 at the top and becomes more
	 * negative, in steps of SF_HEIGHT + 2, as the text is scrolled down.
	 */
	private static int prompt_string_counter;
	/**
	 * The field holds one of PROMPT_RESULT_*. Screens waiting on a prompt test it for > 0, which
	 * every one of the three answers satisfies, so any answer closes their notice.
	 */
	public static int prompt_box_result;
	public static final int PROMPT_RESULT_NONE = 0;
	public static final int PROMPT_RESULT_SOFT_LEFT = 1;
	public static final int PROMPT_RESULT_SOFT_RIGHT = 2;
	public static final int PROMPT_RESULT_OK = 3;
	public static boolean is_show_prompt_box;
	public static int prompt_type = 0;
	public static final int PROMPT_TYPE_WARN = 0;
	public static final int PROMPT_TYPE_DESCRIPTION = 1;
	public static final int PROMPT_TYPE_CHARGE = 3;
	public static final int PROMPT_TYPE_COLOR_FONT = 4;
	/**
	 * pop_screen_dst_* is the target size. ctrl_pop_screen_* is the current centred rectangle,
	 * which logicPopScreen grows toward that target.
	 */
	public static int pop_screen_dst_w;
	public static int pop_screen_dst_h;
	public static int ctrl_pop_screen_x;
	public static int ctrl_pop_screen_y;
	public static int ctrl_pop_screen_w;
	public static int ctrl_pop_screen_h;
	public static final int PROMPT_SHOW_SPEED = 200;
	/**
	 * This is a full-screen block (0, 0, S_WIDTH, S_HEIGHT), completed by the static block below.
	 */
	private static final short[] BLOCK_SCREEN = new short[4];
	static {
		BLOCK_SCREEN[2] = dConfig.S_WIDTH;
		BLOCK_SCREEN[3] = dConfig.S_HEIGHT;
	}
	public static Image[] drawImg = new Image[19];
	public static short[][] nDrawPos;
	public static short[][][][] npcItem0;
	static Image bgBuffer;
	static Graphics bgGp;
	public static String[] str_hero_property = new String[13];
	private static int cursor_counter;
	/**
	 * cursor_cur_color is the colour drawAnimCursor uses next. cursor_dest_color is the end it is
	 * heading to, and it flips between white and red whenever that end is reached.
	 */
	private static int cursor_cur_color = 16777215;
	private static int cursor_dest_color = 16711680;
	private static XHero curHero;
	static Object curSelectedObj;
	/**
	 * The hero's action-sequence state is kept across showRole calls and passed to
	 * Animation.updateActionSquenceController. Element 0 is the frame index that gets drawn.
	 */
	private static short[] heroAnimASC = new short[2];
	private static short[][] curBlock;
	/**
	 * This is one shared list object. The bag and shop screens point it at different data through
	 * setCurrent, and whichever screen ran init last decides what it holds.
	 */
	public static List curList = List.listInstance;
	/**
	 * This is the focus on the bag screen: 0 means the tab row has the keys, 1 means the item grid
	 * does.
	 */
	public static byte pitchOnType;
	public static final byte MENU_PROPERTY = (byte) 0;
	public static final byte MENU_GOODS = (byte) 1;
	public static final byte MENU_SKILL = (byte) 2;
	public static final byte MENU_EXIT = (byte) 3;
	public static byte menuCurIndex = (byte) 0;
	public static byte[] bagTypeMenu = new byte[3];
	public static final byte WIDTH_NUM = (byte) 2;
	public static final byte MAX_NUM = (byte) 4;
	public static int showCtrl;
	public static int ui_timer;
	private static boolean isShowTypeList = false;
	public static boolean isLevelNotEnough = false;
	public static boolean beenEquiped = false;
	private static final String strLevelNotEnough = "等级不够,无法装备";
	private static final String strNoEquip = "未装备";
	private static String strPutOffEquipped = "已装备物品，是否卸载？";
	/**
	 * These fields hold the bag's dialog state. good_isSelect shows the use/sell choice, with
	 * good_selectIndex 0 for use and 1 for sell. good_isSell shows the count box, whose count
	 * stays between 1 and the item's count.
	 */
	private static boolean good_isSelect;
	private static boolean good_isSell;
	private static int good_selectIndex;
	private static int good_SellCount = 1;
	public static boolean canNotSell = false;

	private static String strCanNotSell = "不能使用";
	/**
	 * This is the skill screen's vertical menu over four skills; its current index is also the
	 * skill id being raised.
	 */
	private static byte[] update_skill_menu = new byte[3];
	private static boolean showCanNotUseSkill;
	private static boolean showMaxLevel;
	private static boolean showUpSkill;
	private static boolean showNoEnoughGestePoint;
	private static int curUpdateID = -1;
	private static final byte TYPE_BAG_EQUIP = (byte) 0;
	private static final byte TYPE_BAG_GOODS = (byte) 1;
	/**
	 * This is the number of skill points to invest on the next confirm. doSystemSkill raises it
	 * every tick while OK is held and sets it back to 2 otherwise.
	 */
	public static int addPoint = 1;
	private static byte[] skill_desc = new byte[3];
	private static Hashtable htSignPos;
	private static String[] record_info;
	/**
	 * select_record is a save slot, 0 or 1. The record number passed to CGame's RMS calls is
	 * select_record + 1.
	 */
	private static int select_record;
	public static boolean showNoRecord;
	public static boolean showLoadError;
	static boolean showExitPrompt;
	private static boolean showSavePrompt;
	private static boolean showSaveError;
	private static boolean showCantSave;
	private static boolean showSaveResult;
	public static int mp_warn_timer;
	private static int curSelectDescId = -1;
	private static byte curShopId;
	public static int tuJianCurSelectBlock;
	public static final int TUJIAN_WIDTH_NUM = 3;
	public static final int TUJIAN_TOTAL_NUM = 9;
	public static final int COLOR_BASKET_INSIDE_CUR = 12179597;
	public static final int COLOR_BASKET_EDGE_CUR = 16776394;
	public static final int COLOR_BASKET_INSIDE_SELECTED = 12686627;
	public static final int COLOR_BASKET_EDGE_SELECTED = 16498196;
	public static final int COLOR_BASKET_INSIDE = 1056528;
	public static final int COLOR_BASKET_EDGE = 16498196;
	public static final int COLOR_SHORTCUT_BG = 65280;
	public static final int COLOR_SHORTCUT_BLOCK = 255;
	public static final int COLOR_SHORTCUT_BLOCK_SELECTED = 16776960;
	public static final int COLOR_BASKET_EDGE_INSIDE = 7025928;
	public static final int COLOR_BASKET_EDGE_INSIDE_CUR = 16773268;
	public static final int COLOR_BASKET_EDGE_INSIDE_SELECTED = 16773268;
	public static final int BASKET_CAPACITY = 10;
	public static final int BASKET_FREE_SIZE = 11;
	public static final int COLOR_BLOCK_EDGE_ZONG_SE_1 = 4004106;
	public static final int COLOR_BLOCK_EDGE_ZONG_SE_2 = 2952963;
	public static final int COLOR_BLOCK_EDGE_ZONG_SE_3 = 1049600;
	public static final int COLOR_BLOCK_EDGE_ZONG_SE_4 = 1049600;
	public static final int COLOR_BLOCK_EDGE_HUANG_SE_1 = 9496760;
	public static final int COLOR_BLOCK_EDGE_HUANG_SE_2 = 1341075;
	public static final int COLOR_PROMPT_EDGE_OUT = 2303268;
	public static final int COLOR_PROMPT_EDGE_MID = 9496760;
	public static final int COLOR_PROMPT_EDGE_IN = 1341075;
	public static final int COLOR_PROMPT_BG = 7400946;

	public static final int COLOR_PROMPT_FONT = 15132164;
	public static final int COLOR_PROMPT_FONT_EDGE = 0;

	public static final int COLOR_SC_EDGE = 7555346;
	public static final int COLOR_SC_BACK = 1640448;

	public static boolean showSmallMap = false;
	private static byte counterSmallMap = 50;
	public static boolean showHPMPBar = true;
	private static byte[] counterHPMPBar = new byte[2];
	public static boolean showHPMPName = false;
	public static boolean showActionStar = false;
	public static boolean showActionText = false;
	public static int haloActionID = 0;

	/**
	 * Fills a list state array for numTotalItems entries at pageCapacity per page and puts the
	 * cursor on the first item. The page count is rounded up: 12 items at capacity 5 give 12 / 5 =
	 * 2, plus one for the remainder, so 3 pages. Every value is stored as a byte, so counts above
	 * 127 do not fit, and a pageCapacity of 0 throws ArithmeticException.
	 */
	public static void initList(byte[] list, int numTotalItems,
			int pageCapacity, byte headStringID, byte numColumns,
			int lineHeight) {
		list[LIST_PARA_SCREEN_INDEX] = 0;
		list[LIST_PARA_PAGE_INDEX] = 0;
		list[LIST_PARA_LINE_HEIGHT] = (byte) lineHeight;
		byte num_pages = (byte) (numTotalItems / pageCapacity);
		if (numTotalItems % pageCapacity != 0) {
			num_pages++;
		}
		list[LIST_PARA_NUM_PAGES] = num_pages;
		list[3] = (byte) pageCapacity;
		// 12 items at capacity 5 give 12%5 = 2. A
		// full last page, such as 10 items at capacity 5, stores 5 instead of 0. With no items it
		// stays 0.
		byte last_page_items = (byte) (numTotalItems % pageCapacity);
		if (numTotalItems != 0 && numTotalItems % pageCapacity == 0) {
			last_page_items = list[3];
		}
		list[LIST_PARA_NUM_ITEMS_LAST_PAGE] = last_page_items;
		list[LIST_PARA_HEAD_ID] = headStringID;
		list[LIST_PARA_NUM_COLUMNS] = numColumns;
		list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
	}

	/**
	 * Moves the highlight back to the first row of the first page. The counts and the row offset
	 * in slot 8 are left as they are.
	 */
	public static void replaceList(byte[] list) {
		list[LIST_PARA_SCREEN_INDEX] = 0;
		list[LIST_PARA_PAGE_INDEX] = 0;
	}

	/**
	 * Resizes a list in place after items were added or removed, trying to keep the cursor near
	 * its old position. If the new total is smaller than the old one, the cursor steps back one
	 * row. If it then still points past the new end, the list is rebuilt by initList and walked
	 * down with doListDown back toward the old index.
	 */
	public static void updateList(byte[] list, int numTotalItems) {
		int oldCurIndex = getListCurrentIndex(list);
		// An empty list keeps its capacity, head and column count, so a later call can fill it
		// again.
		if (numTotalItems == 0) {
			list[LIST_PARA_SCREEN_INDEX] = 0;
			list[LIST_PARA_PAGE_INDEX] = 0;
			list[LIST_PARA_NUM_PAGES] = 0;
			list[LIST_PARA_NUM_ITEMS_LAST_PAGE] = 0;
		} else {
			byte preNumPages = list[LIST_PARA_NUM_PAGES];
			byte curNumPages = (byte) (numTotalItems / list[3]);
			if (numTotalItems % list[3] != 0) {
				curNumPages++;
			}
			list[LIST_PARA_NUM_PAGES] = curNumPages;
			// The old total is (preNumPages - 1) * capacity + old last-page count. For 3 pages at
			// capacity 5 with 2 on the last page that is 12, so dropping to 11 items enters this
			// branch.
			if (numTotalItems < (preNumPages - 1) * list[3] + list[LIST_PARA_NUM_ITEMS_LAST_PAGE]) {
				// The highlight is on the top visible row. The window scrolls up one row by
				// lowering the offset, and the page index goes back only when the offset is
				// already 0.
				if (list[LIST_PARA_SCREEN_INDEX] == 0) {
					if (--list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] < 0) {
						list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
						list[LIST_PARA_PAGE_INDEX] = --list[LIST_PARA_PAGE_INDEX] >= 0 ? list[LIST_PARA_PAGE_INDEX] : (byte) 0;
					}
				} else {
					// With a single page, the highlight itself moves up one row and the offset is
					// kept at 0 or above.
					if (list[LIST_PARA_NUM_PAGES] == 1) {
						if (--list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] < 0) {
							list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
						}
						list[LIST_PARA_SCREEN_INDEX] = --list[LIST_PARA_SCREEN_INDEX] < 0 ? (byte) (list[3] - 1)
								: list[LIST_PARA_SCREEN_INDEX];
					} else {
						if (--list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] < 0) {
							list[LIST_PARA_PAGE_INDEX] = --list[LIST_PARA_PAGE_INDEX] < 0 ? (byte) 0 : list[LIST_PARA_PAGE_INDEX];
							list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
						}
					}
				}
			}
			// The last-page count is recomputed as in initList. A full last page, such as 10 items
			// at capacity 5, stores the capacity instead of 0.
			byte last_page_items = (byte) (numTotalItems % list[3]);
			if (numTotalItems % list[3] == 0) {
				last_page_items = list[3];
			}
			list[LIST_PARA_NUM_ITEMS_LAST_PAGE] = last_page_items;
			// If the cursor still lies beyond the new end, the list is rebuilt and stepped down
			// from 0. When the old index no longer exists, the walk uses numTotalItems steps
			// instead.
			if (getListCurrentIndex(list) > (list[LIST_PARA_NUM_PAGES] - 1) * list[3] + list[LIST_PARA_NUM_ITEMS_LAST_PAGE]) {
				initList(list, numTotalItems, list[3], list[LIST_PARA_HEAD_ID], list[LIST_PARA_NUM_COLUMNS],
						list[LIST_PARA_LINE_HEIGHT]);
				if (oldCurIndex >= numTotalItems) {
					for (int i = 0; i < numTotalItems; i++) {
						doListDown(list);
					}
				} else {
					for (int i = 0; i < oldCurIndex; i++) {
						doListDown(list);
					}
				}
			}
		}
	}

	/**
	 * The total is derived from the stored page data. 3 pages at capacity 5 with 2 on the last
	 * page give 2 * 5 + 2 = 12, and a list with no pages gives 0.
	 */
	public static int getListTotalItemNum(byte[] list) {
		return list[LIST_PARA_NUM_PAGES] == 0 ? 0 : (list[LIST_PARA_NUM_PAGES] - 1) * list[3] + list[LIST_PARA_NUM_ITEMS_LAST_PAGE];
	}

	/**
	 * Reads one key per call in a fixed priority: mask 2 moves down, else 1 moves up, else the
	 * 0x5000 mask reports OK, else 0x2000 or 0x8000 reports cancel. Up and down move only when the
	 * list has at least one page, so on an empty list they return REACTION_NONE.
	 */
	public static int doList(byte[] list) {
		int reValue = REACTION_NONE;
		if (Key.IsKeyPressed(2)) {
			if (list[LIST_PARA_NUM_PAGES] > 0) {
				doListDown(list);
				reValue = REACTION_DOWN;
			}
		} else {
			if (Key.IsKeyPressed(1)) {
				if (list[LIST_PARA_NUM_PAGES] > 0) {
					doListUp(list);
					reValue = REACTION_UP;
				}
			} else {
				if (Key.IsKeyPressed(0x5000)) {
					reValue = REACTION_OK;
				} else {
					if (Key.IsKeyPressed(0x2000) || Key.IsKeyPressed(0x8000)) {
						reValue = REACTION_CANCEL;
					}
				}
			}
		}
		return reValue;
	}

	/**
	 * Draws the visible rows of a list inside block (x, y, w, h at indices 0-3), splitting the
	 * block height evenly by the page capacity. Row i shows item page * capacity + offset + i, and
	 * drawing stops at the first row past the total. The highlighted row is red only when
	 * isShowCurSelect is set; every other row is white.
	 */
	public static final void drawList(Graphics g, short[] block, byte[] list,
			String[][] strings, int[] frame, boolean isShowCurSelect) {
		byte list_screen_index = list[LIST_PARA_SCREEN_INDEX];
		byte list_page_index = list[LIST_PARA_PAGE_INDEX];
		byte list_page_index_index = list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN];
		byte list_page_item_num = list[3];
		int list_total_item_num = getListTotalItemNum(list);
		if (list_total_item_num == 0) {
			return;
		}
		int list_item_height = block[3] / list_page_item_num;
		for (int i = 0; i < list_page_item_num; i++) {
			int buf_index = list_page_index * list_page_item_num
					+ list_page_index_index + i;
			if (buf_index >= list_total_item_num) {
				return;
			}
			int buf_x = block[0];
			int buf_y = i * list_item_height + block[1];
			int buf_w = block[2];
			int buf_color;
			if (i == list_screen_index) {
				if (isShowCurSelect) {
					buf_color = 16711680;
				} else {
					buf_color = 16777215;
				}
			} else {
				buf_color = 16777215;
			}
			g.setColor(buf_color);
			// With more than one column, strings[k][1] is drawn right-aligned in the row. Its
			// width is measured on the part from the first ']' up to the following '[' when both
			// occur, otherwise on the whole string. Tools.drawScrollString__ gets that width.
			if (list[LIST_PARA_NUM_COLUMNS] > 1) {
				int index_first = strings[buf_index][1].indexOf("]");
				int index_end = -1;
				if (index_first != -1) {
					index_end = strings[buf_index][1].indexOf("[", index_first);
				}
				g.getFont().stringWidth("汉字");
				int strWidth;
				if (index_end != -1) {
					strWidth = g.getFont().stringWidth(
							strings[buf_index][1].substring(index_first,
									index_end));
				} else {
					strWidth = g.getFont().stringWidth(
							strings[buf_index][1]);
				}
				Tools.drawScrollString__(g, strings[buf_index][1], 0, buf_x
						+ buf_w - strWidth,
						buf_y + (list[LIST_PARA_LINE_HEIGHT] - g.getFont().getHeight() >> 1),
						strWidth, g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			// A frame id other than -1 for the item draws an icon centred 13 px into the row and
			// moves the label to x + 25. With a null frame array, every label starts at the
			// block's left edge.
			if ((frame != null) && (frame[buf_index] != -1)) {

				g.drawString(strings[buf_index][0], buf_x + 25, (list[LIST_PARA_LINE_HEIGHT]
						- g.getFont().getHeight() >> 1)
						+ buf_y, Graphics.TOP | Graphics.LEFT);
				UIdata.drawPropFrame(g, frame[buf_index],
						buf_x + 13, list_item_height / 2
								+ buf_y);
			} else {
				g.drawString(strings[buf_index][0], buf_x, (list[LIST_PARA_LINE_HEIGHT]
						- g.getFont().getHeight() >> 1)
						+ buf_y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Unlike replaceList, this also clears the offset in slot 8, so the window returns to the very
	 * top of the list.
	 */
	public static void setListCurIndexOntheFirst(byte[] list) {
		list[LIST_PARA_PAGE_INDEX] = 0;
		list[LIST_PARA_SCREEN_INDEX] = 0;
		list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
	}

	/**
	 * Returns the number of rows on the current page. This is the capacity, except on the last
	 * page, which uses its stored count. For 12 items at capacity 5, page 2 gives 2; a list with
	 * no pages gives 0.
	 */
	public static byte getItemsOfCurPage(byte[] list) {
		return list[LIST_PARA_NUM_PAGES] == 0 ? (byte) 0 : list[LIST_PARA_PAGE_INDEX] == (list[LIST_PARA_NUM_PAGES] - 1) ? list[LIST_PARA_NUM_ITEMS_LAST_PAGE]
				: list[3];
	}

	/**
	 * Adds page start, row offset and highlighted row. Page 1 at capacity 5 with offset 1 and row
	 * 3 gives 5 + 1 + 3 = 9, and the byte cast limits the result to 127.
	 */
	public static byte getListCurrentIndex(byte[] list) {
		return (byte) (list[LIST_PARA_PAGE_INDEX] * list[3] + list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] + list[LIST_PARA_SCREEN_INDEX]);
	}

	/**
	 * Returns the index of the item in the top visible row (page start plus offset). The mission
	 * screen adds a row number to it to find that row's entry in strTaskInf.
	 */
	public static byte getListCurrentScreenIndex(byte[] list) {
		return (byte) (list[LIST_PARA_PAGE_INDEX] * list[3] + list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN]);
	}

	/**
	 * Index 7 at capacity 5 sets page 1 and row 2. The offset in slot 8 is not touched, so the
	 * cursor lands on index only when that offset is 0.
	 */
	public static void setListIndex(byte[] list, int index) {
		list[LIST_PARA_PAGE_INDEX] = (byte) (index / list[3]);
		list[LIST_PARA_SCREEN_INDEX] = (byte) (index % list[3]);
	}

	/**
	 * A menu state array has three bytes: current index, item count and type. The type is
	 * MENU_TYPE_H (0) or MENU_TYPE_V (1), and doMenu reads it to decide which keys move the
	 * cursor. The cursor starts on item 0.
	 */
	public static void initMenu(byte[] menu, int numItems, int type) {
		menu[MENU_PARA_CUR_INDEX] = 0;
		menu[MENU_PARA_NUM_ITEMS] = (byte) numItems;
		menu[MENU_PARA_TYPE] = (byte) type;
	}

	public static int getCurMenuIndex(byte[] menu) {
		return menu[MENU_PARA_CUR_INDEX];
	}

	/**
	 * Besides the menu's own index, this also clears the shared menuCurIndex field.
	 */
	public static void replaceMenu(byte[] menu) {
		menu[MENU_PARA_CUR_INDEX] = 0;
		menuCurIndex = 0;
	}

	/**
	 * Moves the cursor and returns a REACTION_* code. On a horizontal menu, keys 4 and 8 move back
	 * and forward with wrap, while keys 1 and 2 only report UP and DOWN. On a vertical menu it is
	 * the other way round, which lets callers such as the bag screen move focus off the menu. The
	 * checks run in sequence and later matches overwrite reValue, so OK (0x5000) or cancel
	 * (0x2000, 0x8000) overrides any movement result.
	 */
	public static int doMenu(byte[] menu) {
		int reValue = REACTION_NONE;
		if (((menu[MENU_PARA_TYPE] == 0) && (Key.IsKeyPressed(4)))
				|| ((menu[MENU_PARA_TYPE] == 1) && (Key.IsKeyPressed(1)))) {
			// Moving back wraps: index 0 of 4 items becomes 3.
			menu[MENU_PARA_CUR_INDEX] = --menu[MENU_PARA_CUR_INDEX] < 0 ? (byte) (menu[MENU_PARA_NUM_ITEMS] - 1) : menu[MENU_PARA_CUR_INDEX];
			if (menu[MENU_PARA_TYPE] == 0) {
				reValue = REACTION_LEFT;
			}
			if (menu[MENU_PARA_TYPE] == 1) {
				reValue = REACTION_UP;
			}
		}
		if (((menu[MENU_PARA_TYPE] == 0) && (Key.IsKeyPressed(8)))
				|| ((menu[MENU_PARA_TYPE] == 1) && (Key.IsKeyPressed(2)))) {
			// Moving forward wraps: the last index returns to 0.
			menu[MENU_PARA_CUR_INDEX] = ++menu[MENU_PARA_CUR_INDEX] > menu[MENU_PARA_NUM_ITEMS] - 1 ? (byte) 0 : menu[MENU_PARA_CUR_INDEX];
			if (menu[MENU_PARA_TYPE] == 0) {
				reValue = REACTION_RIGHT;
			}
			if (menu[MENU_PARA_TYPE] == 1) {
				reValue = REACTION_DOWN;
			}
		}
		if (((menu[MENU_PARA_TYPE] == 0) && (Key.IsKeyPressed(1)))
				|| ((menu[MENU_PARA_TYPE] == 1) && (Key.IsKeyPressed(4)))) {
			if (menu[MENU_PARA_TYPE] == 0) {
				reValue = REACTION_UP;
			}
			if (menu[MENU_PARA_TYPE] == 1) {
				reValue = REACTION_LEFT;
			}
		}
		if (((menu[MENU_PARA_TYPE] == 0) && (Key.IsKeyPressed(2)))
				|| ((menu[MENU_PARA_TYPE] == 1) && (Key.IsKeyPressed(8)))) {
			if (menu[MENU_PARA_TYPE] == 0) {
				reValue = REACTION_DOWN;
			}
			if (menu[MENU_PARA_TYPE] == 1) {
				reValue = REACTION_RIGHT;
			}
		}
		if (Key.IsKeyPressed(0x5000)) {
			reValue = REACTION_OK;
		} else {
			if (Key.IsKeyPressed(0x2000) || Key.IsKeyPressed(0x8000)) {
				reValue = REACTION_CANCEL;
			}
		}
		return reValue;
	}

	/**
	 * A frame position below 0 skips that background frame. Selected and unselected labels are
	 * drawn the same way, so only the frame shows which item is current.
	 */
	public static void drawMenu(Graphics g, byte[] menu, String[] str_item,
			short[][] blocks, int frame_pos_select, int frame_pos_no_select) {
		int menu_len = menu[MENU_PARA_NUM_ITEMS];
		int cur_index = menu[MENU_PARA_CUR_INDEX];
		for (int i = 0; i < menu_len; i++) {
			if (i == cur_index) {
				if (frame_pos_select >= 0) {
					UIdata.drawPropFrame(g, frame_pos_select, blocks[i]);
				}
				drawStringIn(g, str_item[i], blocks[i], Graphics.TOP | Graphics.HCENTER);
			} else {
				if (frame_pos_no_select >= 0) {
					UIdata.drawPropFrame(g, frame_pos_no_select, blocks[i]);
				}
				drawStringIn(g, str_item[i], blocks[i], Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Tapping the item that is already selected sets bit 0x4000 in Key.m_fastCurrentKey, a bit
	 * inside the 0x5000 mask the menu handlers read as OK. Tapping any other item only moves the
	 * cursor, so the first tap selects and a second tap confirms. blocks must be indexed like the
	 * menu items.
	 */
	public static void doPointActionMenu(int x, int y, byte[] menu,
			short[][] blocks) {
		int cur_index = menu[MENU_PARA_CUR_INDEX];
		for (int i = 0; i < blocks.length; i++) {
			if (ToolsJ2A.isPointInRect_XYWH(x, y, blocks[i])) {
				if (cur_index == i) {
					Key.m_fastCurrentKey |= 0x4000;
				} else {
					menu[MENU_PARA_CUR_INDEX] = (byte) i;
				}
			}
		}
	}

	/**
	 * Opens a prompt box. It stores the text and soft-key labels, with an empty label turned into
	 * null, and resets the box size to 0 so doPromptLogic grows it. It also clears
	 * prompt_box_result. A null left label disables both the left soft key and OK in
	 * doPromptLogic.
	 */
	public static void initPromptBox(String str, String lbs, String rbs,
			int type) {
		prompt_string = str;
		prompt_string_left = lbs;
		prompt_string_right = rbs;
		if (lbs == "") {
			prompt_string_left = null;
		}
		if (rbs == "") {
			prompt_string_right = null;
		}
		prompt_box_cur_width = 0;
		prompt_box_cur_height = 0;
		prompt_box_result = PROMPT_RESULT_NONE;
		is_show_prompt_box = true;
		prompt_string_counter = 0;
		prompt_type = type;

		// The target size is fixed. The soft-key blocks built below sit one font height above the
		// bottom of a box of this size centred on the screen. Each is four character widths wide,
		// one at the box's left edge and one ending at its right edge.
		prompt_box_dst_width = 478;
		prompt_box_dst_height = 798;

		promptLB = new short[] {
				(short) ((dConfig.S_WIDTH - prompt_box_dst_width) >> 1),
				(short) ((prompt_box_dst_height + dConfig.S_HEIGHT >> 1) - dConfig.SF_HEIGHT),
				(short) (dConfig.SF_WIDTH << 2), (short) (800) };

		promptRB = new short[] {
				(short) ((prompt_box_dst_width + dConfig.S_WIDTH >> 1) - (dConfig.SF_WIDTH << 2)),
				(short) ((prompt_box_dst_height + dConfig.S_HEIGHT >> 1) - dConfig.SF_HEIGHT),
				(short) (dConfig.SF_WIDTH << 2), (short) (800) };
	}

	/**
	 * Only the text and labels are passed on. The growth fields that doPromptLogic animates are
	 * not read here.
	 */
	public static void showPromptBox(Graphics g) {

		Tools.promptString(g, prompt_string, prompt_string_left,
				prompt_string_right, 0, 16777215);
	}

	private static int prompt_string_len;
	public static short[] promptLB = null;
	public static short[] promptRB = null;

	/**
	 * Runs the prompt each tick. While the box is below its target it grows by PROMPT_SHOW_SPEED
	 * in both dimensions and clears keys, so input during the animation is dropped. From 0 the 478
	 * x 798 target takes 4 calls: width 200, 400, 478, and height 200, 400, 600, 798. At full
	 * size, a soft key answers only if its label exists, and each answer hides the box and clears
	 * keys.
	 */
	public static void doPromptLogic() {
		if ((prompt_box_cur_width >= prompt_box_dst_width)
				&& (prompt_box_cur_height >= prompt_box_dst_height)) {
			if (Key.IsKeyPressed(0x1000) && prompt_string_left != null) {
				prompt_box_result = PROMPT_RESULT_SOFT_LEFT;
				is_show_prompt_box = false;
				Key.InitKey();
			} else if (Key.IsKeyPressed(0x2000) && prompt_string_right != null) {
				prompt_box_result = PROMPT_RESULT_SOFT_RIGHT;
				is_show_prompt_box = false;
				Key.InitKey();
			} else if (((Key.IsKeyPressed(0x80)) || (Key.IsKeyPressed(0x4000)))
					&& prompt_string_left != null) {
				if (prompt_type != PROMPT_TYPE_CHARGE) {
					prompt_box_result = PROMPT_RESULT_OK;
					is_show_prompt_box = false;
					Key.InitKey();
				}
			} else {
				// Keys 1 and 2 scroll long text by one line plus 2 px. Scrolling is allowed only
				// when the text length is at least the box height minus 22. The offset never rises
				// above 0, and scrolling down stops once the scrolled amount plus the visible
				// height reaches the text length.
				if (Key.IsKeyPressed(1)) {
					if (prompt_string_len >= prompt_box_cur_height - 22) {
						prompt_string_counter += dConfig.SF_HEIGHT + 2;
						if (prompt_string_counter > 0) {
							prompt_string_counter = 0;
						}
					}
				} else if (Key.IsKeyPressed(2)) {
					if (prompt_string_len >= prompt_box_cur_height - 22) {
						if (Math.abs(prompt_string_counter)
								+ (prompt_box_cur_height - 22) < prompt_string_len) {
							prompt_string_counter -= dConfig.SF_HEIGHT + 2;
						}
					}
				}
			}
		} else {
			prompt_box_cur_width += PROMPT_SHOW_SPEED;
			if (prompt_box_cur_width > prompt_box_dst_width) {
				prompt_box_cur_width = prompt_box_dst_width;
			}
			prompt_box_cur_height += PROMPT_SHOW_SPEED;
			if (prompt_box_cur_height > prompt_box_dst_height) {
				prompt_box_cur_height = prompt_box_dst_height;
			}
			Key.InitKey();
		}
	}

	/**
	 * Sets the target size and collapses the current rectangle to zero at the origin.
	 * logicPopScreen then grows it from there.
	 */
	public static void initPopScreen(int w, int h) {
		pop_screen_dst_w = w;
		pop_screen_dst_h = h;
		ctrl_pop_screen_x = 0;
		ctrl_pop_screen_y = 0;
		ctrl_pop_screen_w = 0;
		ctrl_pop_screen_h = 0;
	}

	/**
	 * Grows a centred rectangle by 60 px per call in both dimensions, up to the target. It returns
	 * true when it grew on this call and false once it was already full. A 300 x 200 target grows
	 * on calls 1-5 (height clamps at 200 on call 4), and call 6 returns false.
	 */
	public static boolean logicPopScreen() {
		boolean ret;
		if ((ctrl_pop_screen_w >= pop_screen_dst_w)
				&& (ctrl_pop_screen_h >= pop_screen_dst_h)) {
			ret = false;
		} else {
			ctrl_pop_screen_w += 60;
			ctrl_pop_screen_h += 60;
			if (ctrl_pop_screen_w > pop_screen_dst_w) {
				ctrl_pop_screen_w = pop_screen_dst_w;
			}
			if (ctrl_pop_screen_h > pop_screen_dst_h) {
				ctrl_pop_screen_h = pop_screen_dst_h;
			}
			ctrl_pop_screen_x = (dConfig.S_WIDTH - ctrl_pop_screen_w) / 2;
			ctrl_pop_screen_y = (dConfig.S_HEIGHT - ctrl_pop_screen_h) / 2;
			ret = true;
		}
		return ret;
	}

	/**
	 * Exact equality is enough here, because logicPopScreen clamps the size to the target.
	 */
	public static boolean isPopScreenMost() {
		return (ctrl_pop_screen_w == pop_screen_dst_w)
				&& (ctrl_pop_screen_h == pop_screen_dst_h);
	}

	public static void loadUIResource(int id) {
	}

	public static void releaseAllUIResource() {
		drawImg = null;
	}

	/**
	 * Clears one image slot; ids at or past the array length are ignored.
	 */
	public static void releaseUIResource(int id) {
		if (id < drawImg.length) {
			drawImg[id] = null;
		}
	}

	/**
	 * Looks up the int[][] stored in htSignPos under the decimal string of pos and copies it into
	 * shorts, narrowing each value. Every copied row gets the length of row 0, so an entry must
	 * exist, have at least one row, and no row may be shorter than row 0.
	 */
	public static short[][] getBlocks(int pos) {
		int[][] tmpBlock = (int[][]) htSignPos.get(String.valueOf(pos));
		short[][] block = new short[tmpBlock.length][tmpBlock[0].length];
		for (int i = 0; i < tmpBlock.length; i++) {
			for (int j = 0; j < tmpBlock[0].length; j++) {
				block[i][j] = (short) tmpBlock[i][j];
			}
		}
		return block;
	}

	/**
	 * This block layout keeps x, y, w, h at indices 1-4, and the frame is drawn at the block's
	 * centre. x 10, y 20, w 40, h 30 gives (30, 35).
	 */
	public static void showFrameIn(Graphics g, int framePos, short[] block) {
		UIdata.drawPropFrame(g, framePos, block[1] + (block[3] >> 1), block[2]
				+ (block[4] >> 1));
	}

	public static void showFrameIn_cet(Graphics g, int framePos, short[] block) {
		showFrameIn(g, framePos, block);
	}

	/**
	 * Turns a block (x, y, w, h at 0-3) and a Graphics anchor into the point to use with that same
	 * anchor, so the item sits centred, left or right inside the block. For BASELINE|HCENTER the
	 * point is the block centre shifted by dConfig.SF_DELTA_BASELINE. Any other anchor leaves the
	 * point at (0, 0).
	 */
	private static short[] getXY(short[] block, int anchor) {
		short[] p = new short[2];
		switch (anchor) {
		case Graphics.HCENTER | Graphics.VCENTER:
			p[0] = (short) (block[0] + (block[2] >> 1));
			p[1] = (short) (block[1] + (block[3] >> 1));
			break;
		case Graphics.VCENTER | Graphics.LEFT:
			p[0] = block[0];
			p[1] = (short) (block[1] + (block[3] >> 1));
			break;
		case Graphics.VCENTER | Graphics.RIGHT:
			p[0] = (short) (block[0] + block[2]);
			p[1] = (short) (block[1] + (block[3] >> 1));
			break;
		case Graphics.TOP | Graphics.HCENTER:
			p[0] = (short) (block[0] + (block[2] >> 1));
			p[1] = block[1];
			break;
		case Graphics.TOP | Graphics.LEFT:
			p[0] = block[0];
			p[1] = block[1];
			break;
		case Graphics.TOP | Graphics.RIGHT:
			p[0] = (short) (block[0] + block[2]);
			p[1] = block[1];
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			p[0] = (short) (block[0] + (block[2] >> 1));
			p[1] = (short) (block[1] + block[3]);
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			p[0] = block[0];
			p[1] = (short) (block[1] + block[3]);
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			p[0] = (short) (block[0] + block[2]);
			p[1] = (short) (block[1] + block[3]);
			break;
		case Graphics.BASELINE | Graphics.HCENTER:
			p[0] = (short) (block[0] + (block[2] >> 1));
			p[1] = (short) (block[1] + (block[3] >> 1) + dConfig.SF_DELTA_BASELINE);
			break;
		}
		return p;
	}

	/**
	 * A null string draws nothing. The anchor is used both to pick the point and for drawString,
	 * so text aligns to the matching edge or centre of the block.
	 */
	public static void drawStringIn(Graphics g, String s, short[] block,
			int anchor) {
		if (s != null) {
			short[] p = getXY(block, anchor);
			g.drawString(s, p[0], p[1], anchor);
		}
	}

	public static void drawImageIn(Graphics g, Image img, short[] block,
			int anchor) {
		if (img != null) {
			short[] p = getXY(block, anchor);
			g.drawImage(img, p[0], p[1], anchor);
		}
	}

	private static int readID(String s) {
		return 0;
	}

	/**
	 * Every element must be a String, or the cast throws ClassCastException.
	 */
	protected static final String[] getStringAry(Vector v) {
		String sTemp[] = new String[v.size()];
		for (int i = 0; i < sTemp.length; i++) {
			sTemp[i] = (String) v.elementAt(i);
		}
		return sTemp;
	}

	/**
	 * Every element must itself be a Vector of Strings. After copying, the outer vector is
	 * emptied; the inner vectors are left as they are.
	 */
	protected static final String[][] getStringAryTwo(Vector v) {
		String sTemp[][] = new String[v.size()][];
		for (int i = 0; i < sTemp.length; i++) {
			sTemp[i] = getStringAry((Vector) v.elementAt(i));
		}
		v.removeAllElements();
		return sTemp;
	}

	public static void setCurrentHero(XHero h) {
		curHero = h;
	}

	/**
	 * Rebuilds the display strings from curHero, which must be set through setCurrentHero first.
	 * Pairs are written as current/max, so HP 35 of 120 becomes "35/120". The property and bag
	 * screens refresh these strings in their init methods.
	 */
	public static void updateHeroProInfo() {
		str_hero_property[HERO_PRO_ATTACK] = String.valueOf(curHero.property[XObject.PRO_OBJ_PHYSICS_ATTACK]);
		str_hero_property[HERO_PRO_DEFENCE] = String.valueOf(curHero.property[XObject.PRO_OBJ_PHYSICS_DEFENCE]);
		str_hero_property[HERO_PRO_DUCK] = String.valueOf(curHero.property[XHero.PRO_HERO_DUCK]);
		str_hero_property[HERO_PRO_SPEED] = String.valueOf(curHero.property[XObject.PRO_OBJ_MOVE_SPEED]);
		str_hero_property[HERO_PRO_BASH] = String.valueOf(curHero.property[XHero.PRO_HERO_BASH_RATE]);
		str_hero_property[HERO_PRO_MONEY] = String.valueOf(curHero.property[XObject.PRO_OBJ_MONEY]);
		str_hero_property[HERO_PRO_LEVEL] = String.valueOf(curHero.property[XObject.PRO_OBJ_LEVEL]);
		str_hero_property[HERO_PRO_EXP] = String.valueOf(curHero.property[XObject.PRO_OBJ_EXP])
				+ "/" + String.valueOf(curHero.property[XHero.PRO_HERO_LEVEL_UP_EXP]);
		str_hero_property[HERO_PRO_HP] = String.valueOf(curHero.property[XObject.PRO_OBJ_HP])
				+ "/" + String.valueOf(curHero.property[XObject.PRO_OBJ_MAXHP]);
		str_hero_property[HERO_PRO_MP] = String.valueOf(curHero.property[XObject.PRO_OBJ_MP])
				+ "/" + String.valueOf(curHero.property[XObject.PRO_OBJ_MAXMP]);
		str_hero_property[HERO_PRO_PEOPLE] = String.valueOf(curHero.property[XHero.PRO_HERO_PEOPLE])
				+ "/" + String.valueOf(curHero.property[XHero.PRO_HERO_MAXPEOPLE]);
	}

	/**
	 * Only the top frame handles input. The frames beneath it are still painted but get no logic
	 * call.
	 */
	public static void doLogic() {
		doFrame(curFrame);
	}

	/**
	 * Draws from the bottom of the stack up, so each frame is painted over the ones below it.
	 */
	public static void paint(Graphics g) {
		for (int i = 0; i <= fmPointer; i++) {
			show(g, frameManager[i]);
		}
	}

	/**
	 * Makes frameName the top frame. If it is already on the stack, everything above it is
	 * dropped; otherwise it is pushed. Screens that replace themselves call hideCurrent first, as
	 * do_gameMenu_system does, so the new frame takes their slot.
	 */
	public static void setCurrent(int frameName) {
		boolean exist = false;
		for (int i = 0; i <= fmPointer; i++) {
			if (frameManager[i] == frameName) {
				exist = true;
				fmPointer = i;
				curFrame = frameManager[fmPointer];
				if (fmPointer > 0) {
					preFrame = frameManager[fmPointer - 1];
				} else {
					preFrame = -1;
				}
				break;
			}
		}
		if (!exist) {
			preFrame = curFrame;
			curFrame = frameName;
			fmPointer++;
			frameManager[fmPointer] = curFrame;
		}
		// After the stack changes, the UI timer is reset, the exit handler runs for preFrame, the
		// init handler runs for the new top, and UIdata's scroll state is reset.
		ui_timer = 0;
		// exitFrame gets preFrame, the entry just below the new top. That is not the frame that
		// was dropped from above it.
		exitFrame(preFrame);
		initFrame(curFrame);
		UIdata.initScroll();
	}

	/**
	 * Pops the top frame without calling its exit handler, and without running init for the frame
	 * that becomes visible. Popping an empty stack leaves curFrame and fmPointer at -1.
	 */
	public static void hideCurrent() {
		fmPointer--;
		if (fmPointer >= 0) {
			curFrame = frameManager[fmPointer];
			if (fmPointer > 0) {
				preFrame = frameManager[fmPointer - 1];
			} else {
				preFrame = -1;
			}
		} else {
			curFrame = -1;
			if (fmPointer < -1) {
				fmPointer = -1;
			}
		}
	}

	/**
	 * The colour is restored afterwards, so callers keep their current colour.
	 */
	public static final void drawLine(Graphics g, int x0, int y0, int x1,
			int y1, int color) {
		int old_color = g.getColor();
		g.setColor(color);
		g.drawLine(x0, y0, x1, y1);
		g.setColor(old_color);
	}

	/**
	 * Outlines the block in the shared cursor colour, then moves that colour one step toward its
	 * current end. Because the colour is one static value, every cursor drawn in the same paint
	 * advances it. Starting from white, 4 calls step 16777215 down to 16696003, which is clamped
	 * to red, and the direction turns back.
	 */
	public static final void drawAnimCursor(Graphics g, short[] block) {
		drawBlock(g, block, cursor_cur_color);

		// fade between white and red
		if (cursor_dest_color == 16711680) {
			cursor_cur_color -= 20303;
			if (cursor_cur_color <= 16711680) {
				cursor_cur_color = 16711680;
				cursor_dest_color = 16777215;
			}
		} else {
			cursor_cur_color += 20303;
			if (cursor_cur_color >= 16777215) {
				cursor_cur_color = 16777215;
				cursor_dest_color = 16711680;
			}
		}
	}

	/**
	 * Draws the current hero with action 2 of its animation and the shared heroAnimASC state.
	 * curHero must be set. showRoleRunDown1 draws exactly the same thing.
	 */
	public static void showRole(Graphics g, short[] block) {
		showRole(g, block, curHero.baseInfo[XObject.INFO_OBJ_ANIMATION_ID], (short) 2, heroAnimASC,
				curHero.suitInfo);
	}

	public static void showRoleRunDown1(Graphics g, short[] block) {
		showRole(g, block, curHero.baseInfo[XObject.INFO_OBJ_ANIMATION_ID], (short) 2, heroAnimASC,
				curHero.suitInfo);
	}

	/**
	 * Advances the animation's sequence controller for action_id before drawing, then draws frame
	 * anim_asc[0]. The frame is anchored at the block's horizontal centre, 8 px above its bottom
	 * edge. anim_id must be a valid index into CGame.animations.
	 */
	public static void showRole(Graphics g, short[] block, short anim_id,
			short action_id, short[] anim_asc, short[] suitInfo) {
		Animation anim = CGame.animations[anim_id];
		anim.updateActionSquenceController(action_id, anim_asc);
		anim.drawFrame(g, action_id, anim_asc[0], block[0] + (block[2] >> 1),
				block[1] + block[3] - 8, false, suitInfo);
	}

	/**
	 * During loading the screen is cleared to black instead of drawing the map. In both cases a
	 * fixed rectangle at (154, 298), 172 x 204, is then filled over it.
	 */
	public static final void drawBackground(Graphics g) {
		if (CGame.gameState != CGame.GS_LOAD) {
			CGame.drawMap(g);
		} else {
			g.setColor(0);
			g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
			g.fillRect(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		}
		g.setColor(592136);
		g.fillRect(154, 298, 172, 204);
	}

	public static final void fillBlock(Graphics g, short[] block, int color) {
		fillBlock(g, block[0], block[1], block[2], block[3], color);
	}

	/**
	 * The fill is one pixel wider and taller than w and h, so it covers the same span as drawRect
	 * with the same size. The previous colour is restored.
	 */
	public static final void fillBlock(Graphics g, int x, int y, int w, int h,
			int color) {
		int old_color = g.getColor();
		g.setColor(color);
		g.fillRect(x, y, w + 1, h + 1);
		g.setColor(old_color);
	}

	public static final void drawBlock(Graphics g, short[] block, int color) {
		drawBlock(g, block[0], block[1], block[2], block[3], color);
	}

	public static final void drawBlock(Graphics g, int x, int y, int w, int h,
			int color) {
		int old_color = g.getColor();
		g.setColor(color);
		g.drawRect(x, y, w, h);
		g.setColor(old_color);
	}

	public static final void drawBorderBlock(Graphics g, short[] block,
			int bgColor, int fgColor) {
		drawBorderBlock(g, block[0], block[1], block[2], block[3], bgColor,
				fgColor, 1);
	}

	/**
	 * Fills the block, then outlines it border px outside; with border 1 the outline starts at (x
	 * - 1, y - 1). fgColor is used for the outline and bgColor for the fill.
	 */
	public static final void drawBorderBlock(Graphics g, int x, int y, int w,
			int h, int bgColor, int fgColor, int border) {
		fillBlock(g, x, y, w, h, bgColor);
		drawBlock(g, x - border, y - border, w + (border << 1) - 1,
				h + (border << 1) - 1, fgColor);
	}

	/**
	 * Type 0 draws a light top and left edge with a dark bottom and right, and type 1 swaps them.
	 * Any other type draws nothing. The Graphics colour is left changed.
	 */
	public static final void drawShadowBlock(Graphics g, short[] tempBlock,
			int type) {
		if (type == 0) {
			g.setColor(0x00FFFFFF);
			g.drawLine(tempBlock[0], tempBlock[1], tempBlock[0], tempBlock[1]
					+ tempBlock[3]);
			g.drawLine(tempBlock[0], tempBlock[1], tempBlock[0]
					+ tempBlock[2], tempBlock[1]);
			g.setColor(0x00142013);
			g.drawLine(tempBlock[0] + tempBlock[2], tempBlock[1], tempBlock[0]
					+ tempBlock[2], tempBlock[1] + tempBlock[3]);
			g.drawLine(tempBlock[0], tempBlock[1] + tempBlock[3], tempBlock[0]
					+ tempBlock[2], tempBlock[1] + tempBlock[3]);
		} else if (type == 1) {
			g.setColor(0x00142013);
			g.drawLine(tempBlock[0], tempBlock[1], tempBlock[0], tempBlock[1]
					+ tempBlock[3]);
			g.drawLine(tempBlock[0], tempBlock[1], tempBlock[0]
					+ tempBlock[2], tempBlock[1]);
			g.setColor(0x00FFFFFF);
			g.drawLine(tempBlock[0] + tempBlock[2], tempBlock[1], tempBlock[0]
					+ tempBlock[2], tempBlock[1] + tempBlock[3]);
			g.drawLine(tempBlock[0], tempBlock[1] + tempBlock[3], tempBlock[0]
					+ tempBlock[2], tempBlock[1] + tempBlock[3]);
		}

	}

	/**
	 * Here the block is read from index 1 as well: x at 1, y at 2, width at 3. The head is centred
	 * at the top. The body is wrapped character by character using the small font's
	 * widths.
	 */
	public static final int drawStringInRect(Graphics g, String head,
			String info, int[] block) {
		int color = 0x00FFFFFF;
		int curLine = 0;
		if (head != null) {
			g.setColor(color);
			g.drawString(head, block[1] + (block[3] >> 1), block[2] + 2, Graphics.TOP | Graphics.HCENTER);
			curLine++;
		}
		g.setColor(color);
		int x = block[1] + 4 + (dConfig.SF_WIDTH << 1);
		int y = block[2] + 4 + (head == null ? 0 : dConfig.SF_HEIGHT);
		for (int i = 0; i < info.length(); i++) {
			int cw = (dConfig.F_SMALL_DEFAULT).charWidth(info.charAt(i));
			if (x + cw > block[1] + block[3] - 4) {
				y += dConfig.SF_HEIGHT;
				x = block[1] + 4;
				curLine++;
			}
			g.drawChar(info.charAt(i), x, y, Graphics.TOP | Graphics.LEFT);
			x += cw;
		}
		return curLine;
	}

	/** 主菜单：新游戏、继续游戏、帮助、关于、设置、更多游戏；设置面板：音乐、音效 */
	private static final String[] STR_MAIN_MENU = { "新游戏", "继续游戏", "帮助", "关于", "设置", "更多游戏" };
	private static final String[] STR_SETTING = { "音乐", "音效" };
	/**
	 * These main-menu state arrays hold only the current index and the count, with no type slot.
	 * do_startMainMenu moves them with its own wrap code; initMenu and doMenu write or read index
	 * 2 and must not be given them.
	 */
	private static byte[] menu_main = new byte[] { 0, 6 };
	private static byte[] menu_setting = new byte[] { 0, 2 };
	private static short[][] blocks_main_menu = new short[6][];
	static {
		for (int i = 0; i < blocks_main_menu.length; i++) {
			// There are six rows, each 200 x 60 at x 140, starting at y 240 and 80 px apart, so
			// the last row sits at y 640.
			blocks_main_menu[i] = new short[] { 140, (short) (240 + i * 80), 200, 60 };
		}
	}
	/**
	 * The settings blocks are the same array objects as the first two main-menu rows, so settings
	 * items are tapped and drawn in the same places.
	 */
	private static short[][] blocks_setting = { blocks_main_menu[0], blocks_main_menu[1] };
	/** 主菜单中的设置面板是否打开 */
	public static boolean showSetting;

	private static final void init_startMainMenu() {
		showSetting = false;
	}

	/**
	 * Handles one key per tick on whichever menu is showing. Up and down wrap by modular
	 * arithmetic: from 0 of 6, up gives (0 + 6 - 1) % 6 = 5. Cancel only closes the settings
	 * panel. Keys are cleared only after OK.
	 */
	private static final void do_startMainMenu() {
		byte[] menu = showSetting ? menu_setting : menu_main;
		if (Key.IsKeyPressed(1)) {
			menu[MENU_PARA_CUR_INDEX] = (byte) ((menu[MENU_PARA_CUR_INDEX] + menu[MENU_PARA_NUM_ITEMS] - 1) % menu[MENU_PARA_NUM_ITEMS]);
		} else if (Key.IsKeyPressed(2)) {
			menu[MENU_PARA_CUR_INDEX] = (byte) ((menu[MENU_PARA_CUR_INDEX] + 1) % menu[MENU_PARA_NUM_ITEMS]);
		} else if (showSetting && Key.IsKeyPressed(0x2000)) {
			showSetting = false;
		} else if (Key.IsKeyPressed(0x5000)) {
			// With the panel open, OK toggles music or sound, starting or stopping the menu music
			// for the music item. The new setting is then written to RMS progress record 1.
			if (showSetting) {
				if (menu[MENU_PARA_CUR_INDEX] == 0) {
					MusicSound.isMusicOn = !MusicSound.isMusicOn;
					if (MusicSound.isMusicOn) {
						CGame.playMenuMusic();
					} else {
						MusicSound.stopMusic(MusicSound.curMusic);
					}
				} else {
					MusicSound.isSoundOn = !MusicSound.isSoundOn;
				}
				CGame.saveToRMS(CGame.RMS_PROGRESS, 1);
			} else {
				switch (menu[MENU_PARA_CUR_INDEX]) {
				case 0:
					CGame.setState(CGame.GS_SELECT_LEVEL);
					break;
				case 1:
					CGame.setState(CGame.GS_LOAD);
					break;
				case 2:
					setCurrent(FRAME_NAME_startMainMenu_help);
					break;
				case 3:
					setCurrent(FRAME_NAME_startMainMenu_about);
					break;
				case 4:
					showSetting = true;
					// Opening the settings panel always starts its cursor on the first item.
					menu_setting[MENU_PARA_CUR_INDEX] = 0;
					break;
				case 5:
					SmsSDK.moreGame();
					break;
				}
			}
			Key.InitKey();
		}
	}

	private static final void show_startMainMenu(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		g.setColor(0xFFFFFF);
		g.setFont(dConfig.F_LARGE);
		g.drawString(dConfig.GAME_NAME, dConfig.S_WIDTH_HALF, 120, dConfig.ANCHOR_HT);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		// Both lists draw into blocks_main_menu. With the settings panel open, the item text
		// becomes the setting name plus its on or off state.
		byte[] menu = showSetting ? menu_setting : menu_main;
		for (int i = 0; i < menu[MENU_PARA_NUM_ITEMS]; i++) {
			fillBlock(g, blocks_main_menu[i], i == menu[MENU_PARA_CUR_INDEX] ? COLOR_BLOCK_EDGE_HUANG_SE_2 : 0x303030);
			drawBlockEdgeHuangSe(g, blocks_main_menu[i]);
			g.setColor(0xFFFFFF);
			String item = STR_MAIN_MENU[i];
			if (showSetting) {
				boolean on = i == 0 ? MusicSound.isMusicOn : MusicSound.isSoundOn;
				item = STR_SETTING[i] + (on ? "：开" : "：关");
			}
			drawStringIn(g, item, blocks_main_menu[i], dConfig.ANCHOR_HB_LINE);
		}
		if (showSetting) {
			drawBackKey(g);
		}
	}

	/** 右下角的返回键 */
	static void drawBackKey(Graphics g) {
		fillBlock(g, gameUIRB_208, COLOR_BLOCK_EDGE_HUANG_SE_2);
		g.setColor(0xFFFFFF);
		drawStringIn(g, dConfig.STR_CANCEL, gameUIRB_208, dConfig.ANCHOR_HB_LINE);
	}

	/** 帮助、关于：按 '&' 分段显示文字 */
	private static void showText(Graphics g, String text) {
		g.setColor(0);
		g.fillRect(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		String[] lines = text.split("&");
		int y = 40;
		for (int i = 0; i < lines.length; i++) {
			y += (drawStringInRect(g, null, lines[i], new int[] { 0, 20, y, 440 }) + 1) * dConfig.SF_HEIGHT;
		}
		drawBackKey(g);
	}

	/** 帮助、关于：返回键回到主菜单 */
	private static void doTextBack() {
		if (Key.IsKeyPressed(0x2000)) {
			hideCurrent();
			Key.InitKey();
		}
	}

	private static final void init_startMainMenu_help() {
	}

	private static final void do_startMainMenu_help() {
		doTextBack();
	}

	private static final void show_startMainMenu_help(Graphics g) {
		showText(g, dConfig.STR_HELP);
	}

	private static final void init_startMainMenu_about() {
	}

	private static final void do_startMainMenu_about() {
		doTextBack();
	}

	private static final void show_startMainMenu_about(Graphics g) {
		showText(g, dConfig.STR_ABOUT);
	}

	private static final void init_gameMenu_property() {
		update_gameMenu_property();
	}

	/**
	 * Cancel pops this frame. When CGame.preState is 8 the game returns to that state and keys are
	 * cleared; otherwise the system menu frame is pushed in this frame's place.
	 */
	private static final void do_gameMenu_property() {
		if (Key.IsKeyPressed(0x2000)) {
			hideCurrent();
			if (CGame.preState == 8) {
				CGame.setState(CGame.preState);
				Key.InitKey();
			} else {
				setCurrent(FRAME_NAME_GAMEMENU_SYSTEM);
			}
		}
	}

	private static final void show_gameMenu_property(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_property, dFormID.B_property_bg, -1);
		showRole(g, UIdata.getBlock(dFormID.Form_property, dFormID.B_property_tuxiang));
		UIdata.drawBlock(g, dFormID.Form_property, dFormID.B_property_rankIcon,
				CGame.curHero.property[XHero.PRO_HERO_RANK_LEVEL]);
		UIdata.drawBlock(g, dFormID.Form_property, dFormID.B_property_rankName, -1, -1, 0x481B00,
				dConfig.RANK_TYPE_STR[CGame.curHero.property[XHero.PRO_HERO_RANK_LEVEL]], -1);
		UIdata.drawBlock(g, dFormID.Form_property, dFormID.B_property_name, -1, -1, 0x481B00,
				CGame.heroName, -1);
		// The block ids from B_property_Hp to B_property_money are walked in order. An id without
		// a case passes a null value to drawImageNumber.
		for (int i = dFormID.B_property_Hp; i <= dFormID.B_property_money; i++) {
			tempBlock = UIdata.getBlock(dFormID.Form_property, i);
			String value = null;
			switch (i) {
			case dFormID.B_property_Hp:
				value = str_hero_property[HERO_PRO_HP];
				break;
			case dFormID.B_property_Mp:
				value = str_hero_property[HERO_PRO_MP];
				break;
			case dFormID.B_property_Att:
				value = str_hero_property[HERO_PRO_ATTACK];
				break;
			case dFormID.B_property_Def:
				value = str_hero_property[HERO_PRO_DEFENCE];
				break;
			case dFormID.B_property_bash:
				value = str_hero_property[HERO_PRO_BASH];
				break;
			case dFormID.B_property_speed:
				value = str_hero_property[HERO_PRO_SPEED];
				break;
			case dFormID.B_property_people:
				value = str_hero_property[HERO_PRO_PEOPLE];
				break;
			case dFormID.B_property_money:
				value = str_hero_property[HERO_PRO_MONEY];
				break;
			default:
				break;
			}
			UIdata.drawImageNumber(g, value, tempBlock, dFormID.B_pic_smallNum);
		}
		tempBlock = UIdata.getBlock(dFormID.Form_property, dFormID.B_property_exp);
		// Multiplying by 10 and dividing by 10 again after the division rounds down. 50 exp of 200
		// in a 100 px block gives 50 * 100 * 10 / 200 = 250, then 25 px. A level-up value of 0
		// would divide by zero.
		int w = CGame.curHero.property[XObject.PRO_OBJ_EXP] * tempBlock[2] * 10
				/ CGame.curHero.property[XHero.PRO_HERO_LEVEL_UP_EXP] / 10;
		g.setColor(16776960);
		g.setClip(tempBlock[0], tempBlock[1], w, tempBlock[3]);
		g.fillRect(tempBlock[0], tempBlock[1], w, tempBlock[3]);
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
	}

	/**
	 * Opens the bag on the equipment tab with every dialog flag cleared and focus on the tab row.
	 * The two-item horizontal tab menu is rebuilt each time the frame opens.
	 */
	private static final void initSystemHeroEquip() {

		update_gameMenu_property();

		isLevelNotEnough = false;
		beenEquiped = false;
		good_isSelect = false;
		good_selectIndex = 0;
		good_isSell = false;
		canNotSell = false;
		pitchOnType = 0;
		initMenu(bagTypeMenu, 2, 0);
		curList.setCurrent(List.LIST_EQUIP, true);
	}

	private static final void exitSystemHeroEquip() {
	}

	private static void update_gameMenu_property() {

		setCurrentHero(CGame.curHero);
		updateHeroProInfo();
	}

	/**
	 * Only one layer takes keys per tick, checked in order: take-off prompt, can't-use notice,
	 * level notice, sell count box, use/sell choice, then browsing. Each dialog is closed by the
	 * key that answers it.
	 */
	private static final void doSystemHeroEquip() {
		if (beenEquiped) {
			if (Key.IsKeyPressed(0x5000)) {

				// OK on the take-off prompt removes the highlighted equipment from CGame.curHero.
				CGame.curHero.putOffEquip(curList.curItem());

				beenEquiped = false;
			}
			if (Key.IsKeyPressed(0x2000)) {
				beenEquiped = false;
			}
		} else if (canNotSell) {
			if (Key.IsKeyPressed(0x2000)) {
				canNotSell = false;
			}
		} else if (isLevelNotEnough) {
			if (Key.IsKeyPressed(0x2000)) {
				isLevelNotEnough = false;
			}
		} else if (good_isSell) {
			// Keys 4 and 8 change the sell count within 1 and the item's count.
			if (Key.IsKeyPressed(4)) {
				if (good_SellCount > 1) {
					good_SellCount--;
				} else {
					good_SellCount = 1;
				}
			} else if (Key.IsKeyPressed(8)) {
				if (good_SellCount < curList.curItem().getCount()) {
					good_SellCount++;
				} else {
					good_SellCount = curList.curItem().getCount();
				}
			} else if (Key.IsKeyPressed(0x5000)) {
				// The equipment tab drops equipment and the goods tab drops items, each by the
				// chosen count. The hero then gains half the total price, and the list is
				// refreshed.
				if (bagTypeMenu[MENU_PARA_CUR_INDEX] == 0) {

					curHero.dropAEquip(curList.curItem(), good_SellCount);
				} else {

					curHero.dropItem(curList.curItem(), good_SellCount);
				}
				// Integer division rounds the payout down: 3 goods at price 25 pay 3 * 25 / 2 =
				// 37.
				curHero.addMoney(good_SellCount * curList.curItem().getPrice()
						/ 2);
				good_isSell = false;
				curList.update();
			} else if (Key.IsKeyPressed(0x2000)) {
				good_isSell = false;
			}
		} else if (good_isSelect) {
			if (Key.IsKeyPressed(1) || Key.IsKeyPressed(2)) {
				// Up or down flips between the two choices, 0 (use) and 1 (sell).
				good_selectIndex = good_selectIndex == 0 ? 1 : 0;
			}
			if (Key.IsKeyPressed(0x5000)) {
				switch (good_selectIndex) {
				case 0:
					good_isSelect = false;

					// On the equipment tab, use means put on. A failed putOnEquip raises the level
					// notice; on the goods tab the item is used.
					if (bagTypeMenu[MENU_PARA_CUR_INDEX] == TYPE_BAG_EQUIP) {
						if (!CGame.curHero.putOnEquip(curList.curItem())) {
							isLevelNotEnough = true;
						}
					} else {
						CGame.curHero.useItem(curList.curItem());
					}
					curList.update();
					break;
				case 1:
					good_isSelect = false;
					good_isSell = true;
					// Choosing sell opens the count box with the count starting at 1.
					good_SellCount = 1;
					break;
				}
			}
			if (Key.IsKeyPressed(0x2000)) {
				good_isSelect = false;
			}
		} else {

			int menuResult;
			switch (pitchOnType) {

			case 0:

				// With focus on the tab row, left or right switches the list between equipment and
				// goods. Down moves focus to the grid only when the list has items.
				menuResult = doMenu(bagTypeMenu);
				if (menuResult == REACTION_LEFT || menuResult == REACTION_RIGHT) {

					switch (bagTypeMenu[MENU_PARA_CUR_INDEX]) {
					case 0:
						curList.setCurrent(List.LIST_EQUIP, true);
						break;
					case 1:
						curList.setCurrent(List.LIST_POTION, true);
						break;
					}
				} else if (menuResult == REACTION_DOWN) {
					if (curList.size() > 0) {

						pitchOnType = 1;
					}
				}
				break;

			case 1:

				// Up while cursorIndex is below showRow gives focus back to the tab row before the
				// grid handles the key.
				if (Key.IsKeyPressed(1)
						&& curList.cursorIndex() < curList.showRow()) {
					pitchOnType = 0;
					break;
				}
				curList.navigate4Dir();
				Goodsx selectEquip = curList.curItem();
				if (Key.IsKeyPressed(0x5000) && selectEquip != null) {
					Key.InitKey();
					// On the goods tab, goods of detail type 1 cannot be used or sold and raise
					// the notice instead.
					if (bagTypeMenu[MENU_PARA_CUR_INDEX] == 1
							&& selectEquip.getDetailType() == 1) {
						canNotSell = true;
						break;
					}
					if (curList.size() <= 0) {
						return;
					}

					// Equipment the hero already wears asks to take it off. Anything else opens
					// the use/sell choice with use preselected.
					if (CGame.curHero.beenEquiped(selectEquip)) {
						beenEquiped = true;
					} else {
						good_isSelect = true;
						good_selectIndex = 0;
					}

				}
				// If the list has emptied, for example after the last item was sold, focus falls
				// back to the tab row.
				if (curList.size() <= 0) {
					pitchOnType = 0;
				}
				break;
			}
			// Cancel while browsing leaves the bag the same way the property screen does,
			// whichever focus is active.
			if (Key.IsKeyPressed(0x2000)) {
				hideCurrent();
				if (CGame.preState == 8) {
					CGame.setState(CGame.preState);
					Key.InitKey();
				} else {
					setCurrent(FRAME_NAME_GAMEMENU_SYSTEM);
				}
			}
		}
	}

	/**
	 * The bag: the tab name, one goods a cell (name, count, and the equip mark when it is put on),
	 * the current goods' description, the hero's money, then the open dialog or notice.
	 */
	private static final void drawSystemHeroEquip(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_Equip, dFormID.B_Equip_bg, -1);
		// The equipment tab shows label 1 of STR_GAMEMENU_MENU_ITEM and the goods tab shows label
		// 0.
		UIdata.drawBlock(g, dFormID.Form_Equip, 2, -1, -1, 0x481B00,
				STR_GAMEMENU_MENU_ITEM[bagTypeMenu[MENU_PARA_CUR_INDEX] == TYPE_BAG_EQUIP ? 1 : 0], -1);
		if (pitchOnType == 0) {
			drawAnimCursor(g, UIdata.getBlock(dFormID.Form_Equip, 2));
		}
		// Cells are Form_Equip blocks 16 to 27, so at most 12 goods are shown from the list's
		// start index.
		for (int i = 0; i < curList.showRow() && i < 12; i++) {
			tempBlock = UIdata.getBlock(dFormID.Form_Equip, i + 16);
			Goodsx goods = curList.elementAt(curList.startIndex() + i);
			g.setColor(0xFFFFFF);
			drawStringIn(g, goods.getName(), tempBlock, Graphics.TOP | Graphics.HCENTER);
			drawStringIn(g, "x" + goods.getCount(), tempBlock, Graphics.BOTTOM | Graphics.RIGHT);
			if (curHero.beenEquiped(goods)) {
				drawStringIn(g, STR_PUT_ON, tempBlock, Graphics.BOTTOM | Graphics.LEFT);
			}
			if (pitchOnType == 1 && i == curList.cursorIndex()) {
				drawAnimCursor(g, tempBlock);
			}
		}
		if (curList.curItem() != null) {
			UIdata.drawUIScrText(g, curList.curItem().getDescParticular(), dFormID.Form_Equip, 3,
					0x6A3900, 0xFFFFFF, 0);
		}
		UIdata.drawImageNumber(g, String.valueOf(curHero.property[XObject.PRO_OBJ_MONEY]),
				UIdata.getBlock(dFormID.Form_Equip, 4), dFormID.B_pic_smallNum);
		if (good_isSelect) {
			UIdata.drawBlock(g, dFormID.Form_use, 1, -1);
			UIdata.drawBlock(g, dFormID.Form_use, good_selectIndex + dFormID.B_use_use, -1);
		} else if (good_isSell) {
			// The count box shows the same half-price total that a confirmed sale pays.
			drawCountBox(g, good_SellCount, good_SellCount
					* curList.curItem().getPrice() / 2);
		}
		if (beenEquiped) {
			Tools.promptString(g, strPutOffEquipped, dConfig.STR_OK, "返回",
					PROMPT_TYPE_WARN, 0xFFFFFF);
		} else if (isLevelNotEnough || canNotSell) {
			Tools.promptString(g, isLevelNotEnough ? strLevelNotEnough
					: strCanNotSell, null, "返回", PROMPT_TYPE_WARN, 0xFFFFFF);
		}
	}

	public static void exitSystemSkill() {

	}

	/**
	 * Learns the shop skills on CGame, then builds a four-item vertical menu, one item per skill.
	 */
	private static void initSystemSkill() {
		setCurrentHero(CGame.curHero);
		CGame.learnShopSkills();
		initMenu(update_skill_menu, 4, 1);
	}

	/**
	 * Takes up to decNum skill points and returns how many were actually taken. 10 points with
	 * decNum 2 leave 8 and return 2. 3 points with decNum 5 leave 0 and return 3.
	 */
	private static int decSkillPointGeste(int decNum) {
		int points = curHero.getCurrentSkillPoint();
		int taken = points;
		points -= decNum;
		if (points < 0) {
			points = 0;
			curHero.property[XHero.PRO_HERO_SKILL_POINT] = points;
		} else {
			curHero.property[XHero.PRO_HERO_SKILL_POINT] = points;
			taken = decNum;
		}
		return taken;
	}

	public static void doSystemSkill() {
		// While any of the four notices is open, this branch is skipped and the else branch waits
		// for the prompt to be answered.
		if (!(showNoEnoughGestePoint || showMaxLevel || showUpSkill || showCanNotUseSkill)) {
			// Holding OK raises addPoint by one per tick, so longer holds invest more points per
			// tick. A tick without the hold sets it back to 2 before the menu is read.
			if (Key.IsKeyHold(0x5000)) {
				addPoint++;
			} else {
				addPoint = 2;
			}
			int menu_result = doMenu(update_skill_menu);
			curUpdateID = update_skill_menu[MENU_PARA_CUR_INDEX];
			// Both a confirm and a held OK invest into the selected skill, so holding keeps
			// investing on every tick.
			if ((menu_result == REACTION_OK) || Key.IsKeyHold(0x5000)) {

				switch (curUpdateID) {
				case 0:
				case 1:
				case 2:
				case 3:

					// Skills not yet learned and skills at their maximum level open a notice
					// instead of taking points.
					if (!Goods.isSkillUsable(curUpdateID)) {
						showCanNotUseSkill = true;
						initPromptBox("技能还未学习", "确定", "", PROMPT_TYPE_WARN);
						break;
					}
					int gestIndex = XHero.PRO_HERO_SKILL0_GEST + curUpdateID;
					if (Goods.isSkillMaxLevel(curUpdateID)) {

						showMaxLevel = true;
						initPromptBox("已经到达技能上限", "确定", "", PROMPT_TYPE_WARN);
						break;
					}
					int taken = decSkillPointGeste(addPoint);
					// If fewer points were available than asked, only the points actually taken
					// are added and a notice is shown.
					if (addPoint != taken) {
						addPoint = taken;
						showNoEnoughGestePoint = true;
						initPromptBox("没有足够的技能点", "确定", "", PROMPT_TYPE_WARN);
					}
					curHero.property[gestIndex] += addPoint;
					int curGest = curHero.property[gestIndex];
					int maxGest = Goods.getSkillData(curUpdateID, Goods.SKILL_DATA_INDEX_CONSUME_GEST);
					// Once the invested amount reaches the skill's cost, the excess is returned as
					// skill points and the skill goes up a level. With 8 invested, a cost of 10
					// and addPoint 5, the total 13 returns 3 points.
					if (curGest >= maxGest) {

						int offsetGest = curGest - maxGest;

						curHero.addSkillPoint(offsetGest);

						Goods.upSkillLevel((byte) curUpdateID);

						showUpSkill = true;
						initPromptBox("技能提升一级", "确定", "", PROMPT_TYPE_WARN);
					}
					break;
				}
			} else if (menu_result == REACTION_CANCEL) {
				hideCurrent();
				if (CGame.preState == 8) {
					CGame.setState(CGame.preState);
					Key.InitKey();
				} else {
					setCurrent(FRAME_NAME_GAMEMENU_SYSTEM);
					Key.InitKey();
				}
			}
		} else {
			// Any answer to the prompt clears all four notice flags at once.
			if (prompt_box_result > 0) {
				showNoEnoughGestePoint = false;
				showMaxLevel = false;
				showUpSkill = false;
				showCanNotUseSkill = false;
			}
		}
	}

	public static void drawSystemSkill(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_skill, dFormID.B_skill_bg, -1);

		int curlevel;
		int curGest;
		int maxGest;
		String value;
		int i;
		for (i = 10; i < 14; i++) {
			// Skill names sit in blocks 10 to 13. The selected skill also draws block index + 2
			// behind it in red text, and the text colour is reset to 0 afterwards.
			if (update_skill_menu[MENU_PARA_CUR_INDEX] == i - 10) {
				UIdata.setBgTextColor(0xff0000);
				UIdata.drawBlock(g, dFormID.Form_skill,
						update_skill_menu[MENU_PARA_CUR_INDEX] + 2, -1);

				UIdata.drawBlock(g, dFormID.Form_skill, i, -1, -1,
						0xEA008F, Goods.getSkillName(i - 10), -1);
				UIdata.setBgTextColor(0);
			} else {
				UIdata.drawBlock(g, dFormID.Form_skill, i, -1, -1,
						0x481B00, Goods.getSkillName(i - 10), -1);
			}

			UIdata.drawBlock(g, dFormID.Form_skill, (i + 16) - 10, -1);
		}

		tempBlock = UIdata
				.getBlock(dFormID.Form_skill, dFormID.B_skill_skillPoint);
		UIdata.drawImageNumber(g, String.valueOf(curHero.property[XHero.PRO_HERO_SKILL_POINT]),
				tempBlock, dFormID.B_pic_smallNum);
		curGest = 1;
		maxGest = 1;
		value = curGest + "/" + maxGest;
		for (i = 0; i < 4; i++) {
			curlevel = Goods.getSkillLevel(i);
			if (Goods.isSkillUsable(i)) {
				curlevel++;
			}

			curGest = curHero.property[XHero.PRO_HERO_SKILL0_GEST + i];

			maxGest = Goods.getSkillData(i, Goods.SKILL_DATA_INDEX_CONSUME_GEST);
			// A cost of 0 uses the cost stored for level 3 and shows the bar as full.
			if (maxGest == 0) {
				maxGest = Goods.getSkillData(i, 3, Goods.SKILL_DATA_INDEX_CONSUME_GEST);
				curGest = maxGest;
			}

			tempBlock = UIdata.getBlock(dFormID.Form_skill, i + dFormID.B_skill_expskill1);
			// The bar width is (curGest + 1) * width / maxGest. For example, 4 invested of 10 in a
			// 100 px block gives 50 px.
			int w = ((curGest + 1) * tempBlock[2]) / maxGest;
			g.setColor(16776960);
			g.setClip(tempBlock[0], tempBlock[1], w, tempBlock[3]);
			g.fillRect(tempBlock[0], tempBlock[1], w, tempBlock[3]);
			g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);

			value = curGest + "/" + maxGest;

			tempBlock = UIdata.getBlock(dFormID.Form_skill, i + dFormID.B_skill_expskill1);
			tempBlock[2] -= 5;
			UIdata.drawImageNumber(g, value, tempBlock, dFormID.B_pic_smallNum);
		}

		UIdata.drawUIScrText(g, Goods.getSkillDetail(update_skill_menu[MENU_PARA_CUR_INDEX]), dFormID.Form_skill,
				15, 0x6A3900, 0xFFFFFF, 0);
	}

	private static final void init_Skill_Desc() {
		initMenu(skill_desc, 4, 1);
	}

	private static final void do_Skill_Desc() {
	}

	private static final void show_Skill_Desc(Graphics g) {
	}

	static byte[] taskType = new byte[3];
	public static byte[] listGameMission = new byte[9];

	/**
	 * Opens the mission screen on tab 0 with one row per active task. Column 0 holds the name plus
	 * a status suffix and column 1 holds the description. Both strings come from CGame.strSM at 2
	 * * id and 2 * id + 1.
	 */
	private static final void init_gameMenu_mission() {
		initMenu(taskType, 2, 0);
		int[] taskIds = CGame.getActiveTaskId();
		strTaskInf = new String[taskIds.length][2];
		for (int i = 0; i < taskIds.length; i++) {
			strTaskInf[i][0] = CGame.strSM[taskIds[i] * 2];
			// Status 99 and status 100 each get their own suffix; every other status gets the
			// third one.
			if (CGame.systemTasks[taskIds[i]] == 99) {
				strTaskInf[i][0] += "(未提交)";
			} else if (CGame.systemTasks[taskIds[i]] == 100) {
				strTaskInf[i][0] += "(已完成)";
			} else {
				strTaskInf[i][0] += "(未完成)";
			}
			strTaskInf[i][1] = CGame.strSM[taskIds[i] * 2 + 1];
		}
		// The list has 5 rows per page, 2 columns, no head string and a row height of one font
		// line.
		initList(listGameMission, strTaskInf.length, 5, (byte) -1, (byte) 2,
				dConfig.SF_HEIGHT);
		showMissionDetail = false;
	}

	/**
	 * Rebuilds the rows for the selected tab. Tab 0 lists the active tasks with their status; tab
	 * 1 lists the sub tasks, all with the same suffix as status 100.
	 */
	private static void resetMission() {
		if (taskType[MENU_PARA_CUR_INDEX] == 0) {
			int[] taskIds = CGame.getActiveTaskId();
			strTaskInf = new String[taskIds.length][2];
			for (int i = 0; i < taskIds.length; i++) {
				strTaskInf[i][0] = CGame.strSM[taskIds[i] * 2];
				if (CGame.systemTasks[taskIds[i]] == 99) {
					strTaskInf[i][0] += "(未提交)";
				} else if (CGame.systemTasks[taskIds[i]] == 100) {
					strTaskInf[i][0] += "(已完成)";
				} else {
					strTaskInf[i][0] += "(未完成)";
				}
				strTaskInf[i][1] = CGame.strSM[taskIds[i] * 2 + 1];
			}
		} else if (taskType[MENU_PARA_CUR_INDEX] == 1) {
			int[] taskIds = CGame.getSubTaskId();
			strTaskInf = new String[taskIds.length][2];
			for (int i = 0; i < taskIds.length; i++) {
				strTaskInf[i][0] = CGame.strSM[taskIds[i] * 2];
				strTaskInf[i][0] += "(已完成)";
				strTaskInf[i][1] = CGame.strSM[taskIds[i] * 2 + 1];
			}

		}
		replaceList(listGameMission);
		initList(listGameMission, strTaskInf.length, 5, (byte) -1, (byte) 2,
				dConfig.SF_HEIGHT);
	}

	static String[][] strTaskInf;

	/**
	 * In detail view only cancel is handled. Otherwise a left or right press switches tab and
	 * rebuilds the rows, and cancel leaves the mission screen for GS_PLAY.
	 */
	private static final void do_gameMenu_mission() {
		if (showMissionDetail) {
			if (Key.IsKeyPressed(0x2000)) {
				showMissionDetail = false;
			}
		} else {
			int result = doMenu(taskType);
			if (result == REACTION_LEFT || result == REACTION_RIGHT) {
				resetMission();
			} else if (result == REACTION_CANCEL) {
				hideCurrent();
				CGame.setState(CGame.GS_PLAY);
				Key.InitKey();
				return;
			}
			// The list also reads keys on the tick a tab changes. OK opens the detail for the
			// current row only when the list is not empty.
			if (doList(listGameMission) == REACTION_OK) {
				if (getListTotalItemNum(listGameMission) > 0) {
					list_select = getListCurrentIndex(listGameMission);
					UIdata.initScroll();
					showMissionDetail = true;
				}
			}
		}
	}

	private static boolean showMissionDetail;
	static int list_select = 0;

	private static final void show_gameMenu_mission(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_missiom, dFormID.B_missiom_bg, taskType[MENU_PARA_CUR_INDEX]);
		if (showMissionDetail) {
			UIdata.drawBlock(g, dFormID.Form_missiom, dFormID.B_missiom_detailbg, -1);
			UIdata.drawUIScrText(g, strTaskInf[list_select][1], dFormID.Form_missiom, dFormID.B_missiom_detail,
					0x6A3900, 0xFFFFFF, 0);
		} else {
			for (int i = 0; i < getItemsOfCurPage(listGameMission); i++) {
				// The highlighted row draws its select block and its name in red scrolling text;
				// the other rows draw plain text in blocks 11 onward.
				if (getListCurrentScreenIndex(listGameMission) + i == getListCurrentIndex(listGameMission)) {
					UIdata.setBgTextColor(0xff0000);
					UIdata.drawBlock(g, dFormID.Form_missiom, i + dFormID.B_missiom_select, -1);
					UIdata.drawUIScrText(g, strTaskInf[getListCurrentScreenIndex(listGameMission)
					                                  				+ i][0], 11, i + 11, 0xEA008F,
					                                  				-1, 1);
					UIdata.setBgTextColor(0);
				} else {
					UIdata.drawBlock(g, dFormID.Form_missiom, i + 11, -1, -1,
							0x481B00, strTaskInf[getListCurrentScreenIndex(listGameMission) + i][0], -1);
				}
			}
		}
	}

	static int menu_system_index;

	private static final void init_gameMenu_system() {
		setCurrentHero(CGame.curHero);
	}

	public static final byte MENU_TYPE_H = (byte) 0;
	public static final byte MENU_TYPE_V = (byte) 1;
	private static String[] STR_GAMEMENU_SYSTEM_MENU_ITEM = { "属性", "背包", "技能", "系统" };
	private static byte[] menu_gamemenu_system = new byte[3];

	static {
		initMenu(menu_gamemenu_system, STR_GAMEMENU_SYSTEM_MENU_ITEM.length,
				MENU_TYPE_V);
	}

	/**
	 * A vertical menu of four entries. OK pops this frame and pushes the chosen screen in its
	 * place, except entry 3, which switches the game to GS_SYSTEM. Cancel returns to GS_PLAY.
	 */
	private static final void do_gameMenu_system() {
		int result = doMenu(menu_gamemenu_system);
		menu_system_index = menu_gamemenu_system[MENU_PARA_CUR_INDEX];
		if (result == REACTION_OK) {
			switch (menu_system_index) {
			case 0:
				hideCurrent();
				setCurrent(FRAME_NAME_GAMEMENU_PROPERTY);
				break;
			case 1:
				hideCurrent();
				setCurrent(FRAME_NAME_HERO_EQUIP);
				break;
			case 2:
				hideCurrent();
				setCurrent(FRAME_NAME_SYSTEM_SKILL);
				break;
			case 3:
				hideCurrent();
				CGame.setState(CGame.GS_SYSTEM);
				break;
			default:
			}
			Key.InitKey();
		} else if (result == REACTION_CANCEL) {
			hideCurrent();
			CGame.setState(CGame.GS_PLAY);
			Key.InitKey();
		}
	}

	private static final void show_gameMenu_system(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_System, dFormID.B_System_bg, menu_system_index);
	}

	public static void setShopId(byte shopId) {
		curShopId = shopId;
	}

	public static byte curShopId() {
		return curShopId;
	}

	public static byte shopType = 0;

	public static void setShopType(byte typeId) {
		shopType = typeId;
	}

	/**
	 * Points the shared list at the equipment shop for shopType 0 or the item shop for 1. Any
	 * other type leaves the list as it was.
	 */
	public static void initEquipShop() {
		UIdata.initScroll();
		switch (shopType) {
		case 0:
			curList.setCurrent(List.LIST_EQUIP_SHOP, true);
			break;
		case 1:
			curList.setCurrent(List.LIST_ITEM_SHOP, true);
			break;
		}
	}

	public static void exitEquipShop() {
	}

	private static boolean good_isBuy = false;
	public static boolean noEnoughMoney = false;

	private static String strNoEnoughMoney = "金币不足";
	private static int good_BuyCount = 1;

	/**
	 * Handles one layer per tick: the not-enough-money notice, then the buy count box, then
	 * browsing. Cancel while browsing pops the shop and returns to CGame.preState.
	 */
	public static void doEquipShop() {
		if (noEnoughMoney) {
			if (Key.IsKeyPressed(0x2000)) {
				noEnoughMoney = false;
			}
		} else if (good_isBuy) {
			if (Key.IsKeyPressed(4)) {
				if (good_BuyCount > 1) {
					good_BuyCount--;
				} else {
					good_BuyCount = 1;
				}
			} else if (Key.IsKeyPressed(8)) {
				// The buy count stays between 1 and 999.
				if (good_BuyCount < 999) {
					good_BuyCount++;
				} else {
					good_BuyCount = 999;
				}
			} else if (Key.IsKeyPressed(0x5000)) {
				good_isBuy = false;
				// The total is count times unit price, so 3 items at 40 cost 120. With 100 money
				// the notice opens and nothing is bought.
				int totalPrice = good_BuyCount * curList.curItem().getPrice();
				if (curHero.property[XObject.PRO_OBJ_MONEY] < totalPrice) {
					noEnoughMoney = true;
				} else {
					// Goods are added one at a time, count times, before the total is taken from
					// the hero's money.
					switch (shopType) {
					case 0:
						for (int i = 0; i < good_BuyCount; i++)
							curHero.addAEquip(curList.curItem());
						break;
					case 1:
						for (int i = 0; i < good_BuyCount; i++)
							curHero.addAItem(curList.curItem());
						break;
					}
					totalPrice = -totalPrice;
					curHero.addMoney(totalPrice);
				}
			} else if (Key.IsKeyPressed(0x2000)) {
				good_isBuy = false;
			}
		} else {
			// Moving in the list resets the description scroll, so the newly highlighted item's
			// text starts from its beginning.
			boolean move = curList.navigate();
			if (move) {

				UIdata.initScroll();
			}
			if (Key.IsKeyPressed(0x5000)) {
				good_isBuy = true;
				good_BuyCount = 1;
			}
			if (Key.IsKeyPressed(0x2000)) {
				hideCurrent();
				CGame.setState(CGame.preState);
				Key.InitKey();
			}
		}
	}

	public static void drawEquipShop(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_shop, dFormID.B_shop_bg, -1);

		// Names go in Form_shop blocks i + 2 and prices in blocks i + 5, with the highlighted row
		// in red. The description of the current item goes in block 8.
		if (curList.size() > 0) {
			for (int i = 0; i < curList.showRow(); i++) {
				if (i == curList.cursorIndex()) {
					UIdata.setBgTextColor(0xff0000);
					UIdata.drawBlock(
							g,
							dFormID.Form_shop,
							i + 2,
							-1,
							-1,
							0xEA008F,
							curList.elementAt(curList.startIndex() + i)
									.getName(), -1);

					UIdata.drawBlock(
							g,
							dFormID.Form_shop,
							i + 5,
							-1,
							-1,
							0xEA008F,
							String.valueOf(curList.elementAt(
									curList.startIndex() + i).getPrice()), -1);
				} else {
					UIdata.setBgTextColor(0x000000);
					UIdata.drawBlock(
							g,
							dFormID.Form_shop,
							i + 2,
							-1,
							-1,
							0x481B00,
							curList.elementAt(curList.startIndex() + i)
									.getName(), -1);

					UIdata.drawBlock(
							g,
							dFormID.Form_shop,
							i + 5,
							-1,
							-1,
							0x481B00,
							String.valueOf(curList.elementAt(
									curList.startIndex() + i).getPrice()), -1);
				}
			}
			UIdata.drawUIScrText(g, curList.curItem().getDescParticular(), dFormID.Form_shop, 8,
					0x6A3900, 0xFFFFFF, 0);

		}

		tempBlock = UIdata.getBlock(dFormID.Form_shop, dFormID.B_shop_money);
		UIdata.drawImageNumber(g, String.valueOf(curHero.property[XObject.PRO_OBJ_MONEY]),
				tempBlock, dFormID.B_pic_smallNum);
		if (good_isBuy) {
			drawCountBox(g, good_BuyCount, curList.curItem().getPrice()
					* good_BuyCount);
		}
		if (noEnoughMoney) {
			Tools.promptString(g, strNoEnoughMoney, null, "返回",
					PROMPT_TYPE_WARN, 0xFFFFFF);
		}

	}

	/**
	 * The count dialog uses layout form 7, blocks 0-6, with the count printed in block 6. Block 7
	 * shows the total.
	 */
	private static void drawCountBox(Graphics g, int count, int total) {
		for (int j = 0; j <= 6; j++) {
			if (j == dFormID.B_sell_count) {
				UIdata.drawBlock(g, dFormID.Form_sell, dFormID.B_sell_count, -1, -1, 0,
						String.valueOf(count), -1);
			} else {
				UIdata.drawBlock(g, dFormID.Form_sell, j, -1);
			}
		}

		tempBlock = UIdata
				.getBlock(dFormID.Form_sell, dFormID.B_sell_money);
		UIdata.drawImageNumber(g, String.valueOf(total), tempBlock, dFormID.B_pic_smallNum);
	}

	public static void exit_load() {
	}

	/**
	 * Clears the notices, starts on slot 0, and reads the slot summaries shown by show_load.
	 */
	public static void init_load() {
		showNoRecord = false;
		showLoadError = false;
		select_record = 0;
		CGame.checkRMS();
		record_info = CGame.getRecordInfo();
	}

	/**
	 * While a notice is open, only an answer to it is handled. Otherwise OK loads the selected
	 * slot as record select_record + 1, and cancel returns to the main menu state.
	 */
	public static void do_load() {
		if (showNoRecord) {
			if (prompt_box_result > 0) {
				showNoRecord = false;
			}
		} else if (showLoadError) {
			if (prompt_box_result > 0) {
				showLoadError = false;
			}
		} else if (Key.IsKeyPressed(0x5000)) {
			if (CGame.hasRecord[select_record]) {
				if (!CGame.readFromRMS("def_monkey_Name", select_record + 1)) {
					showLoadError = true;
					initPromptBox("存档读取错误！", "确认", null, PROMPT_TYPE_WARN);
				} else {
					// On success the load frame is popped before CGame continues from the loaded
					// level.
					hideCurrent();
					CGame.initContinueLoad(CGame.curLevelID);
				}
			} else {
				showNoRecord = true;
				initPromptBox("没有有效的存档！", "确认", null, PROMPT_TYPE_WARN);
			}
			Key.InitKey();
		} else if (Key.IsKeyPressed(0x2000)) {
			hideCurrent();
			CGame.setState(CGame.GS_MAIN_MENU);
			Key.InitKey();
		} else if (Key.IsKeyPressed(2)) {
			select_record = 1;
			Key.InitKey();
			Tools.time_no_scroll = 0;
			Tools.time_scroll = 0;
		} else if (Key.IsKeyPressed(1)) {
			Tools.time_no_scroll = 0;
			Tools.time_scroll = 0;
			select_record = 0;
			Key.InitKey();
		}
	}

	/**
	 * Draws the load dialog: the title centred in block 2, slot frames in blocks 3 and 4, and slot
	 * text in blocks 5 and 6. The selected slot is filled and scrolls its text in red.
	 */
	public static void show_load(Graphics g) {
		drawBackground(g);
		UIdata.drawBlock(g, dFormID.Form_con_game, dFormID.B_con_game_bg, -1);
		UIdata.drawBlock(g, dFormID.Form_con_game, dFormID.B_con_game_ok, -1);
		UIdata.drawBlock(g, dFormID.Form_con_game, dFormID.B_con_game_cancel, -1);

		tempBlock = UIdata.getBlock(dFormID.Form_con_game, 2);
		// This centres the title horizontally: (block width - text width) / 2 + block x.
		int x = (tempBlock[2] - g.getFont().stringWidth("读取记录") >> 1) + tempBlock[0];
		Tools.drawArtFont(g, "读取记录", x,
				(tempBlock[3] - dConfig.SF_HEIGHT) / 2 + tempBlock[1],
				Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);

		for (int i = 0; i <= 1; i++) {
			tempBlock = UIdata.getBlock(dFormID.Form_con_game, i + 3);
			if (i == select_record) {
				fillBlock(g, tempBlock, COLOR_BLOCK_EDGE_HUANG_SE_2);
			}
			drawBlockEdgeHuangSe(g, tempBlock);

			tempBlock = UIdata.getBlock(dFormID.Form_con_game, i + 5);
			g.setColor(0xFFFFFF);
			if (i == select_record) {
				g.setColor(0xff0000);
				Tools.drawScrollStringAuto(g, record_info[i], new short[] {
						(short) (tempBlock[0] - 3), (short) (tempBlock[1] - 3),
						tempBlock[2], tempBlock[3] }, Graphics.TOP
						| Graphics.HCENTER, 0xFFFFFF, 0xff0000);
			} else {
				Tools.drawScrollString(g, record_info[i], 0,
						tempBlock[0] - 3, tempBlock[1] - 3, tempBlock[2],
						tempBlock[3], Graphics.TOP | Graphics.HCENTER, 0x6A3900,
						0xFFFFFF);
			}
		}
		drawScreenEdge(g);
	}

	public static void init_gamemenu() {
		showExitPrompt = false;
	}

	public static void exit_gamemenu() {
	}

	public static void do_gamemenu() {

	}

	public static void show_gamemenu(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_gameMenu, dFormID.B_gameMenu_bg, -1);
		UIdata.drawBlock(g, dFormID.Form_gameMenu, CGame.gameMenuIndex + dFormID.B_gameMenu_select, -1);
	}

	public static void showGameRunUI(Graphics g, int type) {
	}

	/**
	 * Adding 8 and clamping at 8 sets a non-negative timer to 8: 0 becomes 8, and 5 becomes 13 and
	 * then 8.
	 */
	public static void setMPWarn() {
		mp_warn_timer += 8;
		if (mp_warn_timer > 8) {
			mp_warn_timer = 8;
		}
	}

	public static final void showDialog(Graphics g, int type) {
		int b_dialog_name = FRAME_POS_PUBLIC_UI;
		int formID = dFormID.Form_dialog;
		int b_dialog_text = dFormID.B_dialog_text_bg;
		// Default is the left name block 0 with the text background. Left and right dialogs change
		// only the name block, OP_3 and FORCE only the text block. DLG_TYPE_* share these values.
		if (type == FRAME_POS_DIALOG_LEFT) {
			b_dialog_name = dFormID.B_dialog_name_right_bg;
		} else if (type == FRAME_POS_DIALOG_RIGHT) {
			b_dialog_name = dFormID.B_dialog_name_left_bg;
		} else if (type == FRAME_POS_DIALOG_OP_3) {
			b_dialog_text = dFormID.B_dialog_option_bg;
		} else if (type == FRAME_POS_DIALOG_FORCE) {
			b_dialog_text = dFormID.B_dialog_detail_bg;
		}
		UIdata.drawBlock(g, formID, b_dialog_name, -1);
		UIdata.drawBlock(g, formID, b_dialog_text, -1);
	}

	/**
	 * Frames without a case here get no init. setCurrent runs this after the stack has changed.
	 */
	private static void initFrame(int frame_name) {
		switch (frame_name) {
		case FRAME_NAME_startMainMenu:
			init_startMainMenu();
			break;
		case FRAME_NAME_startMainMenu_help:
			init_startMainMenu_help();
			break;
		case FRAME_NAME_startMainMenu_about:
			init_startMainMenu_about();
			break;
		case FRAME_NAME_GAMEMENU_PROPERTY:
			init_gameMenu_property();
			break;
		case FRAME_NAME_HERO_EQUIP:
			initSystemHeroEquip();
			break;
		case FRAME_NAME_SYSTEM_SKILL:
			initSystemSkill();
			break;
		case FRAME_NAME_GAMEMENU_MISSION:
			init_gameMenu_mission();
			break;
		case FRAME_NAME_GAMEMENU_SYSTEM:
			init_gameMenu_system();
			break;
		case FRAME_NAME_EQUIP_SHOP:
			initEquipShop();
			break;
		case FRAME_NAME_LOAD:
			init_load();
			break;
		case FRAME_NAME_GAMEMENU:
			init_gamemenu();
			break;
		case FRAME_NAME_SAVE_GAME:
			initSaveGame();
			break;
		case FRAME_NAME_MENU_SKILL_DESC:
			init_Skill_Desc();
			break;
		}
	}

	/**
	 * Only five frames have exit handlers. setCurrent calls this for preFrame; hideCurrent does
	 * not call it.
	 */
	private static void exitFrame(int frame_name) {
		switch (frame_name) {
		case FRAME_NAME_HERO_EQUIP:
			exitSystemHeroEquip();
			break;
		case FRAME_NAME_SYSTEM_SKILL:
			exitSystemSkill();
			break;
		case FRAME_NAME_EQUIP_SHOP:
			exitEquipShop();
			break;
		case FRAME_NAME_GAMEMENU:
			exit_gamemenu();
			break;
		case FRAME_NAME_SAVE_GAME:
			exitSaveGame();
			break;
		}
	}

	private static void doFrame(int frame_name) {
		// cursor_counter cycles 0 to 6, one step per logic tick, whichever frame is on top.
		cursor_counter++;
		if (cursor_counter > 6) {
			cursor_counter = 0;
		}
		switch (frame_name) {
		case FRAME_NAME_startMainMenu:
			do_startMainMenu();
			break;
		case FRAME_NAME_startMainMenu_help:
			do_startMainMenu_help();
			break;
		case FRAME_NAME_startMainMenu_about:
			do_startMainMenu_about();
			break;
		case FRAME_NAME_GAMEMENU_PROPERTY:
			do_gameMenu_property();
			break;
		case FRAME_NAME_HERO_EQUIP:
			doSystemHeroEquip();
			break;
		case FRAME_NAME_SYSTEM_SKILL:
			doSystemSkill();
			break;
		case FRAME_NAME_GAMEMENU_MISSION:
			do_gameMenu_mission();
			break;
		case FRAME_NAME_GAMEMENU_SYSTEM:
			do_gameMenu_system();
			break;
		case FRAME_NAME_EQUIP_SHOP:
			doEquipShop();
			break;
		case FRAME_NAME_LOAD:
			do_load();
			break;
		case FRAME_NAME_GAMEMENU:
			do_gamemenu();
			break;
		case FRAME_NAME_MENU_SKILL_DESC:
			do_Skill_Desc();
			break;
		case FRAME_NAME_SAVE_GAME:
			doSaveGame();
			break;
		}
	}

	private static void show(Graphics g, int frame_name) {
		switch (frame_name) {
		case FRAME_NAME_startMainMenu:
			show_startMainMenu(g);
			break;
		case FRAME_NAME_startMainMenu_help:
			show_startMainMenu_help(g);
			break;
		case FRAME_NAME_startMainMenu_about:
			show_startMainMenu_about(g);
			break;
		case FRAME_NAME_GAMEMENU_PROPERTY:
			show_gameMenu_property(g);
			break;
		case FRAME_NAME_HERO_EQUIP:
			drawSystemHeroEquip(g);
			break;
		case FRAME_NAME_SYSTEM_SKILL:
			drawSystemSkill(g);
			break;
		case FRAME_NAME_GAMEMENU_MISSION:
			show_gameMenu_mission(g);
			break;
		case FRAME_NAME_GAMEMENU_SYSTEM:
			show_gameMenu_system(g);
			break;
		case FRAME_NAME_EQUIP_SHOP:
			drawEquipShop(g);
			break;
		case FRAME_NAME_LOAD:
			show_load(g);
			break;
		case FRAME_NAME_GAMEMENU:
			show_gamemenu(g);
			break;
		case FRAME_NAME_MENU_SKILL_DESC:
			show_Skill_Desc(g);
			break;
		case FRAME_NAME_SAVE_GAME:
			drawSaveGame(g);
			break;
		}
	}

	public static int getCurrentFrame() {
		return curFrame;
	}

	/**
	 * Maps a tap on the bag screen to key bits. Taps on the soft keys are OR-ed in first, and then
	 * nothing else is checked. The sell box and the use/sell choice each take their own blocks;
	 * otherwise the tab arrows and the grid cells are checked.
	 */
	public static void doEquip(int x, int y) {
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey |= key;
		} else {
			if (good_isSell) {
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_left);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 4;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_right);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 8;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_ok);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x1000;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_cancel);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x2000;
				}
			} else if (good_isSelect) {
				for (int i = 2; i <= 3; i++) {
					tempBlock = UIdata.getBlock(dFormID.Form_use, i);
					if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
						// Tapping the already chosen option confirms it with 0x4000; tapping the
						// other one only selects it.
						if (good_selectIndex == (i - 2)) {
							Key.m_fastCurrentKey |= 0x4000;
						} else {
							good_selectIndex = i - 2;
						}
					}
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_use, 4);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x1000;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_use, 5);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x2000;
				}
			} else {
				tempBlock = UIdata
						.getBlock(dFormID.Form_Equip, dFormID.B_Equip_boxLeft);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					pitchOnType = 0;
					Key.m_fastCurrentKey |= 4;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_Equip, dFormID.B_Equip_boxRight);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					pitchOnType = 0;
					Key.m_fastCurrentKey |= 8;
				}
				// Grid cells are blocks 16 to 27. The first tap on a cell while the tab row has
				// focus moves focus and the cursor there and returns at once. Later taps select,
				// and a tap on the current cell presses 0x1000.
				for (int i = 16; i <= 27; i++) {
					tempBlock = UIdata
							.getBlock(dFormID.Form_Equip, i);
					if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
						if (pitchOnType != 1) {
							pitchOnType = 1;
							curList.setCursorIndex(i - 16);
							return;
						} else if (curList.cursorIndex() == (i - 16)) {
							Key.m_fastCurrentKey |= 0x1000;
						} else {
							curList.setCursorIndex(i - 16);
						}
					}
				}
			}
		}
	}

	/**
	 * Sends a tap to the handler of the top frame only. Frames without a case ignore taps.
	 */
	public static void doPointAction(int x, int y) {
		int frame = getCurrentFrame();
		switch (frame) {
		case FRAME_NAME_startMainMenu:
			// With no break, the main menu falls through into the back-key check below, so a tap
			// on the back key closes the settings panel.
			doPointActionMenu(x, y, showSetting ? menu_setting : menu_main, showSetting ? blocks_setting : blocks_main_menu);
			// fall through: the back key closes the settings panel
		case FRAME_NAME_startMainMenu_help:
		case FRAME_NAME_startMainMenu_about:
			if (getSureOrCancelKey(x, y) == 0x2000) {
				Key.m_fastCurrentKey |= 0x2000;
			}
			break;
		case FRAME_NAME_GAMEMENU_PROPERTY:
			doProperty(x, y);
			break;
		case FRAME_NAME_HERO_EQUIP:
			doEquip(x, y);
			break;
		case FRAME_NAME_SYSTEM_SKILL:
			doSkill(x, y);
			break;
		case FRAME_NAME_GAMEMENU_MISSION:
			doMission(x, y);
			break;
		case FRAME_NAME_GAMEMENU_SYSTEM:
			doSystem(x, y);
			break;
		case FRAME_NAME_EQUIP_SHOP:
			doChargeEquip(x, y);
			break;
		case FRAME_NAME_GAMEMENU:
			doGameMenu(x, y, menu_gamemenu);
			break;
		case FRAME_NAME_SAVE_GAME:
			doSaveGame(x, y);
			break;
		}
	}

	/**
	 * Maps a tap on the shop to key bits. The soft keys come first, then either the buy count box
	 * or the scroll arrows and the three row blocks 2 to 4.
	 */
	public static void doChargeEquip(int x, int y) {
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey |= key;
		} else {
			if (good_isBuy) {
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_left);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 4;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_right);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 8;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_ok);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x1000;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_sell, dFormID.B_sell_cancel);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x2000;
				}
			} else {
				tempBlock = UIdata
						.getBlock(dFormID.Form_shop, dFormID.B_shop_up);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x0001;
				}
				tempBlock = UIdata
						.getBlock(dFormID.Form_shop, dFormID.B_shop_down);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					Key.m_fastCurrentKey |= 0x0002;
				}
				for (int i = 2; i <= 4; i++) {
					tempBlock = UIdata.getBlock(dFormID.Form_shop, i);
					if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
						if (curList.cursorIndex() == (i - 2)) {
							Key.m_fastCurrentKey |= 0x1000;
						} else {
							curList.setCursorIndex(i - 2);
						}
					}
				}

			}
		}
	}

	/**
	 * Skill blocks 16 to 19 select a skill, or press 0x1000 when it is already selected. A
	 * soft-key tap then assigns its bit rather than OR-ing it, which replaces any bit set above,
	 * and a tap in CGame.SCREEN_LB adds 0x1000.
	 */
	public static void doSkill(int x, int y) {
		for (int i = 16; i <= 19; i++) {
			tempBlock = UIdata.getBlock(dFormID.Form_skill, i);

			if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
				if (update_skill_menu[MENU_PARA_CUR_INDEX] == (i - 16)) {
					Key.m_fastCurrentKey |= 0x1000;
				} else {
					update_skill_menu[MENU_PARA_CUR_INDEX] = (byte) (i - 16);
				}
			}
		}
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey = key;
		}
		if (ToolsJ2A.isPointInRect_XYWH(x, y, CGame.SCREEN_LB)) {
			Key.m_fastCurrentKey |= 0x1000;
		}
	}

	/**
	 * Only the soft keys matter here, and the key bit is assigned, replacing earlier bits.
	 */
	public static void doProperty(int x, int y) {
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey = key;
		}
	}

	/**
	 * Uses fixed screen rectangles rather than layout blocks: four for the count box, two for the
	 * use/sell choice, and two scroll arrows otherwise. In each case a soft-key tap assigns its
	 * bit afterwards.
	 */
	public static void doGoods(int x, int y) {
		if (good_isSell) {
			if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 52, 138, 31, 20 })) {
				Key.m_fastCurrentKey |= 4;
			} else if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 157, 138,
					30, 20 })) {
				Key.m_fastCurrentKey |= 8;
			} else if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 44, 176, 34,
					20 })) {
				Key.m_fastCurrentKey |= 0x1000;
			} else if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 154, 175,
					34, 20 })) {
				Key.m_fastCurrentKey |= 0x2000;
			}
			int key = getSureOrCancelKey(x, y);
			if (key != -1) {
				Key.m_fastCurrentKey = key;
			}
		} else {
			if (good_isSelect) {
				if (ToolsJ2A
						.isPointInRect_XYWH(x, y, new short[] { 93, 130, 52, 21 })) {
					if (good_selectIndex == 0) {
						Key.m_fastCurrentKey |= 0x1000;
					} else {
						good_selectIndex = 0;
					}
				} else if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 93,
						151, 47, 21 })) {
					if (good_selectIndex == 1) {
						Key.m_fastCurrentKey |= 0x1000;
					} else {
						good_selectIndex = 1;
					}
				}
				int key = getSureOrCancelKey(x, y);
				if (key != -1) {
					Key.m_fastCurrentKey = key;
				}
			} else {

				if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 217, 61, 20,
						36 })) {
					Key.m_fastCurrentKey |= 0x0001;
				} else if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 217,
						158, 20, 32 })) {
					Key.m_fastCurrentKey |= 0x0002;
				}
				confirmMenuSystem(x, y);
				int key = getSureOrCancelKey(x, y);
				if (key != -1) {
					Key.m_fastCurrentKey = key;
				}
			}
		}
	}

	public static void confirmMenuSystem(int x, int y) {
	}

	/**
	 * While a prompt is showing, taps go to its fixed soft-key areas. Otherwise slot text blocks 5
	 * and 6 select a slot, or confirm with 0x4000 when it is already selected.
	 */
	public static void doSaveGame(int x, int y) {
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey |= key;
		} else {
			if (is_show_prompt_box) {
				doPointInPromptBox(x, y);
			} else {
				for (int i = 5; i <= 6; i++) {
					tempBlock = UIdata.getBlock(dFormID.Form_con_game, i);
					if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
						if (select_record == (i - 5)) {
							Key.m_fastCurrentKey |= 0x4000;
						} else {
							select_record = i - 5;
						}
					}
				}
			}
		}
	}

	public static void doSkillUpdate(int x, int y) {
	}

	/**
	 * This acts only while the load frame is on top, with the same slot rules as the save screen.
	 */
	public static void doContinueGame(int x, int y) {
		if (curFrame == FRAME_NAME_LOAD) {
			if (!is_show_prompt_box) {
				for (int i = 5; i <= 6; i++) {
					tempBlock = UIdata.getBlock(dFormID.Form_con_game, i);
					if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
						if (select_record == (i - 5)) {
							Key.m_fastCurrentKey |= 0x4000;
						} else {
							select_record = i - 5;
						}
					}
				}
				int key = getSureOrCancelKey(x, y);
				if (key != -1) {
					Key.m_fastCurrentKey |= key;
				}
			} else {
				doPointInPromptBox(x, y);
			}
		}
	}

	/**
	 * Blocks 4 to 7 map to the four system menu entries. Tapping the current entry confirms with
	 * 0x4000, and any other entry is selected and mirrored into menu_system_index.
	 */
	public static void doSystem(int x, int y) {
		int i;
		for (i = 4; i <= 7; i++) {
			tempBlock = UIdata.getBlock(dFormID.Form_System, i);
			if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
				if (menu_gamemenu_system[MENU_PARA_CUR_INDEX] == (i - 4)) {
					Key.m_fastCurrentKey |= 0x4000;
				} else {
					menu_system_index = menu_gamemenu_system[MENU_PARA_CUR_INDEX] = (byte) (i - 4);
				}
			}
		}
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey |= key;
		}
	}

	/**
	 * Blocks 2 to 6 map to CGame.gameMenuIndex 0 to 4. Tapping the current entry confirms with
	 * 0x4000.
	 */
	public static void doGameMenu(int x, int y, byte[] menuList) {
		for (int i = 2; i <= 6; i++) {
			tempBlock = UIdata.getBlock(dFormID.Form_gameMenu, i);
			if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
				if (CGame.gameMenuIndex == i - 2) {
					Key.m_fastCurrentKey |= 0x4000;
				} else {
					CGame.gameMenuIndex = (byte) (i - 2);
				}
			}
		}
		int key = getSureOrCancelKey(x, y);
		if (key != -1) {
			Key.m_fastCurrentKey |= key;
		}
	}

	/**
	 * Outside detail view, tab blocks 2 and 3 switch the task tab and rebuild the rows, and row
	 * blocks 11 to 15 select rows. A row is selected only if an item exists there, and tapping the
	 * selected row presses 0x1000. In detail view only the soft keys count.
	 */
	public static void doMission(int x, int y) {
		if (!showMissionDetail) {
			int i;
			for (i = 2; i <= 3; i++) {
				tempBlock = UIdata.getBlock(dFormID.Form_missiom, i);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					if (taskType[MENU_PARA_CUR_INDEX] != i - 2) {
						taskType[MENU_PARA_CUR_INDEX] = (byte) (i - 2);
						resetMission();
					}
				}
			}
			for (i = 11; i <= 15; i++) {
				tempBlock = UIdata.getBlock(dFormID.Form_missiom, i);
				if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
					if (listGameMission[LIST_PARA_SCREEN_INDEX] == (i - 11)) {
						Key.m_fastCurrentKey |= 0x1000;
					} else {
						int row = i - 11;
						if (getListCurrentScreenIndex(listGameMission) + row < getListTotalItemNum(listGameMission)) {
							listGameMission[LIST_PARA_SCREEN_INDEX] = (byte) row;
						}
					}
				}
			}
			tempBlock = UIdata
					.getBlock(dFormID.Form_missiom, dFormID.B_missiom_up);
			if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
				Key.m_fastCurrentKey |= 0x0001;
			}
			tempBlock = UIdata
					.getBlock(dFormID.Form_missiom, dFormID.B_missiom_down);
			if (ToolsJ2A.isPointInRect_XYWH(x, y, tempBlock)) {
				Key.m_fastCurrentKey |= 0x0002;
			}

			int key = getSureOrCancelKey(x, y);
			if (key != -1) {
				Key.m_fastCurrentKey |= key;
			}
		} else {
			int key = getSureOrCancelKey(x, y);
			if (key != -1) {
				Key.m_fastCurrentKey |= key;
			}
		}
	}

	/**
	 * These 40 x 40 squares at the bottom corners are the left and right soft keys.
	 * getSureOrCancelKey tests them, and drawBackKey draws the right one.
	 */
	public static final short[] gameUILB_208 = {
			30, 760, 40, 40 };
	public static final short[] gameUIRB_208 = {
			410, 760, 40, 40 };

	/**
	 * A tap on the upper half of scrollBlock presses key 1 and a tap on the lower half presses key
	 * 2; a tap exactly on the midpoint presses nothing. Otherwise each row of height
	 * LIST_PARA_LINE_HEIGHT is tested, with x, y and width read from block indices 1 to 3. A tap
	 * on the highlighted row confirms with 0x4000, and any other row becomes highlighted.
	 */
	public static void doPointListAction(int x, int y, byte[] list,
			short[] block, short[] scrollBlock) {
		byte list_screen_index = list[LIST_PARA_SCREEN_INDEX];
		byte list_page_index = list[LIST_PARA_PAGE_INDEX];
		byte list_page_item_num = list[3];
		int list_total_item_num = getListTotalItemNum(list);
		if (list_total_item_num == 0) {
			return;
		}
		short[] buf_block;
		if (ToolsJ2A.isPointInRect_XYWH(x, y, scrollBlock)) {
			if (y < scrollBlock[1] + (scrollBlock[3] >> 1)) {
				Key.m_fastCurrentKey |= 0x0001;
				Tools.time_no_scroll = 0;
				Tools.time_scroll = 0;
			} else if (y > scrollBlock[1] + (scrollBlock[3] >> 1)) {
				Key.m_fastCurrentKey |= 0x0002;
				Tools.time_no_scroll = 0;
				Tools.time_scroll = 0;
			}
			return;
		} else {
			for (int i = 0; i < list_page_item_num; i++) {
				if (list_page_index * list_page_item_num + i >= list_total_item_num) {

					return;
				}
				int buf_x = block[1] + 0;
				int buf_y = i * list[LIST_PARA_LINE_HEIGHT] + block[2];
				int buf_w = block[3] - 0;
				int buf_h = list[LIST_PARA_LINE_HEIGHT] - 0;
				buf_block = new short[] { -1, (short) buf_x, (short) buf_y,
						(short) buf_w, (short) buf_h };
				if (ToolsJ2A.isPointInRect_XYWH(x, y, buf_block)) {

					if (list[LIST_PARA_SCREEN_INDEX] == i) {
						Key.m_fastCurrentKey |= 0x4000;
					} else {
						Tools.time_scroll = 0;
						Tools.time_no_scroll = 0;
						list[LIST_PARA_SCREEN_INDEX] = (byte) i;
					}
					return;
				}
			}
		}
	}

	/**
	 * The left soft key is tested first and gives 0x1000, the right gives 0x2000, and -1 means
	 * neither was hit.
	 */
	public static int getSureOrCancelKey(int x, int y) {
		return ToolsJ2A.isPointInRect_XYWH(x, y, gameUILB_208) ? 0x1000
				: ToolsJ2A.isPointInRect_XYWH(x, y, gameUIRB_208) ? 0x2000
						: -1;
	}

	/**
	 * These are fixed rectangles at y 503 near the left and right screen edges. They press the
	 * left and right soft-key bits that doPromptLogic reads.
	 */
	public static void doPointInPromptBox(int x, int y) {
		if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 0, 503, 50, 60 })) {
			Key.m_fastCurrentKey |= 0x1000;
		} else if (ToolsJ2A.isPointInRect_XYWH(x, y, new short[] { 430, 503, 50,
				50 })) {
			Key.m_fastCurrentKey |= 0x2000;
		}
	}

	static boolean showSelectCard = true;
	public static final byte MENU_PARA_CUR_INDEX = (byte) 0;
	public static final byte MENU_PARA_NUM_ITEMS = (byte) 1;
	public static final byte MENU_PARA_TYPE = (byte) 2;
	public static final byte MENU_PROPERTIES_LENGTH = (byte) 3;
	public static int menu_index = -1;
	public static int timer_scroll = 0;

	/**
	 * Builds two soft-key rectangles along the bottom edge of block, each two characters wide and
	 * one font line high. Block (0, 0, 200, 100) with 12 x 14 characters gives {0, 86, 24, 14} and
	 * {176, 86, 24, 14}.
	 */
	public static short[][] getLB_RB(short[] block) {
		int charNum = 2;
		int charW = dConfig.SF_WIDTH;
		int charH = dConfig.SF_HEIGHT;
		short[] lb = { block[0],
				(short) ((block[1] + block[3]) - charH),
				(short) (charW * charNum), (short) charH };
		short[] rb = { (short) ((block[0] + block[2]) - (charW * charNum)),
				(short) ((block[1] + block[3]) - charH),
				(short) (charW * charNum), (short) charH };
		return new short[][] { lb, rb };
	}

	/**
	 * Moves the cursor up one item, wrapping to the last item at the top. On row 0 it lowers the
	 * offset in slot 8, or when that is 0 it goes back a page with the offset at the bottom. With
	 * 12 items at capacity 5, up from index 0 lands on page 1, row 4, offset 2, which is index 11.
	 */
	public static void doListUp(byte[] list) {
		if (list[LIST_PARA_SCREEN_INDEX] < 1) {
			if (list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] < 1) {
				list[LIST_PARA_PAGE_INDEX]--;
				if (list[LIST_PARA_PAGE_INDEX] < 0) {
					if (list[LIST_PARA_NUM_PAGES] == 1) {
						list[LIST_PARA_PAGE_INDEX] = (byte) (list[LIST_PARA_NUM_PAGES] - 1);
						list[LIST_PARA_SCREEN_INDEX] = (byte) (getItemsOfCurPage(list) - 1);
						list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
					} else {
						list[LIST_PARA_PAGE_INDEX] = (byte) (list[LIST_PARA_NUM_PAGES] - 2);
						list[LIST_PARA_SCREEN_INDEX] = (byte) (getItemsOfCurPage(list) - 1);
						list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = list[LIST_PARA_NUM_ITEMS_LAST_PAGE];
					}
				} else {
					list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = (byte) (getItemsOfCurPage(list) - 1);
				}
			} else {
				list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN]--;
			}
		} else {
			list[LIST_PARA_SCREEN_INDEX]--;
		}
	}

	/**
	 * Moves the cursor down one item, wrapping to index 0 after the last item. On the bottom row
	 * of a page it raises the offset in slot 8, so the window scrolls, and once the offset passes
	 * the page it moves to the next page. With 12 items at capacity 5, down from index 4 gives
	 * offset 1 and index 5; down from index 11 returns to 0.
	 */
	public static void doListDown(byte[] list) {
		if (list[LIST_PARA_SCREEN_INDEX] > (getItemsOfCurPage(list) - 2)) {
			if (list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] > getItemsOfCurPage(list) - 2) {
				list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
				list[LIST_PARA_PAGE_INDEX]++;
				if (getListCurrentIndex(list) >= getListTotalItemNum(list)) {
					list[LIST_PARA_SCREEN_INDEX] = 0;
					list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
					list[LIST_PARA_PAGE_INDEX] = 0;
				}
			} else {
				if ((list[LIST_PARA_NUM_PAGES] == 1)
						|| (getListCurrentIndex(list) >= (getListTotalItemNum(list) - 1))) {
					list[LIST_PARA_SCREEN_INDEX] = 0;
					list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
					list[LIST_PARA_PAGE_INDEX] = 0;
				} else {
					list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN]++;
				}
			}
		} else {
			if (getListCurrentIndex(list) >= getListTotalItemNum(list) - 1) {
				list[LIST_PARA_SCREEN_INDEX] = 0;
				list[LIST_PARA_INDEX_OF_CURPAGE_IN_SCREEN] = 0;
				list[LIST_PARA_PAGE_INDEX] = 0;
			} else {
				list[LIST_PARA_SCREEN_INDEX]++;
			}
		}
	}

	/**
	 * Opens the save screen on slot 0 with every notice cleared. It refreshes the summaries after
	 * checking records 1 and 2.
	 */
	public static void initSaveGame() {
		select_record = 0;
		showSavePrompt = false;
		showSaveError = false;
		showCantSave = false;
		showSaveResult = false;
		initSaveInfo(1);
		initSaveInfo(2);
	}

	public static void initSaveInfo(int recordID) {
		CGame.checkRMS(recordID);
		record_info = CGame.getRecordInfo();
	}

	/**
	 * recordID is 1-based, so slot 0 is record 1. The slot is marked as holding a record before
	 * the summaries are re-read.
	 */
	public static void updateSaveGame(int recordID) {
		CGame.hasRecord[recordID - 1] = true;
		record_info = CGame.getRecordInfo();
	}

	/**
	 * Waits on whichever notice is open. Otherwise up and down pick a slot and OK saves. An
	 * occupied slot asks first whether to overwrite, and the left soft key or OK on that prompt
	 * saves, while the right one cancels. Cancel pops the frame and returns to CGame.preState.
	 */
	public static void doSaveGame() {
		if (showSaveResult) {
			if (prompt_box_result > 0) {
				showSaveResult = false;
			}
		} else if (showCantSave) {
			if (prompt_box_result > 0) {
				showCantSave = false;
			}

		} else if (showSavePrompt) {
			if ((prompt_box_result == PROMPT_RESULT_SOFT_LEFT) || (prompt_box_result == PROMPT_RESULT_OK)) {
				if (CGame.saveToRMS("def_monkey_Name", select_record + 1)) {
					showSavePrompt = false;
					showSaveResult = true;
					initPromptBox("保存成功！", "确定", null, PROMPT_TYPE_WARN);
					updateSaveGame(select_record + 1);
				} else {
					showSavePrompt = false;
					showSaveError = true;
					initPromptBox("保存时出现错误！", "确认", null, PROMPT_TYPE_WARN);
					updateSaveGame(select_record + 1);
				}
			} else if (prompt_box_result == PROMPT_RESULT_SOFT_RIGHT) {
				showSavePrompt = false;
			}
		} else if (showSaveError) {

			if (prompt_box_result > 0) {
				showSaveError = false;
			}
		} else {
			if (Key.IsKeyPressed(2)) {
				Tools.time_no_scroll = 0;
				Tools.time_scroll = 0;
				select_record = 1;
				Key.InitKey();
			}
			if (Key.IsKeyPressed(1)) {
				Tools.time_no_scroll = 0;
				Tools.time_scroll = 0;
				select_record = 0;
				Key.InitKey();
			}
			if (Key.IsKeyPressed(0x5000)) {
				if (CGame.hasRecord[select_record]) {
					showSavePrompt = true;
					initPromptBox("是否覆盖存档？", "覆盖", "取消", PROMPT_TYPE_WARN);
				} else {
					if (CGame.saveToRMS("def_monkey_Name", select_record + 1)) {
						updateSaveGame(select_record + 1);
						showSaveResult = true;
						initPromptBox("保存成功！", "确定", null, PROMPT_TYPE_WARN);
					} else {
						showSaveError = true;
						initPromptBox("保存时出现错误！", "确认", null, PROMPT_TYPE_WARN);
					}
				}
				Key.InitKey();
			} else if (Key.IsKeyPressed(0x2000)
					|| Key.IsKeyPressed(0x8000)) {
				hideCurrent();
				CGame.setState(CGame.preState);
			}
		}
	}

	/**
	 * Draws the save dialog. Slot frames are blocks 3 and 4, with a yellow edge on the selected
	 * slot, and slot text is blocks 5 and 6, scrolled in red for the selected slot.
	 */
	public static void drawSaveGame(Graphics g) {
		CGame.drawMap(g);
		UIdata.drawBlock(g, dFormID.Form_con_game, dFormID.B_con_game_bg, -1);
		UIdata.drawBlock(g, dFormID.Form_con_game, dFormID.B_con_game_ok, -1);
		UIdata.drawBlock(g, dFormID.Form_con_game, dFormID.B_con_game_cancel, -1);

		tempBlock = UIdata.getBlock(dFormID.Form_con_game, 2);
		int x = (tempBlock[2] - g.getFont().stringWidth("存档") >> 1) + tempBlock[0];
		Tools.drawArtFont(g, "存档", x, (tempBlock[3] - dConfig.SF_HEIGHT)
				/ 2 + tempBlock[1], Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);

		for (int i = 3; i <= 4; i++) {
			tempBlock = UIdata
					.getBlock(dFormID.Form_con_game, i);
			fillBlock(g, tempBlock, COLOR_BASKET_INSIDE);
			drawBlockEdgeZongSe(g, tempBlock);
			if (select_record == (i - 3)) {
				drawBlockEdgeHuangSe(g, tempBlock);
			}
			tempBlock = UIdata.getBlock(dFormID.Form_con_game, i + 2);
			g.setColor(0xFFFFFF);
			if (select_record == (i - 3)) {
				Tools.drawScrollStringAuto(g, record_info[i - 3], tempBlock,
						Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0xff0000);
			} else {
				Tools.drawScrollString(g, record_info[i - 3], 0, tempBlock,
						Graphics.TOP | Graphics.HCENTER, 0x6A3900, 0xFFFFFF);
			}
		}
	}

	public static void exitSaveGame() {
	}

	public static void initBgBuffer() {

	}

	public static void destroyBgBuffer() {
		bgBuffer = null;
		bgGp = null;
	}

	public static void drawBuffer(int form, int begin, int end) {

	}

	public static void drawScreenEdge(Graphics g) {
	}

	/**
	 * Draws four nested outlines, each inset one pixel more than the last, for a 4 px frame inside
	 * the block's edge.
	 */
	public static void drawBlockEdgeZongSe(Graphics g, short[] block) {
		g.setColor(COLOR_BLOCK_EDGE_ZONG_SE_1);
		g.drawRect(block[0], block[1], block[2], block[3]);
		g.setColor(COLOR_BLOCK_EDGE_ZONG_SE_2);
		g.drawRect(block[0] + 1, block[1] + 1, block[2] - 2, block[3] - 2);
		g.setColor(COLOR_BLOCK_EDGE_ZONG_SE_3);
		g.drawRect(block[0] + 2, block[1] + 2, block[2] - 4, block[3] - 4);
		g.setColor(COLOR_BLOCK_EDGE_ZONG_SE_4);
		g.drawRect(block[0] + 3, block[1] + 3, block[2] - 6, block[3] - 6);

	}

	/**
	 * Draws two nested outlines, the outer one on the block's edge and the inner one inset by one
	 * pixel.
	 */
	public static void drawBlockEdgeHuangSe(Graphics g, short[] block) {
		g.setColor(COLOR_BLOCK_EDGE_HUANG_SE_1);
		g.drawRect(block[0], block[1], block[2], block[3]);
		g.setColor(COLOR_BLOCK_EDGE_HUANG_SE_2);
		g.drawRect(block[0] + 1, block[1] + 1, block[2] - 2, block[3] - 2);
	}

	public static void drawSwimmingPointOnBlock(Graphics g, int x, int y, int w,
			int h, int color, int time) {
		drawSwimmingPointOnBlock(g, new short[] { (short) x, (short) y,
				(short) w, (short) h }, color, time);
	}

	/**
	 * Draws a 2 x 2 dot at position time along the block's border, going clockwise from the
	 * top-left corner. A 10 x 5 block has a 30 px loop. Time 12 puts the dot on the right edge 2
	 * px down, time 20 on the bottom edge at x + 5, and time 28 on the left edge 2 px down.
	 */
	public static void drawSwimmingPointOnBlock(Graphics g, short block[],
			int color, int time) {
		g.setColor(color);
		// position of the dot travelling clockwise around the block's border
		int point = time % ((((block[2] + block[3]) * 2)));
		if (point <= block[2]) {

			g.fillRect(block[0] + point, block[1], 2, 2);
		} else if (point <= (block[2] + block[3])) {

			point -= block[2];
			g.fillRect(block[0] + block[2], block[1] + point, 2, 2);
		} else if (point <= (block[2] * 2 + block[3])) {

			point = block[2] * 2 + block[3] - point;
			g.fillRect(block[0] + point, block[1] + block[3], 2, 2);
		} else if (point <= ((block[2] + block[3]) * 2)) {

			point = (block[2] + block[3]) * 2 - point;
			g.fillRect(block[0], block[1] + point, 2, 2);
		}
	}

}
