/*
 * Holds only named numbers: a class id for each kind of actor, a default animation id for each
 * kind, and the parameter slot indices that each kind reads. Other code can then switch on or
 * index by name instead of a bare number. Nothing is computed or changed at run time, since every
 * field is a public static final short and the constructor is empty. The three tables are
 * independent, and one number often appears under several names, both inside a table and across
 * parameter groups. A value alone therefore does not always say which name produced it.
 */
package com.cl.game;

/**
 * Used through its static fields. An instance adds no state of its own.
 */
public class dActorClass
{
	//Class TYPE
	public static final short CLASS_ID_SYSTEM = (short)0;
	/**
	 * Class ids are not consecutive: 0 to 4, then 7, then 10 to 16, then 32, 51 to 55, 99 and 101.
	 * An array indexed directly by class id would need at least 102 entries.
	 */
	public static final short CLASS_ID_TRAILER = (short)1;
	public static final short CLASS_ID_SCRIPT = (short)2;
	public static final short CLASS_ID_BATTLEFIELD = (short)3;
	public static final short CLASS_ID_CAMERA = (short)4;
	public static final short CLASS_ID_ARROWHEAD = (short)7;
	public static final short CLASS_ID_HERO = (short)10;
	public static final short CLASS_ID_STARTPOS = (short)11;
	public static final short CLASS_ID_ENDPOSNPC = (short)12;
	public static final short CLASS_ID_GUIDPOST = (short)13;
	public static final short CLASS_ID_TANKE = (short)14;
	public static final short CLASS_ID_PLANE = (short)15;
	public static final short CLASS_ID_BOSS1 = (short)16;
	/**
	 * ENEMY, ENEMY2, MYTEAM and MYTEAM2 all equal 51. A Java switch cannot hold two of them as
	 * case labels, because duplicate case constants do not compile. A comparison against any one
	 * of the four also matches every actor whose id is 51.
	 */
	public static final short CLASS_ID_ENEMY = (short)51;
	public static final short CLASS_ID_ENEMY2 = (short)51;
	public static final short CLASS_ID_BORNID = (short)55;
	public static final short CLASS_ID_MYTEAM = (short)51;
	public static final short CLASS_ID_MYTEAM2 = (short)51;
	public static final short CLASS_ID_BOX = (short)32;
	/**
	 * TOWER and GOLDCOIN below both equal 52, so an id check cannot separate them.
	 */
	public static final short CLASS_ID_TOWER = (short)52;
	public static final short CLASS_ID_CHECK_BOX = (short)54;
	public static final short CLASS_ID_GOLDCOIN = (short)52;
	/**
	 * NPC, SYSTEMFACE, WAYPOINT, BULLET, EFFECTANI and PRODUCEENEMY all share 101. Only one case
	 * label per value can exist, so a branch on 101 covers all six names at once.
	 */
	public static final short CLASS_ID_NPC = (short)101;
	public static final short CLASS_ID_SYSTEMFACE = (short)101;
	public static final short CLASS_ID_WAYPOINT = (short)101;
	public static final short CLASS_ID_BULLET = (short)101;
	public static final short CLASS_ID_EFFECTANI = (short)101;
	public static final short CLASS_ID_PRODUCEENEMY = (short)101;
	/**
	 * MONEY at 99 and POSBOX at 53 are the only ids in this tail that no other name shares.
	 * Together with CHECK_BOX at 54 and BORNID at 55, they fill the 53 to 55 gap beside 51 and 52.
	 */
	public static final short CLASS_ID_MONEY = (short)99;
	public static final short CLASS_ID_POSBOX = (short)53;

