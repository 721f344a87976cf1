/*
 * Numbering for the game's forms and the controls inside each. The sixteen Form_ ids run 0 to 15
 * without gaps, and each form's controls use their own B_<form>_ prefix, starting again at 1.
 * Because control ids repeat across forms (1 is the background in several forms and
 * B_dialog_touxiang_right in the dialog), a control id identifies something only together with its
 * form id. Within each prefix the values are distinct, though some are declared out of numeric
 * order, so a new control must take a number not yet used in its own form.
 */
package com.cl.game;

/**
 * 窗口ID全局类，其中包括窗口ID及窗口控点ID汇总
 */
public class dFormID {
	/**
	 * Controls for this form carry the B_skill_ prefix and run 1 to 19.
	 */
	public static final short Form_skill = 0;
	/**
	 * B_shop_ controls run 1 to 12.
	 */
	public static final short Form_shop = 1;
	/**
	 * B_loading_ controls run 1 to 4.
	 */
	public static final short Form_loading = 2;
	/**
	 * B_dialog_ controls run 1 to 12.
	 */
	public static final short Form_dialog = 3;
	/**
	 * B_con_game_ controls run 1 to 8.
	 */
	public static final short Form_con_game = 4;
	/**
	 * B_pic_ controls run 1 to 7.
	 */
	public static final short Form_pic = 5;
	/**
	 * B_use_ controls run 1 to 7.
	 */
	public static final short Form_use = 6;
	/**
	 * B_sell_ controls run 1 to 7.
	 */
	public static final short Form_sell = 7;
	/**
	 * B_gameUI_ controls run 1 to 20.
	 */
	public static final short Form_gameUI = 8;
	/**
	 * B_gameMenu_ controls run 1 to 6.
	 */
	public static final short Form_gameMenu = 9;
	/**
	 * B_listEquip_ controls run 1 to 6.
	 */
	public static final short Form_listEquip = 10;
	/**
	 * B_missiom_ controls run 1 to 18.
	 */
	public static final short Form_missiom = 11;
	/**
	 * B_System_ controls run 1 to 9.
	 */
	public static final short Form_System = 12;
	/**
	 * B_property_ controls run 1 to 14.
	 */
	public static final short Form_property = 13;
	/**
	 * B_Equip_ controls run 1 to 45, the largest group here.
	 */
	public static final short Form_Equip = 14;
	/**
	 * Last form id, 15; a new form would take 16 to keep the ids gap-free.
	 */
	public static final short Form_enemyshop = 15;

	// ---skill
	/**
	 * 武功界面：背景图
	 */
	public static final short B_skill_bg = 1;
	/**
	 * 武功界面：亮框
	 */
	public static final short B_skill_selectskill1 = 2;
	/**
	 * 武功界面：第一个光圈
	 */
	public static final short B_skill_or2 = 3;
	/**
	 * 武功界面：第2个光圈
	 */
	public static final short B_skill_or3 = 4;
	/**
	 * 武功界面：第3个光圈
	 */
	public static final short B_skill_or4 = 5;
	/**
	 * 武功界面：技能熟练度
	 */
	public static final short B_skill_expskill1 = 6;
	/**
	 * 武功界面：第5个光圈
	 */
	public static final short B_skill_or6 = 7;
	/**
	 * 武功界面：第6个光圈
	 */
	public static final short B_skill_or7 = 8;
	/**
	 * 武功界面：第7个光圈
	 */
	public static final short B_skill_or8 = 9;
	/**
	 * 武功界面：武功名字
	 */
	public static final short B_skill_skill1name = 10;
	/**
	 * 武功界面：tb2
	 */
	public static final short B_skill_tb2 = 11;
	/**
	 * 武功界面：tb3
	 */
	public static final short B_skill_tb3 = 12;
	/**
	 * 武功界面：tb4
	 */
	public static final short B_skill_tb4 = 13;
	/**
	 * 武功界面：可学习武功点数
	 */
	public static final short B_skill_skillPoint = 14;
	/**
	 * 武功界面：武功描述
	 */
	public static final short B_skill_detail = 15;
	/**
	 * 武功界面：武功图标
	 */
	public static final short B_skill_skillPic = 16;
	/**
	 * 武功界面：第8个光圈
	 */
	public static final short B_skill_or11 = 17;
	/**
	 * 武功界面：第9个光圈
	 */
	public static final short B_skill_or12 = 18;
	/**
	 * 武功界面：第10个光圈
	 */
	public static final short B_skill_or13 = 19;

