/*
 * Holds a fixed table of screen rectangles for each window of the 480x800 game screen and draws
 * them with MIDP Graphics. The static initializer fills the per-form arrays s_blocks and s_labels
 * through put, and fills FRAME_BASE for the two forms whose panel highlights an item; after that
 * the tables are only read. Callers draw a form's panel block with drawBlock, which also paints
 * every other defined block of that form that belongs on a panel. They then draw selections,
 * icons, numbers and scrolling text into single blocks. getBlock hands out copies of rectangles
 * for callers to use as they like.
 */
package com.cl.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 界面布局与界面块的绘制。
 *
 * 每个窗口（form，编号同 dFormID.Form_*）由若干块（block，编号同 dFormID.B_*）组成，
 * 每块是屏幕（480x800）上的一个矩形 {x, y, w, h}，另有一个画法（K_*）和一个固定文字（可为 null）。
 *
 * 画法：
 * K_PANEL  窗口底板：填充加边框；画底板时同时画出本窗口所有"底板上的"块（见下），
 *          frameID >= 0 时再高亮 FRAME_BASE[form] + frameID 号块（页签、菜单项）。
 * K_FILL   单独的底框：填充加边框，只在被直接画时出现。
 * K_BUTTON 按钮：浅色填充加边框，文字居中。底板上的块。
 * K_ITEM   菜单项：随底板画成按钮；直接画它时画成高亮框（选中项）。
 * K_BOX    框：只画边框。底板上的块。
 * K_BAR    进度条底槽：深色填充加边框。底板上的块。
 * K_TEXT   文字区：不画框；有固定文字时随底板画出（左对齐）。
 * K_SELECT 高亮框：只在被直接画时出现。
 * K_ICON   图标位：直接画时画一个占位图标（frameID >= 0 时为该帧的图标）。
 * K_HOT    只作触摸区，不画。
 */
public class UIdata {

	/**
	 * All members are static; the class is never instantiated.
	 */
	private UIdata() {
	}

	/**
	 * The kind is kept as the fifth short of each block and is switched on in drawBlock and
	 * drawOnPanel; K_HOT matches no case in either, so such a block is never drawn.
	 */
	static final int K_PANEL = 0;
	static final int K_FILL = 1;
	static final int K_BUTTON = 2;
	static final int K_ITEM = 3;
	static final int K_BOX = 4;
	static final int K_BAR = 5;
	static final int K_TEXT = 6;
	static final int K_SELECT = 7;
	static final int K_ICON = 8;
	static final int K_HOT = 9;

	/** 窗口数（dFormID.Form_* 为 0..15） */
	private static final int FORM_COUNT = 16;

	/** s_blocks[form][block] = {x, y, w, h, kind}，未定义的块为 null */
	private static short[][][] s_blocks = new short[FORM_COUNT][][];
	/** s_labels[form][block] = 块上的固定文字 */
	private static String[][] s_labels = new String[FORM_COUNT][];
	/** 底板的 frameID 对应的第一个块（0 表示底板不带帧） */
	private static final int[] FRAME_BASE = new int[FORM_COUNT];

	/** 文字描边色（setBgTextColor） */
	private static int s_bgTextColor = 0;