	//Property--int01 Animation 动画ID
	public static final short Animation_ID_SYSTEM = (short)-1;
	/**
	 * Real animation ids here start at 0. SYSTEM above, and TRAILER, CAMERA, SCRIPT and
	 * BATTLEFIELD below, hold -1. Used directly as an array index, -1 throws
	 * ArrayIndexOutOfBoundsException, so any lookup must test for it first.
	 */
	public static final short Animation_ID_HERO = (short)0;
	public static final short Animation_ID_STARTPOS = (short)2;
	public static final short Animation_ID_ENDPOSNPC = (short)3;
	/**
	 * ARROWHEAD reuses 2 from STARTPOS, so both kinds resolve to the same animation.
	 */
	public static final short Animation_ID_ARROWHEAD = (short)2;
	public static final short Animation_ID_GUIDPOST = (short)4;
	public static final short Animation_ID_WAYPOINT = (short)13;
	public static final short Animation_ID_ENEMY = (short)5;
	public static final short Animation_ID_ENEMY2 = (short)6;
	public static final short Animation_ID_MYTEAM = (short)7;
	public static final short Animation_ID_MYTEAM2 = (short)8;
	/**
	 * BOX reuses 4 from GUIDPOST.
	 */
	public static final short Animation_ID_BOX = (short)4;
	/**
	 * TOWER at 21 and GOLDCOIN at 29 sit well above the 0 to 13 band used by the rest of this
	 * table.
	 */
	public static final short Animation_ID_TOWER = (short)21;
	public static final short Animation_ID_GOLDCOIN = (short)29;
	public static final short Animation_ID_NPC = (short)9;
	/**
	 * SYSTEMFACE reuses 3 from ENDPOSNPC.
	 */
	public static final short Animation_ID_SYSTEMFACE = (short)3;
	public static final short Animation_ID_BULLET = (short)10;
	public static final short Animation_ID_EFFECTANI = (short)11;
	/**
	 * TRAILER, CAMERA, SCRIPT and BATTLEFIELD share the -1 value with SYSTEM.
	 */
	public static final short Animation_ID_TRAILER = (short)-1;
	public static final short Animation_ID_CAMERA = (short)-1;
	public static final short Animation_ID_SCRIPT = (short)-1;
	public static final short Animation_ID_BATTLEFIELD = (short)-1;
	/**
	 * PRODUCEENEMY reuses 13 from WAYPOINT.
	 */
	public static final short Animation_ID_PRODUCEENEMY = (short)13;

	/**
	 * Every parameter index in this class is 15 or higher, and each group numbers its own slots
	 * from 15 upward. The same number in two groups names different data for different actor
	 * kinds. The hero run is 15 to 20 in declared order.
	 */
	public static final short Index_Param_HERO_DIRECTION = (short)15;
	public static final short Index_Param_HERO_MOVESPEED = (short)16;
	public static final short Index_Param_HERO_SHOWNAME = (short)17;
	public static final short Index_Param_HERO_NAMECOLOR = (short)18;
	public static final short Index_Param_HERO_RUNSPEED = (short)19;
	public static final short Index_Param_HERO_GUARD = (short)20;
	/**
	 * Takes 23, apart from the 15 to 20 hero run above, and carries no HERO prefix.
	 */
	public static final short Index_Param_JIANGYOU_FLIG = (short)23;

	/**
	 * Single-slot groups like this one and the next keep direction at 15, as most groups do.
	 */
	public static final short Index_Param_SYSTEMFACE_DIRECTION = (short)15;

	public static final short Index_Param_WAYPOINT_DIRECTION = (short)15;

	public static final short Index_Param_ENDPOSNPC_DIR = (short)15;
	/**
	 * ENDPOSNPC runs 15 to 28 with no gaps: direction, life, batch count, ten team slots, then the
	 * coin slot.
	 */
	public static final short Index_Param_ENDPOSNPC_LIFE = (short)16;
	public static final short Index_Param_ENDPOSNPC_BATCHCOUNT = (short)17;
	/**
	 * MYTEAMn is 17 + n across ten slots from 18 to 27. For example, MYTEAM4 is 21 and MYTEAM10 is
	 * 27, and GOLDCOIN follows directly at 28.
	 */
	public static final short Index_Param_ENDPOSNPC_MYTEAM1 = (short)18;
	public static final short Index_Param_ENDPOSNPC_MYTEAM2 = (short)19;
	public static final short Index_Param_ENDPOSNPC_MYTEAM3 = (short)20;
	public static final short Index_Param_ENDPOSNPC_MYTEAM4 = (short)21;
	public static final short Index_Param_ENDPOSNPC_MYTEAM5 = (short)22;
	public static final short Index_Param_ENDPOSNPC_MYTEAM6 = (short)23;
	public static final short Index_Param_ENDPOSNPC_MYTEAM7 = (short)24;
	public static final short Index_Param_ENDPOSNPC_MYTEAM8 = (short)25;
	public static final short Index_Param_ENDPOSNPC_MYTEAM9 = (short)26;
	public static final short Index_Param_ENDPOSNPC_MYTEAM10 = (short)27;
	public static final short Index_Param_ENDPOSNPC_GOLDCOIN = (short)28;