	// ----use---------
	/**
	 * 使用界面：背景图
	 */
	public static final short B_use_or1 = 1;
	/**
	 * 使用界面：使用按钮
	 */
	public static final short B_use_use = 2;
	/**
	 * 使用界面：卖出按钮
	 */
	public static final short B_use_sell = 3;
	/**
	 * 使用界面：TB2。。。
	 */
	public static final short B_use_or2 = 4;
	/**
	 * Continues the use controls after B_use_or2 (4), giving 5, 6 and 7.
	 */
	public static final short B_use_or3 = 5;
	public static final short B_use_or4 = 6;
	public static final short B_use_or5 = 7;

	// ------------sell-------------
	/**
	 * 卖出界面：背景图
	 */
	public static final short B_sell_or1 = 1;
	/**
	 * 卖出界面：确定
	 */
	public static final short B_sell_ok = 2;
	/**
	 * 卖出界面：取消
	 */
	public static final short B_sell_cancel = 3;
	/**
	 * 卖出界面：向左箭头
	 */
	public static final short B_sell_left = 4;
	/**
	 * 卖出界面：向右箭头
	 */
	public static final short B_sell_right = 5;
	/**
	 * 卖出界面：卖出总数文字
	 */
	public static final short B_sell_count = 6;
	/**
	 * 卖出界面：售出的钱
	 */
	public static final short B_sell_money = 7;

	// ----------------enemyShop----------
	/**
	 * 敌方商店界面：背景
	 */
	public static final short B_enemyshop_bg = 1;
	/**
	 * 敌方商店界面：名字絮叨
	 */
	public static final short B_enemyshop_nameSta = 2;
	/**
	 * 敌方商店界面：标签2
	 */
	public static final short B_enemyshop_tb2 = 3;
	/**
	 * 敌方商店界面：标签3
	 */
	public static final short B_enemyshop_tb3 = 4;
	/**
	 * 敌方商店界面：长度
	 */
	public static final short B_enemyshop_countSta = 5;
	
	/**
	 * Sits between B_enemyshop_countSta (5) and B_enemyshop_tb6 (7); no tb4 name exists in this
	 * group.
	 */
	public static final short B_enemyshop_tb5 = 6;
	/**
	 * 敌方商店界面：标签6 经验值
	 */
	public static final short B_enemyshop_tb6 = 7;
	/**
	 * 敌方商店界面：任务描述
	 */
	public static final short B_enemyshop_detail = 8;
	/**
	 * 敌方商店界面：军衔
	 */
	public static final short B_enemyshop_rankName = 9;
	/**
	 * Id 10, directly after rankName (9); the property and Equip forms have their own rankName and
	 * rankIcon pairs with different ids (13/14 and 10/11).
	 */
	public static final short B_enemyshop_rankIcon = 10;
	/**
	 * 敌方商店界面：金钱
	 */
	public static final short B_enemyshop_money = 11;
	/**
	 * 敌方商店界面：向上箭头
	 */
	public static final short B_enemyshop_up = 12;
	/**
	 * 敌方商店界面：向下箭头
	 */
	public static final short B_enemyshop_down = 13;
	// ------------gameUI-----------------
	/**
	 * 游戏中界面：UI背景
	 */
	public static final short B_gameUI_UIbg = 1;
	/** 游戏中界面：1，2，3 黄圆圈 **/
	public static final short B_gameUI_SkillBg = 2;
	/**
	 * The digits in these four names are not their ids: num1, num3, num7 and num9 are 3, 4, 5 and
	 * 6 in that order.
	 */
	public static final short B_gameUI_num1 = 3;
	public static final short B_gameUI_num3 = 4;
	public static final short B_gameUI_num7 = 5;
	public static final short B_gameUI_num9 = 6;
	
	/**
	 * 游戏中界面：等级显示
	 */
	public static final short B_gameUI_level = 7;
	/**
	 * 游戏中界面：显示光圈
	 */
	public static final short B_gameUI_showRing = 8;
	/**
	 * 游戏中界面：任务按钮
	 */
	public static final short B_gameUI_task = 9;
	/**
	 * 游戏中界面：菜单按钮
	 */
	public static final short B_gameUI_caidan = 10;
	/**
	 * 游戏中界面：HP框
	 */
	public static final short B_gameUI_hp = 11;
	/**
	 * 游戏中界面：MP框
	 */
	public static final short B_gameUI_mp = 12;
	/**
	 * 游戏中界面：经验值框
	 */
	public static final short B_gameUI_exp = 13;
	/**
	 * 游戏中界面：人物头像
	 */
	public static final short B_gameUI_people = 14;
	/**
	 * Ids 15 to 20 close the gameUI group, so its highest id is B_gameUI_pound (20).
	 */
	public static final short B_gameUI_boxhaloatt = 15;
	public static final short B_gameUI_boxhalodef = 16;
	public static final short B_gameUI_halo = 17;
	public static final short B_gameUI_star = 18;
	/**
	 * The 0 in this name is not its id; B_gameUI_0 is 19.
	 */
	public static final short B_gameUI_0 = 19;
	public static final short B_gameUI_pound = 20;

