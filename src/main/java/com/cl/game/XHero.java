/*
 * Runs the player hero of a touch-aimed shooter. It holds the hero's stats in the property array
 * (indexed by the PRO_* constants), handles levelling, money, skill points, the equipment and item
 * bags and recruited followers, and drives each frame's behaviour. Each frame, action() counts
 * down timers, reads keys into cur_act/cur_dir through getActionType, and the state handlers
 * (doStop, doMove, doRun, doAttack) turn that request into state changes. Touch calls aim
 * bulletAngle and switch between attack and stop, and doAttack fires on attack key frames.
 * Equipment, items and skill effects add deltas to property and must later subtract the same
 * deltas. getSaveInfo and parseSaveInfo must keep the same field order.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

public class XHero extends XObject
{
	//主角数据块ID
	public static final int HERO_START_DATA_ID = 11;
	/**
	 * setTypeID clamps any requested type into 0..HERO_TYPE_NUM-1, so valid hero types are 0 to 9.
	 */
	public static final int HERO_TYPE_NUM = 10;
	/**
	 * Static, so every XHero shares it. It indexes CGame.equipInfo and, added to
	 * HERO_START_DATA_ID, picks the hero's row in Data.ROLE_FORMULA_PARAM.
	 */
	public static int heroTypeID = 0;  //主角种类ID
	
	//主角动作ID
	public static final byte ACT_STAND = 0;								//站
	public static final byte ACT_MOVE = 1;								//移动
	public static final byte ACT_RUN = 2;								//跑
	
	public static final byte ACT_ATTACK_NORMAL = 3;						//普通攻击
	public static final byte ACT_ATTACK_LIAN_JI = 4;					//连击、蓄力攻击
	public static final byte ACT_ATTACK_SKILL_1 = 5;					//技能1
	public static final byte ACT_ATTACK_SKILL_2 = 6;					//技能2
	public static final byte ACT_ATTACK_SKILL_3 = 7;					//技能3
	
	public static final byte ACT_ATTACK_SKILL_4 = 10;					//技能4
	
	public static final byte ACT_HURT = 8;								//受伤
	public static final byte ACT_DIE = 9;								//死亡
	
	public static final byte ACT_UPDOWN_HORSE = 11;						//上下马
	public static final byte ACT_AA_MOVE = 12;							//部队移动
	public static final byte ACT_AA_DEF = 13;							//部队防御
	public static final byte ACT_AA_ATT = 14;							//部队攻击
	/**
	 * getActionType starts every frame from this value, and doMove and doRun treat it as "no
	 * command".
	 */
	public static final byte ACT_NONE = -1;								//没有
	//技能效果ID
	public static final byte SKILL_ATT_EFFECT_ID = 0;	//攻击效果
	public static final byte SKILL_DEF_EFFECT_ID = 1;	//防御效果
	public static final byte SKILL_RECOVER_EFFECT_ID = 2;	//恢复效果
	
	public static final int SKILL_0_ID = 1;
	public static final int SKILL_1_ID = 2;
	public static final int SKILL_2_ID = 3;
	public static final int SKILL_3_ID = 4;
	
	public static final byte ST_LENGTH = 12;
	/**
	 * These two states are handled by action() itself when super.action() returns false, not by an
	 * overridden handler.
	 */
	public static final byte ST_HERO_GET_UP = 10;	//状态：起身
	public static final byte ST_RUN = 9;	//状态：跑
	
	public static final int SPEED_BE_DEFENCE = 2;
	public static final int SPEED_RUN = 10;
	//连击ID
	public static final int NORMAL_ATTACK_0_ID = 0;
	
	public static final int FRAME_ID_RESPONSE_KEY_IN_ATTACK_1_S = 0;
	public static final int FRAME_ID_RESPONSE_KEY_IN_ATTACK_1_E = 3;
	
	//上次按下的方向
	private short old_dir;
	/**
	 * getActionType copies cur_dir into old_dir and cur_act into old_act before clearing them, so
	 * the old_* fields hold the previous frame's input.
	 */
	private short cur_dir;	//当前方向
	public final static byte DIR_NONE = -1; //没有方向
	
	private short old_act;
	private short cur_act;	//当前要执行的动作

	/**
	 * A double-tap on a direction that starts a run stores this value in run_timer.
	 */
	private static final int RUN_LAPSE_TIME = 5;
	private int run_timer;
	
	public int big_jump_distance;
	public int small_jump_distance;
	public int skill_one_jump_distance;
	
	boolean heroSkillQiZhenLock;

	//残影
	private byte p_canying;//残影指针
	private byte canying_timer;
	private static final int CANYING_BUFFER_LENGTH = 15;
	/**
	 * initCanying fills every slot with -1 to mark it empty.
	 */
	private short[] canying_buffer = new short[CANYING_BUFFER_LENGTH];	//残影关键帧缓冲区
	/**
	 * One two-entry animation controller per halo index 0..2. setHalo zeroes the row when that
	 * halo is switched on.
	 */
	public short[][] ASC_H_Ctrl = new short[3][2];		//各种效果控制块
	/**
	 * Holds one x, y, width, height rectangle per shortcut slot. initShortcutBlock fills it, and
	 * it must run before showShortcutBar reads it.
	 */
	public static short[][] shortcut_bar_block;		//快捷键位置的数据块
	public static final int GOODS_NUM = 500;
	public static final byte INFO_LENGTH = 16;
	public static final byte FL_LENGTH = 16;
	public static final byte PRO_HERO_ARMET = 25;		//道具栏头盔
	public static final byte PRO_HERO_LORICAE = 27;		//道具栏护甲
	public static final byte PRO_HERO_HP_GEST = 49;		//HP升级存储
	public static final byte PRO_HERO_MP_GEST = 50;		//MP升级存储
	public static final byte PRO_HERO_WEAPON = 26;			//道具栏武器
	public static final byte PRO_HERO_SHOES = 28;			//道具栏鞋
	public static final byte PRO_HERO_RECOVER_HP = 31;	//每一次的HP恢复值
	public static final byte PRO_HERO_RECOVER_MP = 32;		//每一次的MP回复值
	public static final byte PRO_HERO_BASH_RATE = 33;		//暴击
	public static final byte PRO_HERO_RANGE = 41;			//范围	
	public static final byte PRO_HERO_RING = 29;			//道具栏指环
	public static final byte PRO_HERO_HP_LEVEL = 45;       //主角HP等级属性值
	public static final byte PRO_HERO_HP_LEVEL_MAX = 46;   //主角HP等级属性最大值
	public static final byte PRO_HERO_MP_LEVEL = 47;       //主角MP等级属性值
	public static final byte PRO_HERO_MP_LEVEL_MAX = 48;    //主角MP等级属性的上限
	public static final byte PRO_HERO_RIDE = 30;				//道具栏坐骑
	public static final byte PRO_HERO_SKILL0_GEST = 51;
	public static final byte PRO_HERO_SKILL1_GEST = 52;
	public static final byte PRO_HERO_SKILL2_GEST = 53;
	public static final byte PRO_HERO_SKILL3_GEST = 54;
	public static final byte PRO_HERO_SKILL_POINT = 24;
	/**
	 * 用户招募弟子的数量
	 */
	public static final byte PRO_HERO_PEOPLE = 56;
	/**
	 * 用户当前等级最大可容纳能收集弟子个数
	 */ 
	public static final byte PRO_HERO_MAXPEOPLE = 57;
	
	public static final byte PRO_HERO_LEVEL_UP_EXP = 23;
	public static final byte PRO_HERO_DUCK = 37;
	public static final byte PRO_HERO_EQUIP_WITH = 39;
	public static final byte PRO_HERO_GUARD_INDEX = 35;
	public static final byte PRO_HERO_MAX_RANGE = 42;
	public static final byte PRO_HERO_RUN_SPEED = 34;
	public static final byte PRO_HERO_SPECIAL_EFFECT = 36;
	public static final byte PRO_HERO_MING_ZHONG_RATE = 38;
	public static final byte PRO_HERO_SHOW_ACTION_ID = 40;
	public static final byte PRO_HERO_AIR_CHIP = 44;
	public static final byte PRO_HERO_BLOOD_CHIP = 43;
	
	/**
	 * 升级的时候计算这里包含的属性
	 */
	private static final short UPLEVEL_INCLUDE_PRO[] = 
	{
		-1,
		-1,
		-1,
		-1,
		PRO_OBJ_MAXHP,
		PRO_OBJ_PHYSICS_ATTACK,
		PRO_OBJ_PHYSICS_DEFENCE,
		-1,
		-1,
		-1,
		-1,
		PRO_HERO_LEVEL_UP_EXP
	};
	
	public static final byte PRO_HERO_RANK_LEVEL = 55;
	public static final byte PRO_HERO_HALO_TYPE = 58;

	/**
	 * This is the size of the property array built in initProperty, so every PRO_* index must stay
	 * below 59. PRO_HERO_HALO_TYPE (58) is the highest one used.
	 */
	public static final byte PRO_LENGTH = 59;
	
	/**
	 * These bits are tested against baseInfo[INFO_OBJ_FLAG] through checkFlag/setFlag or explicit
	 * masks.
	 */
	public static final int FL_FLAG_CANT_ATTACK = 0x4000;
	public static final int FL_FLAG_CANT_RIDE = 0x8000;
	public static final int FL_FLAG_INVINCIBILITY = 0x1000;	//无敌状态
	public static final int FL_FLAG_LOCK = 0x2000;		//动作锁定
	
	public static final byte SPECIAL_EFFECT_NORMAL = 0;
	public static final byte SPECIAL_EFFECT_YUJIANFEIXING = 1;
	public static final byte SPECIAL_EFFECT_ANI_ID = 0;
	public static final byte SPECIAL_EFFECT_ANI_STATE = 1;
	public static final byte SPECIAL_EFFECT_OFF_ANI_ID = 2;
	public static final byte SPECIAL_EFFECT_OFF_ANI_STATE = 3;
	
	public static final int RE_USEDRUG_SUCCESS = 0;
	public static final int RE_USEDRUG_FAIL_SKILL_UNUSEABLE = 1;
	public static final int RE_USEDRUG_FAIL_ERROR = 2;
	public static final int RE_USEDRUG_FAIL_BAG_ALREADY_MAX = 3;
	
	/**
	 * zoom and degrees go to super.paint every frame. degrees follows the aim angle set in
	 * pointPressed.
	 */
	private float zoom = 1.0f;
	private float degrees = 0.0f;
	
	public static boolean bInRideMode;
	
	/**
	 * Slots are addressed through the TIMER_INDEX_* constants below.
	 */
	public int [] timer = new int[5];
	
	public static final byte TIMER_INDEX_RECOVER_HP = 0;
	public static final byte TIMER_INDEX_RECOVER_MP = 1;
	public static final byte TIMER_INDEX_ATTACK_STRENGTHEN = 2;
	public static final byte TIMER_INDEX_DEFENCE_STRENGTHEN = 3;
	
	public int[] drugEatAmount = new int[4];
	public boolean bUpLevel;
	public boolean bAddHP;
	public short[] ASCUpLevel = new short[2];
	public short[] ASCAddHP = new short[2];
	/**
	 * Counts calls to recoverHPMP. It is saved and restored so the regeneration rhythm continues
	 * across a load.
	 */
	public int recoverTimer;
	
	//弟子列表
	public Hashtable hsPeopleList = new Hashtable();
	/**
	 * hsPeopleList keys are decimal strings of int ids (the save code parses them back with
	 * Integer.parseInt). Each value is a short[] whose last two entries are property values and
	 * whose other entries are the creation template passed to CGame.createObject.
	 */
	public int hsPeopleCount = 0;
	
	/**
	 * Animation controller for the one-shot action selected by PRO_HERO_SHOW_ACTION_ID.
	 */
	private short[] ascShow = new short[2];
	
	public static byte hurtMoveType = 0;
	
	/**
	 * setAction reads the row by baseInfo[INFO_OBJ_STATE] and the column by hero level in the
	 * attack state, otherwise column 0. For example, state 7 at level 3 gives action 2. State
	 * values must be below 10 and the level within the row length.
	 */
	public static final short[][] ACTION_ID_MAP = new short [][]
	{
		{0,0,0,0},
		{0,0,0,0},
		{0,0,0,0},
		{0,0,0,0},
		{0,0,0,0},
		{1,2,3,4,5,6},
		{0,0,0,0},
		{0,0,1,2},
		{0,0,0,0},
		{0,0,0,0}
	};
	/**
	 * When set, getGoodsEnemyDroped doubles the experience gained by shifting it left one bit.
	 */
	public static boolean bDoubleExpMode = false;
	
	/**
	 * Counted in frames: setInvincible copies it into superTime, and action() decrements that once
	 * per call.
	 */
	public static int INVINCIBLE_TIME = 80;	//无敌时间

	public static int virtualCurrentLevel = 0;
	
	/**
	 * Rebuilds the hero from scratch. Stats come from baseInfo parameters, equipment slots are
	 * emptied, and upLevel at the type's starting level fills max HP, attack, defence and level-up
	 * experience and refills HP/MP. The hero is then placed at (240,744) and switched to the first
	 * carried hero type, whose setTypeID recomputes the level stats again while keeping HP.
	 */
	@Override
	public void initProperty()
	{
		// A new array replaces the old one, so every stat not set below starts at 0.
		property = new int[PRO_LENGTH];
		property[PRO_OBJ_MOVE_SPEED] = baseInfo[dActorClass.Index_Param_HERO_MOVESPEED];
		property[PRO_HERO_RUN_SPEED] = baseInfo[dActorClass.Index_Param_HERO_RUNSPEED];
		property[PRO_OBJ_EXP] = 0;
		property[PRO_OBJ_NAME_ID] = baseInfo[dActorClass.Index_Param_HERO_SHOWNAME];
		property[PRO_OBJ_NAME_COLOR] = baseInfo[dActorClass.Index_Param_HERO_NAMECOLOR];
	
		//道具栏
		property[PRO_HERO_WEAPON] = -1;
		// -1 marks an empty slot. beenEquiped, putOnEquip and upDownHorse all compare against -1.
		property[PRO_HERO_LORICAE] = -1;
		property[PRO_HERO_SHOES] = -1;
		property[PRO_HERO_RING] = -1;
		property[PRO_HERO_ARMET] = -1;
		property[PRO_HERO_RIDE] = -1;
		//每次的HP恢复值
		property[PRO_HERO_RECOVER_HP] = 0;
		//每次的MP恢复值
		property[PRO_HERO_RECOVER_MP] = 0;	
		//暴击
		property[PRO_HERO_BASH_RATE] = 5;
		//命中
		property[PRO_HERO_MING_ZHONG_RATE] = 100;
		property[PRO_OBJ_ICE] = 0;
		property[PRO_OBJ_POISON] = 0;
		property[PRO_OBJ_FAINT] = 0;
		property[PRO_OBJ_ICE_RATE] = 0;
		property[PRO_OBJ_POISON_RATE] = 0;
		property[PRO_OBJ_FAINT_RATE] = 0;
		property[PRO_OBJ_ANTI_ICE] = 0;
		property[PRO_OBJ_ANTI_POISON] = 0;
		property[PRO_OBJ_ANTI_FAINT] = 0;
		//范围
		property[PRO_HERO_RANGE] = 100;	
		property[PRO_HERO_MAX_RANGE] = 100;	
		property[PRO_HERO_MP_LEVEL_MAX] = 3;
		property[PRO_HERO_HP_LEVEL_MAX] = 3;	
		property[PRO_HERO_MAX_RANGE] = 100;	
		
		// Column 2 of the type's equipInfo row is the starting level.
		int initLevel = CGame.equipInfo[heroTypeID][2];

		upLevel((short)initLevel,true);	
		initCanying();
		property[PRO_HERO_GUARD_INDEX] = baseInfo[dActorClass.Index_Param_HERO_GUARD];
		property[PRO_HERO_SPECIAL_EFFECT] = 0;
		property[PRO_HERO_DUCK] = 15;
		property[PRO_HERO_SHOW_ACTION_ID] = -1;
		property[PRO_HERO_MAXPEOPLE] = 2;
		property[PRO_HERO_HALO_TYPE] = 0;
		baseInfo[INFO_OBJ_X] = 240;
		baseInfo[INFO_OBJ_Y] = 744;
		// The first element of XMyBarrack.carryHeroObj must be a String holding an int, or
		// parseInt throws NumberFormatException.
		setTypeID(Integer.parseInt((String)XMyBarrack.carryHeroObj.elementAt(0)));
		zoom = 1.0f;
		degrees = 0f;
	}
	/**
	 * 设置角度，角度单位为 角度，非 弧度
	 * @param _degrees
	 */
	public void setDegrees(float _degrees)
	{
		// -0.0f == 0 is true, so a negative zero becomes plain 0.0f here.
		degrees = _degrees == 0 ? 0.0f : _degrees; 
	}
	public void setShowAction(int actionID)
	{
		property[PRO_HERO_SHOW_ACTION_ID] = actionID;
	}
	/**
	 * 设置主角种类，并按该种类的初始等级重算属性，保留当前HP
	 */
	public void setTypeID(int typeId)
	{
		// Out-of-range ids are clamped: -3 becomes 0 and 12 becomes 9. upLevel refills HP, so the
		// current HP is saved first and written back afterwards, while MP stays refilled.
		if (typeId < 0)
			typeId = 0;
		heroTypeID = typeId >= HERO_TYPE_NUM ? HERO_TYPE_NUM - 1 : typeId;
		baseInfo[INFO_OBJ_ANIMATION_ID] = (byte)heroTypeID;
		setAction();
		int oldHp = property[PRO_OBJ_HP];
		int initLevel = CGame.equipInfo[heroTypeID][2];
		upLevel((short)initLevel,true);
		property[PRO_OBJ_HP] = oldHp;
	}
	public int getTypeID()
	{
		return heroTypeID;
	}
	public int  getHPUpConsume()
	{
		// Cost is HP level × 1000 + 500, for example 500 at level 0 and 2500 at level 2. It
		// returns -1 once the level reaches PRO_HERO_HP_LEVEL_MAX.
		return property[PRO_HERO_HP_LEVEL] >= property[PRO_HERO_HP_LEVEL_MAX] ? -1 : property[PRO_HERO_HP_LEVEL] * 1000 + 500;
	}
	public int  getMPUpConsume()
	{
		// Cost is MP level × 700 + 800, for example 1500 at level 1. It returns -1 at the cap.
		return property[PRO_HERO_MP_LEVEL] >= property[PRO_HERO_MP_LEVEL_MAX] ? -1 : property[PRO_HERO_MP_LEVEL] * 700 + 800;
	}
	public boolean addHpLevel(int addNum)
	{
		// Points accumulate in PRO_HERO_HP_GEST and a call raises at most one level, keeping any
		// leftover. For example, at level 0 with 0 stored, adding 700 gives 700 ≥ 500, leaving 200
		// stored, level 1, max HP +100 and HP refilled.
		boolean result = false;
		if (property[PRO_HERO_HP_LEVEL] < property[PRO_HERO_HP_LEVEL_MAX])
		{
			property[PRO_HERO_HP_GEST] += addNum;
			if (property[PRO_HERO_HP_GEST] >= getHPUpConsume())
			{
				// The cost must be subtracted before the level increments, because getHPUpConsume
				// reads the current level.
				property[PRO_HERO_HP_GEST] -= getHPUpConsume();
				property[PRO_HERO_HP_LEVEL] ++;
				property[PRO_OBJ_MAXHP] += 100;
				property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
				result = true;
			}
		}
		return result;
	}
	
	public boolean addMpLevel(int addNum)
	{
		boolean result = false;
		if (property[PRO_HERO_MP_LEVEL] < property[PRO_HERO_MP_LEVEL_MAX])
		{
			property[PRO_HERO_MP_GEST] += addNum;
			if (property[PRO_HERO_MP_GEST] >= getMPUpConsume())
			{
				property[PRO_HERO_MP_GEST] -= getMPUpConsume();
				property[PRO_HERO_MP_LEVEL] ++;
				property[PRO_OBJ_MAXMP] += 100;
				property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
				result = true;
			}
		}
		return result;
	}
	public boolean addADrug(int id,int num)
	{
		return false;
	}
	public boolean addMoney(int num)
	{
		// The result is clamped to 0..999999, so a negative num can spend money without going
		// below zero. For example, 999000 + 5000 stores 999999. It always returns true.
		int buf = getCurrentMoney();
		buf += num;
		if (buf > 999999)
			buf = 999999;
		else if (buf < 0)	
			buf = 0;
		property[PRO_OBJ_MONEY] = buf;
		return true;
	}
	/**
	 * 添加弟子
	 * @param num
	 * @return
	 */
	public boolean addPepNum(int num)
	{
		// Only the counter changes, clamped to 0..99. hsPeopleList is not touched.
		property[PRO_HERO_PEOPLE] += num;
		if (property[PRO_HERO_PEOPLE] > 99)
			property[PRO_HERO_PEOPLE] = 99;
		else if (property[PRO_HERO_PEOPLE] < 0)	
			property[PRO_HERO_PEOPLE] = 0;
		return true;
	}
	/**
	 * 加入弟子到场景
	 */
	public void addPepToScene()
	{
		// Spawns one scene object per stored follower next to the hero, facing the same way as the
		// hero.
		Enumeration e = hsPeopleList.keys();   
		while(e.hasMoreElements())
		{
			short[] objBase = (short[])hsPeopleList.get(e.nextElement());
			int len = objBase.length - 2;
			short[] templ = new short[len];
			System.arraycopy(objBase,0,templ,0,len);
			// The template excludes the last two shorts, which go into property indexes 45 and 47
			// of the new object. Those indexes equal PRO_HERO_HP_LEVEL and PRO_HERO_MP_LEVEL.
			XObject obj = CGame.createObject(templ);
			//设定基本属性
			obj.property[45] = objBase[len];
			obj.property[47] = objBase[len + 1];
			obj.setFlag(FL_VISIBLE);
			obj.setFlag(FL_DO_LOGIC);
			obj.setFlag(FL_GLOBAL_LOGIC);			
			short bx = baseInfo[INFO_OBJ_X];//主人位置
			short by = baseInfo[INFO_OBJ_Y];
			short dcx = 8;
			short dcy = 8;
			// Each axis gets its own ToolsJ2A.getRandomInt(8) offset, so followers are spread
			// around the hero's position.
			bx += ToolsJ2A.getRandomInt(dcx); 
			by += ToolsJ2A.getRandomInt(dcy); 
			obj.setXY(bx, by);
			obj.setDirection(baseInfo[INFO_OBJ_DIR]);
			// The spawn point is also recorded as the object's first-born position.
			obj.pointerFirstBornX = bx;
			obj.pointerFirstBornY = by;
			CGame.getActorNear();
		}
	}
	public int getCurrentMoney()
	{
		return property[PRO_OBJ_MONEY];
	}
	
	//设置现在金钱
	public void setCurrentMoney(int num)
	{
		property[PRO_OBJ_MONEY] = num;
	}
	
	@Override
	public void putOnAPiece(short[] piece)
	{
		// A negative first entry means no piece, and the call does nothing.
		if (piece[0] >= 0)
			setSuit(piece[0],piece[1],piece[2]);
	}
	@Override
	public void putOnASuit(short[][] suit)
	{
		for (int i = 0;i < suit.length;i ++)
		{
			setSuit(suit[i][0],suit[i][1],suit[i][2]);
		}
	}

	//更新HP、MP恢复值
	public void recoverHPMP()
	{
		// HP and MP regenerate on every (1000 / dConfig.FPS_RATE)-th call. If that quotient were
		// 20, it would happen on calls 20, 40 and so on. releaseSkills and addSkillEffect use the
		// same factor to turn skill data into frame counts.
		recoverTimer ++;
		if (recoverTimer % (1000 / dConfig.FPS_RATE) == 0)
		{
			addHP(property[PRO_HERO_RECOVER_HP]);
			addMP(property[PRO_HERO_RECOVER_MP]);
		}
	}
	public short getAACDTime(int aaID)
	{
		return 0;
	}
	public short getAAEffectData(int aaID)
	{
		return 0;
	}
	
	@Override
	public void paint(Graphics g, int cameraX, int cameraY)
	{
		
		// Skill-effect animations are drawn first, so they sit under the body.
		drawSkillEffect(g,cameraX,cameraY);
		if (property[PRO_HERO_SHOW_ACTION_ID] >= 0)
		{
			Animation anim = CGame.animations[0];	
			anim.updateActionSquenceController((short)property[PRO_HERO_SHOW_ACTION_ID],ascShow);
			// A controller that has wrapped back to sequence 0 with zero delay has finished its
			// pass, so the show action is cleared instead of drawn.
			if (ascShow[Animation.ASC_SQUENCE_INDEX] == 0&& ascShow[Animation.ASC_FRAME_DELAY] == 0)
				property[PRO_HERO_SHOW_ACTION_ID] = -1;
			else
				anim.drawFrameWithNoSuit(g,property[PRO_HERO_SHOW_ACTION_ID],ascShow[Animation.ASC_SQUENCE_INDEX],cameraX,cameraY,false);
		}
		//光效底层
		switch (heroTypeID)
		{
		// Beam types draw a beam from the hero's position along bulletAngle, only while in the
		// attack state. This under layer comes before the body and the additive layer comes after
		// it.
		case TYPE_LIGHT:
			if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK)
			{
				int x1 = baseInfo[INFO_OBJ_X];
				int y1 = baseInfo[INFO_OBJ_Y];
				
				CGame.drawLightEffect(g,x1,y1,bulletAngle,CGame.lightEffect);
			}
			break;
		case TYPE_W9:
			if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK)
			{
				int x1 = baseInfo[INFO_OBJ_X];
				int y1 = baseInfo[INFO_OBJ_Y];
				
				CGame.drawLightEffect(g,x1,y1,bulletAngle,CGame.lightEffect2);
			}
			break;
		default:
			break;
		}
		
		// degrees is the aim angle plus 90, as set in pointPressed.
		super.paint(g,cameraX,cameraY,zoom,degrees);

		//光效叠加层
		switch (heroTypeID)
		{
		case TYPE_LIGHT:
			if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK)
			{
				int x1 = baseInfo[INFO_OBJ_X];
				int y1 = baseInfo[INFO_OBJ_Y];
				CGame.drawLight1AddEffect(g,x1,y1,bulletAngle,CGame.light1eff);
			}
			break;
		case TYPE_W9:
			if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK)
			{
				int x1 = baseInfo[INFO_OBJ_X];
				int y1 = baseInfo[INFO_OBJ_Y];
				
				CGame.drawLight2AddEffect(g,x1,y1,bulletAngle,CGame.light2eff);
			}
			break;
		default:
			break;
		}
		if (bUpLevel)
		{
			Animation anim = CGame.animations[0];	
			// Action 27 of animation set 0 plays once after checkUpLevel or buyLevel sets
			// bUpLevel, with the same end test as the show action.
			anim.updateActionSquenceController((short)27,ASCUpLevel);
			if (ASCUpLevel[Animation.ASC_SQUENCE_INDEX] == 0&& ASCUpLevel[Animation.ASC_FRAME_DELAY] == 0)
				bUpLevel = false;
			else
				anim.drawFrameWithNoSuit(g,27,ASCUpLevel[Animation.ASC_SQUENCE_INDEX],cameraX,cameraY,false);
		}
		//闪烁逻辑
		if (checkFlag(FL_FLAG_INVINCIBILITY))
		{
			// While invincible, the overlay's alpha oscillates through logicAlpha. Alpha is put
			// back to 255 afterwards so later drawing is not translucent.
			logicAlpha();
			g.setAlpha(defAlpha);//设置透明度
			Animation anim = CGame.animations[CGame.effectAniID];
			
			// The current frame is drawn before the controller advances, so the first frame is
			// shown too.
			anim.drawFrameWithNoSuit(g,14,superASC[Animation.ASC_SQUENCE_INDEX],cameraX,cameraY,false);
			anim.updateActionSquenceController((short)14,superASC);//更新动作序列控制器
			g.setAlpha(255);//设置透明度
		}
	}
	/**
	 * 逻辑alpha
	 */
	private int defAlpha = 255;
	private int alphaSpeed = 10;
	/**
	 * Alpha moves by alphaSpeed and bounces between 100 and 255. Starting at 255 with speed 10, it
	 * goes 245 down to 105, then 95 is clamped to 100 and the speed flips to -10. It then climbs
	 * until 260 is clamped to 255 and the speed flips back.
	 */
	private void logicAlpha()
	{
		defAlpha -= alphaSpeed;
		if (defAlpha <= 100)
		{
			defAlpha = 100;
			alphaSpeed *= -1;
		}
		if (defAlpha > 255)
		{
			defAlpha = 255;
			alphaSpeed *= -1;
		}
	}
	/**
	 * 设置无敌状态
	 */
	public int superTime;
	public short[] superASC = new short[2];
	/**
	 * action() counts superTime down and clears the flag at 0. While the flag is set, hurtBy and
	 * hurtByBullet take no HP and paint shows the blinking overlay.
	 */
	public void setInvincible()
	{
		setFlag(XHero.FL_FLAG_INVINCIBILITY);
		superTime = INVINCIBLE_TIME;
	}
	public boolean addSkill(byte skillID)
	{
		// A skill level rises only when the hero has at least one point, the skill is usable and
		// its level is below 5. Each rise costs exactly one point.
		boolean result = false;
		//如果拥有足够的学习点
		if ((property[PRO_HERO_SKILL_POINT] > 0) && Goods.isSkillUsable(skillID) && (Goods.getSkillLevel(skillID) < 5))
		{
			property[PRO_HERO_SKILL_POINT] --;
			Goods.upSkillLevel(skillID);
			result = true;
		}
		return result;
	}
	/**
	 * 添加技能点
	 * @param num
	 * @return
	 */
	public boolean addSkillPoint(int num)
	{
		// The result is clamped to 0..999999, the same way as addMoney.
		int buf = getCurrentSkillPoint();
		buf += num;
		if (buf > 999999)
			buf = 999999;
		else if (buf < 0)	
			buf = 0;
		property[PRO_HERO_SKILL_POINT] = buf;
		return true;
	}
	public int getCurrentSkillPoint()
	{
		return property[PRO_HERO_SKILL_POINT];
	}
	
	//设置现在技能点
	public void setCurrentPoint(int num)
	{
		property[PRO_HERO_SKILL_POINT] = num;
	}
	@Override
	public boolean hurtBy(XObject enemy)
	{
		// Only act values STAND, MOVE, ATTACK_NORMAL, ATTACK_SKILL_1 and DIE in baseInfo[3] take a
		// hit. Any other value returns false with no change. Invincibility skips the HP loss, but
		// the range still grows by 2 and the result is still true.
		boolean result = false;
		switch (baseInfo[3])
		{
		case ACT_STAND:
		case ACT_MOVE:
		case ACT_ATTACK_NORMAL:
		case ACT_ATTACK_SKILL_1:
		case ACT_DIE:
			if ((baseInfo[INFO_OBJ_FLAG] & FL_FLAG_INVINCIBILITY) != FL_FLAG_INVINCIBILITY)	//如果为无敌，就不扣血
			{
				int attack = enemy.property[PRO_OBJ_PHYSICS_ATTACK];
				int defence = property[PRO_OBJ_PHYSICS_DEFENCE];
				int deltaHP = hurt(attack, defence);
				if (deltaHP > 0)
				{
					// A positive loss is shown negated, so a loss of 35 shows "$-35".
					String strShow = "$" + String.valueOf(-deltaHP);
					addSubHPShow(0, strShow);
				}
				// If the hit leaves FL_IN_DIE_STATE set, the state is set to the ACT_HURT value.
				// Otherwise the knock-back direction and type come from the attacker's facing and
				// its attack frame, and additionAttack(enemy) is applied.
				if (checkFlag(FL_IN_DIE_STATE))
				{
					setState(ACT_HURT);
				}
				else
				{
					hurtMoveDirection = enemy.baseInfo[INFO_OBJ_DIR];
					hurtMoveType = (byte)enemy.getAttackFrameHurtID();
					additionAttack(enemy);
				}
			}
			// Range grows by 2 and is capped at the maximum, so 99 with a maximum of 100 becomes
			// 100.
			property[PRO_HERO_RANGE] += 2;
			property[PRO_HERO_RANGE] = Math.min(property[PRO_HERO_RANGE],property[PRO_HERO_MAX_RANGE]);
			// Below half of max HP, the low-HP alert counter is set to 30.
			if (property[PRO_OBJ_HP] < property[PRO_OBJ_MAXHP] / 2)
			{
				CGame.hpAlertCount = 30;
			}
			result = true;
			break;
		default:
			break;
		}
		return result;
	}
	
	@Override
	public boolean hurtByBullet(Bullet bullet)
	{
		// Invincibility is tested before the act check, so an invincible hero ignores bullets in
		// every act.
		if ((baseInfo[INFO_OBJ_FLAG] & FL_FLAG_INVINCIBILITY) == FL_FLAG_INVINCIBILITY)
			return false;
		if ((baseInfo[3] == ACT_STAND)||(baseInfo[3] == ACT_MOVE)||
				(baseInfo[3] == ACT_DIE)||(baseInfo[3] == ACT_ATTACK_NORMAL)
	   			||(baseInfo[3] == ACT_ATTACK_SKILL_1))
		{	
			// While CGame.bHeroIsMars is set, bullets never damage the hero.
			if(CGame.bHeroIsMars)
				return false;
			return super.hurtByBullet(bullet);
		}
		else
			return false;
	}
	
	@Override
	public void setState(short ns)
	{
		// For the two beam types, the attack sound (id heroTypeID + 11) loops while attacking.
		// Stopping it before restarting means re-entering the attack, as doAttack does at each
		// cycle end, restarts one loop instead of stacking another.
		if (heroTypeID == TYPE_W9 || heroTypeID == TYPE_LIGHT)
		{
			switch (baseInfo[INFO_OBJ_STATE])
			{
			case ST_OBJ_ATTACK:
				MusicSound.stopSound(heroTypeID + 11);
				break;
			default:
				break;
			}
			
			if (ns == ST_OBJ_ATTACK)
			{	
				MusicSound.playSound(heroTypeID + 11,-1);
			}
		}
		super.setState(ns);
		
		// Every state change clears hasCombo and sets isHurt, which doAttack reads to decide frame
		// skipping.
		hasCombo = false;
		isHurt = true;
	}
	@Override
	public void setAction()
	{
		// The level selects the column only in the attack state, and every other state uses column
		// 0.
		int id = 0;
		switch (baseInfo[INFO_OBJ_STATE])
		{
		case ST_OBJ_ATTACK:
			id = property[PRO_OBJ_LEVEL];
			break;
		default:
			break;
		}
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][id]);
	}
	

	/**
	 * Returns the angle in radians from start to touch, with y growing downward. acos gives 0..π,
	 * and the sign is made negative when the touch is above the start. For example, (240,800) to
	 * (240,0) gives x=0, y=800, cos 0 = π/2, negated to -π/2, straight up. Equal points give 0/0,
	 * which is NaN.
	 */
	public static double getRad(float px1, float py1, float px2, float py2)   //px1,py1为起点坐标，px2,py2为触点坐标  
	  {                            
		float x = px2 - px1;    
		float y = py1 - py2;     
		float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));              
		float cosAngle = x / xie;                 
		float rad = (float) Math.acos(cosAngle);   
		if (py2 < py1) 
		{  
		    rad = -rad;    
		}
		return rad; 
	  }
	
	/**
	 * The starting aim is straight up.
	 */
	public double bulletAngle = -Math.PI/2;
	public boolean hasCombo = false;
	@Override
	public boolean pointPressed(int x, int y)
	{
		// Only touches at or above the hero's y re-aim and start the attack. Lower touches change
		// nothing but still return true.
		if (y<=baseInfo[INFO_OBJ_Y])
		{
		bulletAngle = getRad(baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_Y],x,y);
		// TYPE_W10 always aims straight up, whatever was touched.
		if (heroTypeID == TYPE_W10)
		{
			bulletAngle = -Math.PI/2;
		}
		
		// Adding 90 makes an upward aim of -90 degrees a rotation of 0.
		setDegrees((float)Math.toDegrees(bulletAngle) + 90);
		// An ongoing attack is not restarted, so dragging only re-aims and does not re-run
		// setState's sound and flag resets.
		if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ATTACK)
			setState(ST_OBJ_ATTACK);
		}
		return true;
	}
	public void pointMove(int x, int y)
	{
		// Dragging re-aims only while attacking, so a drag after release does nothing.
		if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK)
		pointPressed(x, y);
	}
	
	public void pointReleased(int x, int y)
	{
		// Releasing always returns to the stop state, which stops continuous fire and the beam
		// sound.
		setState(ST_OBJ_STOP);
	}
	@Override
	public boolean action()
	{
		boolean result = true;
		// This counts down invincibility and clears the flag when superTime reaches 0.
		if (checkFlag(FL_FLAG_INVINCIBILITY))
		{					
			superTime --;
			if (superTime <= 0)
			{
				clearFlag(FL_FLAG_INVINCIBILITY);
			}
		}
		//更新效果
		doSkillEffect();
		// The halo cooldown and each skill cooldown drop by one per frame and stop at 0.
		if (haloCdTime > 0)
			haloCdTime --;
		int i;
		for (i = 0;i < skillColdDownTime.length;i ++)
		{
			if (skillColdDownTime[i] > 0)
				skillColdDownTime[i] --;
		}
		// While FL_IN_DIE_STATE or FL_DIED is set, this skips regeneration and input. cur_act then
		// keeps its previous value.
		if (!checkFlag(FL_IN_DIE_STATE) && !checkFlag(FL_DIED))
		{			
			recoverHPMP();
			// cur_act is cleared before reading input, so when FL_FLAG_LOCK is set or AA_FAINT is
			// open, the handlers see no command this frame.
			cur_act = ACT_NONE;
			
			if (((baseInfo[INFO_OBJ_FLAG] & XHero.FL_FLAG_LOCK) != XHero.FL_FLAG_LOCK) &&(!aaOpen[AA_FAINT]))
				getActionType();
		}
		
		// When super.action() returns false, run and get-up are handled here. ST_RUN returns true
		// early, and every other state makes the method return false.
		if(!super.action())
		{
			switch (baseInfo[INFO_OBJ_STATE])
			{
			case ST_RUN:
				doRun();
				return result;
			case ST_HERO_GET_UP:
				doGetUp();
				break;
			default:
				break;
			}
			result = false;
		}
		return result;
	}
	@Override
	public void doStop()
	{
		// A normal attack from standing needs the attack to be allowed and the hero not riding.
		// attackID is reset to the first combo step.
		switch (cur_act)
		{
		case ACT_ATTACK_NORMAL:
			if (!checkFlag(FL_FLAG_CANT_ATTACK) && (!bInRideMode))
			{
				attackID = NORMAL_ATTACK_0_ID;
				setState(ST_OBJ_ATTACK);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 增加辅助技能攻击
	 */
	public void addAAAtt()
	{
		// This works only if the attack aid is not already open and the halo cooldown is over. It
		// marks halo type 0 for the UI, gives AA_ATT (100, 15) to the hero and eligible allies,
		// and then blocks reuse for 180 frames.
		if (!aaOpen[AA_ATT] && haloCdTime <= 0)
		{
			property[PRO_HERO_HALO_TYPE] = 0;
			GameUI.showActionStar = true;
			GameUI.haloActionID = 0;
			
			setAdditionAttack(AA_ATT, 100, (short)15);
			addMyTeamAA(AA_ATT, 100, (short)15);
			haloCdTime = 180;
		}
	}
	public void addMyTeamAA(byte aaID,int cdTime,short effectData)
	{
		// Only XEnemy2 team members that are flagged FL_GLOBAL_LOGIC or inside the near-screen box
		// receive the effect. An effect that is already open is not restarted.
		for (int i = CGame.pActorMyTeam;(--i) >=0;)
		{
			// The (--i) >= 0 loop visits team slots from count-1 down to 0.
			XObject obj = CGame.objList[CGame.actorMyTeam[i]];
			if (obj != null && obj != this && obj.canBeHurt())
			if ((obj instanceof XEnemy2)&&
					(obj.checkFlag(FL_GLOBAL_LOGIC) || 
					ToolsJ2A.isPointInRect(obj.baseInfo[INFO_OBJ_X],obj.baseInfo[INFO_OBJ_Y],CGame.cameraNearScreenBox[0],CGame.cameraNearScreenBox[1],CGame.cameraNearScreenBox[2],CGame.cameraNearScreenBox[3])))
			{
				if (!obj.aaOpen[aaID])
					obj.setAdditionAttack(aaID,cdTime,effectData);
			}
		}
	}
	
	//上下马
	public void upDownHorse()
	{
		if (checkFlag(FL_FLAG_CANT_RIDE))
		{
			int ride = property[PRO_HERO_RIDE];
		}
		// This needs the ride slot filled and riding allowed. The key in PRO_HERO_RIDE must exist
		// in hsEquipList, or equip is null.
		if (!checkFlag(FL_FLAG_CANT_RIDE) && (property[PRO_HERO_RIDE] != -1))
		{
			Goodsx equip = (Goodsx)hsEquipList.get(String.valueOf(property[PRO_HERO_RIDE]));
			// Data id 37 mounts as animation 3 and any other mount as animation 2. When already
			// mounted, animation 1 is restored and downHorse is called.
			switch (equip.getDataID())
			{
			case 37:
				if (baseInfo[INFO_OBJ_ANIMATION_ID] == 1)
					upHorse((short)3);
				else if (baseInfo[INFO_OBJ_ANIMATION_ID] == 3)
				{
					baseInfo[INFO_OBJ_ANIMATION_ID] = 1;
					downHorse(true);
				}	
				break;
			default:
				if (baseInfo[INFO_OBJ_ANIMATION_ID] == 1)
					upHorse((short)2);
				else if (baseInfo[INFO_OBJ_ANIMATION_ID] == 2)
				{
					baseInfo[INFO_OBJ_ANIMATION_ID] = 1;
					downHorse(true);
				}
				break;
			}
			// Mounting or dismounting always ends in the stop state.
			setState(ST_OBJ_STOP);
		}
	}
	public void downHorse(boolean changePro)
	{
	}
	public void upHorse(short aniId)
	{
		// This switches the animation and adds the ride's affected properties.
		if (checkFlag(FL_FLAG_CANT_RIDE) || (property[PRO_HERO_RIDE] == -1))
			return;
		baseInfo[INFO_OBJ_ANIMATION_ID] = aniId;
				
		//属性加成
		Goodsx equip = (Goodsx)hsEquipList.get(String.valueOf(property[PRO_HERO_RIDE]));
		// data[i] is added to property[Goodsx.affectPropertyHeroMap[i]] when it is non-zero and
		// the map entry is not -1. putOnEquip and useItem use the same mapping.
		short[] data = equip.getAffectedPro();
		
		for (int i = 0;i < data.length;i ++)
		{				
			if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1)
				property[Goodsx.affectPropertyHeroMap[i]] += data[i];
		}
		setState(ST_OBJ_STOP);
	}
	
	@Override
	public void doMove()
	{
		// No command returns to the stop state, and the attack key starts the first attack step
		// unless attacking is forbidden.
		switch (cur_act)
		{
		case ACT_NONE:
			setState(ST_OBJ_STOP);
			break;
		case ACT_ATTACK_NORMAL:
			if (!checkFlag(FL_FLAG_CANT_ATTACK))
			{
				attackID = NORMAL_ATTACK_0_ID;
				setState(ST_OBJ_ATTACK);
			}
			break;
		default:
			break;
		}
		// The state is checked again because the switch above may have left ST_OBJ_MOVE. Only a
		// hero still moving turns to cur_dir and takes a step.
		if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_MOVE)
		{
			//设置方向
			if (cur_dir != DIR_NONE && baseInfo[INFO_OBJ_DIR] != cur_dir)
				setDirection(cur_dir);
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
		}
	}
	
	public void doRun()
	{	
		// Any attack command interrupts the run. With no command, the run ends when its animation
		// finishes.
		logicRunTime++;
		if (asc[Animation.ASC_SQUENCE_INDEX] != 1)
		{
			short frame = asc[Animation.ASC_SQUENCE_INDEX];
		}
		
		switch (cur_act)
		{
		case ACT_ATTACK_NORMAL:
			if (!checkFlag(FL_FLAG_CANT_ATTACK))
			{
				attackID = NORMAL_ATTACK_0_ID;
				setState(ST_OBJ_ATTACK);
			}
			break;
		default:
			break;
		}
		//设置方向
		if (cur_dir != DIR_NONE && baseInfo[INFO_OBJ_DIR] != cur_dir)
			setDirection(cur_dir);
		//动作结束且没有新指令时站立
		if (cur_act == ACT_NONE && isActionOver())
		{
			setState(ST_OBJ_STOP);
		}
		//攻击帧判断
		if (isKeyFrame())
		{
			// On key frames the move speed is swapped for the attack frame's move distance for one
			// step and then restored, so the normal speed is unchanged afterwards.
			int run_speed = getAttackFrameMoveDistance();
			int old_speed = property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = run_speed;
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
			property[PRO_OBJ_MOVE_SPEED] = old_speed;
	
			// Attack frames during a run hit enemies, and the result is stored in isHurt.
			if(isAttackFrame())
				isHurt = attack();
		}
	}

	@Override
	public void doAutoMove() 
	{
		autoMove();
	}
	public static final int TYPE_DOUBLE_GUN = 1;
	public static final int TYPE_THROUGH = 4;
	public static final int TYPE_LIGHT = 2;
	public static final int TYPE_SHOT_GUN = 6;
	public static final int TYPE_LIGHTNING = 7;
	public static final int TYPE_LIGHTNING_2 = 8;
	public static final int TYPE_W9 = 8;
	public static final int TYPE_W10 = 9;
	/**
	 * Toggled on each shot in doAttack, so successive bullets alternate their small angle offset.
	 */
	boolean bulletShake = false;
	public XObject getAttBullet()
	{
		// TYPE_W10 volley: up to three homing bullets, one for each of the nearest hurtable
		// enemies, fired from barrels at x offsets -26, 0 and +26, 50 px above the hero. Barrels
		// left without a target fire type 4105 straight up. For example, with two enemies the -26
		// and 0 barrels home and the +26 barrel fires upward. It returns null.
		int bulletCount= 0;
		double[] bulletAngles = new double[3];
		bulletAngles[0] = this.bulletAngle;
		bulletAngles[1] = this.bulletAngle;
		bulletAngles[1] = this.bulletAngle;
		int[] bulletOffsetsX = new int[3];
		bulletOffsetsX[0] = -26;
		bulletOffsetsX[1] = 0;
		bulletOffsetsX[2] = 26;
		
		// Each entry is {object index, distance}, kept in ascending order of distance.
		Vector attEnemy = new Vector();		
		attEnemy.clear();
		//按距离由近到远排列可攻击的敌人
		for(int i = CGame.pActorEnemyTeam; (--i) >= 0;)
		{
			XObject o = CGame.objList[CGame.actorEnemyTeam[i]];
			if (o == null || o == this || !o.canBeHurt())
				continue;
				
			// bulletCount is still 0 here, so every distance is measured from the -26 barrel.
			int dx =Math.abs(baseInfo[INFO_OBJ_X] + bulletOffsetsX[bulletCount] - o.baseInfo[INFO_OBJ_X]);
			// The two -50 terms cancel, so dy is the plain vertical gap.
			int dy =Math.abs(baseInfo[INFO_OBJ_Y] - 50 - (o.baseInfo[INFO_OBJ_Y] - 50));
			int dis = (int)(Math.sqrt(dx * dx + dy * dy ));
			int atIndex = 0;
			// The new entry goes before the first strictly larger distance, so ties keep their
			// arrival order. For example, 50 inserted into [30, 80] stops at index 1, giving [30,
			// 50, 80].
			while(true)
			{
				if (atIndex >= attEnemy.size())
					break;
				if (dis < ((int[])attEnemy.elementAt(atIndex))[1])
					break;
				atIndex ++;
			}
			attEnemy.insertElementAt(new int[]{CGame.actorEnemyTeam[i], dis}, atIndex);	//放到列表		 
		}
		int i;
		for(i = 0;i < attEnemy.size(); i++)
		{
			int[] attItem = (int[])attEnemy.elementAt(i);		
			XObject o = CGame.objList[attItem[0]];
			
			int bulletType = Bullet.TYPE_COMMON_HERO_FOLLOW_AREA;
			// Each bullet aims from its barrel to 40 px above the target's y.
			double bulletAngle = XHero.getRad(baseInfo[INFO_OBJ_X]+ bulletOffsetsX[bulletCount] ,baseInfo[INFO_OBJ_Y]- 50,o.baseInfo[INFO_OBJ_X],o.baseInfo[INFO_OBJ_Y] - 40);
			int bulletV = 40;
			
			Bullet bObj = Bullet.add(null,bulletType,baseInfo[INFO_OBJ_ANIMATION_ID],7,-1,heroTypeID + 21,baseInfo[INFO_OBJ_X]+ bulletOffsetsX[bulletCount],baseInfo[INFO_OBJ_Y]-50,0,0,bulletAngle,bulletV,property[PRO_OBJ_PHYSICS_ATTACK],null,o,false,100);
			bObj.setDegrees((float)Math.toDegrees(bulletAngle) + 90);	 
			
			bulletCount++;
			if(bulletCount>=3){		
					break;
				}
		}
		//不足三发时向正上方补齐
		for(i = bulletCount;i < 3;i++)
		{
			int bulletType = 4105;
			
			// getRad(240,800,240,0) is -π/2, straight up.
			double bulletAngle = XHero.getRad(240 ,800, 240 ,0); 
			int bulletV = 40;		
			Bullet.add(null,bulletType,baseInfo[INFO_OBJ_ANIMATION_ID],7,-1,heroTypeID + 21,baseInfo[INFO_OBJ_X]+ bulletOffsetsX[i],baseInfo[INFO_OBJ_Y],0,0,bulletAngle,bulletV,property[PRO_OBJ_PHYSICS_ATTACK],null,null,false,100);
		}
		     
		return null;
	}
	
	@Override
	public void doAttack()
	{
		// Firing happens only on frames that are both key and attack frames. When the animation
		// ends, the attack restarts, so fire continues until pointReleased.
		logicRunTime ++;
		
		// While isHurt is false, the attack frame's skip count is added to the frame delay.
		// setState sets isHurt to true and doRun reassigns it.
		if (!isHurt && getAttackFrameSkipNum() > 0)
		{
			asc[Animation.ASC_FRAME_DELAY] += getAttackFrameSkipNum();
		}
		
		//攻击帧判断
		if (isKeyFrame() && isAttackFrame())
		{
		
		// Non-beam types play a one-shot sound per shot. The beam types' looping sound is handled
		// in setState.
		if (heroTypeID!=TYPE_W9 && heroTypeID!=TYPE_LIGHT)
			MusicSound.playSound(heroTypeID + 11);
		
		if (heroTypeID == TYPE_LIGHT || heroTypeID == TYPE_W9)
		{
		// Beam types hit through CGame.lightAttLogic along bulletAngle with range 800 instead of
		// spawning bullets.
		CGame.lightAttLogic(baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_Y],bulletAngle,800);
		}
		else if (heroTypeID == TYPE_W10)
		{
			getAttBullet();
		}
		else{
			int bulletType = 0;
			int bulletV = 40;
			
			double shakeAngle;
			// The sign alternates each shot, so shots fan one degree to either side of the aim.
			bulletShake = !bulletShake;
			//左右抖动1度
			if (bulletShake)
			{
				shakeAngle = 0.017453292519943295;
			}
			else
			{
				shakeAngle = -0.017453292519943295;
			}
			
			// By default one bullet fires from the hero's position. The arrays hold 10 entries but
			// at most 3 are used.
			int bulletNum = 1;
			double[] bulletAngles = new double[0xa];
			int[] bulletOffsetsX = new int[0xa];
			int[] bulletOffsetsY = new int[0xa];
			bulletAngles[0] = bulletAngle;
			bulletType = Bullet.TYPE_COMMON_HERO;
			switch (heroTypeID)
			{		
			case TYPE_DOUBLE_GUN:
			{
				bulletNum = 2;
				bulletAngles[0] = bulletAngle;
				bulletAngles[1] = bulletAngle;
				// (20·sinθ, -20·cosθ) lies 20 px perpendicular to the aim. Aiming up (θ = -π/2)
				// gives offsets (-20, 0) and (20, 0), so the two bullets leave side by side.
				bulletOffsetsX[0] = (int)(20 * Math.sin(bulletAngle));
				bulletOffsetsY[0] = -(int)(20 * Math.cos(bulletAngle));	
				bulletOffsetsX[1] = -(int)(20 * Math.sin(bulletAngle));
				bulletOffsetsY[1] = (int)(20 * Math.cos(bulletAngle));					
			}
			break;
			case TYPE_THROUGH:
			{
				// TYPE_THROUGH keeps one bullet but uses bullet type 0x809.
				bulletType = 0x809;
			}
			break;
			case TYPE_SHOT_GUN:
			{
				//散射三发，左右各偏8度
				bulletNum = 3;
				// The side bullets sit at the two perpendicular offsets and the centre bullet at
				// the hero.
				bulletAngles[0] = bulletAngle - 0.13962634015954636;
				bulletAngles[1] = bulletAngle;
				bulletAngles[2] = bulletAngle + 0.13962634015954636;
				
				bulletOffsetsX[0] = (int)(20 * Math.sin(bulletAngle));
				bulletOffsetsY[0] = -(int)(20 * Math.cos(bulletAngle));
				bulletOffsetsX[2] = -(int)(20 * Math.sin(bulletAngle));
				bulletOffsetsY[2] = (int)(20 * Math.cos(bulletAngle));
				bulletOffsetsX[1] =  0;
			}
			break;
			case TYPE_LIGHTNING:
			{
				bulletNum = 2;
				bulletAngles[0] = bulletAngle;
				bulletAngles[1] = bulletAngle;
				bulletOffsetsX[0] = (int)(20 * Math.sin(bulletAngle));
				bulletOffsetsY[0] = -(int)(20 * Math.cos(bulletAngle));	
				bulletOffsetsX[1] = -(int)(20 * Math.sin(bulletAngle));
				bulletOffsetsY[1] = (int)(20 * Math.cos(bulletAngle));					
			}
			break;
			default:
				break;
			}
			// Each bullet's sprite is rotated to its jittered angle plus 90, matching the hero's
			// own rotation rule.
			for (int j = 0;j < bulletNum;j ++)
			{
				Bullet bObj = Bullet.add(null,bulletType,baseInfo[INFO_OBJ_ANIMATION_ID],7,-1,heroTypeID + 21,baseInfo[INFO_OBJ_X]+ bulletOffsetsX[j],baseInfo[INFO_OBJ_Y]+bulletOffsetsY[j],0,0,bulletAngles[j]  + shakeAngle,bulletV,property[PRO_OBJ_PHYSICS_ATTACK],this,null,true,100);
				if (bObj != null)
					bObj.setDegrees((float)Math.toDegrees(bulletAngles[j]  + shakeAngle) + 90);		
			
			}
			}
			moveAttackDistance();
			isAttackFrame();
		}
		// Re-entering the attack state when the animation ends restarts the cycle, which also
		// re-runs setState's sound and flag resets.
		if (isActionOver())
		{
			setState(ST_OBJ_ATTACK);
		}
		
		super.doAttack();
	
	}
	
	@Override
	public void doHurt()
	{
		// When the hurt animation ends, the hero stops and both hurtID and attackID are reset.
		if (isActionOver())
		{
			setState(ST_OBJ_STOP);
			hurtID = 0;
			attackID = 0;
		}
	}
	public void doGetUp()
	{
		if (isActionOver())
		{
			setState(ST_OBJ_STOP);
		}
	}
	public void doHold()
	{
	}
	
	//计算经验叠加值
	public final int  checkUpLevel(int exp, int level)
	{
	  // Subtracts the cost of each level in turn, where the cost is level³·8/100 + 15 with integer
	  // division, and returns the level after the one where experience runs out. For example, exp
	  // 40 from level 1: costs 15, then 15, then 17 give 25, 10 and -7, so it returns 4. The
	  // result is always at least level+1.
	  while (true)
	  { 
	    int need = (level*level*level*8)/100 + 15;
	    exp -= need;
	    if (exp<0) 
		{ 
		  level++;
		  break;
		}
	    level++;
	  }
	  return level;
	}
	/**
	 * Returns -1 when no level was gained, otherwise the last level computed.
	 */
	public final int checkUpLevel()
	{
		short level = -1;
		// The positive-threshold test stops the loop when the formula gives 0 or less, which would
		// otherwise never consume experience.
		while ((property[PRO_OBJ_EXP] >= property[PRO_HERO_LEVEL_UP_EXP] && property[PRO_HERO_LEVEL_UP_EXP] > 0))
		{
			property[PRO_OBJ_EXP] -= property[PRO_HERO_LEVEL_UP_EXP];
			level = (short)property[PRO_OBJ_LEVEL];
			// At level 45 the level stays 45, but each pass still subtracts the threshold and adds
			// 168 skill points. For example, with 250 exp and a threshold of 100 that becomes 150
			// at the next level, the hero gains two levels and ends with 0 exp.
			if (level < 45)
			{
				level ++;
				addSubHPShow(0,"升至" + level + "级");
				bUpLevel = true;
			}
			else
			{
				addSubHPShow(0,"已升至最高45等级");

			}
			// upLevel also rewrites the experience needed for the next level from
			// the formula table.
			upLevel(level,false);
			
			bUpLevel = true;
			property[PRO_HERO_SKILL_POINT]+=168;
		}
		return level;
	}
	/**
	 * Each step behaves like one checkUpLevel pass without spending experience: one level (capped
	 * at 45), the level-up animation and 168 skill points.
	 */
	public void buyLevel(int num)
	{
		for(int i = 0;i < num;i ++)
		{
			short level = (short)property[PRO_OBJ_LEVEL];
			if (level < 45)
			{
				level ++;
				addSubHPShow(0,"升至" + level + "级");
				bUpLevel = true;
			}
			else
			{
				addSubHPShow(0,"已升至最高45等级");
			}
			upLevel(level,false);
			
			bUpLevel = true;
			property[PRO_HERO_SKILL_POINT]+=168;
		}
	}
	//角色升级
	@Override
	public void upLevel(short level,boolean b_init)
	{
			// Recomputes the stats listed in UPLEVEL_INCLUDE_PRO for the given level from this
			// hero type's formula row, then refills HP and MP and stores the level.
			int objID = heroTypeID + HERO_START_DATA_ID;
			int a,b,c;
			int d;
			
			int value;
			//升级的时候计算这里包含的属性
			for (int i = 0;i < UPLEVEL_INCLUDE_PRO.length;i ++)
			{
				// Entry i of UPLEVEL_INCLUDE_PRO selects parameter row i and names the property it
				// writes. Rows marked -1 are skipped, so only max HP, attack, defence and level-up
				// experience change.
				if (UPLEVEL_INCLUDE_PRO[i] != -1)
				{
					a = Data.ROLE_FORMULA_PARAM[objID][i][0];
					b = Data.ROLE_FORMULA_PARAM[objID][i][1];
					c = Data.ROLE_FORMULA_PARAM[objID][i][2];
					d = Data.ROLE_FORMULA_PARAM[objID][i][3];
					
					// Each term is divided by 100 on its own. For example, a=0, b=0, c=200, d=5000
					// at level 10 gives 0 + 0 + 20 + 50 = 70.
					value = a * level * level * level / 100 + 
						b * level * level / 100 + c * level / 100 + d / 100;
					// The result is capped at Short.MAX_VALUE.
					if (value > Short.MAX_VALUE)
						value = Short.MAX_VALUE;
					property[UPLEVEL_INCLUDE_PRO[i]] = value;
				}
			}
	
		// MP is refilled to the existing MAXMP, which this method does not recompute.
		property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
		property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
		property[PRO_OBJ_LEVEL] = level;
	}
	
	public final boolean attack()
	{
		// Returns true if any enemy or middle-team object accepted the hit.
		boolean someOneBeAttacked = false;
		
		short[] attackBound = this.getAttackBox();
		//遍历子弹，结果未被使用
		for (int i = 99;i >= 0;i --)
		{
			if (Bullet.bullets[i].property[Bullet.PRO_SHELL_ID] >= 0)
			{
				Bullet bullet = Bullet.bullets[i];
				if (bullet.property[Bullet.PRO_STATE] != Bullet.ST_DIE && (baseInfo[INFO_OBJ_DIR] != DIR_UP || (bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_REBOUND) != Bullet.FLAG_REBOUND))
				{
					int bulletFlag = bullet.property[Bullet.PRO_FLAG];
				}
			}
		}
		
		//下面人物碰撞
		for(int i = CGame.pActorEnemyTeam;(--i) >= 0;)
		{
			// An enemy is hit only if it can be hurt, has a collision box with non-zero width and
			// height that intersects the attack box, and has its position inside
			// XCamera.camera_box, so off-screen enemies are never hit.
			XObject obj = CGame.objList[CGame.actorEnemyTeam[i]];
			
			if (obj == null || obj == this)
				continue;
			
			if(obj.canBeHurt())
			{
				short[] colBox = obj.getCollisionBox();
				boolean haveColBox = colBox[0] != colBox[2]
				    && colBox[1] != colBox[3];
				if (haveColBox && Tools.isRectIntersect(attackBound, colBox))
				{
					if (ToolsJ2A.isPointInRect_XYXY(obj.getX(),obj.getY(), XCamera.camera_box))
					if( obj.hurtBy(this))
						{
							someOneBeAttacked = true;
							if (obj.checkFlag(FL_IN_DIE_STATE))
							{
								// Hitting a target with FL_IN_DIE_STATE adds 8 range, capped at the
								// maximum.
								property[PRO_HERO_RANGE] += 8;
								property[PRO_HERO_RANGE] = Math.min(property[PRO_HERO_RANGE],property[PRO_HERO_MAX_RANGE]);
							}
						}
				}
			}
		}
		
		// Middle-team objects pass the same tests, but hitting them gives no range bonus.
		for(int i = CGame.pActorMidTeam;(--i) >= 0;)
		{
			XObject obj = CGame.objList[CGame.actorMidTeam[i]];
			
			if (obj == null || obj == this)
				continue;
			
			if(obj.canBeHurt())
			{
				short[] colBox = obj.getCollisionBox();
				if (colBox[0] == colBox[2]
				           || colBox[1] == colBox[3])
				    continue;
			
				if( Tools.isRectIntersect(attackBound, colBox) && ToolsJ2A.isPointInRect_XYXY(obj.getX(),obj.getY(), XCamera.camera_box))
					if( obj.hurtBy(this))
					{
						someOneBeAttacked = true;
					}
				}
			}
		return someOneBeAttacked;
	}
	//反弹我方
	public final boolean reboundMyTeam()
	{
		// Applies this hero's attack box to its own team with the same box and camera tests as
		// attack(), with the hero as the attacker.
		boolean someOneBeAttacked = false;
		
		short[] attackBound = this.getAttackBox();

		for(int j = CGame.pActorMyTeam;(--j) >= 0;)
		{
			XObject obj = CGame.objList[CGame.actorMyTeam[j]];
			
			if (obj == null || obj == this)
				continue;
			
			if(obj.canBeHurt())
			{
				short[] colBox = obj.getCollisionBox();
				boolean haveColBox = colBox[0] != colBox[2]
				    && colBox[1] != colBox[3];
				if (haveColBox && Tools.isRectIntersect(attackBound, colBox))
				{
					if (ToolsJ2A.isPointInRect_XYXY(obj.getX(),obj.getY(), XCamera.camera_box))
					if( obj.hurtBy(this))
						{
						someOneBeAttacked = true;
							
						}
				}
			}
		}
		return someOneBeAttacked;
	}
	
	public final void getActionType()
	{
		
		// The previous frame's input is kept before clearing. A shortcut skill is read once per
		// frame and used by whichever state branch allows it.
		old_act = cur_act;
		old_dir = cur_dir;
		
		cur_act = ACT_NONE;cur_dir = DIR_NONE;
		int skill_id=checkShortcutKey();
		// In each state the else-if chain applies at most one command, so earlier tests win. In
		// ST_OBJ_STOP, key 16 beats a direction double-tap, and the shortcut skill is used only
		// when no listed key matched.
		switch (baseInfo[INFO_OBJ_STATE])
		{
		case ST_OBJ_STOP:
			// Key 16 also toggles ui_switch at the end of this method, so one press in the stop
			// state does both.
			if (Key.IsKeyPressed(16))
			{
				cur_act = ACT_AA_DEF;
				cur_dir = baseInfo[INFO_OBJ_DIR];
			}
			else if (Key.IsKeyPressed(2048))
			{
				cur_act = ACT_AA_MOVE;
				cur_dir = baseInfo[INFO_OBJ_DIR];
			}
			else if (Key.IsKeyPressed(1024))
			{
				cur_act = ACT_AA_ATT;
				cur_dir = baseInfo[INFO_OBJ_DIR];
			}
			else if (Key.IsKeyPressed(16384) || Key.IsKeyHold(16384))
			{
				cur_act = ACT_ATTACK_NORMAL;
				cur_dir = baseInfo[INFO_OBJ_DIR];
			}
			//双击为跑
			else if (Key.IsKeyDblPressed(1))
			{
				// Direction keys map 1→DIR_UP, 2→DIR_DOWN, 4→DIR_LEFT and 8→DIR_RIGHT. The same
				// mapping is used in every state.
				cur_act = ACT_RUN;
				cur_dir = DIR_UP;
				run_timer = RUN_LAPSE_TIME;
			}
			else if (Key.IsKeyDblPressed(2))
			{
				cur_act = ACT_RUN;
				cur_dir = DIR_DOWN;
				run_timer = RUN_LAPSE_TIME;
			}
			else if (Key.IsKeyDblPressed(4))
			{
				cur_act = ACT_RUN;
				cur_dir = DIR_LEFT;
				run_timer = RUN_LAPSE_TIME;
			}
			else if (Key.IsKeyDblPressed(8))
			{
				cur_act = ACT_RUN;
				cur_dir = DIR_RIGHT;
				run_timer = RUN_LAPSE_TIME;
			}
			//按住为移动
			else if (Key.IsKeyHold(1))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_UP;
			}
			else if (Key.IsKeyHold(2))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_DOWN;
			}
			else if (Key.IsKeyHold(4))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_LEFT;
			}
			else if (Key.IsKeyHold(8))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_RIGHT;
			}
			//单按只改方向
			else if (Key.IsKeyPressed(1))
			{
				cur_dir = DIR_UP;
			}
			else if (Key.IsKeyPressed(2))
			{
				cur_dir = DIR_DOWN;
			}
			else if (Key.IsKeyPressed(4))
			{
				cur_dir = DIR_LEFT;
			}
			else if (Key.IsKeyPressed(8))
			{
				cur_dir = DIR_RIGHT;
			}
			else if (skill_id>=0)
			{
				releaseSkills(skill_id);
			}
			break;
		case ST_OBJ_MOVE:
			// While moving, keys 128 or 16384 start an attack. Holding a direction keeps moving,
			// and otherwise a shortcut skill may fire.
			if (Key.IsKeyPressed(128) || Key.IsKeyPressed(16384))
			{
				cur_act = ACT_ATTACK_NORMAL;
				cur_dir = baseInfo[INFO_OBJ_DIR];
			}
			else if (Key.IsKeyHold(1))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_UP;
			}
			else if (Key.IsKeyHold(2))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_DOWN;
			}
			else if (Key.IsKeyHold(4))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_LEFT;
			}
			else if (Key.IsKeyHold(8))
			{
				cur_act = ACT_MOVE;
				cur_dir = DIR_RIGHT;
			}
			else if (skill_id>=0)
			{
				releaseSkills(skill_id);
			}
			break;
		case ST_OBJ_ATTACK:
			// In the attack state, holding attack requests the combo. Direction keys and shortcut
			// skills are read only while attackID is 0, and a pressed direction overrides the
			// combo's direction.
			if (Key.IsKeyHold(16384) || Key.IsKeyPressed(16384))
			{
				cur_act = ACT_ATTACK_LIAN_JI;
				cur_dir = baseInfo[INFO_OBJ_DIR];
			}
			if (attackID == 0)
			{
				if (Key.IsKeyPressed(1))
					cur_dir = DIR_UP;
				else if (Key.IsKeyPressed(2))
					cur_dir = DIR_DOWN;
				else if (Key.IsKeyPressed(8))
					cur_dir = DIR_RIGHT;
				else if (Key.IsKeyPressed(4))
					cur_dir = DIR_LEFT;
				else if (skill_id >= 0)
					releaseSkills(skill_id);
				//转向时保持当前动画进度
				if (baseInfo[INFO_OBJ_DIR] != cur_dir && cur_dir != DIR_NONE)
				{
					short timer = asc[Animation.ASC_FRAME_DELAY];
					short frame = asc[Animation.ASC_SQUENCE_INDEX];
					setDirection(cur_dir);
					asc[Animation.ASC_FRAME_DELAY] = timer;
					asc[Animation.ASC_SQUENCE_INDEX] = frame;
				}
			}
			break;
		default:
			break;
		}
		// ui_switch alternates 0 and 1. 1 shows the small map, 0 hides it, and role names stay
		// hidden in both.
		if (Key.IsKeyPressed(16))
		{
		    CGame.ui_switch ++;
		    if (CGame.ui_switch > 1)
		    {
		    	CGame.ui_switch = 0;
		    }
		switch(CGame.ui_switch)
		{
		case 0:
			CGame.show_role_name = false;
			CGame.show_small_map = false;
			break;
		case 1:
			CGame.show_role_name = false;
			CGame.show_small_map = true;
			break;
		default:
			break;
		}
		}		
	}
	
	/**
	 * Checks run in order: skill usable, attacking allowed, cooldown finished, skill group
	 * (skill_id / 5) equal to getSkillCanUse(), and enough MP. Each failure shows its own message.
	 * On success, cur_act is set for skills 0..3, the MP is paid and the cooldown starts.
	 */
	private void releaseSkills(int skill_id) {
		
		if (Goods.isSkillUsable(skill_id))
		{
			//判断是否能攻击
			if (checkFlag(FL_FLAG_CANT_ATTACK))
			{
				addSubHPShow(-1, "当前地图不能攻击");
			}
			if (!checkFlag(FL_FLAG_CANT_ATTACK))
			{
				if (skillColdDownTime[skill_id] > 0)
				{
					addSubHPShow(-1, "技能未就绪");
				}
				else
				{
					if (skill_id / 5 != getSkillCanUse())
					{
						addSubHPShow(-1, "当前不能使用这个技能");
					}
					else
					if (property[PRO_OBJ_MP] < Goods.getSkillConsumer((byte)skill_id))
					{
						addSubHPShow(0,"魔法不足");
					}
					else
					{
						// The cooldown data is converted to frames with the same factor as
						// recoverHPMP. For example, 3 × 20 gives 60 frames.
						cold_time = (short)(Goods.getSkillData((byte)skill_id,Goods.SKILL_DATA_INDEX_COOLDOWN_TIME) * (1000/dConfig.FPS_RATE));
	
						cur_dir = baseInfo[INFO_OBJ_DIR];
						switch (skill_id)
						{
						case 0:
							cur_act = ACT_ATTACK_SKILL_1;
							property[PRO_OBJ_MP] -= Goods.getSkillConsumer((byte)skill_id);

							break;
						case 1:
							cur_act = ACT_ATTACK_SKILL_2;
							property[PRO_OBJ_MP] -= Goods.getSkillConsumer((byte)skill_id);

							break;
						case 2:
							cur_act = ACT_ATTACK_SKILL_3;
							property[PRO_OBJ_MP] -= Goods.getSkillConsumer((byte)skill_id);
					
							break;
						case 3:
							// When facing DIR_RIGHT, skill 4 is cast toward DIR_DOWN.
							if (baseInfo[INFO_OBJ_DIR] == DIR_RIGHT)
								cur_dir = DIR_DOWN;
							cur_act = ACT_ATTACK_SKILL_4;
							property[PRO_OBJ_MP] -= Goods.getSkillConsumer((byte)skill_id);
					
							break;
						default:
							break;
						}
						skillColdDownTime[skill_id] = cold_time;
					}
				}
			}
		}
	}
	
	public final void  getGoodsEnemyDroped(XObject enemy)
	{
		// Experience from the defeated enemy is added and any level-ups are applied at once.
		int exp = enemy.property[PRO_OBJ_EXP];
		if (bDoubleExpMode)
		{
			exp <<= 1;
		}
		property[PRO_OBJ_EXP] += exp;
		checkUpLevel();
	}
	
	/**
	 * 获取当前技能ID
	 * @return
	 */
	public int getCurrentSkillID()
	{
		// attackID serves as the current skill id. getAttack treats values of 1 and above as skill
		// attackID-1.
		return attackID;
	}

	@Override
	public void getSaveInfo(DataOutputStream dos) throws Exception
	{
		// Writes in this order: baseInfo, property, recoverTimer, equipment, items, follower count
		// and followers, suit marker and suit, the static skill table, and ride mode.
		// parseSaveInfo reads the same order. The three lists come from CGame.curHero, while
		// baseInfo and property come from this object.
		Tools.saveArrayShort1(baseInfo,dos);
		Tools.saveArrayInt1(property,dos);
		dos.writeInt(recoverTimer);
		
		//write the equiplist
		Enumeration e = CGame.curHero.hsEquipList.keys();  
		// Each list writes its size before its entries, so the reader knows how many entries to
		// read.
		dos.writeInt(CGame.curHero.hsEquipList.size());
		while(e.hasMoreElements()) 		  
		{ 
			Goodsx equip = (Goodsx)CGame.curHero.hsEquipList.get(e.nextElement());
			Tools.saveArrayShort1(equip.property,dos);
			Tools.saveArrayShort1(equip.affectProperty,dos);
		}
		//write the itemList
		e = CGame.curHero.hsItemList.keys();  
		dos.writeInt(CGame.curHero.hsItemList.size());
		while(e.hasMoreElements()) 		  
		{ 
			Goodsx item = (Goodsx)CGame.curHero.hsItemList.get(e.nextElement());
			Tools.saveArrayShort1(item.property,dos);
		}
		//write the peopleList
		dos.writeInt(hsPeopleCount);
		// Each follower is written as its int key followed by its short array. Keys must parse as
		// ints.
		e = CGame.curHero.hsPeopleList.keys();  
		dos.writeInt(CGame.curHero.hsPeopleList.size());
		while(e.hasMoreElements()) 		  
		{ 
			String key =  (String)e.nextElement();
			dos.writeInt(Integer.parseInt(key));
			short[] objBase = (short[])CGame.curHero.hsPeopleList.get(key);
			Tools.saveArrayShort1(objBase,dos);
		}
		// The byte 1 or -1 tells the reader whether a suit array follows.
		if (suitInfo != null)
		{
			dos.writeByte(1);
			Tools.saveArrayShort1(suitInfo,dos);		
		}
		else
			dos.writeByte(-1);
		
		// Goods.SKILL_BASE_INFO is static, so skill levels are saved with the hero.
		Tools.saveArrayShort2(Goods.SKILL_BASE_INFO,dos);
		
		dos.writeBoolean(bInRideMode);
		
	}
	@Override
	public void parseSaveInfo(DataInputStream dis) throws Exception
	{
		// Every array and table is replaced. Equipment and items are re-keyed by getKey() rather
		// than by the key they were saved under.
		baseInfo = Tools.readArrayShort1(dis);
		property = Tools.readArrayInt1(dis);
		recoverTimer = dis.readInt();
		//read the equiplist
		int size = dis.readInt();
		int i;
		
		hsEquipList = new Hashtable();
		for(i = 0;i < size;i ++)
		{
			Goodsx equip = new Goodsx();
			equip.property = Tools.readArrayShort1(dis);
			equip.affectProperty = Tools.readArrayShort1(dis);
			hsEquipList.put(equip.getKey() + "",equip);
		}
		//read the itemList
		size = dis.readInt();
		hsItemList = new Hashtable();
		for(i = 0;i < size;i ++)
		{
			Goodsx item = new Goodsx();
			item.property = Tools.readArrayShort1(dis);
			hsItemList.put(item.getKey() + "",item);
		}
		//read the peopleList
		hsPeopleCount = dis.readInt();
		size = dis.readInt();
		hsPeopleList = new Hashtable();
		for(i = 0;i < size;i ++)
		{
			int key =  dis.readInt();
			short[] objBase = Tools.readArrayShort1(dis);
			hsPeopleList.put(String.valueOf(key),objBase);
		}
		
		// Any non-negative marker means a suit array follows. Without one, suitInfo keeps its
		// current value.
		if (dis.readByte() >= 0)
			suitInfo = Tools.readArrayShort1(dis);
		// This replaces the static skill table for the whole game.
		Goods.SKILL_BASE_INFO = Tools.readArrayShort2(dis);

		bInRideMode = dis.readBoolean();	
	}	
	
	private void initCanying()
	{
		for (int i = 0;i < canying_buffer.length;i ++)
			canying_buffer[i] = -1;
	}//残影

	public boolean canScanScript()
	{
		// Scripts may run only in the listed act values of baseInfo[3].
		switch (baseInfo[3])
		{
		case XHero.ACT_STAND:
		case XHero.ACT_MOVE:
		case XHero.ACT_ATTACK_NORMAL:
		case XHero.ACT_ATTACK_LIAN_JI:
		case XHero.ACT_DIE:
			return true;
		default:
			return false;
		}
	}
	
	public int getAttack()
	{
		int att = property[PRO_OBJ_PHYSICS_ATTACK];
		// When attackID is 1 or more, the harm of skill attackID-1 is added. For example, attackID
		// 2 adds skill 1's harm.
		if (attackID >= 1)
		{
			att += Goods.getSkillData((byte)(attackID - 1),Goods.SKILL_DATA_INDEX_HARM);
		}
		return att;
	}
	public static void initShortcutBlock()
	{
		// Static: fills one rectangle per slot from consecutive UI block ids starting at
		// B_gameUI_num1.
		shortcut_bar_block = new short[SHORTCUT_KEY_NUM][4];
		for (int i = 0;i < shortcut_bar_block.length;i ++)
		{
			shortcut_bar_block[i] = UIdata.getBlock(dFormID.Form_gameUI,dFormID.B_gameUI_num1 + i);
		}
	}
	//快捷键
	public static final int SHORTCUT_KEY_NUM1 = 0;
	public static final int SHORTCUT_KEY_NUM3 = 1;
	public static final int SHORTCUT_KEY_NUM7 = 2;
	public static final int SHORTCUT_KEY_NUM9 = 3;
	public static final int SHORTCUT_KEY_DRUG_NUM = 0;
	public static final int SHORTCUT_KEY_SKILL_NUM = 4;
	public static final int SHORTCUT_KEY_NUM = 4;
	/**
	 * Key codes for the four shortcut slots. Slot i fires shortcut_skill[i].
	 */
	public static final int[] SHORTCUT_KEY_HOLD = new int[]
	{
		32,64,256,512
	};
	/**
	 * Static drug slots. loadShortcutKey overwrites only the entries that were saved with a
	 * non-negative value.
	 */
	public static int[] shortcut_drug = new int[SHORTCUT_KEY_NUM];
	/**
	 * Static, by default mapping slot i to skill i. A negative entry disables the slot.
	 */
	public static int[] shortcut_skill = 
	{
			0,1,2,3
	};
	//初始化快捷键
	public void initShortcutKey()
	{
	}
	/**
	 * SAVE快捷键
	 * @param dos
	 * @throws Exception
	 */
	public void saveShortcutKey(DataOutputStream dos) throws Exception
	{
		// Layout: the skill array, then one short per drug slot. loadShortcutKey reads the same
		// layout.
		Tools.saveArrayInt1(shortcut_skill, dos);
		//存入Drug
		for (int i = 0;i < shortcut_drug.length;i ++)
		{
			if (shortcut_drug[i] != -1)
			{
				dos.writeShort(shortcut_drug[i]);
			}
			else
			{
				dos.writeShort(-1);
			}
		}
	}
	/**
	 * LOAD快捷键
	 * @param dis
	 * @throws Exception
	 */
	public void loadShortcutKey(DataInputStream dis) throws Exception
	{
		initShortcutKey();
		shortcut_skill = Tools.readArrayInt1(dis);
		for (int i = 0;i < shortcut_drug.length;i ++)
		{
			
			int buf_pos = dis.readShort();
			// A negative saved value leaves the current drug slot unchanged.
			if (buf_pos >= 0)
			{
				shortcut_drug[i] = buf_pos;
			}
		}
	}
	/**
	 * 判断是否有快捷键状态
	 * @return
	 */
	public int checkShortcutKey()
	{
		// Returns the skill of the first slot whose key is pressed and that has a skill assigned,
		// otherwise -1.
		int result = -1;
		for (int i = 0;i < SHORTCUT_KEY_HOLD.length;i ++)
		{
			if ((Key.IsKeyPressed(SHORTCUT_KEY_HOLD[i]) && (shortcut_skill[i] >= 0)))
			{
				result = shortcut_skill[i];
				break;
			}
		}
		return result;
	}
	
	/**
	 * 设置快捷键技能
	 * @param skillID
	 * @param key
	 */
	public void setSkillShortcut(int skillID,int key)
	{
	
	}
	public void showShortcutBar(Graphics g)
	{
		
		// Draws each slot's icon. A cooling skill gets a sweep, and a skill from another group is
		// greyed. Unusable slots get the alternate frame id +1504.
		for (int i = 0;i < shortcut_skill.length;i ++)
		{
			if (shortcut_skill[i] != -1 && Goods.isSkillUsable(i))
			{
				UIdata.drawPropFrame(g,shortcut_skill[i]+1500,shortcut_bar_block[i]);
				if (skillColdDownTime[shortcut_skill[i]] > 0)
				{
					int coldTime = Goods.getSkillData(shortcut_skill[i],Goods.SKILL_DATA_INDEX_COOLDOWN_TIME) * (1000/dConfig.FPS_RATE);
		     		if (coldTime <= 0)
		     			continue;
					int leftcoldTime = skillColdDownTime[shortcut_skill[i]];
					//冷却扇形
					int angle = leftcoldTime * 360 / coldTime;
					// The sweep circle is 1.5 times the slot width and centred on the slot. For
					// example, width 40 gives half-side 30 and a 60 px square starting at x-10.
					// The inset clip then trims it to the slot.
					int bianChang = shortcut_bar_block[i][2] * 15/10 / 2;
					int startx = shortcut_bar_block[i][0] + shortcut_bar_block[i][2]  / 2 - bianChang;
					int starty = shortcut_bar_block[i][1] + shortcut_bar_block[i][3]  / 2 - bianChang;
					// The clip is set 2 px inside the slot so the sweep stays off the border.
					g.setClip(shortcut_bar_block[i][0] + 2,shortcut_bar_block[i][1] + 2,
							shortcut_bar_block[i][2] - 4, 
							shortcut_bar_block[i][3] - 4);

					// angle = remaining × 360 / total, drawn from 90 degrees (the top). For
					// example, 15 of 60 frames left gives a 90-degree wedge.
					g.fillArc(startx, starty, bianChang <<1, bianChang <<1, 90, angle);
				}
				// The full-screen clip is restored before later drawing.
				g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
				if (shortcut_skill[i] / 5 != getSkillCanUse())
					ToolsJ2A.fillPolygon(g,shortcut_bar_block[i],0x80ffffff);
				
			}
			else
			{
				UIdata.drawPropFrame(g,shortcut_skill[i] + 1504,shortcut_bar_block[i]);
			}
		}
		
	}
	
	//光环
	public static final byte HALO_ATT_ACT_ID = 0;
	public static final byte HALO_DEF_ACT_ID = 1;
	public static final byte HALO_SPEED_ACT_ID = 2;
	public static final byte HALO_NUM = 3;
	
	/**
	 * Set to 180 by addAAAtt and decremented by action().
	 */
	public int haloCdTime;
	/**
	 * Static, so halo state is shared by every XHero.
	 */
	public static boolean[] haloOpen = new boolean[HALO_NUM];	//光环是否打开
	public static final byte HALO_EFFECT_ACTION_ID[] = new byte[]
	{
		3,4,5,
	};
	
	public static final short SKILL_EFFECT_ACTION_ID[] = new short[]
	{
		0,1,2,
	};
	public boolean setHalo(int ID)
	{
		haloOpen[ID] = true;
		ASC_H_Ctrl[ID][0] = 0;
		ASC_H_Ctrl[ID][1] = 0;
		return true;
	}
	public void clearHalo()
	{
	}
	public static final byte SE_NUM = 3;
	/**
	 * The arrays below are indexed by effect id 0..2 (attack, defence, recover).
	 */
	public int[] seTimer = new int[SE_NUM];
	public short[] seEffectValue = new short[SE_NUM];
	public short[][] ASC_SE = new short[SE_NUM][2];
	public boolean[] seOpen = new boolean[SE_NUM];
	public boolean[] seActionOpen = new boolean[SE_NUM];
	/**
	 * One cooldown per skill id 0..3, in frames. action() decrements it and showShortcutBar draws
	 * it.
	 */
	private int[] skillColdDownTime = new int[4];
	/**
	 * Keyed by String.valueOf(goods key). Values are Goodsx whose property[2] is the stack count.
	 */
	public Hashtable hsEquipList = new Hashtable();
	public Hashtable hsItemList = new Hashtable();
	public Goods[] skills = new Goods[3];
	public void addSkillEffect(short skillID, short effectID) 
	{
		// Any running effect of the same id is removed first, so a recast replaces the bonus
		// instead of stacking. Attack and defence bonuses are stored in seEffectValue so
		// clearSkillEffect can subtract exactly what was added.
		clearSkillEffect(effectID);
		seOpen[effectID] = true;
		seActionOpen[effectID] = true;
		//取得技能等级
		int levelID = Goods.getSkillLevel(skillID);
		switch (effectID)
		{
		case SKILL_ATT_EFFECT_ID://攻击效果
			// Column 7 of the skill's SKILL_INFO row, times the frame factor, gives the duration.
			seTimer[effectID] = Data.SKILL_INFO[Data.SKILL_GROUP[skillID][levelID]][7] * (1000/dConfig.FPS_RATE);
			seEffectValue[effectID] = (short)Goods.getSkillData(skillID,Goods.SKILL_DATA_INDEX_HARM);
			property[PRO_OBJ_PHYSICS_ATTACK] += seEffectValue[effectID];
			break;
		case SKILL_DEF_EFFECT_ID://防御效果
			seTimer[effectID] = Data.SKILL_INFO[Data.SKILL_GROUP[skillID][levelID]][7] * (1000/dConfig.FPS_RATE);
			seEffectValue[effectID] = (short)Goods.getSkillData(skillID,Goods.SKILL_DATA_INDEX_DEF);
			property[PRO_OBJ_PHYSICS_DEFENCE] += seEffectValue[effectID];
			break;
		case SKILL_RECOVER_EFFECT_ID://恢复效果
			seEffectValue[effectID] = (short)Goods.getSkillData(skillID,Goods.SKILL_DATA_INDEX_HP);
			// Recovery is a one-off HP gain with no timer. HP is not capped against max HP here.
			property[PRO_OBJ_HP] += seEffectValue[effectID];
			break;
		default:
			break;
		}
	}		
	public void clearSkillEffect(short effectID)
	{
		//首先判断，效果是否在
		if (seOpen[effectID])
		{
			// Only attack and defence are reverted. The recover effect has nothing to undo.
			switch (effectID)
			{
			case SKILL_ATT_EFFECT_ID://攻击效果
				property[PRO_OBJ_PHYSICS_ATTACK] -= seEffectValue[effectID];
				break;
			case SKILL_DEF_EFFECT_ID://防御效果
				property[PRO_OBJ_PHYSICS_DEFENCE] -= seEffectValue[effectID];
				break;
			default:
				break;
			}
		}
		seOpen[effectID] = false;
	}
	public void doSkillEffect()
	{
		// Timers keep falling below zero while idle. A timer at or below 0 clears its effect,
		// which does nothing if the effect is not open. For example, 2 goes to 1, then 0, and on
		// the next pass the effect is cleared and the timer becomes -1.
		for (int i = 0;i < SE_NUM;i ++)
		{
			if (seTimer[i] <= 0)
				clearSkillEffect((short)i);
			seTimer[i] --;
		}
	}
	public void drawSkillEffect(Graphics g, int localX, int localY)
	{
		for (int i = 0;i < SE_NUM;i ++)
		{
			// The effect animation plays once, separately from seOpen, and stops when its
			// controller reports the action is over.
			if (seActionOpen[i])
			{
				Animation anim = CGame.animations[CGame.equipIconAniID];
				anim.updateActionSquenceController(SKILL_EFFECT_ACTION_ID[i],ASC_SE[i]);
				if (isActionOver(ASC_SE[i]))
					seActionOpen[i] = false;
				else
					anim.drawFrameWithNoSuit(g,SKILL_EFFECT_ACTION_ID[i],ASC_SE[i][Animation.ASC_SQUENCE_INDEX],localX,localY,false);
			}
		}
	}
	//获取可以使用的技能类型
	public int getSkillCanUse()
	{
		// Always 0, so only skills with ids 0..4 pass the group test in releaseSkills and
		// showShortcutBar.
		return 0;
	}
	public boolean addAEquip(short id)
	{
		boolean result = false;
		// Creates category-0 goods for the id. A null result returns false.
		Goodsx ae = Goodsx.createGoods((short)0,id);
		if (ae != null)
			result = addAEquip(ae);
		return result;
	}
	/**
	 * 加入一个新的装备到背包中
	 */
	public boolean addAEquip(Goodsx goods)
	{
		// Goods that Goodsx.isTheSame matches to an existing entry only raise that entry's count.
		// Otherwise the new object's count rises by one and it is stored under its key. It always
		// returns true.
		Enumeration e = hsEquipList.keys();  
		while(e.hasMoreElements()) 		  
		{ 
			String key =  (String)e.nextElement();
			Goodsx g = (Goodsx)hsEquipList.get(key);
			if (Goodsx.isTheSame(g, goods))
			{
				g.property[2] ++;
				return true;
			}
		}
		goods.property[2] ++;
		hsEquipList.put(String.valueOf(goods.getKey()),goods);
		return true;
	}
	public Goods getOneEquip(int key)
	{
		
		// This is a linear scan that parses each key, so it finds the same entry as a direct
		// get(String.valueOf(key)).
		Enumeration e = hsEquipList.keys();  
		while(e.hasMoreElements()) 		  
		{ 
			String keyStr =  (String)e.nextElement();
			if (Integer.parseInt(keyStr) == key)
				return (Goods)hsEquipList.get(keyStr);
		}
		return null;
	}
	/**
	 * 丢弃一个装备
	 * @return 是否存在
	 */
	public boolean dropAEquip(int key,int count)
	{
		// A negative key, or a key not in the bag, returns false. Otherwise the count is reduced
		// and the entry removed at 0 or below.
		if (key >= 0)
		{
			Goodsx equip = (Goodsx)hsEquipList.get(String.valueOf(key));
			if (equip != null)
			{
				int num = equip.property[2] - count;
				if (num > 0)
					equip.property[2] = (short)num;
				else
					hsEquipList.remove(String.valueOf(key));
				return true;
			}
		}
		return false;
	}
	/**
	 * 丢弃一个装备
	 * @return 是否存在
	 */
	public boolean dropAEquip(Goodsx equip,int count)
	{
		if (equip == null)
			return false;
		else
			return dropAEquip(equip.getKey(),count);
	}
	/**
	 * 复制一份物品的属性影响数据
	 */
	public short[] getChangeInfo(Goodsx item)
	{
		// The copy lets callers edit the values without changing the goods' own data.
		short[] data = item.getAffectedPro();
		short[] resultData = new short[data.length];
		System.arraycopy(data,0,resultData,0,data.length);
		return resultData;
	}

	public static final byte PO_FAIL_NO_SUCH_EQUIP = 3;
	public static final byte PO_FAIL_LEVEL = 1;
	public static final byte PO_OK = 0;
	public static final byte PO_FAIL_CAN_EQUIP_SHEIL_WHEN_HERO_WITH_BIG_SWORD = 4;
	public static final byte PO_FAIL_CAN_EQUIP_SINGAL_WHEN_HERO_WITH_BIG_SWORD = 5;
	public static final byte PO_FAIL_CANT_RIDE = 2;
	public static final byte PO_CANNT_EQUIP_BIG_SWORD_WHEN_NO_SPACE_TO_PUT_OFF_EQUIP = 5;
	/**
	 * 检查是否能装备
	 * @param equip
	 * @return
	 */
	public boolean canEquip(Goodsx equip)
	{
		return true;
	}
	/**
	 * True when the key matches any of the six equipment slots, including the ride.
	 */
	public boolean beenEquiped(Goodsx g)
	{
		return ((g.getKey() == property[PRO_HERO_WEAPON])
		||(g.getKey() == property[PRO_HERO_RING]) ||
				(g.getKey() == property[PRO_HERO_ARMET]) || 
				(g.getKey() == property[PRO_HERO_RIDE]))
				 ||
				 ((g.getKey() == property[PRO_HERO_LORICAE])
				
		||(g.getKey() == property[PRO_HERO_SHOES]));
	}
	/**
	 * 穿上装备，如果已经穿有装备同部位的，则自动换下来
	 */
	public boolean putOnEquip(int key)
	{
		boolean result = false;
		// The key must exist in hsEquipList, because equip is used without a null check.
		Goodsx equip = (Goodsx)hsEquipList.get(String.valueOf(key));
		// The hero level must be at least the equipment's info value 2.
		if (property[PRO_OBJ_LEVEL] >= equip.getInfo(2))
		{
			int proIndex = -1;
			// Detail types 0..4 map to weapon, armour, shoes, helmet and ring. Any other type,
			// including rides, fails and returns false.
			switch (equip.getDetailType())
			{
			case 0:	//武器
				proIndex = PRO_HERO_WEAPON;
				break;
			case 1:	
				proIndex = PRO_HERO_LORICAE;
				break;
			case 2:	
				proIndex = PRO_HERO_SHOES;
				break;
			case 3:
				proIndex = PRO_HERO_ARMET;
				break;
			case 4:
				proIndex = PRO_HERO_RING;
				break;
			default:
				break;
			}
			if (proIndex != -1)
			{
				// The old piece is removed first so its bonuses are subtracted before the new ones
				// are added.
				if (property[proIndex] != -1)
					putOffEquip(property[proIndex]);
				property[proIndex] = (short)key;
				//属性加成
				short[] data = equip.getAffectedPro();
				for (int i = 0;i < data.length;i ++)
				{				
					if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1)
						property[Goodsx.affectPropertyHeroMap[i]] += data[i];
				}
				// After stats change, adjustHPMP runs so current HP and MP stay consistent with
				// the new maxima.
				adjustHPMP();
				
				result = true;
			}
		}
		return result;
	}	
	/**
	 * 穿上装备，如果已经穿有装备同部位的，则自动换下来
	 */
	public boolean putOnEquip(Goodsx equip)
	{
		if (equip == null)
			return false;
		return putOnEquip(equip.getKey());
	}
	
	/**
	 * 脱下装备
	 */
	public boolean putOffEquip(int key)
	{
		// The slot is emptied and the bonuses subtracted. The equipment stays in hsEquipList.
		Goodsx equip = (Goodsx)hsEquipList.get(String.valueOf(key));
		if (equip != null)
		{
			int proIndex = -1;
			switch (equip.getDetailType())
			{
			case 0:	//武器
				proIndex = PRO_HERO_WEAPON;
				break;
			case 1:	
				proIndex = PRO_HERO_LORICAE;
				break;
			case 2:	
				proIndex = PRO_HERO_SHOES;
				break;
			case 3:	
				proIndex = PRO_HERO_ARMET;
				break;
			case 4:	
				proIndex = PRO_HERO_RING;
				break;
			default:
				break;
			}
			if (proIndex == -1)
				return false;
			property[proIndex] = -1;
			//属性减法
			short[] data = equip.getAffectedPro();
			for (int i = 0;i < data.length;i ++)
			{			
				if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1)
					property[Goodsx.affectPropertyHeroMap[i]] -= data[i];
			}
			adjustHPMP();
			return true;
		}
		return false;
	}
	/**
	 * 脱下装备，不自动增加到背包中
	 */
	public boolean putOffEquip(Goodsx equip)
	{
		if (equip == null)
			return false;
		return putOffEquip((equip.getKey()));
	}
	/**
	 * 获取背包中装备的总数
	 * @return
	 */
	public short getEquipCount()
	{
		// Sums the stack counts and skips negative ones.
		short num = 0;
		Enumeration e = hsEquipList.keys(); 
		int eqCount;
		while(e.hasMoreElements()) 		  
		{ 
			String key =  (String)e.nextElement();
			Goodsx g = (Goodsx)hsEquipList.get(key);
			eqCount =  g.property[2];
			if (eqCount >= 0)
				num += eqCount;
		}
		return num;
	}
	public boolean addAItem(Goodsx goods)
	{
		Enumeration e = hsItemList.keys();  
		while(e.hasMoreElements()) 		  
		{ 
			String key =  (String)e.nextElement();
			Goodsx g = (Goodsx)hsItemList.get(key);
			if (Goodsx.isTheSame(g, goods))
			{
				g.property[2] ++;
				// Stacking on an existing item is capped at 999.
				if (g.property[2]  > 999)
					g.property[2]  = 999;
				return true;
			}
		}
		goods.property[2] ++;
		hsItemList.put(String.valueOf(goods.getKey()),goods);
		return true;
	}
	public boolean useItem(int key)
	{
		// The item's stats are applied once, the count drops by one, and the entry is removed when
		// it reaches 0.
		Goodsx item = (Goodsx)hsItemList.get(String.valueOf(key));
		
		if (item != null && item.property[2]  > 0)
		{
			item.property[2] --;
			//属性加成
			short[] data = item.getAffectedPro();
			for (int i = 0;i < data.length;i ++)
			{			
				if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1)
					property[Goodsx.affectPropertyHeroMap[i]] += data[i];
			}
			adjustHPMP();
			if (item.property[2] <= 0)
				hsItemList.remove(String.valueOf(key));
			return true;
		}
		else
			return false;		
	}
	/**
	 * At or below 30% of the maximum (for example 150 of 500 HP), tries items 8 then 9 for HP and
	 * 10 then 11 for MP, using the first one found in the bag.
	 */
	public void autoUseItem()
	{
		//hp
		if (property[PRO_OBJ_HP] <= property[PRO_OBJ_MAXHP] * 30 / 100)
		{
			// Category-1 goods are created only to get a lookup key. useItem succeeds only if the
			// bag holds that key.
			for (int i = 8;i <= 9;i ++)
				if (useItem(Goodsx.createGoods((short)1,(short)i)))
					break;
		}
		//mp
		if (property[PRO_OBJ_MP] <= property[PRO_OBJ_MAXMP] * 30 / 100)
		{
			for (int i = 10;i <= 11;i ++)
				if (useItem(Goodsx.createGoods((short)1,(short)i)))
					return;
		}
	}
	public boolean useItem(Goodsx item)
	{
		return useItem(item.getKey());		
	}	
	public boolean dropItem(int key,int count)
	{
		// A missing item returns false. Otherwise the count is reduced and the entry removed at 0
		// or below.
		Goodsx item = (Goodsx)hsItemList.get(String.valueOf(key));
		if (item == null)
			return false;
		int num = item.property[2]  - count;
		if (num > 0)
			item.property[2] = (short)num;
		else 
		{
			item.property[2] = (short)num;
			hsItemList.remove(String.valueOf(key));
		}
		return true;
	}
	public boolean dropItem(Goodsx item,int count)
	{
		return dropItem(item.getKey(),count);
	}
}