	public static final short Index_Param_STARTPOS_DIR = (short)15;
	public static final short Index_Param_STARTPOS_BATCH_INTERVAL = (short)16;	//批量时间间隔
	public static final short Index_Param_STARTPOS_INTERVAL = (short)17; 			//卒时间间隔
	/**
	 * ENEMY_TYPEn is 17 + n across sixteen slots from 18 to 33. For example, TYPE10 is 27 and
	 * TYPE16 is 33, so a loop over the types runs from TYPE1 to TYPE16 inclusive.
	 */
	public static final short Index_Param_STARTPOS_ENEMY_TYPE1 = (short)18;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE2 = (short)19;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE3 = (short)20;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE4 = (short)21;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE5 = (short)22;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE6 = (short)23;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE7 = (short)24;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE8 = (short)25;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE9 = (short)26;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE10 = (short)27;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE11 = (short)28;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE12 = (short)29;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE13= (short)30;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE14 = (short)31;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE15 = (short)32;
	public static final short Index_Param_STARTPOS_ENEMY_TYPE16 = (short)33;

	/**
	 * In the SYSTEM group, 15 holds this flag rather than a direction. The group's slots are
	 * spread through the class: 15 and 16 here, IFSNOW at 20 below, and 17 to 19 near the end.
	 * Together they use each of 15 to 20 exactly once.
	 */
	public static final short Index_Param_SYSTEM_CANBEATTACK = (short)15;
	public static final short Index_Param_SYSTEM_CANBERIDEON = (short)16;
	public static final short Index_Param_SYSTEM_IFSNOW = (short)20;


	/**
	 * No class id for a text box exists in this class. The index only follows the common rule of
	 * direction at 15.
	 */
	public static final short Index_Param_TEXTBOX_DIR = (short)15;

	public static final short Index_Param_ARROWHEAD_DIRECTION = (short)15;

	public static final short Index_Param_PRODUCEENEMY_DIRECTION = (short)15;
	/**
	 * PRODUCEENEMY_MYTEAMn is 15 + n, so the seven slots run from 16 to 22. This differs from
	 * ENDPOSNPC, where MYTEAM1 is 18, so the two groups cannot share one offset formula.
	 */
	public static final short Index_Param_PRODUCEENEMY_MYTEAM1 = (short)16;
	public static final short Index_Param_PRODUCEENEMY_MYTEAM2 = (short)17;
	public static final short Index_Param_PRODUCEENEMY_MYTEAM3 = (short)18;
	public static final short Index_Param_PRODUCEENEMY_MYTEAM4 = (short)19;
	public static final short Index_Param_PRODUCEENEMY_MYTEAM5 = (short)20;
	public static final short Index_Param_PRODUCEENEMY_MYTEAM6 = (short)21;
	public static final short Index_Param_PRODUCEENEMY_MYTEAM7 = (short)22;
//======================================================================
	public static final short Index_Param_NPC_DIRECTION = (short)15;
	public static final short Index_Param_BATTLEFIELD_CLOSE_CONDITION = (short)16;
	public static final short Index_Param_BATTLEFIELD_CLOSE_PARAM1 = (short)17;
	public static final short Index_Param_BATTLEFIELD_CLOSE_PARAM2 = (short)18;
	public static final short Index_Param_BATTLEFIELD_VARIABLE_CREATIVE = (short)19;  //新建作用域及初始条件
	public static final short Index_Param_BATTLEFIELD_VARIABLE_CLOSE = (short)20;   //作用域收缩条件及其变量
	/**
	 * CLOSE2 takes 26, after the four lock slots at 22 to 25, so the battlefield group runs
	 * without gaps from 15 to 26.
	 */
	public static final short Index_Param_BATTLEFIELD_VARIABLE_CLOSE2 = (short)26;
	public static final short Index_Param_BATTLEFIELD_NVJIANGSHI = (short)21;
	/**
	 * The four lock slots go up, down, left, right at 22 to 25. CAMERA uses the same up, down,
	 * left, right order at 15 to 18.
	 */
	public static final short Index_Param_BATTLEFIELD_HERO_LOCK_UP = (short)22;
	public static final short Index_Param_BATTLEFIELD_HERO_LOCK_DOWN = (short)23;
	public static final short Index_Param_BATTLEFIELD_HERO_LOCK_LEFT = (short)24;
	public static final short Index_Param_BATTLEFIELD_HERO_LOCK_RIGHT = (short)25;
//======================================================================
	public static final short Index_Param_LAJIAO_DIRECTION = (short)15;
	/**
	 * The LAJIAO group runs 15 to 22 with no gaps, in declared order.
	 */
	public static final short Index_Param_LAJIAO_ATTACK_A = (short)16;
	public static final short Index_Param_LAJIAO_ATT_INTERVAL = (short)17;
	public static final short Index_Param_LAJIAO_PHY_ATTACK_DATA = (short)18;
	public static final short Index_Param_LAJIAO_TYPE = (short)19;