	// -----------con_game-------------------
	/**
	 * 开始界面：背景
	 */
	public static final short B_con_game_bg = 1;
	/**
	 * 开始界面：标签teb1
	 */
	public static final short B_con_game_tb1 = 2;
	/**
	 * 开始界面：按钮1
	 */
	public static final short B_con_game_bt1 = 3;
	/**
	 * 开始界面：按钮2
	 */
	public static final short B_con_game_bt2 = 4;
	/**
	 * 开始界面：标签2
	 */
	public static final short B_con_game_tb2 = 5;
	/**
	 * 开始界面：标签3
	 */
	public static final short B_con_game_tb3 = 6;
	/**
	 * 开始界面：标签4
	 */
	public static final short B_con_game_ok = 7;
	/**
	 * 开始界面：标签5
	 */
	public static final short B_con_game_cancel = 8;

	// --------------gameMenu--------------
	/**
	 * 游戏中界面：背景图片
	 */
	public static final short B_gameMenu_bg = 1;
	/**
	 * 游戏中界面：亮框
	 */
	public static final short B_gameMenu_select = 2;
	/**
	 * 游戏中界面：第二个光圈
	 */
	public static final short B_gameMenu_or2 = 3;
	/**
	 * 游戏中界面：第3个光圈
	 */
	public static final short B_gameMenu_or3 = 4;
	/**
	 * 游戏中界面：第4个光圈
	 */
	public static final short B_gameMenu_or4 = 5;
	/**
	 * 游戏中界面：第6个光圈
	 */
	public static final short B_gameMenu_or6 = 6;

	// ---dialog
	/**
	 * 对白框:主角头像
	 */
	public static final short B_dialog_touxiang_left = 6;
	/**
	 * Dialog ids are declared out of numeric order (B_dialog_touxiang_left is 6, this is 2); the
	 * full set 1 to 12 still has no repeats.
	 */
	public static final short B_dialog_text_bg = 2;
	/**
	 * 对白框:文字
	 */
	public static final short B_dialog_text = 3;
	/**
	 * 对白框:背景
	 */
	public static final short B_dialog_name_left_bg = 4;
	/**
	 * 对白框:左角色名
	 */
	public static final short B_dialog_name_left = 5;
	/**
	 * Id 1 in the dialog group, though declared after ids 2 to 6.
	 */
	public static final short B_dialog_touxiang_right = 1;
	/**
	 * Id 7, right after B_dialog_touxiang_left (6) in value though not in declaration order.
	 */
	public static final short B_dialog_name_right_bg = 7;
	/**
	 * 对白框:右角色名
	 */
	public static final short B_dialog_name_right = 8;
	/**
	 * 对白框:选项栏背景
	 */
	public static final short B_dialog_option_bg = 9;
	/**
	 * 对白框:选项
	 */
	public static final short B_dialog_option = 10;
	/**
	 * 对白框:详述栏背景
	 */
	public static final short B_dialog_detail_bg = 11;
	/**
	 * 对白框:详述内容
	 */
	public static final short B_dialog_detail = 12;

	// --listEquip
	public static final short B_listEquip_listBg = 1;
	/**
	 * List controls 2 to 6 follow B_listEquip_listBg (1), ending with B_listEquip_equipDetial at
	 * 6.
	 */
	public static final short B_listEquip_listIndex = 2;
	public static final short B_listEquip_tb2 = 3;
	public static final short B_listEquip_tb3 = 4;
	/**
	 * Takes 5 right after tb3 (4); the name suffix does not track the id.
	 */
	public static final short B_listEquip_tb5 = 5;
	public static final short B_listEquip_equipDetial = 6;

	// ***********loading*****************
	/**
	 * Loading界面：上背景
	 */
	public static final short B_loading_up = 1;
	/**
	 * Loading界面：下背景
	 */
	public static final short B_loading_down = 2;
	/**
	 * Loading界面：背景
	 */
	public static final short B_loading_bg = 3;
	/**
	 * Loading界面：主角
	 */
	public static final short B_loading_hero = 4;

