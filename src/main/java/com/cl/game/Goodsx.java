/*
 * Stores an item (equipment or consumable) as a {kind, id, count} array and looks up its detail
 * type, price, required level, name, description and bonuses by indexing the static tables with
 * kind and id. createGoods checks the id and gives equipment its own copy of the bonus row, and
 * getShopGoodsType builds a shop list through it. getKey and isTheSame both look only at kind and
 * id, so the count and per-item bonuses never affect identity.
 */
package com.cl.game;

/**
 * 一件物品（装备或道具）。XHero 把它们放在 hsEquipList / hsItemList 里，键为 getKey() + ""。
 *
 * property = {种类, 编号, 数量}：种类 0 装备、1 道具；编号为下面各表的下标。
 * 存档只保存 property（装备另存 affectProperty），其余信息都按种类和编号查表。
 */
public class Goodsx {

	public static final int TYPE_EQUIP = 0;
	public static final int TYPE_ITEM = 1;

	/**
	 * These are the slots of property. Every table lookup below uses property[P_TYPE] as the first
	 * index and property[P_ID] as the second.
	 */
	private static final int P_TYPE = 0;
	private static final int P_ID = 1;
	private static final int P_COUNT = 2;

	/** 加成的属性槽对应的英雄属性下标：HP、最大HP、攻击、防御、移动速度 */
	public static int[] affectPropertyHeroMap = { XObject.PRO_OBJ_HP, XObject.PRO_OBJ_MAXHP,
			XObject.PRO_OBJ_PHYSICS_ATTACK, XObject.PRO_OBJ_PHYSICS_DEFENCE, XObject.PRO_OBJ_MOVE_SPEED };

	private static final int INFO_DETAIL_TYPE = 0;
	private static final int INFO_PRICE = 1;
	private static final int INFO_LEVEL = 2;

	/**
	 * GOODS_INFO[种类][编号] = {细类, 价格, 需要等级}。
	 * 装备细类：0 武器 1 盔甲 2 鞋子 3 头盔 4 饰品；道具细类：0 药品 1 任务物品（不能卖） 4 特殊。
	 */
	private static final short[][][] GOODS_INFO = {
		{
			{ 0, 100, 0 },
			{ 1, 80, 0 },
			{ 2, 60, 0 },
			{ 3, 70, 0 },
			{ 4, 150, 1 },
		},
		{
			{ 0, 20, 0 },
			{ 0, 50, 0 },
		},
	};

	private static final String[][] GOODS_NAME = {
		{ "木剑", "皮甲", "布鞋", "铁盔", "玉佩" },
		{ "小药水", "大药水" },
	};

	private static final String[][] GOODS_DESC = {
		{ "攻击+5", "防御+3", "移动速度+1", "最大生命+20", "攻击+2&防御+2" },
		{ "恢复50点生命", "恢复150点生命" },
	};

	/** GOODS_AFFECT[种类][编号] = 各属性槽的加成（槽见 affectPropertyHeroMap） */
	private static final short[][][] GOODS_AFFECT = {
		{
			{ 0, 0, 5, 0, 0 },
			{ 0, 0, 0, 3, 0 },
			{ 0, 0, 0, 0, 1 },
			{ 0, 20, 0, 0, 0 },
			{ 0, 0, 2, 2, 0 },
		},
		{
			{ 50, 0, 0, 0, 0 },
			{ 150, 0, 0, 0, 0 },
		},
	};

	/** SHOP_GOODS[商店][种类] = 出售的编号 */
	private static final short[][][] SHOP_GOODS = {
		{
			{ 0, 1, 2, 3, 4 },
			{ 0, 1 },
		},
	};

	/** {种类, 编号, 数量} */
	public short[] property;
	/** 装备自带的属性加成（存档），道具不用 */
	public short[] affectProperty;

	/**
	 * property is left null, so every getter throws until it is assigned; createGoods fills it.
	 */
	public Goodsx() {
	}

	/**
	 * 新建一件物品（数量 0，放进背包时加 1）。编号不在表中时返回 null。
	 */
	public static Goodsx createGoods(short type, short id) {
		// Only the id is range-checked. A type other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException here instead of returning null.
		if (id < 0 || id >= GOODS_INFO[type].length) {
			return null;
		}
		Goodsx goods = new Goodsx();
		goods.property = new short[] { type, id, 0 };
		if (type == TYPE_EQUIP) {
			// Equipment gets a copy of its table row, so changing one item's bonuses leaves the
			// table and other items untouched.
			goods.affectProperty = new short[GOODS_AFFECT[type][id].length];
			System.arraycopy(GOODS_AFFECT[type][id], 0, goods.affectProperty, 0, goods.affectProperty.length);
		}
		return goods;
	}

	/** 商店 shopId 出售的 type 类物品 */
	public static Goodsx[] getShopGoodsType(byte shopId, byte type) {
		short[] ids = SHOP_GOODS[shopId][type];
		Goodsx[] goods = new Goodsx[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Each entry goes through createGoods, so a shop id missing from GOODS_INFO gives a
			// null element.
			goods[i] = createGoods(type, ids[i]);
		}
		return goods;
	}

	/** 同种类同编号即为同一物品（可叠加） */
	public static boolean isTheSame(Goodsx a, Goodsx b) {
		return a.property[P_TYPE] == b.property[P_TYPE] && a.property[P_ID] == b.property[P_ID];
	}

	/** 背包中的键：种类 * 1000 + 编号 */
	public int getKey() {
		// Kind 1 with id 1 gives 1001, and kind 0 with id 3 gives 3. Keys stay distinct only while
		// ids are below 1000.
		return property[P_TYPE] * 1000 + property[P_ID];
	}

	public int getDataID() {
		return property[P_ID];
	}

	public int getCount() {
		return property[P_COUNT];
	}

	/** 表中的信息：0 细类，1 价格，2 需要等级 */
	public int getInfo(int index) {
		return GOODS_INFO[property[P_TYPE]][property[P_ID]][index];
	}

	public int getDetailType() {
		return getInfo(INFO_DETAIL_TYPE);
	}

	public int getPrice() {
		return getInfo(INFO_PRICE);
	}

	public String getName() {
		return GOODS_NAME[property[P_TYPE]][property[P_ID]];
	}

	public String getDescParticular() {
		// The '&' matches the forced line break that Tools.splitLines recognises.
		return GOODS_DESC[property[P_TYPE]][property[P_ID]] + "&需要等级 " + getInfo(INFO_LEVEL);
	}

	/** 属性加成：装备用自带的 affectProperty，道具按表 */
	public short[] getAffectedPro() {
		if (property[P_TYPE] == TYPE_EQUIP) {
			return affectProperty;
		}
		// Items return the shared table row itself, so callers must treat it as read-only. Writing
		// to it would change every item with that kind and id.
		return GOODS_AFFECT[property[P_TYPE]][property[P_ID]];
	}
}