	public static final short Index_Param_LAJIAO_AA_COOLTIME = (short)20;
	public static final short Index_Param_LAJIAO_AA_DATA = (short)21;
	public static final short Index_Param_LAJIAO_DATEID = (short)22;

//======================================================================
	public static final short Index_Param_CAMERA_LOCK_UP = (short)15;//相机保护区上边

	/**
	 * Camera slots are declared out of numeric order. By value they are up 15, down 16, left 17,
	 * right 18, creative 19, close 20, and the x and y offsets 21 and 22. Creative 19 and close 20
	 * have the same numbers as the battlefield's VARIABLE_CREATIVE and VARIABLE_CLOSE.
	 */
	public static final short Index_Param_CAMERA_LOCK_LEFT = (short)17;//相机保护区左边
	public static final short Index_Param_CAMERA_VARIABLE_CLOSE = (short)20;   //作用域收缩条件及其变量
	public static final short Index_Param_CAMERA_LOCK_DOWN = (short)16;//相机保护区下边
	public static final short Index_Param_CAMERA_LOCK_RIGHT = (short)18;//相机保护区右边
	public static final short Index_Param_CAMERA_VARIABLE_CREATIVE = (short)19;  //新建作用域及初始条件
	public static final short Index_Param_CAMERA_VARIABLE_PIAN_YI_X = (short)21;  //偏移量x
	public static final short Index_Param_CAMERA_VARIABLE_PIAN_YI_Y = (short)22;  //偏移量y
//---------------------------------------------------------------
//数据为特有的
	public static final short Index_Param_ENEMY_DIRECTION = (short)15;
	/**
	 * ENEMY, MYTEAM, MYTEAM2 and ENEMY2 give the same number to every shared suffix. For example,
	 * _MAXHP is 39 in all four, so one block's names read the same slot for any of these kinds. By
	 * value the layout is 15 direction, 16 to 18 active type and its two params, 19 battle linker,
	 * 20 unactive action, 21 entrance path, 22 move speed, then 23 to 51.
	 */
	public static final short Index_Param_ENEMY_MOVESPEED = (short)22;
	public static final short Index_Param_ENEMY_VIEW_R = (short)23;
	public static final short Index_Param_ENEMY_VIEW_A = (short)24;
	public static final short Index_Param_ENEMY_CHU_CHANG_LU_JING = (short)21;

	public static final short Index_Param_ENEMY_UNACTIVE_ACTION= (short)20;