	/**
	 * Colours are taken by role from dColor, so restyling a role means changing only these lines.
	 */
	private static final int COLOR_PANEL = dColor.COLOR_UI_BG;
	private static final int COLOR_PANEL_EDGE = dColor.COLOR_DIALOG_EAGE_ZUI_WAI_BIAN;
	private static final int COLOR_FILL = dColor.COLOR_YELLOW_DARK;
	private static final int COLOR_EDGE = dColor.COLOR_ASHEN_DEEP;
	private static final int COLOR_BUTTON = dColor.COLOR_YELLOW_BRIGHT;
	private static final int COLOR_LABEL = dColor.COLOR_BUTTON_IN;
	private static final int COLOR_LABEL_EDGE = dColor.COLOR_BUTTON_OUT;
	private static final int COLOR_SELECT = dColor.COLOR_BUTTON_SELECT;
	private static final int COLOR_BAR = dColor.COLOR_BROWN_DEEP;
	private static final int COLOR_ICON = dColor.COLOR_ASHEN_LOW;
	private static final int COLOR_NUMBER = dColor.COLOR_WHITE;
	private static final int COLOR_NUMBER_EDGE = dColor.COLOR_BROWN_DEEP;
	/** 图标占位色，按帧号取 */
	private static final int[] COLOR_FRAMES = { dColor.COLOR_RED, dColor.COLOR_YELLOW, dColor.COLOR_AQUA,
			dColor.COLOR_LIME, dColor.COLOR_FUCHSIA, dColor.COLOR_SILVER, dColor.COLOR_BLUE, dColor.COLOR_GREEN };

	/** 文字与块边的间距 */
	private static final int TEXT_PAD = 6;