	// missiom
	/**
	 * 游戏中指示界面：背景
	 */
	public static final short B_missiom_bg = 1;
	/**
	 * 游戏中指示界面：确定按钮
	 */
	public static final short B_missiom_btStart = 2;
	/**
	 * 游戏中指示界面：标签2
	 */
	public static final short B_missiom_bt2 = 3;
	/**
	 * 游戏中指示界面：向上箭头
	 */
	public static final short B_missiom_up = 4;
	/**
	 * 游戏中指示界面：亮框
	 */
	public static final short B_missiom_select = 6;
	/**
	 * 游戏中指示界面：向下箭头
	 */
	public static final short B_missiom_down = 5;
	/**
	 * 游戏中指示界面：第二光圈
	 */
	public static final short B_missiom_or3 = 7;
	/**
	 * 游戏中指示界面：第三光圈
	 */
	public static final short B_missiom_or4 = 8;
	/**
	 * 游戏中指示界面：第四光圈
	 */
	public static final short B_missiom_or5 = 9;
	/**
	 * 游戏中指示界面：第五光圈
	 */
	public static final short B_missiom_or7 = 10;
	/**
	 * 游戏中指示界面：任务接受按钮
	 */
	public static final short B_missiom_taskStart = 11;
	/**
	 * 游戏中指示界面：标签2
	 */
	public static final short B_missiom_tb2 = 12;
	/**
	 * 游戏中指示界面：任务标题
	 */
	public static final short B_missiom_tb3 = 13;
	/**
	 * 游戏中指示界面：标签4
	 */
	public static final short B_missiom_tb4 = 14;
	/**
	 * 游戏中指示界面：标签7
	 */
	public static final short B_missiom_tb7 = 15;
	/**
	 * 游戏中指示界面：任务描述栏
	 */
	public static final short B_missiom_notes = 16;
	/**
	 * 游戏中指示界面：任务描述背景框
	 */
	public static final short B_missiom_detailbg = 17;
	/**
	 * Highest missiom id; B_missiom_up (4), B_missiom_down (5) and B_missiom_select (6) above are
	 * declared out of numeric order.
	 */
	public static final short B_missiom_detail = 18;

	// --System---
	public static final short B_System_bg = 1;
	/**
	 * B_System_up through B_System_boxCancer take 2 to 9 in declaration order after B_System_bg
	 * (1).
	 */
	public static final short B_System_up = 2;
	public static final short B_System_down = 3;
	public static final short B_System_boxCursor = 4;
	public static final short B_System_bt2 = 5;
	public static final short B_System_bt3 = 6;
	public static final short B_System_bt4 = 7;
	public static final short B_System_boxOK = 8;
	public static final short B_System_boxCancer = 9;

	// ---property---
	/**
	 * 人物属性界面：背景
	 */
	public static final short B_property_bg = 1;
	/**
	 * 人物属性界面：图像背景
	 */
	public static final short B_property_tuxiang = 2;
	/**
	 * 人物属性界面：名字
	 */
	public static final short B_property_name = 3;
	/**
	 * 人物属性界面：HP
	 */
	public static final short B_property_Hp = 4;
	/**
	 * 人物属性界面：MP
	 */
	public static final short B_property_Mp = 5;
	/**
	 * 人物属性界面：攻
	 */
	public static final short B_property_Att = 6;
	/**
	 * 人物属性界面：防
	 */
	public static final short B_property_Def = 7;
	/**
	 * 人物属性界面：BSAH 破击
	 */
	public static final short B_property_bash = 8;
	/**
	 * 人物属性界面：速度
	 */
	public static final short B_property_speed = 9;
	/**
	 * 人物属性界面：现持兵数
	 */
	public static final short B_property_people = 10;
	/**
	 * 人物属性界面：金钱
	 */
	public static final short B_property_money = 11;
	/**
	 * 人物属性界面：经验
	 */
	public static final short B_property_exp = 12;
	/**
	 * 人物属性界面：军衔
	 */
	public static final short B_property_rankName = 13;
	/**
	 * 人物属性界面：军衔图标
	 */
	public static final short B_property_rankIcon = 14;

	// --pic
	public static final short B_pic_smallNum = 1;
	/**
	 * Pic ids 2 to 7 follow B_pic_smallNum (1) in declaration order.
	 */
	public static final short B_pic_midNum = 2;
	public static final short B_pic_bigNum = 3;
	public static final short B_pic_equipicon = 4;
	public static final short B_pic_drugicon = 5;
	public static final short B_pic_skillIcon = 6;
	/**
	 * B_pic_haloIcon (7) closes the pic group.
	 */
	public static final short B_pic_haloIcon = 7;

