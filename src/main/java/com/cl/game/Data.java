package com.cl.game;

/**
 * 角色属性公式与技能表。
 */
public class Data {

	/** 每个角色的公式属性个数（ROLE_FORMULA_PARAM 第二维） */
	public static final int COUNT_ROLE_PROPERTY = 12;

	/**
	 * 属性公式：ROLE_FORMULA_PARAM[数据ID][属性][0..3] = a, b, c, d，
	 * 等级 L 的值为各项分别除以 100 后相加（见 XObject.getProByLevel、XHero.upLevel、XMyTeam.getUpPrice）。
	 * 这里只用 c（每级增加 c/100）和 d（0 级的值 d/100）。
	 * 数据ID：0 不用；1..10 塔（XMyTeam，baseInfo[14]）；11..20 英雄（XHero.HERO_START_DATA_ID + 英雄类型）。
	 */
	public static int[][][] ROLE_FORMULA_PARAM;

	/**
	 * 塔：0 攻击间隔(帧) 1 射程 2 特效冷却 5 攻击力 7 特效数值 10 升级价格（0 级的值也是建塔的价格） 11 卖出价格。
	 */
	private static final int[][] TOWER_FORMULA = {
		{ 0, 0, -200, 2000 },
		{ 0, 0, 2500, 25000 },
		{ 0, 0, 0, 10000 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 500, 1000 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 500 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 5000, 10000 },
		{ 0, 0, 2500, 5000 },
	};

	/**
	 * 英雄（XHero.UPLEVEL_INCLUDE_PRO）：4 最大HP 5 攻击 6 防御 11 升级所需经验。
	 */
	private static final int[][] HERO_FORMULA = {
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 2000, 10000 },
		{ 0, 0, 500, 1000 },
		{ 0, 0, 100, 200 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 0, 0 },
		{ 0, 0, 5000, 10000 },
	};

	/** 技能组（Goods.SKILL_NUM = 4 组），每组 Goods.SKILL_ONE_KIND_SKILL_NUM = 5 级：SKILL_GROUP[组][级] = 技能ID */
	public static short[][] SKILL_GROUP;

	/** STR_SKILL_NAMES[技能ID] = {名称, 说明} */
	public static String[][] STR_SKILL_NAMES;

	/**
	 * SKILL_AFFECTED_PROPERTY[技能ID][0..11]，列同 Goods.SKILL_DATA_INDEX_*：
	 * 0 攻击 1 恢复HP 3 消耗MP 5 伤害 6 防御 11 升到下一级所需熟练度（不能为 0）。
	 */
	public static short[][] SKILL_AFFECTED_PROPERTY;

	/** SKILL_INFO[技能ID][0..8]：7 效果持续秒数，8 冷却秒数 */
	public static short[][] SKILL_INFO;

	private static final String[] SKILL_GROUP_NAMES = { "手雷", "冰冻", "火焰", "轰炸" };
	private static final String[] SKILL_GROUP_DESC = { "向敌群投掷手雷，造成范围伤害。", "冻结敌人，使其停止行动。",
			"点燃地面，持续灼烧敌人。", "呼叫飞机轰炸全屏敌人。" };

	static {
		ROLE_FORMULA_PARAM = new int[21][][];
		ROLE_FORMULA_PARAM[0] = new int[COUNT_ROLE_PROPERTY][4];
		for (int i = 1; i <= 10; i++) {
			ROLE_FORMULA_PARAM[i] = TOWER_FORMULA;
			ROLE_FORMULA_PARAM[i + 10] = HERO_FORMULA;
		}

		int groups = SKILL_GROUP_NAMES.length;
		int levels = Goods.SKILL_ONE_KIND_SKILL_NUM;
		SKILL_GROUP = new short[groups][levels];
		STR_SKILL_NAMES = new String[groups * levels][];
		SKILL_AFFECTED_PROPERTY = new short[groups * levels][12];
		SKILL_INFO = new short[groups * levels][9];
		for (int g = 0; g < groups; g++) {
			for (int lv = 0; lv < levels; lv++) {
				int id = g * levels + lv;
				SKILL_GROUP[g][lv] = (short) id;
				STR_SKILL_NAMES[id] = new String[] { SKILL_GROUP_NAMES[g] + " Lv" + (lv + 1), SKILL_GROUP_DESC[g] };
				SKILL_AFFECTED_PROPERTY[id][Goods.SKILL_DATA_INDEX_ATTACK] = (short) DataConfig.skillAtt[g][lv];
				SKILL_AFFECTED_PROPERTY[id][Goods.SKILL_DATA_INDEX_HARM] = (short) DataConfig.skillAtt[g][lv];
				SKILL_AFFECTED_PROPERTY[id][Goods.SKILL_DATA_INDEX_CONSUME_GEST] = (short) (10 + lv * 10);
				SKILL_INFO[id][7] = (short) (DataConfig.skillPro[g][1] / 10);
				SKILL_INFO[id][8] = (short) (DataConfig.skillCD[g][lv] / 100);
			}
		}
	}
}