	static {
		// ---- 0 技能 (GameUI.drawSystemSkill / doSkill) ----
		put(dFormID.Form_skill, 1, 10, 50, 460, 690, K_PANEL, null);
		// Four skill rows sit 115 apart. For r = 2, y = 300, which gives the selection box at (20,
		// 300, 440, 105), the bar at y 358, the name at y 310 and the icon at (30, 312, 80, 80),
		// all inside the row. Ids 2..5, 6..9, 10..13 and 16..19 belong to rows 0..3 in order.
		for (int r = 0; r < 4; r++) {
			int y = 70 + r * 115;
			put(dFormID.Form_skill, 2 + r, 20, y, 440, 105, K_SELECT, null); // 选中框
			put(dFormID.Form_skill, 6 + r, 125, y + 58, 320, 32, K_BAR, null); // 熟练度条
			put(dFormID.Form_skill, 10 + r, 125, y + 10, 320, 40, K_TEXT, null); // 技能名
			put(dFormID.Form_skill, 16 + r, 30, y + 12, 80, 80, K_ICON, null); // 技能图标（触摸选中）
		}
		// Ids 14 and 15 sit between the row groups, which is why the icon ids jump to 16.
		put(dFormID.Form_skill, 14, 20, 530, 440, 40, K_TEXT, "技能点");
		put(dFormID.Form_skill, 15, 20, 580, 440, 150, K_BOX, null); // 说明
		put(dFormID.Form_skill, 20, 10, 750, 80, 50, K_BUTTON, "升级"); // 盖住左软键触摸区
		put(dFormID.Form_skill, 21, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL); // 盖住右软键触摸区

		// ---- 1 商店 (GameUI.drawEquipShop / doChargeEquip) ----
		put(dFormID.Form_shop, 1, 10, 50, 460, 690, K_PANEL, null);
		// Three shop rows sit 70 apart at y 110, 180 and 250; name ids 2..4 and price ids 5..7
		// share the row index.
		for (int r = 0; r < 3; r++) {
			int y = 110 + r * 70;
			put(dFormID.Form_shop, 2 + r, 30, y, 240, 60, K_TEXT, null); // 名称
			put(dFormID.Form_shop, 5 + r, 280, y, 100, 60, K_TEXT, null); // 价格
		}
		put(dFormID.Form_shop, 8, 30, 330, 420, 250, K_BOX, null); // 说明
		put(dFormID.Form_shop, 9, 280, 60, 100, 40, K_TEXT, "价格");
		put(dFormID.Form_shop, 10, 30, 600, 420, 40, K_TEXT, "金币");
		// The up and down buttons are 95 high beside the rows and together span y 110..310.
		put(dFormID.Form_shop, 11, 390, 110, 60, 95, K_BUTTON, "上");
		put(dFormID.Form_shop, 12, 390, 215, 60, 95, K_BUTTON, "下");
		put(dFormID.Form_shop, 13, 10, 750, 80, 50, K_BUTTON, dConfig.STR_OK); // 盖住左软键触摸区
		put(dFormID.Form_shop, 14, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL); // 盖住右软键触摸区

		// ---- 3 对白框 (GameUI.showDialog) ----
		put(dFormID.Form_dialog, 0, 10, 550, 160, 45, K_FILL, null);
		put(dFormID.Form_dialog, 2, 0, 600, 480, 200, K_FILL, null);
		put(dFormID.Form_dialog, 4, 10, 550, 160, 45, K_FILL, null);
		put(dFormID.Form_dialog, 7, 310, 550, 160, 45, K_FILL, null);
		put(dFormID.Form_dialog, 9, 0, 600, 480, 200, K_FILL, null);
		put(dFormID.Form_dialog, 11, 0, 600, 480, 200, K_FILL, null);

		// ---- 4 读取/存档 (GameUI.show_load / drawSaveGame) ----
		put(dFormID.Form_con_game, 1, 40, 150, 400, 500, K_PANEL, null);
		put(dFormID.Form_con_game, 2, 60, 165, 360, 50, K_TEXT, null); // 标题
		// Save slots 3 and 4 are boxes, and their text blocks 5 and 6 sit 10 px inside each box.
		put(dFormID.Form_con_game, 3, 70, 240, 340, 150, K_BOX, null); // 存档 1 框
		put(dFormID.Form_con_game, 4, 70, 410, 340, 150, K_BOX, null); // 存档 2 框
		put(dFormID.Form_con_game, 5, 80, 250, 320, 130, K_TEXT, null); // 存档 1 文字
		put(dFormID.Form_con_game, 6, 80, 420, 320, 130, K_TEXT, null); // 存档 2 文字
		put(dFormID.Form_con_game, 7, 10, 750, 80, 50, K_BUTTON, dConfig.STR_OK); // 盖住左软键触摸区
		put(dFormID.Form_con_game, 8, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL); // 盖住右软键触摸区

		// ---- 6 使用/卖出选择 (GameUI.doEquip) ----
		put(dFormID.Form_use, 1, 120, 300, 240, 260, K_PANEL, null);
		// Both items are drawn as buttons along with the panel. FRAME_BASE stays 0 for this form,
		// so the panel's frameID does not highlight them; a caller draws the chosen item directly
		// to frame it.
		put(dFormID.Form_use, 2, 150, 320, 180, 60, K_ITEM, "使用");
		put(dFormID.Form_use, 3, 150, 390, 180, 60, K_ITEM, "卖出");
		put(dFormID.Form_use, 4, 130, 480, 100, 60, K_BUTTON, dConfig.STR_OK);
		put(dFormID.Form_use, 5, 250, 480, 100, 60, K_BUTTON, dConfig.STR_CANCEL);

		// ---- 7 数量框 (GameUI.drawEquipShop 购买, doEquip 卖出) ----
		put(dFormID.Form_sell, 0, 60, 250, 360, 300, K_PANEL, null);
		// This form uses block 0 as its panel, so drawing block 0 also paints ids 1..7.
		put(dFormID.Form_sell, 1, 80, 265, 320, 40, K_TEXT, "数量");
		put(dFormID.Form_sell, 2, 80, 470, 140, 60, K_BUTTON, dConfig.STR_OK);
		put(dFormID.Form_sell, 3, 260, 470, 140, 60, K_BUTTON, dConfig.STR_CANCEL);
		put(dFormID.Form_sell, 4, 80, 320, 70, 60, K_BUTTON, "-");
		put(dFormID.Form_sell, 5, 330, 320, 70, 60, K_BUTTON, "+");
		put(dFormID.Form_sell, 6, 160, 320, 160, 60, K_BOX, null); // 数量
		put(dFormID.Form_sell, 7, 80, 395, 320, 50, K_TEXT, "总价");

		// ---- 8 游戏界面 (XHero 快捷栏 3..6；9 任务、10 菜单按钮) ----
		for (int i = 0; i < 4; i++) {
			// Four quick-bar boxes sit 55 apart from x 180; i = 3 gives x 345, ending at 395, and
			// each box spans y 745..795. With no panel in this form, each box is drawn only by a
			// direct drawBlock.
			put(dFormID.Form_gameUI, 3 + i, 180 + i * 55, 745, 50, 50, K_BOX, null);
		}
		put(dFormID.Form_gameUI, 9, 10, 10, 80, 50, K_BUTTON, "任务");
		put(dFormID.Form_gameUI, 10, 390, 10, 80, 50, K_BUTTON, "菜单");

		// ---- 9 游戏菜单 (GameUI.show_gamemenu / doGameMenu, CGame.gameMenuIndex) ----
		put(dFormID.Form_gameMenu, 1, 90, 170, 300, 470, K_PANEL, null);
		// Item i sits at y 200 + 90i, so the five items run from y 200 to 630, inside the panel's
		// 170..640.
		String[] menuNames = { "继续游戏", "保存游戏", "游戏设置", "装备商店", "退出游戏" };
		for (int i = 0; i < menuNames.length; i++) {
			put(dFormID.Form_gameMenu, 2 + i, 120, 200 + i * 90, 240, 70, K_ITEM, menuNames[i]);
		}
		put(dFormID.Form_gameMenu, 7, 10, 750, 80, 50, K_BUTTON, dConfig.STR_OK); // 盖住左软键触摸区
		put(dFormID.Form_gameMenu, 8, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL); // 盖住右软键触摸区

		// ---- 11 任务 (GameUI.show_gameMenu_mission / doMission) ----
		put(dFormID.Form_missiom, 1, 10, 50, 460, 690, K_PANEL, null);
		// With base 2, panel frameID 0 highlights block 2 and frameID 1 highlights block 3, the
		// two tabs.
		FRAME_BASE[dFormID.Form_missiom] = 2;
		put(dFormID.Form_missiom, 2, 30, 65, 200, 55, K_ITEM, "当前任务");
		put(dFormID.Form_missiom, 3, 250, 65, 200, 55, K_ITEM, "已完成");
		put(dFormID.Form_missiom, 4, 400, 140, 50, 170, K_BUTTON, "上");
		put(dFormID.Form_missiom, 5, 400, 320, 50, 170, K_BUTTON, "下");
		// Five list rows sit 70 apart. Row r uses selection id 6 + r and name id 11 + r, and the
		// name is inset 10 px from its box.
		for (int r = 0; r < 5; r++) {
			int y = 140 + r * 70;
			put(dFormID.Form_missiom, 6 + r, 25, y, 365, 66, K_SELECT, null); // 选中框
			put(dFormID.Form_missiom, 11 + r, 35, y, 345, 66, K_TEXT, null); // 任务名
		}
		// The detail fill and text cover the list area. K_FILL is not drawn with the panel, so the
		// detail view appears only when block 17 is drawn directly.
		put(dFormID.Form_missiom, 17, 30, 140, 420, 500, K_FILL, null); // 详情底框
		put(dFormID.Form_missiom, 18, 45, 155, 390, 470, K_TEXT, null); // 详情文字

		// ---- 12 系统菜单 (GameUI.show_gameMenu_system / doSystem) ----
		put(dFormID.Form_System, 1, 90, 180, 300, 440, K_PANEL, null);
		// Base 4 maps frameID 0..3 to items 4..7; frameID 2 puts the highlight on block 6, and ids
		// 2 and 3 of this form stay null.
		FRAME_BASE[dFormID.Form_System] = 4;
		put(dFormID.Form_System, 4, 120, 210, 240, 75, K_ITEM, "属性");
		put(dFormID.Form_System, 5, 120, 305, 240, 75, K_ITEM, "背包");
		put(dFormID.Form_System, 6, 120, 400, 240, 75, K_ITEM, "技能");
		put(dFormID.Form_System, 7, 120, 495, 240, 75, K_ITEM, "系统");
		put(dFormID.Form_System, 8, 10, 750, 80, 50, K_BUTTON, dConfig.STR_OK);
		put(dFormID.Form_System, 9, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL);

		// ---- 13 人物属性 (GameUI.show_gameMenu_property) ----
		put(dFormID.Form_property, 1, 10, 50, 460, 690, K_PANEL, null);
		put(dFormID.Form_property, 2, 20, 70, 180, 220, K_BOX, null); // 人物
		put(dFormID.Form_property, 3, 210, 70, 250, 40, K_TEXT, null); // 名字
		put(dFormID.Form_property, 13, 270, 120, 190, 50, K_TEXT, null); // 军衔名
		put(dFormID.Form_property, 14, 210, 120, 50, 50, K_ICON, null); // 军衔图标
		// Stat row i sits at y 305 + 48i, so the eighth row (i = 7) spans 641..685, above the
		// experience bar at 700.
		String[] proNames = { "生命", "魔法", "攻击", "防御", "暴击", "速度", "兵力", "金钱" };
		for (int i = 0; i < proNames.length; i++) {
			put(dFormID.Form_property, 4 + i, 30, 305 + i * 48, 420, 44, K_TEXT, proNames[i]);
		}
		put(dFormID.Form_property, 12, 30, 700, 420, 26, K_BAR, null); // 经验条
		put(dFormID.Form_property, 15, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL); // 盖住右软键触摸区

		// ---- 14 背包 (GameUI.drawSystemHeroEquip / doEquip) ----
		put(dFormID.Form_Equip, 1, 10, 50, 460, 690, K_PANEL, null);
		put(dFormID.Form_Equip, 2, 110, 60, 260, 60, K_TEXT, null); // 页签名
		put(dFormID.Form_Equip, 3, 30, 470, 420, 180, K_BOX, null); // 说明
		put(dFormID.Form_Equip, 4, 30, 665, 420, 40, K_TEXT, "金币");
		put(dFormID.Form_Equip, 5, 10, 750, 80, 50, K_BUTTON, dConfig.STR_OK); // 盖住左软键触摸区
		put(dFormID.Form_Equip, 6, 390, 750, 80, 50, K_BUTTON, dConfig.STR_CANCEL); // 盖住右软键触摸区
		// The slots form a 4 by 3 grid 105 apart: slot i is column i % 4 and row i / 4. So i = 5
		// lands at (135, 245) and i = 11 at (345, 350); the ids run 16..27.
		for (int i = 0; i < 12; i++) {
			put(dFormID.Form_Equip, 16 + i, 30 + (i % 4) * 105, 140 + (i / 4) * 105, 95, 95, K_BOX, null);
		}
		// Ids 40 and 41 leave 28..39 null, and put grows this form's arrays to 42 entries.
		put(dFormID.Form_Equip, 40, 20, 60, 80, 60, K_BUTTON, "<");
		put(dFormID.Form_Equip, 41, 380, 60, 80, 60, K_BUTTON, ">");
	}