	// shop
	/**
	 * 商店：背景
	 */
	public static final short B_shop_bg = 1;
	/**
	 * 商店：标签2
	 */
	public static final short B_shop_tb1 = 2;
	/**
	 * 商店：标签3
	 */
	public static final short B_shop_tb2 = 3;
	/**
	 * 商店：标签4
	 */
	public static final short B_shop_tb3 = 4;
	/**
	 * 商店：标签5
	 */
	public static final short B_shop_tb6 = 5;
	/**
	 * 商店：标签6
	 */
	public static final short B_shop_tb7 = 6;
	/**
	 * 商店：标签7
	 */
	public static final short B_shop_tb8 = 7;
	/**
	 * 商店：标签8
	 */
	public static final short B_shop_tb11 = 8;
	/**
	 * 商店：标签9
	 */
	public static final short B_shop_tb12 = 9;
	/**
	 * 商店：金钱框
	 */
	public static final short B_shop_money = 10;
	/**
	 * 商店：向上箭头
	 */
	public static final short B_shop_up = 11;
	/**
	 * 商店：向下箭头
	 */
	public static final short B_shop_down = 12;

	// Equip
	/**
	 * 装备界面：背景
	 */
	public static final short B_Equip_bg = 1;

	/** 装备界面： 装备差异之 - 启动 **/
	public static final short B_Equip_difStart = 2;
	/**
	 * Equip ids continue from B_Equip_difStart (2) without gaps up to B_Equip_tuxiang (45), the
	 * largest control id in this class.
	 */
	public static final short B_Equip_tb2 = 3;
	public static final short B_Equip_tb3 = 4;
	public static final short B_Equip_tb4 = 5;
	public static final short B_Equip_tb5 = 6;
	public static final short B_Equip_tb6 = 7;
	/**
	 * B_Equip_money (8) and B_Equip_exp (9) share names with controls in other forms but not their
	 * ids, e.g. B_property_money is 11.
	 */
	public static final short B_Equip_money = 8;
	public static final short B_Equip_exp = 9;
	public static final short B_Equip_rankName = 10;
	public static final short B_Equip_rankIcon = 11;
	public static final short B_Equip_heroEquip = 12;
	/**
	 * The or-numbered names skip or6 and or7, but the values do not: B_Equip_Type (15) and
	 * B_Equip_itemCursor (16) fill that span.
	 */
	public static final short B_Equip_or4 = 13;
	public static final short B_Equip_or5 = 14;
	public static final short B_Equip_Type = 15;
	public static final short B_Equip_itemCursor = 16;
	public static final short B_Equip_or8 = 17;
	public static final short B_Equip_or9 = 18;
	/**
	 * From or8 on, each or-suffix is nine below its id, e.g. or8 is 17 and or30 is 39.
	 */
	public static final short B_Equip_or10 = 19;
	public static final short B_Equip_or11 = 20;
	public static final short B_Equip_or12 = 21;
	public static final short B_Equip_or13 = 22;
	public static final short B_Equip_or14 = 23;
	public static final short B_Equip_or15 = 24;
	public static final short B_Equip_or16 = 25;
	public static final short B_Equip_or17 = 26;
	public static final short B_Equip_or18 = 27;
	public static final short B_Equip_or19 = 28;
	public static final short B_Equip_or20 = 29;
	public static final short B_Equip_or21 = 30;
	public static final short B_Equip_or22 = 31;
	public static final short B_Equip_or23 = 32;
	public static final short B_Equip_or24 = 33;
	public static final short B_Equip_or25 = 34;
	public static final short B_Equip_or26 = 35;
	public static final short B_Equip_or27 = 36;
	public static final short B_Equip_or28 = 37;
	public static final short B_Equip_or29 = 38;
	public static final short B_Equip_or30 = 39;
	/**
	 * Four box ids, 40 to 43, follow B_Equip_or30 (39).
	 */
	public static final short B_Equip_boxLeft = 40;
	public static final short B_Equip_boxRight = 41;
	public static final short B_Equip_boxUp = 42;
	public static final short B_Equip_boxDown = 43;
	public static final short B_Equip_cursorAct = 44;
	/**
	 * Id 45 is the highest in the Equip group; the next Equip control would take 46.
	 */
	public static final short B_Equip_tuxiang = 45;
	
}