	/**
	 * From ATTACK_R at 25 to NAMECOLOR at 51, the indices rise by one per declared line, so 27
	 * consecutive slots follow the view slots at 23 and 24.
	 */
	public static final short Index_Param_ENEMY_ATTACK_R = (short)25;
	public static final short Index_Param_ENEMY_ATTACK_A = (short)26;
	public static final short Index_Param_ENEMY_PURSUE_RATE = (short)27;
	public static final short Index_Param_ENEMY_ATTACK = (short)28;
	public static final short Index_Param_ENEMY_DEFENCE = (short)29;
	public static final short Index_Param_ENEMY_ATTACKINTERVAL = (short)30;
	public static final short Index_Param_ENEMY_CHANGEDIRECTINTERVAL = (short)31;
	public static final short Index_Param_ENEMY_SKILLRATE = (short)32;
	public static final short Index_Param_ENEMY_COUNTERATTACKRATE = (short)33;
	public static final short Index_Param_ENEMY_DEFENCERATE = (short)34;
	public static final short Index_Param_ENEMY_DROPRATE = (short)35;
	public static final short Index_Param_ENEMY_DROPGOOD = (short)36;
	public static final short Index_Param_ENEMY_DROPEQUIP = (short)37;
	public static final short Index_Param_ENEMY_DROPMONEY = (short)38;
	public static final short Index_Param_ENEMY_MAXHP = (short)39;
	public static final short Index_Param_ENEMY_DROPEXP = (short)40;
	public static final short Index_Param_ENEMY_TYPE = (short)41;
	public static final short Index_Param_ENEMY_BULLETTYPE = (short)42;
	public static final short Index_Param_ENEMY_WAYMARK = (short)43;
	public static final short Index_Param_ENEMY_ICERATE = (short)44;
	public static final short Index_Param_ENEMY_ANTI_ICELEVEL= (short)45;
	public static final short Index_Param_ENEMY_POISONRATE = (short)46;
	public static final short Index_Param_ENEMY_ANTI_POSIONLEVEL = (short)47;
	public static final short Index_Param_ENEMY_FAINTRATE = (short)48;
	public static final short Index_Param_ENEMY_ANTI_FAINTLEVEL = (short)49;
	public static final short Index_Param_ENEMY_SHOWNAME = (short)50;
	public static final short Index_Param_ENEMY_NAMECOLOR = (short)51;
	/**
	 * Declared last, but these four fill slots 16 to 19, between direction and UNACTIVE_ACTION.
	 */
	public static final short Index_Param_ENEMY_BATTLE_LINKER = (short)19;
	public static final short Index_Param_ENEMY_ACTIVETYPE = (short)16;
	public static final short Index_Param_ENEMY_ACTIVEPARAM1 = (short)17;
	public static final short Index_Param_ENEMY_ACTIVEPARAM2 = (short)18;

//---------------------------------------------------------------
	public static final short Index_Param_MYTEAM_DIRECTION = (short)15;
	/**
	 * Same numbers as the ENEMY block, suffix for suffix.
	 */
	public static final short Index_Param_MYTEAM_MOVESPEED = (short)22;
	public static final short Index_Param_MYTEAM_VIEW_R = (short)23;
	public static final short Index_Param_MYTEAM_VIEW_A = (short)24;
	public static final short Index_Param_MYTEAM_CHU_CHANG_LU_JING = (short)21;

	public static final short Index_Param_MYTEAM_UNACTIVE_ACTION= (short)20;

	public static final short Index_Param_MYTEAM_ATTACK_R = (short)25;
	public static final short Index_Param_MYTEAM_ATTACK_A = (short)26;
	public static final short Index_Param_MYTEAM_PURSUE_RATE = (short)27;
	public static final short Index_Param_MYTEAM_ATTACK = (short)28;
	public static final short Index_Param_MYTEAM_DEFENCE = (short)29;
	public static final short Index_Param_MYTEAM_ATTACKINTERVAL = (short)30;
	public static final short Index_Param_MYTEAM_CHANGEDIRECTINTERVAL = (short)31;
	public static final short Index_Param_MYTEAM_SKILLRATE = (short)32;
	public static final short Index_Param_MYTEAM_COUNTERATTACKRATE = (short)33;
	public static final short Index_Param_MYTEAM_DEFENCERATE = (short)34;
	public static final short Index_Param_MYTEAM_DROPRATE = (short)35;
	public static final short Index_Param_MYTEAM_DROPGOOD = (short)36;
	public static final short Index_Param_MYTEAM_DROPEQUIP = (short)37;
	public static final short Index_Param_MYTEAM_DROPMONEY = (short)38;
	public static final short Index_Param_MYTEAM_MAXHP = (short)39;
	public static final short Index_Param_MYTEAM_DROPEXP = (short)40;
	public static final short Index_Param_MYTEAM_TYPE = (short)41;
	public static final short Index_Param_MYTEAM_BULLETTYPE = (short)42;
	/**
	 * WAYMARK at 43 and BULLETTYPE at 42 match the ENEMY block, so shared code that reads them
	 * works the same for every kind sharing class id 51.
	 */
	public static final short Index_Param_MYTEAM_WAYMARK = (short)43;
	public static final short Index_Param_MYTEAM_ICERATE = (short)44;
	public static final short Index_Param_MYTEAM_ANTI_ICELEVEL= (short)45;
	public static final short Index_Param_MYTEAM_POISONRATE = (short)46;
	public static final short Index_Param_MYTEAM_ANTI_POSIONLEVEL = (short)47;
	public static final short Index_Param_MYTEAM_FAINTRATE = (short)48;
	public static final short Index_Param_MYTEAM_ANTI_FAINTLEVEL = (short)49;
	public static final short Index_Param_MYTEAM_SHOWNAME = (short)50;
	public static final short Index_Param_MYTEAM_NAMECOLOR = (short)51;
	public static final short Index_Param_MYTEAM_BATTLE_LINKER = (short)19;