	/** 定义一块 */
	private static void put(int form, int block, int x, int y, int w, int h, int kind, String label) {
		// Whenever a higher id arrives, the form's arrays grow to block + 1 and the old entries
		// are copied over, so ids may be defined in any order. Skipped ids stay null, and the
		// block and label arrays always keep the same length.
		if (s_blocks[form] == null || s_blocks[form].length <= block) {
			short[][] blocks = new short[block + 1][];
			String[] labels = new String[block + 1];
			if (s_blocks[form] != null) {
				System.arraycopy(s_blocks[form], 0, blocks, 0, s_blocks[form].length);
				System.arraycopy(s_labels[form], 0, labels, 0, s_labels[form].length);
			}
			s_blocks[form] = blocks;
			s_labels[form] = labels;
		}
		// Values are narrowed to short; every coordinate given here lies within the 480x800
		// screen, so none change.
		s_blocks[form][block] = new short[] { (short) x, (short) y, (short) w, (short) h, (short) kind };
		s_labels[form][block] = label;
	}

	/**
	 * 块的矩形 {x, y, w, h}。每次返回新数组，调用者可以随意修改。
	 */
	public static short[] getBlock(int formID, int blockID) {
		// The form and block must have been defined by put. The copy leaves out the kind, and
		// changing it does not touch the table.
		short[] b = s_blocks[formID][blockID];
		return new short[] { b[0], b[1], b[2], b[3] };
	}

	/** 之后 drawBlock 画的文字及 drawUIScrText（edgeColor 为 -1 时）用这个描边色 */
	public static void setBgTextColor(int color) {
		s_bgTextColor = color;
	}

	/** 滚动文字从头开始（换选项、换界面时调用） */
	public static void initScroll() {
		// Both counters live in Tools and drive the scrolling of Tools.drawScrollStringAuto and
		// drawUIScrText, so clearing them restarts that scrolling from the start.
		Tools.time_scroll = 0;
		Tools.time_no_scroll = 0;
	}

	/**
	 * 画一块（画法见类说明）。frameID：底板为要高亮的项（-1 不高亮），图标位为图标帧（-1 为空图标）。
	 */
	public static void drawBlock(Graphics g, int formID, int blockID, int frameID) {
		// The clip is reset to the whole screen first, since a clip left by earlier drawing would
		// cut the block.
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		short[] b = s_blocks[formID][blockID];
		switch (b[4]) {
		case K_PANEL:
			// The panel is drawn first so the blocks painted after it stay visible. Its inner
			// rectangle, 3 px in, reuses the edge colour still set by fillEdged.
			fillEdged(g, b, COLOR_PANEL, COLOR_PANEL_EDGE);
			g.drawRect(b[0] + 3, b[1] + 3, b[2] - 6, b[3] - 6);
			// Every other defined block of the form goes through drawOnPanel, which draws only
			// buttons, items, boxes, bars and text; fills, selections, icons and hot areas are
			// left for direct calls.
			for (int i = 0; i < s_blocks[formID].length; i++) {
				if (i != blockID && s_blocks[formID][i] != null) {
					drawOnPanel(g, formID, i);
				}
			}
			// The highlight comes last so it lies on top, and with FRAME_BASE 0 the frameID is
			// ignored. For example, in the system form frameID 1 frames block 5.
			if (frameID >= 0 && FRAME_BASE[formID] > 0) {
				drawSelect(g, s_blocks[formID][FRAME_BASE[formID] + frameID]);
			}
			break;
		case K_FILL:
			fillEdged(g, b, COLOR_FILL, COLOR_EDGE);
			break;
		case K_BUTTON:
		case K_BOX:
		case K_BAR:
		case K_TEXT:
			drawOnPanel(g, formID, blockID);
			break;
		// Drawn directly, an item shows only the three-pixel highlight and not its button, so the
		// button underneath must already be on screen from the panel.
		case K_ITEM:
		case K_SELECT:
			drawSelect(g, b);
			break;
		case K_ICON:
			if (frameID >= 0) {
				drawPropFrame(g, frameID, b);
			} else {
				// The empty icon is a square with the block's shorter side, centred in the block;
				// for a 50x60 block the side is 50 and the square starts 5 px down.
				int side = Math.min(b[2], b[3]);
				g.setColor(COLOR_ICON);
				g.fillRect(b[0] + ((b[2] - side) >> 1), b[1] + ((b[3] - side) >> 1), side, side);
				g.setColor(COLOR_EDGE);
				g.drawRect(b[0] + ((b[2] - side) >> 1), b[1] + ((b[3] - side) >> 1), side, side);
			}
			break;
		}
	}