	public static final short Index_Param_MYTEAM_ACTIVETYPE = (short)16;
	public static final short Index_Param_MYTEAM_ACTIVEPARAM1 = (short)17;
	public static final short Index_Param_MYTEAM_ACTIVEPARAM2 = (short)18;
//---------------------------------------------------------------
	public static final short Index_Param_MYTEAM2_DIRECTION = (short)15;
	/**
	 * Same numbers as the ENEMY and MYTEAM blocks.
	 */
	public static final short Index_Param_MYTEAM2_MOVESPEED = (short)22;
	public static final short Index_Param_MYTEAM2_VIEW_R = (short)23;
	public static final short Index_Param_MYTEAM2_VIEW_A = (short)24;
	public static final short Index_Param_MYTEAM2_CHU_CHANG_LU_JING = (short)21;

	public static final short Index_Param_MYTEAM2_UNACTIVE_ACTION= (short)20;

	public static final short Index_Param_MYTEAM2_ATTACK_R = (short)25;
	public static final short Index_Param_MYTEAM2_ATTACK_A = (short)26;
	public static final short Index_Param_MYTEAM2_PURSUE_RATE = (short)27;
	public static final short Index_Param_MYTEAM2_ATTACK = (short)28;
	public static final short Index_Param_MYTEAM2_DEFENCE = (short)29;
	public static final short Index_Param_MYTEAM2_ATTACKINTERVAL = (short)30;
	public static final short Index_Param_MYTEAM2_CHANGEDIRECTINTERVAL = (short)31;
	public static final short Index_Param_MYTEAM2_SKILLRATE = (short)32;
	public static final short Index_Param_MYTEAM2_COUNTERATTACKRATE = (short)33;
	public static final short Index_Param_MYTEAM2_DEFENCERATE = (short)34;
	public static final short Index_Param_MYTEAM2_DROPRATE = (short)35;
	public static final short Index_Param_MYTEAM2_DROPGOOD = (short)36;
	public static final short Index_Param_MYTEAM2_DROPEQUIP = (short)37;
	public static final short Index_Param_MYTEAM2_DROPMONEY = (short)38;
	public static final short Index_Param_MYTEAM2_MAXHP = (short)39;
	public static final short Index_Param_MYTEAM2_DROPEXP = (short)40;
	public static final short Index_Param_MYTEAM2_TYPE = (short)41;
	public static final short Index_Param_MYTEAM2_BULLETTYPE = (short)42;
	public static final short Index_Param_MYTEAM2_WAYMARK = (short)43;
	public static final short Index_Param_MYTEAM2_ICERATE = (short)44;
	public static final short Index_Param_MYTEAM2_ANTI_ICELEVEL= (short)45;
	public static final short Index_Param_MYTEAM2_POISONRATE = (short)46;
	public static final short Index_Param_MYTEAM2_ANTI_POSIONLEVEL = (short)47;
	public static final short Index_Param_MYTEAM2_FAINTRATE = (short)48;
	public static final short Index_Param_MYTEAM2_ANTI_FAINTLEVEL = (short)49;
	public static final short Index_Param_MYTEAM2_SHOWNAME = (short)50;
	public static final short Index_Param_MYTEAM2_NAMECOLOR = (short)51;
	public static final short Index_Param_MYTEAM2_BATTLE_LINKER = (short)19;
	public static final short Index_Param_MYTEAM2_ACTIVETYPE = (short)16;
	public static final short Index_Param_MYTEAM2_ACTIVEPARAM1 = (short)17;
	public static final short Index_Param_MYTEAM2_ACTIVEPARAM2 = (short)18;
//---------------------------------------------------------------
	public static final short Index_Param_ENEMY2_DIRECTION = (short)15;
	/**
	 * Same numbers as the ENEMY block, which fits ENEMY2 having the same class id, 51.
	 */
	public static final short Index_Param_ENEMY2_MOVESPEED = (short)22;
	public static final short Index_Param_ENEMY2_VIEW_R = (short)23;
	public static final short Index_Param_ENEMY2_VIEW_A = (short)24;
	public static final short Index_Param_ENEMY2_CHU_CHANG_LU_JING = (short)21;

	public static final short Index_Param_ENEMY2_UNACTIVE_ACTION= (short)20;

	public static final short Index_Param_ENEMY2_ATTACK_R = (short)25;
	public static final short Index_Param_ENEMY2_ATTACK_A = (short)26;
	public static final short Index_Param_ENEMY2_PURSUE_RATE = (short)27;
	public static final short Index_Param_ENEMY2_ATTACK = (short)28;
	public static final short Index_Param_ENEMY2_DEFENCE = (short)29;
	public static final short Index_Param_ENEMY2_ATTACKINTERVAL = (short)30;
	public static final short Index_Param_ENEMY2_CHANGEDIRECTINTERVAL = (short)31;
	public static final short Index_Param_ENEMY2_SKILLRATE = (short)32;
	public static final short Index_Param_ENEMY2_COUNTERATTACKRATE = (short)33;
	public static final short Index_Param_ENEMY2_DEFENCERATE = (short)34;
	public static final short Index_Param_ENEMY2_DROPRATE = (short)35;
	public static final short Index_Param_ENEMY2_DROPGOOD = (short)36;
	public static final short Index_Param_ENEMY2_DROPEQUIP = (short)37;
	public static final short Index_Param_ENEMY2_DROPMONEY = (short)38;
	public static final short Index_Param_ENEMY2_MAXHP = (short)39;
	public static final short Index_Param_ENEMY2_DROPEXP = (short)40;
	public static final short Index_Param_ENEMY2_TYPE = (short)41;
	public static final short Index_Param_ENEMY2_BULLETTYPE = (short)42;
	public static final short Index_Param_ENEMY2_WAYMARK = (short)43;
	public static final short Index_Param_ENEMY2_ICERATE = (short)44;
	public static final short Index_Param_ENEMY2_ANTI_ICELEVEL= (short)45;
	public static final short Index_Param_ENEMY2_POISONRATE = (short)46;
	public static final short Index_Param_ENEMY2_ANTI_POSIONLEVEL = (short)47;
	public static final short Index_Param_ENEMY2_FAINTRATE = (short)48;
	public static final short Index_Param_ENEMY2_ANTI_FAINTLEVEL = (short)49;
	public static final short Index_Param_ENEMY2_SHOWNAME = (short)50;
	public static final short Index_Param_ENEMY2_NAMECOLOR = (short)51;
	public static final short Index_Param_ENEMY2_BATTLE_LINKER = (short)19;
	public static final short Index_Param_ENEMY2_ACTIVETYPE = (short)16;
	public static final short Index_Param_ENEMY2_ACTIVEPARAM1 = (short)17;
	public static final short Index_Param_ENEMY2_ACTIVEPARAM2 = (short)18;
//---------------------------------------------------------------
//---------------------------------------------------------------
	public static final short Index_Param_TOWER_DIRECTION = (short)15;