	/**
	 * 画一块，再把 text 用 color（描边色为 setBgTextColor 设的颜色）写进块里：
	 * 文字区左对齐，其它块居中，都竖直居中。frameID 同 4 参数版；p4、p7 调用者都传 -1，不起作用。
	 */
	public static void drawBlock(Graphics g, int formID, int blockID, int frameID, int p4, int color, String text,
			int p7) {
		// The text goes on after the block so it lies on top; p4 and p7 are not read.
		drawBlock(g, formID, blockID, frameID);
		drawText(g, s_blocks[formID][blockID], text, color, s_bgTextColor);
	}

	/** 底板上的块：按钮、菜单项（画成按钮）、框、进度条底槽、带固定文字的文字区 */
	private static void drawOnPanel(Graphics g, int formID, int blockID) {
		short[] b = s_blocks[formID][blockID];
		String label = s_labels[formID][blockID];
		switch (b[4]) {
		case K_BUTTON:
		case K_ITEM:
			// With the panel, an item looks like a labelled button, and the highlight is drawn
			// separately.
			fillEdged(g, b, COLOR_BUTTON, COLOR_EDGE);
			drawText(g, b, label, COLOR_LABEL, COLOR_LABEL_EDGE);
			break;
		case K_BOX:
			g.setColor(COLOR_EDGE);
			g.drawRect(b[0], b[1], b[2], b[3]);
			break;
		case K_BAR:
			fillEdged(g, b, COLOR_BAR, COLOR_EDGE);
			break;
		case K_TEXT:
			drawText(g, b, label, COLOR_LABEL, COLOR_LABEL_EDGE);
			break;
		}
	}