	/**
	 * TOWER matches the enemy layout only for slots 15 to 21. After that, MAXHP is 22, ATTACK 23,
	 * ATTACKINTERVAL 24 and BULLETTYPE 25. Tower data therefore cannot be read with the enemy
	 * names, where attack is 28 and max HP is 39.
	 */
	public static final short Index_Param_TOWER_UNACTIVE_ACTION= (short)20;
	public static final short Index_Param_TOWER_CHU_CHANG_LU_JING = (short)21;
	public static final short Index_Param_TOWER_ATTACK = (short)23;
	/**
	 * Declared after ATTACK but lower in value, 22.
	 */
	public static final short Index_Param_TOWER_MAXHP = (short)22;
	public static final short Index_Param_TOWER_ATTACKINTERVAL = (short)24;
	public static final short Index_Param_TOWER_BULLETTYPE = (short)25;
	public static final short Index_Param_TOWER_BATTLE_LINKER = (short)19;
	public static final short Index_Param_TOWER_ACTIVETYPE = (short)16;
	public static final short Index_Param_TOWER_ACTIVEPARAM1 = (short)17;
	public static final short Index_Param_TOWER_ACTIVEPARAM2 = (short)18;
//---------------------------------------------------------------
	public static final short Index_Param_GOLDCOIN_DIRECTION = (short)15;
	/**
	 * Coin slots run 15 to 17: direction, interval, then money.
	 */
	public static final short Index_Param_GOLDCOIN_INTERVAL = (short)16;
	public static final short Index_Param_GOLDCOIN_DROPMONEY = (short)17;
//---------------------------------------------------------------		与大机关
	public static final short Index_Param_BORNID_DIRECTION = (short)15;
	/**
	 * BORNID keeps direction at 15 and one id slot at 16.
	 */
	public static final short Index_Param_BORNID_BORN_ID = (short)16;
//---------------------------------------------------------------		与箱子
	public static final short Index_Param_BOX_DIRECTION = (short)15;
	public static final short Index_Param_BOX_MOVESPEED = (short)16;
	public static final short Index_Param_BOX_SHOWNAME = (short)17;
	public static final short Index_Param_BOX_NAMECOLOR = (short)18;
	public static final short Index_Param_BOX_DROPRATE = (short)19;
	public static final short Index_Param_BOX_DROPGOOD = (short)20;
	public static final short Index_Param_BOX_DROPEQUIP = (short)21;
	public static final short Index_Param_BOX_DROPMONEY = (short)22;
	public static final short Index_Param_BOX_OPENTYPE = (short)23;
	public static final short Index_Param_BOX_BLOCK = (short)24;
//---------------------------------------------------------------		与投石车
	public static final short Index_Param_D_01_DIRECTION = (short)15;
	public static final short Index_Param_D_01_HP = (short)16;
	public static final short Index_Param_D_01_SPEED = (short)17;
	public static final short Index_Param_D_01_ATT = (short)18;
	public static final short Index_Param_D_01_DEF = (short)19;
	public static final short Index_Param_D_01_DIS = (short)20;
	public static final short Index_Param_D_01_MONEY = (short)21;
//---------------------------------------------------------------

	public static final short Index_Param_WAYPOINT_NEXTPOINT = (short)16;
	public static final short Index_Param_WAYPOINT_WAYACTIVE = (short)17;

	public static final short Index_Param_BULLET_DIRECTION = (short)15;


	public static final short Index_Param_GUIDPOST_DIRECTION = (short)15;
	/**
	 * Declared out of order. By value the group is ISSTART 16, ISPATH1 17, ISPATH2 18, NEXTPOS 19
	 * and PATHNUM 20, after direction at 15.
	 */
	public static final short Index_Param_GUIDPOST_ISPATH1 = (short)17;
	public static final short Index_Param_GUIDPOST_ISPATH2 = (short)18;
	public static final short Index_Param_GUIDPOST_ISSTART = (short)16;
	public static final short Index_Param_GUIDPOST_NEXTPOS = (short)19;
	public static final short Index_Param_GUIDPOST_PATHNUM = (short)20;

	/**
	 * Completes the battlefield group at 15, so together with the slots declared earlier it covers
	 * 15 to 26.
	 */
	public static final short Index_Param_BATTLEFIELD_TYPE = (short)15;

	/**
	 * EFFECTANI, like BULLET above it, has only the shared direction slot 15.
	 */
	public static final short Index_Param_EFFECTANI_DIRECTION = (short)15;


	/**
	 * The last three SYSTEM slots. CARMERSTARTWITH is 18 but declared after LEVELNAME at 19. With
	 * 15, 16 and 20 above, the system group fills 15 to 20.
	 */
	public static final short Index_Param_SYSTEM_SCENETYPE = (short)17;
	public static final short Index_Param_SYSTEM_LEVELNAME = (short)19;
	public static final short Index_Param_SYSTEM_CARMERSTARTWITH = (short)18;
	/**
	 * POSBOX, class id 53, keeps direction at 15 and an id at 16, the same shape as the BORNID
	 * group.
	 */
	public static final short Index_Param_POSBOX_DIRECTION = (short)15;
	public static final short Index_Param_POSBOX_ID = (short)16;

	/**
	 * Empty. Every member is static, so calling this builds an object that carries no data.
	 */
	public dActorClass(){}
}