	/**
	 * In Graphics, fillRect covers w by h while drawRect covers w + 1 by h + 1, so the edge's
	 * right and bottom lines fall one pixel outside the fill.
	 */
	private static void fillEdged(Graphics g, short[] b, int fillColor, int edgeColor) {
		g.setColor(fillColor);
		g.fillRect(b[0], b[1], b[2], b[3]);
		g.setColor(edgeColor);
		g.drawRect(b[0], b[1], b[2], b[3]);
	}

	/**
	 * Three rectangles, each 1 px further in, form a frame three pixels thick along the block's
	 * outline and leave the inside visible.
	 */
	private static void drawSelect(Graphics g, short[] b) {
		g.setColor(COLOR_SELECT);
		g.drawRect(b[0], b[1], b[2], b[3]);
		g.drawRect(b[0] + 1, b[1] + 1, b[2] - 2, b[3] - 2);
		g.drawRect(b[0] + 2, b[1] + 2, b[2] - 4, b[3] - 4);
	}

	/** 一行描边字写进块里：文字区左对齐，其它块居中；null 不画 */
	private static void drawText(Graphics g, short[] b, String text, int color, int edgeColor) {
		if (text == null) {
			return;
		}
		// The text is centred vertically: a 50-high block with a font 24 high gives y = top + 13.
		// Text blocks start TEXT_PAD = 6 px in from the left, and other blocks centre on x + w /
		// 2.
		int y = b[1] + ((b[3] - g.getFont().getHeight()) >> 1);
		if (b[4] == K_TEXT) {
			Tools.drawArtFont(g, text, b[0] + TEXT_PAD, y, Graphics.LEFT | Graphics.TOP, color, edgeColor);
		} else {
			Tools.drawArtFont(g, text, b[0] + (b[2] >> 1), y, Graphics.HCENTER | Graphics.TOP, color, edgeColor);
		}
	}

	/**
	 * 在块中写数字串 value（右对齐、竖直居中）。type 为数字大小，同 dFormID.B_pic_smallNum(1) /
	 * B_pic_midNum(2) / B_pic_bigNum(3)：1 用当前字体，2 用 dConfig.F_MIDDLE，3 用 dConfig.F_LARGE。
	 */
	public static void drawImageNumber(Graphics g, String value, short[] block, int type) {
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		Font old = g.getFont();
		// Any type other than mid or big keeps the caller's font. The old font is restored
		// afterwards, so the caller's font setting is unchanged.
		if (type == dFormID.B_pic_midNum) {
			g.setFont(dConfig.F_MIDDLE);
		} else if (type == dFormID.B_pic_bigNum) {
			g.setFont(dConfig.F_LARGE);
		}
		// The number's right end sits TEXT_PAD in from the block's right side; block (30, 665,
		// 420, 40) puts it at x 444.
		int y = block[1] + ((block[3] - g.getFont().getHeight()) >> 1);
		Tools.drawArtFont(g, value, block[0] + block[2] - TEXT_PAD, y, Graphics.RIGHT | Graphics.TOP, COLOR_NUMBER,
				COLOR_NUMBER_EDGE);
		g.setFont(old);
	}

	/**
	 * 在 formID 的 blockID 块里写可滚动的文字。
	 * type 0：多行（按块宽自动换行，'&' 强制换行），比块高时上下滚动；
	 * type 1：单行，比块宽时左右滚动。
	 * 滚动计时与 Tools.drawScrollStringAuto 共用，由 initScroll() 清零。
	 * edgeColor 为 -1 时用 setBgTextColor 设的描边色。
	 */
	public static void drawUIScrText(Graphics g, String text, int formID, int blockID, int color, int edgeColor,
			int type) {
		short[] b = s_blocks[formID][blockID];
		// -1 selects the shared edge colour from setBgTextColor.
		int edge = edgeColor == -1 ? s_bgTextColor : edgeColor;
		// Only type 1 is single-line, and any other value takes the multi-line path below. The
		// single-line box is inset 6 px on the left and right but keeps the full height.
		if (type == 1) {
			Tools.drawScrollStringAuto(g, text, new short[] { (short) (b[0] + TEXT_PAD), b[1],
					(short) (b[2] - (TEXT_PAD << 1)), b[3] }, Graphics.LEFT | Graphics.VCENTER, color, edge);
			return;
		}
		Font f = g.getFont();
		// Lines are 2 px taller than the font. The inner area is inset TEXT_PAD on every side, so
		// the mission detail block (45, 155, 390, 470) gives x 51, top 161, w 378 and h 458.
		int lineH = f.getHeight() + 2;
		int x = b[0] + TEXT_PAD;
		int top = b[1] + TEXT_PAD;
		int w = b[2] - (TEXT_PAD << 1);
		int h = b[3] - (TEXT_PAD << 1);
		String[] lines = Tools.splitLines(f, text, w);
		// The argument is how far the text overflows the area; 30 lines of 22 px give 660 - 458 =
		// 202 px. Each line is drawn shifted up by the returned offset.
		int offset = Tools.nextScrollOffset(lines.length * lineH - h);
		// Clipping to the inner area cuts lines scrolled past it. The clip is reset to the whole
		// screen afterwards so later drawing is not cut.
		g.setClip(x, top, w, h);
		for (int i = 0; i < lines.length; i++) {
			Tools.drawArtFont(g, lines[i], x, top + i * lineH - offset, Graphics.LEFT | Graphics.TOP, color, edge);
		}
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
	}

	/**
	 * 以 (x, y) 为中心画 frameID 号界面图标（32x32 的占位色块，颜色按帧号取）。
	 */
	public static void drawPropFrame(Graphics g, int frameID, int x, int y) {
		// The 32 px icon starts 16 px left of and above the given centre.
		drawFrameIcon(g, frameID, x - 16, y - 16, 32);
	}

	/**
	 * 在块中居中画 frameID 号界面图标（占位色块，边长为块的短边减 8）。
	 */
	public static void drawPropFrame(Graphics g, int frameID, short[] block) {
		// An 80x80 block gives a side of 72 and a 50x50 block a side of 42, each drawn 4 px in.
		int side = Math.min(block[2], block[3]) - 8;
		drawFrameIcon(g, frameID, block[0] + ((block[2] - side) >> 1), block[1] + ((block[3] - side) >> 1), side);
	}

	private static void drawFrameIcon(Graphics g, int frameID, int x, int y, int side) {
		// The colour repeats every 8 frames, so frame 9 takes the second colour; drawBlock calls
		// this only with frameID >= 0.
		g.setColor(COLOR_FRAMES[frameID % COLOR_FRAMES.length]);
		g.fillRect(x, y, side, side);
		g.setColor(COLOR_EDGE);
		g.drawRect(x, y, side, side);
	}
}
