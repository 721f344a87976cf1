/*
 * Runs the whole game on one Canvas: a main-looper Handler calls logic() and then repaint() every
 * dConfig.FPS_RATE ms, and logic, paint and the pointer handlers all switch on the static
 * gameState that setState changes. setState also does the entry work of each state: it picks the
 * GameUI frame, starts or stops music, rebuilds the menu buttons and, on a win, pays out the gold
 * and saves. It also moves gold between the base object and the hero when play leaves or re-enters
 * a level. startLevel builds objList from the LEVEL_ACTORS baseInfo tables, and each frame
 * logicLevel then runs nearby objects, bullets, the camera and the script and trailer interpreter.
 * That interpreter's byte data is packed when the class loads by conducts() and keyFrames().
 * Progress and game saves go through RecordStore, and a game save is restored in two steps:
 * readFromRMS keeps the stream, and initContinueLoad replays it after startLevel has rebuilt the
 * level.
 */
package com.cl.game;

import android.os.Handler;
import android.os.Looper;

import com.cl.sms.SmsSDK;
import com.cl.tools.AlertPrompt;
import com.cl.tools.ToolsJ2A;
import com.taltarel.basedefwar.CMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * 游戏主画布：状态机、逻辑循环、输入分发以及各类共享数据
 */
public class CGame extends Canvas implements dGame {
	/** 游戏状态 */
	public static final byte GS_LOGO = 0;
	public static final byte GS_MAIN_MENU = 2;
	/** 选关、出战前的携带、商店 */
	public static final byte GS_SELECT_LEVEL = 1;
	public static final byte GS_CARRY = 3;
	public static final byte GS_SHOP = 6;
	public static final byte GS_PLAY = 4;
	public static final byte GS_LOST = 5;
	/** 系统菜单（GameUI 第 14 帧）：继续、存档、设置、装备商店、退出 */
	public static final byte GS_SYSTEM = 7;
	/** 暂停：关卡冻结，上面是 GameUI 的界面（第 9 帧系统菜单：属性、背包、技能、系统；任务；脚本打开的商店） */
	public static final byte GS_PAUSE = 9;
	public static final byte GS_WIN = 10;
	/** 脚本行为或过场动画进行中：关卡照常运行，不扫描脚本，玩家不能操作 */
	public static final byte GS_SCRIPT = 12;
	public static final byte GS_LOAD = 13;

	/** Logo 停留的逻辑帧数 */
	private static final int LOGO_TIME = 40;

	/**
	 * Both start at -1, so the constructor's setState(GS_LOGO) leaves preState at -1. After that,
	 * preState holds the state left by the latest setState. logicButtons returns there when
	 * GS_SHOP is cancelled, so GS_SELECT_LEVEL, then GS_SHOP, then cancel comes back to
	 * GS_SELECT_LEVEL. doGameMenu overwrites it with GS_SYSTEM before opening the save or shop
	 * frame.
	 */
	public static byte gameState = -1;
	public static byte preState = -1;
	/**
	 * While set, logicLevel returns at once and pointerPressed ignores in-level taps; startLevel
	 * clears it.
	 */
	public static boolean isPause;
	public static int FPS_SLOWLY_RATE;
	/** 左软键的触摸区域(技能界面) */
	public static short[] SCREEN_LB = GameUI.gameUILB_208;
	/**
	 * Selected row of the system menu, reset to 0 on each entry to GS_SYSTEM; doGameMenu maps rows
	 * 0..4 to continue, save, sound, equipment shop and exit.
	 */
	public static byte gameMenuIndex;
	public static int ui_switch;
	public static boolean show_role_name = true;
	public static boolean show_small_map;

	/**
	 * Frames since the latest setState. logic() increments it only after the alert check, so
	 * frames spent under an alert are not counted. The logo leaves after more than LOGO_TIME
	 * frames, and the win and lost screens take the key only from frame 21 on.
	 */
	private static int stateTimer;

	// --对象、队伍、类------------------------------------------------
	public static XObject[] objList;
	/**
	 * Equals objList[1] after startLevel, because every LEVEL_ACTORS table gives its CLS_HERO
	 * entry actor id 1; the cast in startLevel depends on that.
	 */
	public static XHero curHero;
	public static XHero[] heros;
	/** 类索引（baseInfo[0]），对应的 Java 类见 createObject */
	static final byte CLS_HERO = 0, CLS_BARRACK = 1, CLS_BASE = 2, CLS_BORN = 3, CLS_POSBOX = 4, CLS_ENEMY = 5,
			CLS_TOWER = 6, CLS_MONEY = 7, CLS_PLANE = 8, CLS_BOSS1 = 9, CLS_ENEMY2 = 10, CLS_XTOWER = 11,
			CLS_BATTLEFIELD = 12, CLS_CAMERA = 13, CLS_GUIDPATH = 14, CLS_GOLDCOIN = 15, CLS_BOX = 16, CLS_DOOR = 17,
			CLS_HIT = 18, CLS_CHECKBOX = 19, CLS_SIMPLE = 20, CLS_SCRIPT = 21, CLS_TRAILER = 22, CLS_HEAD_DIALOG = 23;
	/** 各类的 XObject.FL_CLASS_* 标志，按类索引 */
	public static byte[] classFlags = {
		XObject.FL_CLASS_IS_HERO, // CLS_HERO
		0, // CLS_BARRACK
		0, // CLS_BASE
		0, // CLS_BORN
		0, // CLS_POSBOX
		XObject.FL_CLASS_IS_ENEMY, // CLS_ENEMY
		XObject.FL_CLASS_IS_MYTEAM, // CLS_TOWER
		XObject.FL_CLASS_IS_GOODS, // CLS_MONEY
		XObject.FL_CLASS_IS_ENEMY, // CLS_PLANE
		XObject.FL_CLASS_IS_ENEMY | XObject.FL_CLASS_IS_BOSS, // CLS_BOSS1
		XObject.FL_CLASS_IS_ENEMY, // CLS_ENEMY2
		XObject.FL_CLASS_IS_ENEMY, // CLS_XTOWER
		0, // CLS_BATTLEFIELD
		0, // CLS_CAMERA
		0, // CLS_GUIDPATH
		0, // CLS_GOLDCOIN
		XObject.FL_CLASS_IS_GOODS, // CLS_BOX
		XObject.FL_CLASS_IS_MYTEAM | XObject.FL_CLASS_IS_GOODS, // CLS_DOOR
		0, // CLS_HIT
		0, // CLS_CHECKBOX
		0, // CLS_SIMPLE
		XObject.FL_CLASS_IS_SYSTEM_OBJECT, // CLS_SCRIPT
		XObject.FL_CLASS_IS_SYSTEM_OBJECT, // CLS_TRAILER
		0, // CLS_HEAD_DIALOG
	};
	/** 各类的 AI 编号（dActorClass.CLASS_ID_*），按类索引 */
	public static short[] classAIIDs = {
		dActorClass.CLASS_ID_HERO,
		dActorClass.CLASS_ID_STARTPOS,
		dActorClass.CLASS_ID_ENDPOSNPC,
		dActorClass.CLASS_ID_BORNID,
		dActorClass.CLASS_ID_POSBOX,
		dActorClass.CLASS_ID_ENEMY,
		dActorClass.CLASS_ID_MYTEAM,
		dActorClass.CLASS_ID_MONEY,
		dActorClass.CLASS_ID_PLANE,
		dActorClass.CLASS_ID_BOSS1,
		dActorClass.CLASS_ID_ENEMY2,
		dActorClass.CLASS_ID_TOWER,
		dActorClass.CLASS_ID_BATTLEFIELD,
		dActorClass.CLASS_ID_CAMERA,
		dActorClass.CLASS_ID_GUIDPOST,
		dActorClass.CLASS_ID_GOLDCOIN,
		dActorClass.CLASS_ID_BOX,
		dActorClass.CLASS_ID_NPC,
		dActorClass.CLASS_ID_NPC,
		dActorClass.CLASS_ID_CHECK_BOX,
		dActorClass.CLASS_ID_NPC,
		dActorClass.CLASS_ID_SCRIPT,
		dActorClass.CLASS_ID_TRAILER,
		dActorClass.CLASS_ID_NPC,
	};
	/** 关卡对象之后可供运行时对象使用的空位数 */
	private static final int EXTEND_ACTOR_NUM = 64;
	/** objList 中关卡对象占用的位数（编号 0 不用） */
	private static int levelActorNum;
	/**
	 * Rebuilt by getActorNear: the first pActorEnemyTeam entries are objList ids of visible,
	 * living enemy-class objects, and the same holds for the other two lists. The arrays are only
	 * regrown when objList gets longer, so entries past the counters are leftovers and must not be
	 * read.
	 */
	public static short[] actorEnemyTeam;
	public static int pActorEnemyTeam;
	public static short[] actorMyTeam;
	public static int pActorMyTeam;
	public static short[] actorMidTeam;
	public static int pActorMidTeam;
	/**
	 * Camera rectangle widened by 64 pixels on every side, stored as left, top, right, bottom.
	 * logicLevel refreshes it after the camera and scripts have moved, and isNear uses it to
	 * choose which objects get logic and drawing.
	 */
	public static short[] cameraNearScreenBox = new short[4];
	/**
	 * One row per tower slot, {x, y, occupant}: occupant 0 is not a slot, 1 is an empty slot, and
	 * any other value is the actor id of the tower built there. startLevel resets it to four
	 * all-zero rows.
	 */
	public static short[][] MYTEAM_POS;
	/**
	 * Actor id of the base; its PRO_MYKEY_GOLD_COIN property is the in-level money used by
	 * getMoney, addMoney, syncHeroMoney and writeGame.
	 */
	public static short myKeyActorID;
	public static short[] enemyTypeActorID = new short[0];
	public static int pathNum;
	public static short startPath1ActorID;
	public static short startPath2ActorID;
	public static short path1Len;
	public static short path2Len;
	public static short[] pathStartDir = new short[EnemyPath.PATH_POINTER_NUM];
	public static boolean bHeroIsMars;
	/**
	 * While set, logicLevel runs the hero alone among all objects; startLevel clears it.
	 */
	public static boolean attackPause;

	// --资源与数据表------------------------------------------------
	public static Animation[] animations;
	/**
	 * Animation used for skill bullets, with action 32 + skill id in useSkill; loadImages sets it.
	 */
	public static short effectAniID;
	public static int equipIconAniID;
	/** 地图图块组数（map.bin 第 E 段） */
	public static int mapMLGCount = 1;
	/** 每关要载入的地图（升序，含本关自己） */
	public static byte[][] map_relation = { { 0 }, { 1 }, { 2 } };
	public static Image imgEnemyHp;
	public static Image imgEnemyHpBg;
	public static Image[] imgNumber;
	public static Image[] imgNumber4;
	public static Image[] imgEff0;
	public static Image[] imgEff1;
	public static Image[] imgEff2;
	public static Image[] imgEff3;
	/** equipInfo[英雄类型][2] = 该类型的初始等级 */
	public static int[][] equipInfo = new int[XHero.HERO_TYPE_NUM][3];

	// --脚本------------------------------------------------
	/** 行为编号 */
	static final byte CD_SAY = 10, CD_CAMERA = 11, CD_WALK = 12, CD_SHOW = 13, CD_STATE = 14, CD_TASK = 15,
			CD_VARIATE = 16, CD_SHOP = 17, CD_TRAILER = 18, CD_DELAY = 26;
	/** 各行为的参数宽度（字节），按行为编号 */
	public static byte[][] SCRIPT_CONDUCT_TABLE = new byte[27][];
	static {
		// Each array lists the byte widths of one conduct's parameters in order. conducts() packs
		// data and runScript unpacks it with this same table, so changing a width changes both the
		// encoding and the reading. This block must stay above SCRIPT_CONDUCTS, because static
		// initialisers run in source order and conducts() reads these widths.
		SCRIPT_CONDUCT_TABLE[CD_SAY] = new byte[] { 1, 2, 1, 1, 2 }; // 对话框类型、说话者、位置、头像、文字
		SCRIPT_CONDUCT_TABLE[CD_CAMERA] = new byte[] { 2, 2, 1 }; // 镜头移到 x、y，速度
		SCRIPT_CONDUCT_TABLE[CD_WALK] = new byte[] { 2, 2, 2, 1 }; // 对象走到 x、y，停下后的方向
		SCRIPT_CONDUCT_TABLE[CD_SHOW] = new byte[] { 2, 1 }; // 对象，1 显示 / 0 隐藏
		SCRIPT_CONDUCT_TABLE[CD_STATE] = new byte[] { 2, 1 }; // 对象，状态
		SCRIPT_CONDUCT_TABLE[CD_TASK] = new byte[] { 1, 1 }; // 任务，进度（100 完成）
		SCRIPT_CONDUCT_TABLE[CD_VARIATE] = new byte[] { 1, 1, 2 }; // 变量，0 加 / 1 设 / 2 随机，值
		SCRIPT_CONDUCT_TABLE[CD_SHOP] = new byte[] { 1, 1 }; // 商店编号，商店类型
		SCRIPT_CONDUCT_TABLE[CD_TRAILER] = new byte[] { 2 }; // 过场镜头对象
		SCRIPT_CONDUCT_TABLE[CD_DELAY] = new byte[] { 2 }; // 毫秒
	}
	/**
	 * 各脚本（baseInfo[5]）的触发条件，每个子脚本一行：触发类型（0 主角在激活区内，1 再加确定键，5 主角在激活区外，
	 * 其它不预先判断），然后若干个 (0 变量 / 1 任务, 编号, 值)，都相等才触发
	 */
	public static byte[][][] SCRIPT_CONDITIONS = {
		{ { 0, 0, 1, 1 } }, // 0 第一关头顶对话：变量 1 为 1
		{ { 2, 0, 1, 0 }, { 2, 0, 1, 2 } }, // 1 第一关脚本：变量 1 为 0；变量 1 为 2
	};
	/** 各脚本每个子脚本的行为 */
	public static byte[][][] SCRIPT_CONDUCTS = {
		{ conducts(CD_SAY, 0, 1, 0, 0, 0, CD_DELAY, 1200, CD_DELAY, 100, CD_SAY, 0, 14, 0, 0, 1, CD_DELAY, 1200, CD_DELAY, 100,
				CD_VARIATE, 1, 1, 2) },
		{ conducts(CD_TASK, 0, 1, CD_DELAY, 500, CD_VARIATE, 1, 1, 1, CD_TRAILER, 13),
				conducts(CD_TASK, 0, 100, CD_TASK, 1, 1, CD_SAY, 1, 1, 0, 2, 2, CD_DELAY, 1000, CD_VARIATE, 1, 1, 3) },
	};
	/** 脚本文字（getString）及其标志（getSignInfo：字位置，0 换行 / 2 样式 / 3 恢复，参数） */
	private static final String[] STR_SCRIPT = { "发现敌军侦察兵！", "这就是他们的基地？不堪一击！", "侦察完毕。新任务：守住基地！" };
	/**
	 * One sign array per STR_SCRIPT entry, returned by getSignInfo with the same index; the third
	 * text has an empty one.
	 */
	private static final short[][] SIGN_SCRIPT = { { 0, 3, 0, 2, 2, 1, 7, 3, 0 }, { 0, 3, 0, 6, 2, 1, 8, 3, 0 }, {} };
	/** 文字样式（2 号标志的参数）：颜色，粗体 */
	private static final int[] CSS_COLOR = { 0xFFFFFF, 0xFF5050 };
	/**
	 * Indexed by style id, like CSS_COLOR; setFontBI switches to F_SMALL_BOLD only where the entry
	 * is true and otherwise leaves the current font in place.
	 */
	private static final boolean[] CSS_BOLD = { false, true };
	private static final Font F_SMALL_BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Script variables, read by checkCondition and changed by CD_VARIATE. startLevel replaces them
	 * with 32 zeros, and game saves store and restore the whole array.
	 */
	public static short[] systemVariates = new short[32];
	/** 任务名与说明，每个任务两项 */
	public static String[] strSM = { "侦察敌情", "查明来犯敌军的动向。", "守住基地", "消灭来犯的敌人，不要让敌人走到基地。" };
	/** 任务进度：0 未开始，100 完成，99 未提交，其它为进行中 */
	public static int[] systemTasks = new int[strSM.length / 2];
	/**
	 * Bit flags, zeroed by startLevel; logicLevel tests bit 0x20 after the hero dies to choose
	 * between GS_LOST and the revive purchase dialog.
	 */
	public static int systemFlag;
	/** 正在执行行为的脚本对象、它的行为、读取位置、剩余行为数、等待（>0 为帧数，或 WAIT_*）、显示中的对话框 */
	private static XObject scriptObj;
	private static byte[] scriptConducts;
	private static int scriptPos;
	private static int scriptLeft;
	/**
	 * 0 means the next conduct runs now. A positive value is a frame countdown set by CD_DELAY as
	 * milliseconds / FPS_RATE. A negative value is one of the WAIT_* modes below.
	 */
	private static int scriptWait;
	/**
	 * Parameters of the latest CD_SAY, kept as the visible dialog: [0] dialog type, [1] speaker
	 * actor id, [3] portrait frame and [4] text index. runScript and startLevel clear it.
	 */
	private static int[] scriptSay;
	/**
	 * runScript polls WAIT_CAMERA and WAIT_WALK each frame. WAIT_UI is not polled: the next
	 * runScript call simply continues. That call only comes once the state is back to GS_PLAY or
	 * GS_SCRIPT, because logicLevel runs only in those states.
	 */
	private static final int WAIT_CAMERA = -1, WAIT_WALK = -2, WAIT_UI = -3;

	// --过场动画------------------------------------------------
	/** 关键帧的各项宽度：帧、动作、文字、x、y、标志（共 9 字节） */
	private static final byte[] KEY_FRAME_WIDTHS = { 2, 1, 1, 2, 2, 1 };
	/** 各过场动画的时间线（关键帧见 XObject.updateTrailer），时间线 0 是过场镜头自己 */
	public static byte[][][] m_trailers = {
		{
			keyFrames(0, 0, 0, 240, 400, 0, 19, 0, 0, 240, 400, 0),
			keyFrames(0, 1, 0, 240, 100, 0, 10, 1, 0, 240, 330, 0, 19, 1, 0, 240, 330, XObject.FLAG_HIDE),
			keyFrames(3, 1, 0, 240, 100, 0, 13, 1, 0, 240, 260, 0, 19, 1, 0, 240, 260, XObject.FLAG_HIDE),
		},
	};
	/** 各过场动画每条时间线的对象，第 0 个是过场镜头 */
	private static final short[][] TRAILER_ACTORS = { { 13, 14, 15 } };
	/**
	 * Row of TRAILER_ACTORS and m_trailers that logicTrailer plays. A non-null
	 * m_currentTrailerCamera is what makes logicScript call logicTrailer at all.
	 */
	public static int m_currentTrailerIndex;
	public static XSystemObject m_currentTrailerCamera;
	public static short m_currentTrailerCameraActorID;
	/**
	 * The trailer frame is m_currentTrailerFrameX3 / 3, so each keyframe time unit lasts three
	 * logic frames. A negative frame makes logicTrailer hand out the timelines and restart at 0.
	 */
	public static int m_currentTrailerFrame;
	public static int m_currentTrailerFrameX3;

	// --存档------------------------------------------------
	public static boolean[] hasRecord = new boolean[2];
	/**
	 * Titles of save slots 1 and 2 at indexes 0 and 1, refreshed by checkRMS.
	 */
	private static String[] recordInfo = new String[2];
	public static int curLevelID;

	// --界面、文字------------------------------------------------
	public static String heroName;
	/**
	 * Page of STR_TEACH shown while isShowFirstHelp is set. Each key press marks teachOpen for the
	 * page and moves on. Starting at 1, the pages go 1, 2, 3, and the press on page 3 sets the
	 * index to 4 and closes help, because 4 < 4 fails.
	 */
	public static int teachIndex;
	public static boolean[] teachOpen = new boolean[5];
	public static boolean isShowFirstHelp;

	// --经济与携带------------------------------------------------
	private static int money;
	/**
	 * Second currency; it only exists outside the level. buy spends it on the first purchase of a
	 * skill and on defence levels.
	 */
	private static int zuan;
	/** 手雷、冰弹、燃烧弹、轰炸机的次数（新玩家各 2 次） */
	public static int[] skillCount = { 2, 2, 2, 2 };
	/**
	 * Per skill: [0] is nonzero once owned and [2] is the level. It is written to and read from
	 * the progress record row by row.
	 */
	public static int[][] shopSkillInfo = new int[4][3];
	/**
	 * Cooldown frames per skill-bar slot, not per skill id. useSkill sets it from
	 * DataConfig.skillCD and logicLevel counts it down to 0.
	 */
	public static int[] skillCDTime = new int[4];
	/** 携带的英雄、塔、技能种类，-1 为空位；开始时只有英雄 0 和塔 0 */
	public static byte[] carryEquip = { 0, -1 };
	/**
	 * carryEquip, carryTower and carrySkill are written raw into the progress record and read back
	 * with readFully, so their lengths are part of the record layout.
	 */
	public static byte[] carryTower = { 0, -1 };
	public static byte[] carrySkill = { -1, -1, -1, -1 };
	/** 已拥有的塔：towerOpen[种类] = 1（英雄是 equipInfo[种类][0]，技能是 shopSkillInfo[种类][0]） */
	public static byte[] towerOpen = new byte[DataConfig.shopTowerPrices.length];
	static {
		// The first hero type and the first tower are owned from the start, so a new player can
		// carry them; readProgress overwrites both when a progress record exists.
		equipInfo[0][0] = 1;
		towerOpen[0] = 1;
	}
	/**
	 * Stars per level, one byte each. getOpenLevel opens the first level with no stars, and like
	 * the carry arrays it is stored raw in the progress record.
	 */
	public static byte[] mapStar = new byte[3];
	/**
	 * Index into STR_DIFFICULT, cycled 0, 1, 2, 0 by the difficulty button.
	 */
	public static int gameDifficult;
	/**
	 * Bought with zuan in the shop; it is also the index into DataConfig.consumeSkillPrice for the
	 * next level's price.
	 */
	public static int dropDefLevel;
	public static boolean isBeatMode;
	public static boolean isGamePass;

	// --效果------------------------------------------------
	public static boolean onlyDrawSomeBody;
	public static int comboCount;
	public static int comboTimer;
	public static int comboShow;
	public static CLEffect effCombo;
	public static CLEffect[] EffAlerts;
	/**
	 * Frames left of the low-HP border. drawHud draws the red frame only while bit 4 is set, so it
	 * blinks in runs of four frames: counts 7..4 show it and 3..0 hide it.
	 */
	public static int hpAlertCount;
	public static CLEffect lightEffect;
	public static CLEffect lightEffect2;
	public static CLEffect light1eff;
	public static CLEffect light2eff;
	/**
	 * Frames left of shaking; drawMap offsets the map's x by +shakeAmplitude on even counts and by
	 * -shakeAmplitude on odd ones.
	 */
	private static int shakeTime;
	private static int shakeAmplitude;
	private static XObject[] onlyDrawObjects;

	/**
	 * 各种塔 t 的功能类型（XMyTeam.TYPE_MYTEAM_*，模板 baseInfo[19]）：弓箭、减速、激光、物理、冰冻、穿透、光弹、投石、电击、范围；
	 * 数据行（baseInfo[22]）为 t + 1，动画为 17 + t
	 */
	private static final byte[] TOWER_FUNCTION = { 0, 1, 15, 4, 9, 6, 14, 3, 13, 10 };
	/** 各关的对象：baseInfo 表，基地在主角之前创建（XHero.initProperty 读 XMyBarrack.carryHeroObj） */
	private static final short[][][] LEVEL_ACTORS = {
		{
			// 基地：60 条命（限时模式为 60 秒），4 波，塔模板 6、9，500 金
			actor(29, 0, CLS_BASE, 1, 2, 2, 0x18, 5, -1, 6, 12, 8, 240, 9, 780, 16, 60, 17, 4, 18, 6, 19, 9, 28, 500),
			actor(21, 0, CLS_HERO, 1, 1, 2, 0x18, 4, 50, 5, -1, 6, 0, 8, 240, 9, 744, 15, 2, 16, 4, 19, 10),
			// 出兵营：1 类敌人为模板 5，2 类为模板 10
			actor(34, 0, CLS_BARRACK, 1, 3, 2, 0x08, 5, -1, 6, -1, 18, 5, 19, 10),
			actor(17, 0, CLS_BORN, 1, 4, 5, -1, 6, -1, 7, 3, 8, 240, 9, 16, 16, 0),
			actor(22, 0, CLS_ENEMY, 1, 5, 4, 50, 5, -1, 6, 27, 8, 240, 9, 16, 15, 3, 16, 30, 17, 2, 18, 5, 20, 80, 21, 10),
			towerTemplate(6, 0),
			actor(17, 0, CLS_POSBOX, 1, 7, 5, -1, 6, -1, 8, 144, 9, 400, 16, 0),
			actor(17, 0, CLS_POSBOX, 1, 8, 5, -1, 6, -1, 8, 336, 9, 400, 16, 1),
			towerTemplate(9, 1),
			actor(22, 0, CLS_ENEMY, 1, 10, 4, 50, 5, -1, 6, 28, 8, 240, 9, 16, 15, 3, 16, 50, 17, 1, 18, 8, 20, 80, 21, 20),
			// 头顶对话（脚本 0，主角在激活区内时触发）：对话板用效果动画的 0、1 号动作，文字区 320x40
			actor(18, 0, CLS_HEAD_DIALOG, 1, 11, 2, 0x0C, 5, 0, 6, 11, 7, 0, 8, 240, 9, 400, 11, 600, 12, 480, 13, 800, 16, 320, 17, 40),
			// 脚本对象（脚本 1）、过场镜头（过场 0，只由脚本开始）、过场中的两个侦察兵（平时隐藏）
			actor(16, 0, CLS_SCRIPT, 1, 12, 2, 0x0C, 5, 1, 6, -1, 8, 240, 9, 400),
			actor(16, 0, CLS_TRAILER, 1, 13, 5, -1, 6, -1, 8, 240, 9, 400),
			actor(16, 0, CLS_SIMPLE, 1, 14, 4, 50, 5, -1, 6, 27, 7, 1, 8, 240, 9, 100),
			actor(16, 0, CLS_SIMPLE, 1, 15, 4, 50, 5, -1, 6, 28, 7, 1, 8, 240, 9, 100),
		},
		{
			actor(29, 0, CLS_BASE, 1, 2, 2, 0x18, 5, -1, 6, 12, 8, 240, 9, 780, 16, 45, 17, 3, 18, 6, 19, 9, 28, 500),
			actor(21, 0, CLS_HERO, 1, 1, 2, 0x18, 4, 50, 5, -1, 6, 0, 8, 240, 9, 744, 15, 2, 16, 4, 19, 10),
			actor(34, 0, CLS_BARRACK, 1, 3, 2, 0x08, 5, -1, 6, -1, 18, 5, 19, 10),
			actor(17, 0, CLS_BORN, 1, 4, 5, -1, 6, -1, 7, 3, 8, 144, 9, 16, 16, 0),
			actor(22, 0, CLS_ENEMY, 1, 5, 4, 50, 5, -1, 6, 27, 8, 144, 9, 16, 15, 3, 16, 30, 17, 2, 18, 5, 20, 80, 21, 10),
			towerTemplate(6, 0),
			actor(17, 0, CLS_POSBOX, 1, 7, 5, -1, 6, -1, 8, 240, 9, 300, 16, 0),
			actor(17, 0, CLS_POSBOX, 1, 8, 5, -1, 6, -1, 8, 240, 9, 500, 16, 1),
			towerTemplate(9, 1),
			actor(22, 0, CLS_ENEMY, 1, 10, 4, 50, 5, -1, 6, 28, 8, 336, 9, 16, 15, 3, 16, 50, 17, 1, 18, 8, 20, 80, 21, 20),
			actor(17, 0, CLS_BORN, 1, 11, 5, -1, 6, -1, 7, 3, 8, 336, 9, 16, 16, 1),
		},
		{
			// 基地：1 波；出兵营：1 类小兵 5，2 类飞机 10，3 类 BOSS 11
			actor(29, 0, CLS_BASE, 1, 2, 2, 0x18, 5, -1, 6, 12, 8, 240, 9, 780, 16, 40, 17, 1, 18, 6, 19, 9, 28, 500),
			actor(21, 0, CLS_HERO, 1, 1, 2, 0x18, 4, 50, 5, -1, 6, 0, 8, 240, 9, 744, 15, 2, 16, 4, 19, 10),
			actor(34, 0, CLS_BARRACK, 1, 3, 2, 0x08, 5, -1, 6, -1, 18, 5, 19, 10, 20, 11),
			actor(17, 0, CLS_BORN, 1, 4, 5, -1, 6, -1, 7, 3, 8, 240, 9, 16, 16, 0),
			actor(22, 0, CLS_ENEMY, 1, 5, 4, 50, 5, -1, 6, 27, 8, 240, 9, 16, 15, 3, 16, 30, 17, 2, 18, 5, 20, 80, 21, 10),
			towerTemplate(6, 0),
			actor(17, 0, CLS_POSBOX, 1, 7, 5, -1, 6, -1, 8, 144, 9, 400, 16, 0),
			actor(17, 0, CLS_POSBOX, 1, 8, 5, -1, 6, -1, 8, 336, 9, 400, 16, 1),
			towerTemplate(9, 1),
			// 飞机（空中，离底 200 处投弹）与 BOSS（死时爆炸）
			actor(22, 0, CLS_PLANE, 1, 10, 4, 100, 5, -1, 6, 29, 15, 3, 16, 20, 17, 2, 18, 3, 20, 200, 21, 15),
			actor(22, 0, CLS_BOSS1, 1, 11, 4, 50, 5, -1, 6, 30, 15, 3, 16, 150, 17, 1, 18, 20, 20, 80, 21, 50),
			actor(17, 0, CLS_BORN, 1, 12, 5, -1, 6, -1, 7, 3, 8, 380, 9, 480, 16, 1),
			// 路障：走进来的敌人向左绕过
			actor(16, 0, CLS_CHECKBOX, 1, 13, 2, 0x10, 5, -1, 6, 33, 7, 3, 8, 240, 9, 112, 10, 208, 11, 96, 12, 272, 13, 128, 15, 0),
			// 战场：主角在内即激活，10 秒后关闭并置变量 10；它激活 200 帧后炮台醒来
			actor(27, 0, CLS_BATTLEFIELD, 1, 14, 2, 0x08, 5, -1, 6, -1, 8, 240, 9, 680, 11, 560, 12, 480, 13, 800, 16, 4, 17, 10, 18, -1, 19, -1, 20, 10, 26, -1),
			actor(26, 0, CLS_XTOWER, 1, 15, 2, 0x08, 4, 50, 5, -1, 6, 14, 8, 400, 9, 200, 12, 480, 13, 800, 15, 3, 16, 1, 17, 200, 18, 14, 21, -1, 22, 60, 23, 5, 24, 100),
			// 镜头：主角在内即接管并置变量 11
			actor(23, 0, CLS_CAMERA, 1, 16, 2, 0x08, 5, -1, 6, -1, 8, 240, 9, 680, 11, 560, 12, 480, 13, 800, 19, 11, 20, -1),
			actor(21, 0, CLS_GUIDPATH, 1, 17, 5, -1, 6, -1, 8, 240, 9, 16, 16, 1, 17, 1, 19, 18, 20, 2),
			actor(21, 0, CLS_GUIDPATH, 1, 18, 5, -1, 6, -1, 8, 240, 9, 720, 19, -1),
			// 金矿：每 100 帧 10 金；宝箱：主角在内按确定键打开；门后的敌人先打破门，再去打主角，打死它得 150 经验
			actor(18, 0, CLS_GOLDCOIN, 1, 19, 2, 0x18, 4, 50, 5, -1, 6, 32, 8, 64, 9, 560, 16, 100, 17, 10),
			actor(25, 0, CLS_BOX, 1, 20, 2, 0x18, 4, 50, 5, -1, 6, 15, 8, 120, 9, 660, 11, 560, 12, 480, 13, 800, 19, 100, 20, -1, 21, -1, 22, 30),
			actor(16, 0, CLS_DOOR, 1, 21, 2, 0x18, 4, 50, 5, -1, 6, 16, 8, 64, 9, 240),
			actor(52, 0, CLS_ENEMY2, 1, 22, 2, 0x08, 4, 50, 5, -1, 6, 31, 8, 64, 9, 160, 15, 3, 21, -1, 22, 2, 23, 800, 24, 256, 25, 40,
					26, 256, 27, 100, 28, 5, 30, 20, 31, 10, 36, -1, 37, -1, 39, 60, 40, 150, 43, -1),
			// 提示：主角在内时显示 5 秒；旗子
			actor(16, 0, CLS_HIT, 1, 23, 2, 0x08, 4, 100, 5, -1, 6, 33, 8, 240, 9, 640, 11, 560, 12, 480, 13, 800),
			actor(16, 0, CLS_SIMPLE, 1, 24, 2, 0x18, 4, 50, 5, -1, 6, 33, 7, 2, 8, 64, 9, 460, 15, 3),
		},
	};

	static {
		// 塔 2..9 的模板接在各关对象之后，基地 baseInfo[20..27] 指向它们（塔 0、1 是对象 6、9）
		for (int l = 0; l < LEVEL_ACTORS.length; l++) {
			// Grows each level's table by eight entries and fills them with templates for tower
			// kinds 2..9. With n as the new length, kind t goes to index n - 10 + t with actor id
			// n - 9 + t, so the ids continue after the written actors. Level 0 has 15 actors, so n
			// = 23, kind 2 sits at index 15 with id 16, and kind 9 at index 22 with id 23. Entry 0
			// must be the base, because its baseInfo[20..27] are overwritten with these ids.
			short[][] actors = LEVEL_ACTORS[l] = Arrays.copyOf(LEVEL_ACTORS[l], LEVEL_ACTORS[l].length + 8);
			for (int t = 2; t < 10; t++) {
				actors[actors.length - 10 + t] = towerTemplate(actors.length - 9 + t, t);
				actors[0][18 + t] = (short) (actors.length - 9 + t);
			}
		}
	}

	/** 第 t 种塔的模板（隐藏，建塔时复制），对象编号 id */
	private static short[] towerTemplate(int id, int t) {
		// Tower kind t: class CLS_TOWER, animation 17 + t, function TOWER_FUNCTION[t] in
		// baseInfo[19] and data row t + 1 in baseInfo[22]. For t = 2 that gives animation 19,
		// function 15 and row 3.
		return actor(24, 0, CLS_TOWER, 1, id, 4, 50, 5, -1, 6, 17 + t, 19, TOWER_FUNCTION[t], 22, t + 1, 23, 1);
	}

	/** 一个 baseInfo：长度 len，其后为 (下标, 值) 对 */
	private static short[] actor(int len, int... values) {
		// The array is zero except at the listed indexes. values is read as (index, value) pairs,
		// so an odd count runs past the end and throws, and each value is cut to a short. For
		// example, actor(16, 0, CLS_SCRIPT, 1, 12) sets [0] = CLS_SCRIPT and [1] = 12.
		short[] base = new short[len];
		for (int i = 0; i < values.length; i += 2) {
			base[values[i]] = (short) values[i + 1];
		}
		return base;
	}

	/** 新手教学各页（teachIndex 1..4）：1~3 在第一波前连续显示，4 在第四波时显示 */
	private static final String[] STR_TEACH = { null,
		"触摸屏幕上方瞄准，按住即可连续射击敌人。",
		"敌人沿道路走向基地，走到底会让基地损失一条命。",
		"点击左下角的按钮可以切换携带的武器。",
		"最后一波敌人来了，守住基地！" };

	/** 逻辑循环：每 dConfig.FPS_RATE 毫秒一次逻辑，然后重绘 */
	private final Handler loop = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			// A new CGame replaces this one after a restart; the old loop ends here.
			if (CMIDlet.display != CGame.this) {
				return;
			}
			// logic runs before repaint, and the next tick is posted only after both. Frames
			// therefore never overlap on the main looper, and each period is FPS_RATE plus the
			// time the frame took.
			logic();
			repaint();
			loop.postDelayed(this, dConfig.FPS_RATE);
		}
	};

	/**
	 * Animations and the map globals come first, and Map.mapMLGs is sized from mapMLGCount before
	 * any level loads. Progress is read before the logo so that money, stars, owned items and the
	 * sound switches are ready for the menus.
	 */
	public CGame() {
		MusicSound.initAllMusicSound();
		loadAnimations();
		Map.initGlobalData(map_relation.length);
		Map.mapMLGs = new ContractionMLG[mapMLGCount];
		// A restarted activity must not take the previous one's tile sets as loaded.
		Map.destroy(-1);
		Map.initObjDrawTable();
		loadImages();
		Goods.loadSkillInfo();
		// A progress record overwrites the defaults from the static initialisers. With no record,
		// readFromRMS returns false and those defaults stay.
		readFromRMS(RMS_PROGRESS, 1);
		XCamera.initCamera((short) 0, (short) 0, (short) dConfig.S_WIDTH, (short) dConfig.S_HEIGHT);
		setState(GS_LOGO);
		// The first tick is posted after setState(GS_LOGO), so the first logic frame already sees
		// the logo state.
		loop.postDelayed(tick, dConfig.FPS_RATE);
	}

	// --状态机------------------------------------------------
	public static void setState(byte state) {
		// syncHeroMoney has to run before gameState changes, because it compares the old state
		// with the new one.
		syncHeroMoney(state);
		preState = gameState;
		gameState = state;
		stateTimer = 0;
		Key.InitKey();
		switch (state) {
		case GS_MAIN_MENU:
			GameUI.setCurrent(GameUI.FRAME_NAME_startMainMenu);
			playMenuMusic();
			break;
		case GS_LOAD:
			GameUI.setCurrent(GameUI.FRAME_NAME_LOAD);
			break;
		case GS_SYSTEM:
			gameMenuIndex = 0;
			GameUI.setCurrent(GameUI.FRAME_NAME_GAMEMENU);
			break;
		case GS_LOST:
			MusicSound.stopMusic(MusicSound.curMusic);
			MusicSound.playSound(MusicSound.SOUND_LOST_INDEX);
			break;
		case GS_WIN:
			MusicSound.stopMusic(MusicSound.curMusic);
			MusicSound.playSound(MusicSound.SOUND_WIN_INDEX);
			// 奖励：基地剩下的金币存为金币
			addMoney(getObject(myKeyActorID).property[XMyBarrack.PRO_MYKEY_GOLD_COIN]);
			saveToRMS(RMS_PROGRESS, 1);
			break;
		case GS_SELECT_LEVEL:
		case GS_CARRY:
		case GS_SHOP:
			GameUI.hideCurrent();
			// Resets the selection and the shop page, then builds the buttons for the new state;
			// initButtons reads gameState, which is already set.
			btnMenu[0] = 0;
			shopPage = 0;
			initButtons();
			break;
		}
	}

	/** 关卡中主角的钱（商店、背包、属性界面用）就是基地的金币：离开关卡时取来，从菜单回到关卡时放回 */
	private static void syncHeroMoney(byte state) {
		// Leaving GS_PLAY or GS_SCRIPT for a state outside the level copies the base's gold into
		// the hero. Returning to a level from GS_PAUSE or GS_SYSTEM copies the hero's money back,
		// so menu purchases reach the base. Other transitions move nothing: GS_PLAY to GS_SCRIPT,
		// or GS_CARRY to GS_PLAY in startLevel, leaves the gold where it is.
		if (isInLevel(gameState) && !isInLevel(state)) {
			curHero.setCurrentMoney(getMoney());
		} else if (isInLevel(state) && (gameState == GS_PAUSE || gameState == GS_SYSTEM)) {
			getObject(myKeyActorID).property[XMyBarrack.PRO_MYKEY_GOLD_COIN] = curHero.getCurrentMoney();
		}
	}

	/** 系统菜单的按键（GameUI.do_gamemenu 是空的）；触摸由 GameUI.doGameMenu 变成按键 */
	private static void doGameMenu() {
		if (GameUI.showExitPrompt) {
			// 退出的确认框：确定回到主菜单，取消留在菜单
			if (GameUI.prompt_box_result == GameUI.PROMPT_RESULT_SOFT_LEFT || GameUI.prompt_box_result == GameUI.PROMPT_RESULT_OK) {
				GameUI.hideCurrent();
				MusicSound.stopMusic(MusicSound.curMusic);
				setState(GS_MAIN_MENU);
			} else if (GameUI.prompt_box_result == GameUI.PROMPT_RESULT_SOFT_RIGHT) {
				GameUI.showExitPrompt = false;
			}
			return;
		}
		// {selected row, 5 rows, vertical}; doMenu works on this array, and menu[0] is copied back
		// so the highlight survives to the next frame.
		byte[] menu = { gameMenuIndex, 5, GameUI.MENU_TYPE_V };
		int result = GameUI.doMenu(menu);
		gameMenuIndex = menu[0];
		// Cancel goes back to the pause system frame, not straight back to play.
		if (result == GameUI.REACTION_CANCEL) {
			GameUI.hideCurrent();
			GameUI.setCurrent(GameUI.FRAME_NAME_GAMEMENU_SYSTEM);
			setState(GS_PAUSE);
		} else if (result == GameUI.REACTION_OK) {
			switch (gameMenuIndex) {
			case 0:
				GameUI.hideCurrent();
				setState(GS_PLAY);
				break;
			// Sets shop id and type 0, then falls through into case 1, which picks the frame from
			// gameMenuIndex: 3 opens the equipment shop and 1 the save frame.
			case 3:
				GameUI.setShopId((byte) 0);
				GameUI.setShopType((byte) 0);
				// 接着同存档：关闭时回到 preState，即本菜单
			case 1:
				preState = GS_SYSTEM;
				GameUI.setCurrent(gameMenuIndex == 1 ? GameUI.FRAME_NAME_SAVE_GAME : GameUI.FRAME_NAME_EQUIP_SHOP);
				break;
			case 2:
				// 游戏设置：音乐与音效一起开关
				MusicSound.isMusicOn = MusicSound.isSoundOn = !MusicSound.isMusicOn;
				if (MusicSound.isMusicOn) {
					MusicSound.playMusic(MusicSound.loadMusic(MusicSound.MUSIC_NAME[MusicSound.MUSIC_GAMEBG_INDEX]), -1);
				} else {
					MusicSound.stopMusic(MusicSound.curMusic);
				}
				GameUI.initPromptBox(MusicSound.isMusicOn ? "声音：开" : "声音：关", dConfig.STR_OK, null, GameUI.PROMPT_TYPE_WARN);
				break;
			case 4:
				GameUI.showExitPrompt = true;
				GameUI.initPromptBox("是否退出到主菜单？", dConfig.STR_OK, dConfig.STR_CANCEL, GameUI.PROMPT_TYPE_WARN);
				break;
			}
			Key.InitKey();
		}
	}

	/** 第一个还没有星的关卡（都通过时为最后一关） */
	public static int getOpenLevel() {
		// Stops at the last index even if that level has stars, so {3, 2, 0} gives 2 and {1, 1, 1}
		// also gives 2. initButtons and doButton treat every level above this one as locked.
		int level = 0;
		while (level < mapStar.length - 1 && mapStar[level] > 0) {
			level++;
		}
		return level;
	}

	/** 开始关卡：地图、镜头、对象（基地在主角之前）、出兵路线、游戏音乐 */
	public static void startLevel(int levelID) {
		// The per-level globals are reset first, then the map, camera bounds and objects; the hero
		// setup comes only after objList exists, because curHero is taken from objList[1].
		curLevelID = levelID;
		GameUI.hideCurrent();
		Bullet.destroyAll();
		XBattleField.destroyBattleField();
		isGamePass = false;
		isPause = false;
		attackPause = false;
		comboCount = comboTimer = hpAlertCount = shakeTime = systemFlag = 0;
		// The arrays are replaced, not cleared: systemVariates gets a new 32-entry array and
		// systemTasks a new one of its old length.
		systemVariates = new short[32];
		systemTasks = new int[systemTasks.length];
		scriptObj = null;
		scriptSay = null;
		pathNum = 0;
		MYTEAM_POS = new short[4][3];
		towerSlot = -1;
		teachIndex = 0;
		isShowFirstHelp = false;
		setEffectOnlyDrawSomebodyOff();
		m_currentTrailerCamera = null;
		XObject.autoMoveNumInScript = 0;

		Map.destroy(levelID);
		Map.loadLevel(levelID);
		Map.setCurrent(levelID);
		XCamera.setCameraDefaultBox(0, 0, Map.getMapWidth(), Map.getMapHeight());
		XCamera.setCamera(null, true);
		XBattleField.setDefaultLockBox(0, 0, Map.getMapWidth(), Map.getMapHeight());

		// Each baseInfo is cloned, so running objects never change LEVEL_ACTORS and the next start
		// of this level sees the tables as written. Objects are created in table order.
		short[][] actors = LEVEL_ACTORS[levelID];
		// Length + 1 because id 0 is unused: level actors take ids 1..length, and runtime copies
		// start at index levelActorNum.
		levelActorNum = actors.length + 1;
		objList = new XObject[levelActorNum + EXTEND_ACTOR_NUM];
		for (int i = 0; i < actors.length; i++) {
			createObject(actors[i].clone());
		}
		curHero = (XHero) objList[1];
		heros = new XHero[] { curHero };
		GameUI.setCurrentHero(curHero);
		XHero.initShortcutBlock();
		learnShopSkills();
		// The team lists are built once here, so they are ready before the first frame runs.
		getActorNear();
		EnemyPath.init();
		XCamera.setCameraFollowBy(curHero, true);

		MusicSound.stopMusic(MusicSound.curMusic);
		MusicSound.playMusic(MusicSound.loadMusic(MusicSound.MUSIC_NAME[MusicSound.MUSIC_GAMEBG_INDEX]), -1);
		setState(GS_PLAY);
	}

	/** 读动画：anim.bin = s16 A，s32×(A+1) 相对偏移，A 条动画（空记录为 null）；再同样一组 MLG 图集 */
	private static void loadAnimations() {
		// The offsets only separate empty entries from present ones: an entry whose next offset is
		// not larger stays null and nothing is read for it. Present entries are read back to back.
		// For offsets {0, 10, 10, 25}, entries 0 and 2 are read and 1 stays null. The MLG table
		// reads its offsets the same way but reads every entry. An error is printed and leaves the
		// tables partly filled.
		try {
			DataInputStream dis = getFileStream("anim.bin");
			int[] offsets = readOffsets(dis);
			animations = new Animation[offsets.length - 1];
			for (int i = 0; i < animations.length; i++) {
				if (offsets[i + 1] > offsets[i]) {
					animations[i] = Animation.read(dis);
				}
			}
			ContractionMLG[] mlgs = new ContractionMLG[readOffsets(dis).length - 1];
			for (int i = 0; i < mlgs.length; i++) {
				mlgs[i] = ContractionMLG.read(dis);
			}
			Animation.setMlgs(mlgs);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int[] readOffsets(DataInputStream dis) throws Exception {
		// A count A gives A + 1 offsets, the last marking the end, so callers size their arrays as
		// length - 1.
		int[] offsets = new int[dis.readShort() + 1];
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] = dis.readInt();
		}
		return offsets;
	}

	/** 伤害数字、血条、连击与波次警告 */
	private static void loadImages() {
		imgNumber = ToolsJ2A.loadHModules(ToolsJ2A.loadImage("ui/num"), 11);
		imgNumber4 = ToolsJ2A.loadHModules(ToolsJ2A.loadImage("ui/num4"), 11);
		imgEnemyHp = ToolsJ2A.loadImage("ui/hp");
		imgEnemyHpBg = ToolsJ2A.loadImage("ui/hpbg");
		effCombo = new CLEffect(ToolsJ2A.loadHModules(ToolsJ2A.loadImage("ui/combo"), 4));
		EffAlerts = new CLEffect[] { new CLEffect(ToolsJ2A.loadHModules(ToolsJ2A.loadImage("ui/alert"), 4)) };
		lightEffect = loopEffect("ui/light1");
		lightEffect2 = loopEffect("ui/light2");
		light1eff = loopEffect("ui/light1add");
		light2eff = loopEffect("ui/light2add");
		effectAniID = dActorClass.Animation_ID_EFFECTANI;
		equipIconAniID = 13;
	}

	/** 一直循环播放的光效：横排两帧 */
	private static CLEffect loopEffect(String name) {
		CLEffect eff = new CLEffect(ToolsJ2A.loadHModules(ToolsJ2A.loadImage(name), 2));
		eff.setActionCountNum(-1);
		eff.setActStart();
		return eff;
	}

	/** 菜单音乐：音乐开启且没有正在播放的音乐时开始循环播放 */
	public static void playMenuMusic() {
		// Starts the menu track only when nothing is playing, so a track already playing continues
		// when the main menu is entered again.
		if (MusicSound.curMusic == null) {
			MusicSound.playMusic(MusicSound.loadMusic(MusicSound.MUSIC_NAME[MusicSound.MUSIC_MENUBG_INDEX]), -1);
		}
	}

	private static void logic() {
		// Keys are updated before the alert check. While an alert is up nothing else runs, and
		// stateTimer does not advance.
		Key.updateKey();
		if (AlertPrompt.AlertsCheckIn()) {
			return;
		}
		stateTimer++;
		// States without their own case (GS_MAIN_MENU, GS_LOAD, GS_SYSTEM, GS_PAUSE) are driven by
		// GameUI's current frame. The system menu's rows are handled by doGameMenu after
		// GameUI.doLogic.
		switch (gameState) {
		case GS_LOGO:
			if (stateTimer > LOGO_TIME || Key.IsKeyPressed(0x5000)) {
				setState(GS_MAIN_MENU);
			}
			break;
		case GS_PLAY:
		case GS_SCRIPT:
			logicLevel();
			break;
		case GS_LOST:
		case GS_WIN:
			if (stateTimer > 20 && Key.IsKeyPressed(0x5000)) {
				setState(GS_MAIN_MENU);
			}
			break;
		case GS_SELECT_LEVEL:
		case GS_CARRY:
		case GS_SHOP:
			logicButtons();
			break;
		default:
			if (GameUI.getCurrentFrame() >= 0) {
				if (GameUI.is_show_prompt_box) {
					GameUI.doPromptLogic();
				}
				GameUI.doLogic();
				if (GameUI.getCurrentFrame() == GameUI.FRAME_NAME_GAMEMENU) {
					doGameMenu();
				}
			}
			break;
		}
	}

	/** 关卡的一帧：暂停、购买提示和教学冻结关卡 */
	private static void logicLevel() {
		if (isPause) {
			return;
		}
		if (isShowFirstHelp) {
			if (Key.IsKeyPressed(0x5000)) {
				teachOpen[teachIndex] = true;
				teachIndex++;
				isShowFirstHelp = teachIndex < STR_TEACH.length - 1;
			}
			return;
		}
		// 已经打完的波数（最后一波的敌人全死时算上最后一波）
		XMyBarrack.batchIndex = (short) (EnemyPath.waveCount + (isGamePass ? 1 : 0));
		// 胜利要等基地在本帧的 doStop 里评了星（掉命动画结束那一帧还没有）
		XObject base = getObject(myKeyActorID);
		// Sampled before the objects run, so GS_WIN can come at the earliest on the frame after
		// the one in which the base reached ST_OBJ_STOP.
		boolean baseStopped = base.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_STOP;
		for (int i = 0; i < objList.length; i++) {
			XObject obj = objList[i];
			// An object runs only if it has FL_DO_LOGIC, is near the camera or has
			// FL_GLOBAL_LOGIC, and, during attackPause, is the hero. FL_CREATE is cleared after
			// its first executed frame. An object placed at a higher index during this loop is
			// visited in the same pass.
			if (obj != null && obj.checkFlag(XObject.FL_DO_LOGIC) && (!attackPause || obj == curHero) && isNear(obj)) {
				obj.action();
				obj.updateAnimation();
				obj.clearFlag(XObject.FL_CREATE);
			}
		}
		Bullet.action();
		XCamera.updateCamera(false);
		// Scripts run after the camera update; then the near box is rebuilt from the camera
		// position the script left, and the team lists are refreshed for the next frame's
		// targeting and drawing.
		logicScript();
		cameraNearScreenBox[0] = (short) (XCamera.getCameraX() - 64);
		cameraNearScreenBox[1] = (short) (XCamera.getCameraY() - 64);
		cameraNearScreenBox[2] = (short) (XCamera.getCameraX() + dConfig.S_WIDTH + 64);
		cameraNearScreenBox[3] = (short) (XCamera.getCameraY() + dConfig.S_HEIGHT + 64);
		getActorNear();
		if (comboTimer > 0) {
			comboTimer--;
		}
		if (hpAlertCount > 0) {
			hpAlertCount--;
		}
		if (shakeTime > 0) {
			shakeTime--;
		}
		for (int i = 0; i < skillCDTime.length; i++) {
			if (skillCDTime[i] > 0) {
				skillCDTime[i]--;
			}
		}
		effCombo.logic();
		EffAlerts[0].logic();
		// Win and loss are only checked in GS_PLAY, so a running script or trailer puts both off.
		if (gameState != GS_PLAY) {
			return;
		}
		// All three are needed: the last wave cleared, batchIndex at or past batchCount, and the
		// base already stopped at the start of this frame.
		if (isGamePass && XMyBarrack.batchIndex >= XMyBarrack.batchCount && baseStopped) {
			setState(GS_WIN);
		} else if (curHero.checkFlag(XObject.FL_DIED)) {
			// 主角死了：拒绝过复活就结束，否则提出付费复活
			if ((systemFlag & 0x20) != 0) {
				setState(GS_LOST);
			} else {
				SmsSDK.into_MessageDialog(SmsSDK.TYPE_BUY_LIFE, true);
			}
		}
	}

	/** 是否在镜头附近（或做全局逻辑） */
	private static boolean isNear(XObject obj) {
		// A position test only. Objects with FL_GLOBAL_LOGIC always pass; others need their x, y
		// inside cameraNearScreenBox, which is stored as edges, so width and height are formed by
		// subtraction. With camera x 100, the box starts at x 36.
		return obj.checkFlag(XObject.FL_GLOBAL_LOGIC)
				|| ToolsJ2A.isPointInRect(obj.baseInfo[XObject.INFO_OBJ_X], obj.baseInfo[XObject.INFO_OBJ_Y], cameraNearScreenBox[0],
						cameraNearScreenBox[1], cameraNearScreenBox[2] - cameraNearScreenBox[0], cameraNearScreenBox[3] - cameraNearScreenBox[1]);
	}

	/** 左下角的武器按钮：携带的第 i 个英雄 */
	private static short[] getWeaponBlock(int i) {
		// Slot i sits at x = 10 + 55i, y 745, 50 by 50, so slot 2 is at x 120. drawHud and
		// pointerPressed share this function so that drawing and hit tests stay aligned.
		return new short[] { (short) (10 + i * 55), 745, 50, 50 };
	}

	/** HUD：生命、波次、金钱、主角血量、倒计时、波次警告、连击、低血警告、武器与技能栏 */
	private static void drawHud(Graphics g) {
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		GameUI.fillBlock(g, 0, 0, dConfig.S_WIDTH, 64, 0x202020);
		UIdata.drawBlock(g, dFormID.Form_gameUI, dFormID.B_gameUI_task, -1);
		g.setColor(0xFFFFFF);
		g.drawString("生命 " + XMyBarrack.myLives + "  波次 " + (EnemyPath.waveCount + 1) + "/" + EnemyPath.WAVE_NUM + "  金钱 "
				+ getMoney(), 100, 8, dConfig.ANCHOR_LT);
		g.drawString("HP " + curHero.property[XObject.PRO_OBJ_HP] + "/" + curHero.property[XObject.PRO_OBJ_MAXHP], 100, 36,
				dConfig.ANCHOR_LT);
		if (isBeatMode) {
			// leftTime is in frames; × FPS_RATE / 1000 gives whole seconds, rounded down.
			g.drawString("时间 " + XMyBarrack.leftTime * dConfig.FPS_RATE / 1000, 260, 36, dConfig.ANCHOR_LT);
		}
		UIdata.drawBlock(g, dFormID.Form_gameUI, dFormID.B_gameUI_caidan, -1);
		if (XBarrack.delayTime > 0) {
			g.setFont(dConfig.F_LARGE);
			// +1 so the last partial second shows 1 instead of 0: with FPS_RATE 50 and 30 frames
			// left, 30 × 50 / 1000 = 1, shown as 2.
			g.drawString(String.valueOf(XBarrack.delayTime * dConfig.FPS_RATE / 1000 + 1), dConfig.S_WIDTH_HALF, 300, dConfig.ANCHOR_HV);
			g.setFont(dConfig.F_SMALL_DEFAULT);
		}
		EffAlerts[0].paintEffect(g, 240, 260);
		effCombo.paintEffect(g, 240, 200);
		if (comboTimer > 0 && comboShow >= 2) {
			Tools.drawImageNumber(g, imgNumber, String.valueOf(comboShow), new int[] { 300, 186, 0, 28 });
		}
		// Four nested one-pixel rectangles make a 4-pixel red frame, drawn only on the lit half of
		// the blink.
		if (hpAlertCount > 0 && (hpAlertCount & 4) != 0) {
			g.setColor(0xFF0000);
			for (int i = 0; i < 4; i++) {
				g.drawRect(i, i, dConfig.S_WIDTH - 1 - 2 * i, dConfig.S_HEIGHT - 1 - 2 * i);
			}
		}
		for (int i = 0; i < XMyBarrack.carryHeroObj.size(); i++) {
			short[] block = getWeaponBlock(i);
			// carryHeroObj holds hero type ids as strings; the slot whose type matches the hero's
			// current type is highlighted.
			int type = Integer.parseInt((String) XMyBarrack.carryHeroObj.elementAt(i));
			GameUI.fillBlock(g, block, type == curHero.getTypeID() ? GameUI.COLOR_BLOCK_EDGE_HUANG_SE_2 : 0x303030);
			GameUI.drawBlockEdgeHuangSe(g, block);
			g.setColor(0xFFFFFF);
			GameUI.drawStringIn(g, "武器" + (type + 1), block, dConfig.ANCHOR_HB_LINE);
		}
		curHero.showShortcutBar(g);
	}

	/**
	 * Clears to black, draws the current state's scene, and draws alerts last in every state so
	 * they sit on top.
	 */
	public void paint(Graphics g) {
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
		switch (gameState) {
		case GS_LOGO:
			g.setColor(0xFFFFFF);
			g.setFont(dConfig.F_LARGE);
			g.drawString(dConfig.GAME_NAME, dConfig.S_WIDTH_HALF, dConfig.S_HEIGHT_HALF, dConfig.ANCHOR_HT);
			g.setFont(dConfig.F_SMALL_DEFAULT);
			break;
		case GS_PLAY:
		// Layer order: map and objects, HUD, script dialog, skill bar and tower menu, system
		// effects, then the tutorial prompt above everything.
		case GS_SCRIPT:
			drawMap(g);
			drawHud(g);
			drawScriptSay(g);
			drawTowersAndSkills(g);
			GameEffect.drawSysEffect(g);
			if (isShowFirstHelp) {
				Tools.promptString(g, STR_TEACH[teachIndex], dConfig.STR_OK, null, 0, 0xFFFFFF);
			}
			break;
		case GS_LOST:
			drawMap(g);
			Tools.promptString(g, "游戏失败", dConfig.STR_OK, null, 0, 0xFFFFFF);
			break;
		case GS_WIN:
			drawMap(g);
			Tools.promptString(g, "胜利！&星级：" + mapStar[curLevelID] + " / 3", dConfig.STR_OK, null, 0, 0xFFFFFF);
			break;
		case GS_SELECT_LEVEL:
		case GS_CARRY:
		case GS_SHOP:
			paintButtons(g);
			break;
		default:
			if (GameUI.getCurrentFrame() >= 0) {
				GameUI.paint(g);
				if (GameUI.is_show_prompt_box) {
					GameUI.showPromptBox(g);
				}
			}
			break;
		}
		AlertPrompt.AlertsPaint(g);
	}

	// --输入------------------------------------------------
	/** Android 按键到游戏键位 */
	private static int getGameKey(int keyCode) {
		// Keys with no mapping give 0.
		switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_DPAD_UP:
			return 1;
		case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
			return 2;
		case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
			return 4;
		case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
			return 8;
		case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
		case android.view.KeyEvent.KEYCODE_ENTER:
			return 0x4000;
		case android.view.KeyEvent.KEYCODE_MENU:
			return 0x1000;
		}
		return 0;
	}

	protected void keyPressed(int keyCode) {
		Key.keyPressed(getGameKey(keyCode));
	}

	protected void keyReleased(int keyCode) {
		Key.keyReleased(getGameKey(keyCode));
	}

	/**
	 * Priority order: alerts, then the prompt box, the load screen, any open GameUI frame,
	 * in-level taps and the menu buttons. In any remaining state, the tap is turned into the
	 * 0x4000 key.
	 */
	protected void pointerPressed(int x, int y) {
		if (AlertPrompt.AlertsCheckIn()) {
			AlertPrompt.AlertsPointPressed(x, y);
		} else if (GameUI.is_show_prompt_box) {
			GameUI.doPointInPromptBox(x, y);
		} else if (gameState == GS_LOAD) {
			GameUI.doContinueGame(x, y);
		} else if (GameUI.getCurrentFrame() >= 0) {
			GameUI.doPointAction(x, y);
		} else if (gameState == GS_PLAY && !isShowFirstHelp && !isPause) {
			// HUD buttons first, then the tower menu, skills and tower slots, then the weapon
			// switch. Only a tap none of them claims reaches the hero as aiming input, and not
			// while the hero is in ST_OBJ_DIE.
			if (ToolsJ2A.isPointInRect_XYWH(x, y, UIdata.getBlock(dFormID.Form_gameUI, dFormID.B_gameUI_task))) {
				GameUI.setCurrent(GameUI.FRAME_NAME_GAMEMENU_MISSION);
				setState(GS_PAUSE);
				return;
			}
			if (ToolsJ2A.isPointInRect_XYWH(x, y, UIdata.getBlock(dFormID.Form_gameUI, dFormID.B_gameUI_caidan))) {
				GameUI.setCurrent(GameUI.FRAME_NAME_GAMEMENU_SYSTEM);
				setState(GS_PAUSE);
				return;
			}
			if (pointTowersAndSkills(x, y)) {
				return;
			}
			for (int i = 0; i < XMyBarrack.carryHeroObj.size(); i++) {
				if (ToolsJ2A.isPointInRect_XYWH(x, y, getWeaponBlock(i))) {
					curHero.setTypeID(Integer.parseInt((String) XMyBarrack.carryHeroObj.elementAt(i)));
					return;
				}
			}
			if (curHero.baseInfo[XObject.INFO_OBJ_STATE] != XObject.ST_OBJ_DIE) {
				curHero.pointPressed(x, y);
			}
		} else if (gameState == GS_SELECT_LEVEL || gameState == GS_CARRY || gameState == GS_SHOP) {
			// Hit-tests only the first btnMenu[1] blocks, so blocks left over from a longer
			// earlier list are ignored. When getSureOrCancelKey reports 0x2000, that bit is ORed
			// into the fast key state.
			GameUI.doPointActionMenu(x, y, btnMenu, Arrays.copyOf(btnBlocks, btnMenu[1]));
			Key.m_fastCurrentKey |= GameUI.getSureOrCancelKey(x, y) == 0x2000 ? 0x2000 : 0;
		} else {
			// 教学页、Logo、胜负画面：点击即继续
			Key.m_fastCurrentKey |= 0x4000;
		}
	}

	protected void pointerDragged(int x, int y) {
		// Drags count only in GS_PLAY and outside alerts; during scripts and menus they are
		// dropped.
		if (gameState == GS_PLAY && !AlertPrompt.AlertsCheckIn() && curHero.baseInfo[XObject.INFO_OBJ_STATE] != XObject.ST_OBJ_DIE) {
			curHero.pointMove(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (AlertPrompt.AlertsCheckIn()) {
			AlertPrompt.AlertsPointReleased(x, y);
		} else if (gameState == GS_PLAY && curHero.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_ATTACK) {
			curHero.pointReleased(x, y);
		}
	}

	// --对象------------------------------------------------
	public static XObject getObject(int actorID) {
		// Returns null for ids outside objList, and before any level has created objList.
		if (objList == null || actorID < 0 || actorID >= objList.length) {
			return null;
		}
		return objList[actorID];
	}

	/** 关卡对象之后的第一个空位，没有时返回 -1 */
	public static int getExtendActorID() {
		// Searches only past the level actors, so a runtime object never takes a level actor's id.
		// In level 0, levelActorNum is 24, so copies use ids 24 to 87.
		for (int i = levelActorNum; i < objList.length; i++) {
			if (objList[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** 复制一个模板对象：同一个类，baseInfo 的副本，放在运行时空位中 */
	public static XObject createObject(XObject template) {
		// Makes a new instance of the template's runtime class through its no-argument constructor
		// and gives it a copy of the baseInfo with the new id. It returns null when all
		// EXTEND_ACTOR_NUM slots are taken or the class cannot be built that way. The caller sets
		// flags such as visibility on the copy.
		int id = getExtendActorID();
		if (id < 0) {
			return null;
		}
		short[] base = template.baseInfo.clone();
		base[XObject.INFO_OBJ_ACTOR_ID] = (short) id;
		try {
			return addObject(template.getClass().newInstance(), base);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 按 baseInfo[0] 的类索引创建对象，放在 objList[baseInfo[1]] */
	public static XObject createObject(short[] baseInfo) {
		XObject obj;
		// Class indexes without a case, such as CLS_MONEY, become XDropGoods.
		switch (baseInfo[XObject.INFO_OBJ_CLASS_IDX]) {
		case CLS_HERO:
			obj = new XHero();
			break;
		case CLS_BARRACK:
			obj = new XBarrack();
			break;
		case CLS_BASE:
			obj = new XMyBarrack();
			break;
		case CLS_BORN:
			obj = new XBornID();
			break;
		case CLS_POSBOX:
			obj = new XPosBox();
			break;
		case CLS_ENEMY:
			obj = new XEnemy();
			break;
		case CLS_TOWER:
			obj = new XMyTeam();
			break;
		case CLS_PLANE:
			obj = new XPlane();
			break;
		case CLS_BOSS1:
			obj = new XBoss1();
			break;
		case CLS_ENEMY2:
			obj = new XEnemy2();
			break;
		case CLS_XTOWER:
			obj = new XTower();
			break;
		case CLS_BATTLEFIELD:
			obj = new XBattleField();
			break;
		case CLS_CAMERA:
			obj = new XCamera();
			break;
		case CLS_GUIDPATH:
			obj = new XGuidPath();
			break;
		case CLS_GOLDCOIN:
			obj = new XGoldCoin();
			break;
		case CLS_BOX:
			obj = new XBox(0);
			break;
		case CLS_DOOR:
			obj = new XDoor();
			break;
		case CLS_HIT:
			obj = new XHit();
			break;
		case CLS_CHECKBOX:
			obj = new XCheckBox();
			break;
		case CLS_SIMPLE:
			obj = new XSimpleObject();
			break;
		case CLS_SCRIPT:
			obj = new XSystemObject(XSystemObject.T_SCRIPT);
			break;
		case CLS_TRAILER:
			obj = new XSystemObject(XSystemObject.T_TRAILER_CAMERA);
			break;
		case CLS_HEAD_DIALOG:
			obj = new XShowHeadDialog();
			break;
		default:
			obj = new XDropGoods();
			break;
		}
		return addObject(obj, baseInfo);
	}

	private static XObject addObject(XObject obj, short[] baseInfo) {
		// The object is in objList before init runs, and FL_CREATE is set after it; logicLevel
		// clears that flag after the object's first executed frame.
		objList[baseInfo[XObject.INFO_OBJ_ACTOR_ID]] = obj;
		obj.init(baseInfo);
		obj.setFlag(XObject.FL_CREATE);
		return obj;
	}

	public static short getClassIDX(short classID) {
		// Reverse lookup of classAIIDs; the first match wins. CLASS_ID_NPC appears at several
		// indexes, so it maps to 17 (CLS_DOOR); an id that is absent gives -1.
		for (short i = 0; i < classAIIDs.length; i++) {
			if (classAIIDs[i] == classID) {
				return i;
			}
		}
		return -1;
	}

	/** 重建敌方、我方（塔）、中立（物品）三个索引表 */
	public static void getActorNear() {
		// Counters reset on every call. Hidden or dead objects are left out, and each object lands
		// in at most one list, checked as enemy, then my team, then goods. CLS_DOOR, flagged both
		// my team and goods, therefore ends up in actorMyTeam only.
		if (actorEnemyTeam == null || actorEnemyTeam.length < objList.length) {
			actorEnemyTeam = new short[objList.length];
			actorMyTeam = new short[objList.length];
			actorMidTeam = new short[objList.length];
		}
		pActorEnemyTeam = pActorMyTeam = pActorMidTeam = 0;
		for (short i = 0; i < objList.length; i++) {
			XObject obj = objList[i];
			if (obj == null || !obj.checkFlag(XObject.FL_VISIBLE) || obj.checkFlag(XObject.FL_DIED)) {
				continue;
			}
			if (obj.checkClassFlag(XObject.FL_CLASS_IS_ENEMY)) {
				actorEnemyTeam[pActorEnemyTeam++] = i;
			} else if (obj.checkClassFlag(XObject.FL_CLASS_IS_MYTEAM)) {
				actorMyTeam[pActorMyTeam++] = i;
			} else if (obj.checkClassFlag(XObject.FL_CLASS_IS_GOODS)) {
				actorMidTeam[pActorMidTeam++] = i;
			}
		}
	}

	// --经济------------------------------------------------
	/** 关卡中加到基地的金币上，关卡外加到金币上 */
	public static void addMoney(int num) {
		// Depends on gameState at the moment of the call: in GS_PLAY or GS_SCRIPT the gold is on
		// the base object, otherwise in money. payMoney passes negative amounts through here.
		if (isInLevel(gameState)) {
			getObject(myKeyActorID).property[XMyBarrack.PRO_MYKEY_GOLD_COIN] += num;
		} else {
			money += num;
		}
	}

	/** 关卡在进行（包括脚本、过场） */
	private static boolean isInLevel(byte state) {
		return state == GS_PLAY || state == GS_SCRIPT;
	}

	public static int getMoney() {
		return isInLevel(gameState) ? getObject(myKeyActorID).property[XMyBarrack.PRO_MYKEY_GOLD_COIN] : money;
	}

	public static void addZuan(int num) {
		zuan += num;
	}

	public static int getZuan() {
		return zuan;
	}

	// --选关、携带、商店------------------------------------------------
	/** 商店分两页（英雄与塔；技能、防御与短信购买），翻页按钮在第 SHOP_PAGE_ROW 行（英雄、塔各五行之后） */
	private static int shopPage;
	private static final int SHOP_PAGE_ROW = 10;
	/** 英雄最高等级：攻击动作（状态 5）每级一个 */
	private static final int HERO_MAX_LEVEL = XHero.ACTION_ID_MAP[5].length - 1;
	private static final String[] STR_DIFFICULT = { "简单", "普通", "困难" };
	/** 商店里的短信购买（技能包在各技能旁边） */
	private static final int[] SHOP_SMS = { SmsSDK.TYPE_BUY_COIN, SmsSDK.TYPE_BUY_ZUAN, SmsSDK.TYPE_BUY_COIN_ZUAN, SmsSDK.TYPE_BUY_LIBAO };
	/** 按钮的动作种类（btnIDs = 种类 << 8 | 序号） */
	private static final int BT_LEVEL = 0, BT_HERO = 1, BT_TOWER = 2, BT_SKILL = 3, BT_SMS = 4, BT_DEF = 5, BT_BEAT = 6,
			BT_DIFFICULT = 7, BT_SHOP = 8, BT_START = 9, BT_PAGE = 10;
	/** 当前界面的按钮：位置、动作、文字；btnMenu = {当前项, 项数, 竖排}（GameUI 菜单） */
	private static short[][] btnBlocks = new short[32][];
	private static int[] btnIDs = new int[32];
	private static String[] btnTexts = new String[32];
	private static byte[] btnMenu = { 0, 0, GameUI.MENU_TYPE_V };
	/** 每行按钮数、下一个按钮的格子 */
	private static int btnCols, btnPos;

	/** 按当前状态排出按钮（每帧重排，文字随购买变化） */
	private static void initButtons() {
		// Rebuilt after every logicButtons frame, so labels follow money, stars and carry state.
		// btnMenu[1] counts the buttons, and btnPos is the grid cell of the next one.
		btnMenu[1] = 0;
		btnPos = 0;
		switch (gameState) {
		case GS_SELECT_LEVEL:
			btnCols = 1;
			for (int i = 0; i < mapStar.length; i++) {
				// Levels above getOpenLevel are still listed but labelled locked; doButton refuses
				// them with an error sound.
				addButton(BT_LEVEL, i, "第" + (i + 1) + "关  " + (i > getOpenLevel() ? "未开启" : "星级 " + mapStar[i] + " / 3"));
			}
			addButton(BT_BEAT, 0, "限时模式：" + (isBeatMode ? "开" : "关"));
			addButton(BT_DIFFICULT, 0, "难度：" + STR_DIFFICULT[gameDifficult]);
			addButton(BT_SHOP, 0, "商店");
			break;
		case GS_CARRY:
			btnCols = 3;
			for (int i = 0; i < XHero.HERO_TYPE_NUM; i++) {
				if (equipInfo[i][0] != 0) {
					addButton(BT_HERO, i, "英雄" + (i + 1) + getCarryText(carryEquip, i));
				}
			}
			newRow();
			for (int i = 0; i < towerOpen.length; i++) {
				if (towerOpen[i] != 0) {
					addButton(BT_TOWER, i, "塔" + (i + 1) + getCarryText(carryTower, i));
				}
			}
			newRow();
			for (int i = 0; i < shopSkillInfo.length; i++) {
				if (shopSkillInfo[i][0] != 0) {
					addButton(BT_SKILL, i, SmsSDK.SMS_NAME[SmsSDK.TYPE_BUY_SKILL_1 + i] + "×" + skillCount[i] + getCarryText(carrySkill, i));
				}
			}
			newRow();
			addButton(BT_SHOP, 0, "商店");
			// After newRow, the shop button takes column 0, and adding btnCols - 2 pushes the
			// start button into the last column: with 3 columns, from cell 3r + 1 to 3r + 2.
			btnPos += btnCols - 2; // 开始在最右
			addButton(BT_START, 0, "开始");
			break;
		case GS_SHOP:
			btnCols = 2;
			// Each loop condition includes shopPage, so each page adds only its own groups. On
			// page 1, each skill sits next to its SMS bundle in the two columns.
			for (int i = 0; i < XHero.HERO_TYPE_NUM && shopPage == 0; i++) {
				addButton(BT_HERO, i, getShopText("英雄" + (i + 1), equipInfo[i], BT_HERO, i));
			}
			for (int i = 0; i < towerOpen.length && shopPage == 0; i++) {
				addButton(BT_TOWER, i, "塔" + (i + 1) + (towerOpen[i] != 0 ? " 已拥有" : " 购买" + getPriceText(BT_TOWER, i)));
			}
			for (int i = 0; i < shopSkillInfo.length && shopPage == 1; i++) {
				addButton(BT_SKILL, i, getShopText(SmsSDK.SMS_NAME[SmsSDK.TYPE_BUY_SKILL_1 + i], shopSkillInfo[i], BT_SKILL, i));
				addButton(BT_SMS, SmsSDK.TYPE_BUY_SKILL_1 + i, SmsSDK.SMS_NAME[SmsSDK.TYPE_BUY_SKILL_1 + i] + "×8 短信购买");
			}
			if (shopPage == 1) {
				addButton(BT_DEF, 0, "防御 Lv" + dropDefLevel + getPriceText(BT_DEF, 0));
			}
			for (int i = 0; i < SHOP_SMS.length && shopPage == 1; i++) {
				addButton(BT_SMS, SHOP_SMS[i], SmsSDK.SMS_NAME[SHOP_SMS[i]] + " 短信购买");
			}
			// The page button always goes to cell 20 (row 10 with two columns, y = 100 + 10 × 56 =
			// 660), however many buttons came before it.
			btnPos = SHOP_PAGE_ROW * btnCols;
			addButton(BT_PAGE, 0, shopPage == 0 ? "技能、防御、礼包 >" : "< 英雄、塔");
			break;
		}
	}

	private static void addButton(int kind, int index, String text) {
		// Cell p maps to column p % btnCols and row p / btnCols. Cells are w = (S_WIDTH - 20) /
		// btnCols wide with 10-pixel gaps, and rows start at y 100, 56 apart; with 3 columns, cell
		// 4 is column 1 at y 156. Kind and index share one int, so index must fit in 8 bits. The
		// arrays hold 32 buttons.
		int w = (dConfig.S_WIDTH - 20) / btnCols;
		btnBlocks[btnMenu[1]] = new short[] { (short) (10 + btnPos % btnCols * w), (short) (100 + btnPos / btnCols * 56), (short) (w - 10), 46 };
		btnIDs[btnMenu[1]] = kind << 8 | index;
		btnTexts[btnMenu[1]++] = text;
		btnPos++;
	}

	private static void newRow() {
		// Rounds btnPos up to the next multiple of btnCols, and leaves it alone at a row start:
		// with 3 columns, 4 becomes 6 and 6 stays 6.
		btnPos = (btnPos + btnCols - 1) / btnCols * btnCols;
	}

	/** 点一下选中、再点一下执行（或上下键与确定键）；返回键回到上一层 */
	private static void logicButtons() {
		// Cancel goes up one level: select-level to main menu, carry to select-level, and shop
		// back to whichever state opened it.
		switch (GameUI.doMenu(btnMenu)) {
		case GameUI.REACTION_OK:
			doButton(btnIDs[btnMenu[0]] >> 8, btnIDs[btnMenu[0]] & 0xFF);
			break;
		case GameUI.REACTION_CANCEL:
			setState(gameState == GS_SELECT_LEVEL ? GS_MAIN_MENU : gameState == GS_CARRY ? GS_SELECT_LEVEL : preState);
			break;
		}
		initButtons();
	}

	private static void doButton(int kind, int index) {
		switch (kind) {
		case BT_LEVEL:
			// A locked level only plays the error sound; an open one is remembered for the start
			// button on the carry screen.
			if (index > getOpenLevel()) {
				MusicSound.playSound(MusicSound.SOUND_ERROR);
			} else {
				curLevelID = index;
				setState(GS_CARRY);
			}
			break;
		case BT_BEAT:
			isBeatMode = !isBeatMode;
			break;
		case BT_DIFFICULT:
			gameDifficult = (gameDifficult + 1) % STR_DIFFICULT.length;
			break;
		case BT_SHOP:
			setState(GS_SHOP);
			break;
		case BT_START:
			startLevel(curLevelID);
			break;
		case BT_SMS:
			SmsSDK.into_MessageDialog(index, true);
			break;
		case BT_PAGE:
			shopPage ^= 1;
			btnMenu[0] = 0;
			break;
		default:
			// Hero, tower and skill buttons toggle carrying on the carry screen and buy in the
			// shop, as does the defence button; progress is saved after either.
			if (gameState == GS_CARRY) {
				carry(kind == BT_HERO ? carryEquip : kind == BT_TOWER ? carryTower : carrySkill, index);
			} else {
				buy(kind, index);
			}
			saveToRMS(RMS_PROGRESS, 1);
			break;
		}
	}

	/** 携带或放下：带着就放下，否则放进第一个空位（没有空位时不变） */
	private static void carry(byte[] carry, int type) {
		// With carryTower {0, -1}, picking 3 gives {0, 3}; picking 0 then gives {-1, 3}. With {0,
		// 3} full, picking 5 changes nothing and plays no sound.
		int i = indexOf(carry, type);
		if (i >= 0) {
			carry[i] = -1;
			MusicSound.playSound(MusicSound.SOUND_UNCARRY);
		} else if ((i = indexOf(carry, -1)) >= 0) {
			carry[i] = (byte) type;
			MusicSound.playSound(MusicSound.SOUND_CARRY);
		}
	}

	private static int indexOf(byte[] carry, int type) {
		for (int i = 0; i < carry.length; i++) {
			if (carry[i] == type) {
				return i;
			}
		}
		return -1;
	}

	private static String getCarryText(byte[] carry, int type) {
		return indexOf(carry, type) >= 0 ? " 已携带" : "";
	}

	/**
	 * 商店价格，-1 为已拥有或已满级：英雄买价 shopSkillPrices，升级时每高一级多付一份（Lv1 升 Lv2 付两份）；塔 shopTowerPrices；
	 * 技能用钻石开启（skillPro[0]），金币升级（skillPrice[当前等级]）；防御用钻石（consumeSkillPrice[防御等级]）
	 */
	private static int getPrice(int kind, int i) {
		switch (kind) {
		case BT_HERO:
			// Price = base × (owned + level + 1): unowned at level 0 pays 1×, owned at level 0
			// pays 2×, owned at level 1 pays 3×.
			return equipInfo[i][2] >= HERO_MAX_LEVEL ? -1 : DataConfig.shopSkillPrices[i] * (equipInfo[i][0] + equipInfo[i][2] + 1);
		case BT_TOWER:
			return towerOpen[i] != 0 ? -1 : DataConfig.shopTowerPrices[i];
		case BT_SKILL:
			if (shopSkillInfo[i][0] == 0) {
				return DataConfig.skillPro[i][0];
			}
			// Unowned skills cost their unlock price. Levels stop one below the number of cooldown
			// entries, and each upgrade costs skillPrice at the current level.
			return shopSkillInfo[i][2] >= DataConfig.skillCD[i].length - 1 ? -1 : DataConfig.skillPrice[i][shopSkillInfo[i][2]];
		default:
			return dropDefLevel >= DataConfig.consumeSkillPrice.length ? -1 : DataConfig.consumeSkillPrice[dropDefLevel];
		}
	}

	private static boolean isPaidInZuan(int kind, int i) {
		// Only defence and the first purchase of a skill cost zuan; everything else costs money.
		return kind == BT_DEF || kind == BT_SKILL && shopSkillInfo[i][0] == 0;
	}

	private static String getPriceText(int kind, int i) {
		int price = getPrice(kind, i);
		return price < 0 ? " 满级" : " " + price + (isPaidInZuan(kind, i) ? "钻石" : "金币");
	}

	/** 英雄、技能：info[0] 是否拥有，info[2] 等级 */
	private static String getShopText(String name, int[] info, int kind, int i) {
		return name + (info[0] == 0 ? " 购买" : " Lv" + (info[2] + 1)) + getPriceText(kind, i);
	}

	/** 买一样：钱够就付钱并开启或升一级，不够什么也不买 */
	private static void buy(int kind, int i) {
		// The sentinel is checked first, then the right currency; only after both checks pass is
		// the price taken and the item applied, so a failed check changes nothing.
		int price = getPrice(kind, i);
		if (price < 0) {
			return;
		}
		boolean inZuan = isPaidInZuan(kind, i);
		if ((inZuan ? zuan : money) < price) {
			MusicSound.playSound(MusicSound.SOUND_MONEY_NOT_ENOUGH);
			return;
		}
		zuan -= inZuan ? price : 0;
		money -= inZuan ? 0 : price;
		switch (kind) {
		case BT_HERO:
			upgrade(equipInfo[i], MusicSound.SOUND_EQUIP_UP);
			break;
		case BT_TOWER:
			towerOpen[i] = 1;
			MusicSound.playSound(MusicSound.SOUND_UNLOCK);
			break;
		case BT_SKILL:
			upgrade(shopSkillInfo[i], MusicSound.SOUND_SKILL_UP);
			break;
		case BT_DEF:
			dropDefLevel++;
			MusicSound.playSound(MusicSound.SOUND_EQUIP_UP);
			break;
		}
	}

	/** 没有就开启，有就升一级 */
	private static void upgrade(int[] info, int sound) {
		// The first purchase sets the owned flag and plays the unlock sound instead of the given
		// one; later purchases raise info[2].
		if (info[0] == 0) {
			info[0] = 1;
			sound = MusicSound.SOUND_UNLOCK;
		} else {
			info[2]++;
		}
		MusicSound.playSound(sound);
	}

	/** 商店里拥有的技能在主角的技能表（Goods）中习得：关卡开始时和打开技能画面时 */
	public static void learnShopSkills() {
		// Only skills owned in the shop but not yet usable in Goods get a level, so a repeated
		// call adds nothing.
		for (byte i = 0; i < shopSkillInfo.length; i++) {
			if (shopSkillInfo[i][0] != 0 && !Goods.isSkillUsable(i)) {
				Goods.upSkillLevel(i);
			}
		}
	}

	private static void paintButtons(Graphics g) {
		g.setColor(0xFFFFFF);
		g.setFont(dConfig.F_LARGE);
		g.drawString(gameState == GS_SELECT_LEVEL ? "选择关卡" : gameState == GS_CARRY ? "第" + (curLevelID + 1) + "关 携带" : "商店", dConfig.S_WIDTH_HALF, 16,
				dConfig.ANCHOR_HT);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		g.drawString("金币 " + money + "  钻石 " + zuan, dConfig.S_WIDTH_HALF, 64, dConfig.ANCHOR_HT);
		for (int i = 0; i < btnMenu[1]; i++) {
			GameUI.fillBlock(g, btnBlocks[i], i == btnMenu[0] ? GameUI.COLOR_BLOCK_EDGE_HUANG_SE_2 : 0x303030);
			GameUI.drawBlockEdgeHuangSe(g, btnBlocks[i]);
			g.setColor(0xFFFFFF);
			GameUI.drawStringIn(g, btnTexts[i], btnBlocks[i], dConfig.ANCHOR_HB_LINE);
		}
		GameUI.drawBackKey(g);
	}

	// --塔与技能------------------------------------------------
	/** 打开了菜单的塔位（MYTEAM_POS 的行，其第 2 列 1 为空位，否则为塔的对象编号），-1 为没有 */
	private static int towerSlot = -1;
	private static final String[] STR_SKILL = { "手雷", "冰弹", "燃烧", "轰炸" };
	private static final int[] SKILL_COLOR = { 0x805020, 0x306080, 0x803020, 0x505068 };
	/** 各技能的子弹类型，动作为特效动画的 32 + 技能编号 */
	private static final int[] SKILL_BULLET = { Bullet.TYPE_COMMON_SKILL, Bullet.TYPE_COMMON_SKILL_ICE, Bullet.TYPE_COMMON_FIRE,
			Bullet.TYPE_COMMON_SKILL2 };

	/** 右侧的技能栏：携带的第 i 个技能 */
	private static short[] getSkillBlock(int i) {
		return new short[] { 420, (short) (470 + i * 55), 50, 50 };
	}

	private static int getSkillID(int i) {
		return Integer.parseInt((String) XMyBarrack.hsSkillIcon.get(XMyBarrack.mySkillObj.elementAt(i)));
	}

	/** 塔位菜单的项数：空位上每种携带的塔一项，塔上为升级、出售 */
	private static int getTowerMenuNum() {
		return MYTEAM_POS[towerSlot][2] == 1 ? XMyBarrack.myTeamObj.size() : 2;
	}

	/** 塔位菜单的第 i 项，在塔位上方 */
	private static short[] getTowerMenuBlock(int i) {
		int n = getTowerMenuNum();
		// Centres a row of n 100-pixel items on the slot's x, clamped between 5 and 475 - 100n.
		// For n = 2 at x 400: min(300, 275) = 275 and max(5, 275) = 275, so the items sit at x 275
		// and 375, 100 pixels above the slot.
		int x = Math.max(5, Math.min(MYTEAM_POS[towerSlot][0] - n * 50, 475 - n * 100));
		return new short[] { (short) (x + i * 100), (short) (MYTEAM_POS[towerSlot][1] - 100), 96, 44 };
	}

	/** 技能栏（名称、次数、冷却）与打开的塔位菜单（价格） */
	private static void drawTowersAndSkills(Graphics g) {
		for (int i = 0; i < XMyBarrack.mySkillObj.size(); i++) {
			short[] block = getSkillBlock(i);
			int id = getSkillID(i);
			GameUI.fillBlock(g, block, SKILL_COLOR[id]);
			if (skillCDTime[i] > 0) {
				// The shade covers block height × remaining / full cooldown of the skill's current
				// level: a 50-pixel slot halfway through its cooldown gets a 25-pixel shade.
				ToolsJ2A.fillPolygon(g, block[0], block[1], block[2], block[3] * skillCDTime[i] / DataConfig.skillCD[id][shopSkillInfo[id][2]],
						0xC0000000);
			}
			GameUI.drawBlockEdgeHuangSe(g, block);
			g.setColor(0xFFFFFF);
			GameUI.drawStringIn(g, STR_SKILL[id], block, dConfig.ANCHOR_HT);
			GameUI.drawStringIn(g, "×" + skillCount[id], block, dConfig.ANCHOR_HB);
		}
		if (towerSlot < 0) {
			return;
		}
		// An empty slot lists one item per carried tower template, labelled with its build price;
		// a built tower lists upgrade (or its max level) and sell.
		XMyTeam tower = MYTEAM_POS[towerSlot][2] == 1 ? null : (XMyTeam) getObject(MYTEAM_POS[towerSlot][2]);
		for (int i = 0; i < getTowerMenuNum(); i++) {
			String item;
			if (tower == null) {
				String id = (String) XMyBarrack.myTeamObj.elementAt(i);
				item = "塔" + (Integer.parseInt((String) XMyBarrack.hsTeamIcon.get(id)) + 1) + " "
						+ ((XMyTeam) getObject(Integer.parseInt(id))).getUpPrice(false);
			} else if (i == 0) {
				item = tower.checkMaxLevel() ? "已满级" : "升级 " + tower.getUpPrice(false);
			} else {
				item = "出售 " + tower.getSellPrice();
			}
			short[] block = getTowerMenuBlock(i);
			GameUI.fillBlock(g, block, 0x303030);
			GameUI.drawBlockEdgeHuangSe(g, block);
			g.setColor(0xFFFFFF);
			GameUI.drawStringIn(g, item, block, dConfig.ANCHOR_HV);
		}
	}

	/** 点塔位菜单（任何一点都关上它）、技能栏或塔位；点中了返回 true */
	private static boolean pointTowersAndSkills(int x, int y) {
		// Skills are tested before slots, so a skill block that overlaps a slot wins the tap.
		if (towerSlot >= 0) {
			for (int i = 0; i < getTowerMenuNum(); i++) {
				if (ToolsJ2A.isPointInRect_XYWH(x, y, getTowerMenuBlock(i))) {
					doTowerMenu(MYTEAM_POS[towerSlot], i);
					break;
				}
			}
			towerSlot = -1;
			return true;
		}
		for (int i = 0; i < XMyBarrack.mySkillObj.size(); i++) {
			if (ToolsJ2A.isPointInRect_XYWH(x, y, getSkillBlock(i))) {
				useSkill(i);
				return true;
			}
		}
		for (int i = 0; i < MYTEAM_POS.length; i++) {
			// The slot's hit area spans 24 pixels each side of x, and from 44 above y to 24 below
			// it; rows with occupant 0 are skipped.
			if (MYTEAM_POS[i][2] != 0 && ToolsJ2A.isPointInRect(x, y, MYTEAM_POS[i][0] - 24, MYTEAM_POS[i][1] - 44, MYTEAM_POS[i][0] + 24,
					MYTEAM_POS[i][1] + 24)) {
				towerSlot = i;
				return true;
			}
		}
		return false;
	}

	/** 空位：用第 i 种携带的塔的模板建塔；塔上：0 升级，1 出售（退回卖价，空出塔位） */
	private static void doTowerMenu(short[] pos, int i) {
		// Building copies the tower template whose actor id is stored in myTeamObj. The copy gets
		// a runtime id, is moved to the slot and made visible and active, and the slot records its
		// id.
		if (pos[2] == 1) {
			XMyTeam template = (XMyTeam) getObject(Integer.parseInt((String) XMyBarrack.myTeamObj.elementAt(i)));
			if (payMoney(template.getUpPrice(false))) {
				XObject tower = createObject(template);
				tower.setXY(pos[0], pos[1]);
				tower.setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
				pos[2] = tower.baseInfo[XObject.INFO_OBJ_ACTOR_ID];
			}
		} else {
			XMyTeam tower = (XMyTeam) getObject(pos[2]);
			if (i == 1) {
				addMoney(tower.getSellPrice());
				// Selling removes the object from objList directly and marks the slot empty again.
				// The getActorNear call at the end drops it from the team lists at once.
				objList[pos[2]] = null;
				pos[2] = 1;
			} else if (!tower.checkMaxLevel() && payMoney(tower.getUpPrice(false))) {
				tower.upLevel((short) (tower.property[XObject.PRO_OBJ_LEVEL] + 1), false);
			}
		}
		getActorNear();
	}

	/** 钱够就付；不够时播放钱不够的声音，什么也不买 */
	private static boolean payMoney(int price) {
		// Compares with getMoney, so in a level this is the base's gold.
		if (getMoney() < price) {
			MusicSound.playSound(MusicSound.SOUND_MONEY_NOT_ENOUGH);
			return false;
		}
		addMoney(-price);
		return true;
	}

	/**
	 * 用携带的第 i 个技能：还有次数且冷却完时扣一次、开始冷却，在离基地最近的敌人处（没有敌人时在屏幕中间）放出技能的子弹；
	 * 轰炸机从下往上飞过全屏。
	 */
	private static void useSkill(int i) {
		// Charges are counted per skill id, cooldown per bar slot. The target is the damageable
		// enemy with the largest y, aimed 20 pixels above it, so enemies at y 300 and 520 give y
		// 500; with none, the default 240, 400 stays. Skill 3 ignores the target and starts at
		// 240, 760 with angle -π/2, upward on screen, and passes 24 instead of 0 in the next
		// argument.
		int id = getSkillID(i);
		if (skillCount[id] <= 0 || skillCDTime[i] > 0) {
			return;
		}
		int level = shopSkillInfo[id][2];
		skillCount[id]--;
		skillCDTime[i] = DataConfig.skillCD[id][level];
		int x = 240, y = 400;
		for (int k = 0, maxY = -1; k < pActorEnemyTeam; k++) {
			XObject o = objList[actorEnemyTeam[k]];
			if (o.canBeHurt() && o.baseInfo[XObject.INFO_OBJ_Y] > maxY) {
				maxY = o.baseInfo[XObject.INFO_OBJ_Y];
				x = o.baseInfo[XObject.INFO_OBJ_X];
				y = maxY - 20;
			}
		}
		if (id == 3) {
			x = 240;
			y = 760;
		}
		Bullet.add(null, SKILL_BULLET[id], effectAniID, 32 + id, -1, -1, x, y, 0, 0, -Math.PI / 2, id == 3 ? 24 : 0,
				DataConfig.skillAtt[id][level], null, null, false, 100);
		MusicSound.playSound(id == 3 ? MusicSound.SOUND_SKILL4_INDEX : MusicSound.SOUND_SKILL_INDEX + id);
	}

	// --存档------------------------------------------------
	/** 存档名 */
	private static final String RMS_SAVE = "def_monkey_Name";

	public static void checkRMS() {
		checkRMS(1);
		checkRMS(2);
	}

	/** 刷新一个存档位：是否有记录以及显示的标题 */
	public static void checkRMS(int recordID) {
		// Slot n is record n of RMS_SAVE and index n - 1 of the arrays. A record of one byte or
		// fewer is saveToRMS's placeholder and counts as empty. Exceptions are swallowed after the
		// flag has been set.
		hasRecord[recordID - 1] = false;
		recordInfo[recordID - 1] = GameUI.STR_EMPTY;
		RecordStore rs = RecordStore.openRecordStore(RMS_SAVE, false);
		if (rs != null) {
			try {
				byte[] data = rs.getRecord(recordID);
				hasRecord[recordID - 1] = data != null && data.length > 1;
				rs.closeRecordStore();
				if (hasRecord[recordID - 1]) {
					// 标题用存档开头的关卡、波次、生命、金币
					DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
					// The title reads the first four ints in writeGame's order: level, wave,
					// lives, gold. Level and wave are shown plus one, so level 0, wave 2 reads as
					// 第1关 第3波.
					recordInfo[recordID - 1] = "存档" + recordID + "：第" + (dis.readInt() + 1) + "关 第" + (dis.readInt() + 1) + "波 生命"
							+ dis.readInt() + " 金币" + dis.readInt();
				}
			} catch (Exception e) {
			}
		}
	}

	/** 各存档位的标题（存档后 GameUI 直接来取，所以先刷新） */
	public static String[] getRecordInfo() {
		checkRMS();
		return recordInfo;
	}

	/** 进度存档（金币、钻石、星级、解锁、携带、技能数、音乐音效开关），记录 1 */
	public static final String RMS_PROGRESS = "def_monkeyDef_Engine_zombie";

	/** 写一条记录：进度或游戏存档（记录号即存档位） */
	public static boolean saveToRMS(String rmsName, int recordID) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The name picks the layout: RMS_PROGRESS gets writeProgress, and any other name the
			// in-level game save.
			if (RMS_PROGRESS.equals(rmsName)) {
				writeProgress(dos);
			} else {
				writeGame(dos);
			}
			dos.close();
			byte[] data = baos.toByteArray();
			// Opened with create set; saving slot 2 into an empty store first adds one-byte
			// records 1 and 2, then overwrites record 2.
			RecordStore rs = RecordStore.openRecordStore(rmsName, true);
			// 先用占位记录补足到 recordID，才能 setRecord
			while (rs.getRecord(recordID) == null) {
				rs.addRecord(new byte[1], 0, 1);
			}
			rs.setRecord(recordID, data, 0, data.length);
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 读一条记录；没有或读错时返回 false */
	public static boolean readFromRMS(String rmsName, int recordID) {
		RecordStore rs = RecordStore.openRecordStore(rmsName, false);
		if (rs == null) {
			return false;
		}
		try {
			byte[] data = rs.getRecord(recordID);
			rs.closeRecordStore();
			if (data == null || data.length <= 1) {
				return false;
			}
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			if (RMS_PROGRESS.equals(rmsName)) {
				readProgress(dis);
			} else {
				// For a game save only the level is read now; the rest of the stream waits in
				// savedGame for initContinueLoad.
				readGame(dis);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * readProgress must use exactly this field order. Byte arrays are written without lengths and
	 * read back with readFully into the existing arrays, so their lengths must match those at save
	 * time.
	 */
	private static void writeProgress(DataOutputStream dos) throws Exception {
		dos.writeInt(money);
		dos.writeInt(zuan);
		dos.writeInt(dropDefLevel);
		dos.writeBoolean(MusicSound.isMusicOn);
		dos.writeBoolean(MusicSound.isSoundOn);
		dos.write(mapStar);
		dos.write(towerOpen);
		dos.write(carryEquip);
		dos.write(carryTower);
		dos.write(carrySkill);
		Tools.saveArrayInt1(skillCount, dos);
		for (int i = 0; i < equipInfo.length; i++) {
			Tools.saveArrayInt1(equipInfo[i], dos);
		}
		for (int i = 0; i < shopSkillInfo.length; i++) {
			Tools.saveArrayInt1(shopSkillInfo[i], dos);
		}
	}

	private static void readProgress(DataInputStream dis) throws Exception {
		money = dis.readInt();
		zuan = dis.readInt();
		dropDefLevel = dis.readInt();
		MusicSound.isMusicOn = dis.readBoolean();
		MusicSound.isSoundOn = dis.readBoolean();
		dis.readFully(mapStar);
		dis.readFully(towerOpen);
		dis.readFully(carryEquip);
		dis.readFully(carryTower);
		dis.readFully(carrySkill);
		// These are replaced by whatever arrays readArrayInt1 returns, unlike the byte arrays
		// above, which are filled in place.
		skillCount = Tools.readArrayInt1(dis);
		for (int i = 0; i < equipInfo.length; i++) {
			equipInfo[i] = Tools.readArrayInt1(dis);
		}
		for (int i = 0; i < shopSkillInfo.length; i++) {
			shopSkillInfo[i] = Tools.readArrayInt1(dis);
		}
	}

	/** 读出的游戏存档（关卡号之后的部分），initContinueLoad 重建关卡后放回 */
	private static DataInputStream savedGame;

	/** 游戏存档：关卡、波次、生命、金币（也是存档标题），时间、倒计时、全局量，主角与快捷键，关卡中要保存的对象 */
	private static void writeGame(DataOutputStream dos) throws Exception {
		// The first four ints are also the slot title read by checkRMS, so they must stay first
		// and in this order. Level actors below levelActorNum that need saving or are system
		// objects follow as (id, data) pairs, and -1 ends the list.
		dos.writeInt(curLevelID);
		dos.writeInt(EnemyPath.waveCount);
		dos.writeInt(XMyBarrack.myLives);
		dos.writeInt(getObject(myKeyActorID).property[XMyBarrack.PRO_MYKEY_GOLD_COIN]);
		dos.writeInt(XMyBarrack.leftTime);
		dos.writeInt(XBarrack.delayTime);
		Tools.saveArrayShort1(systemVariates, dos);
		Tools.saveArrayInt1(systemTasks == null ? new int[0] : systemTasks, dos);
		curHero.getSaveInfo(dos);
		curHero.saveShortcutKey(dos);
		for (short i = 0; i < levelActorNum; i++) {
			XObject obj = objList[i];
			if (obj != null && obj != curHero
					&& (obj.checkFlag(XObject.FL_NEED_SAVE) || obj.checkClassFlag(XObject.FL_CLASS_IS_SYSTEM_OBJECT))) {
				dos.writeShort(i);
				obj.getSaveInfo(dos);
			}
		}
		dos.writeShort(-1);
	}

	private static void readGame(DataInputStream dis) throws Exception {
		curLevelID = dis.readInt();
		savedGame = dis;
	}

	/** 继续游戏：重建关卡，再按存档的顺序放回波次、基地、全局量、主角和对象 */
	public static void initContinueLoad(int levelID) {
		// startLevel rebuilds everything from LEVEL_ACTORS first, so the saved values then
		// overwrite fresh objects. The reads follow writeGame's order after the level int, which
		// readGame has already consumed.
		startLevel(levelID);
		try {
			DataInputStream dis = savedGame;
			int wave = dis.readInt();
			// A saved wave 3 sets waveCount to 2 and clears the queued enemies before producing
			// the next wave; a saved 0 keeps startLevel's wave state.
			if (wave > 0) {
				// 存档时的那一波从头出兵
				EnemyPath.waveCount = wave - 1;
				EnemyPath.waveEnemys.removeAllElements();
				EnemyPath.produceNextWave();
			}
			XObject base = getObject(myKeyActorID);
			base.property[XMyBarrack.PRO_MYKEY_LIVES] = XMyBarrack.myLives = dis.readInt();
			base.property[XMyBarrack.PRO_MYKEY_GOLD_COIN] = dis.readInt();
			XMyBarrack.leftTime = dis.readInt();
			XBarrack.delayTime = dis.readInt();
			systemVariates = Tools.readArrayShort1(dis);
			systemTasks = Tools.readArrayInt1(dis);
			curHero.parseSaveInfo(dis);
			curHero.loadShortcutKey(dis);
			XHero.heroTypeID = curHero.baseInfo[XObject.INFO_OBJ_ANIMATION_ID];
			// Reads (id, data) pairs until the -1 end marker. The ids index the freshly built
			// objList, so the same level table must be in place as at save time.
			for (short id = dis.readShort(); id >= 0; id = dis.readShort()) {
				objList[id].parseSaveInfo(dis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 打开资源文件(assets) */
	public static DataInputStream getFileStream(String name) throws Exception {
		// Map relies on skip() doing all it is asked, which an asset stream may not.
		InputStream in = CMIDlet.midlet.getAssets().open(name);
		byte[] data = in.readAllBytes();
		in.close();
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	// --绘制------------------------------------------------
	/** 画当前场景：地图、对象、子弹（不做逻辑） */
	public static void drawMap(Graphics g) {
		// Only visible, living, nearby objects are queued into Map's draw table, with their
		// position and layer.
		if (objList == null) {
			return;
		}
		Map.clearObjDrawTable();
		for (short i = 0; i < objList.length; i++) {
			XObject obj = objList[i];
			if (obj != null && obj.checkFlag(XObject.FL_VISIBLE) && !obj.checkFlag(XObject.FL_DIED) && isNear(obj)) {
				Map.insertDrawObject(i, (byte) 0, obj.baseInfo[XObject.INFO_OBJ_X], obj.baseInfo[XObject.INFO_OBJ_Y],
						obj.baseInfo[XObject.INFO_OBJ_LAYER]);
			}
		}
		Bullet.updateBulletDrawPosInfo();
		// The shake alternates sign every frame, so amplitude 4 gives x offsets +4, -4, +4 while
		// shakeTime counts down; y is never shaken.
		int shake = shakeTime > 0 ? ((shakeTime & 1) == 0 ? shakeAmplitude : -shakeAmplitude) : 0;
		Map.paint(g, XCamera.getCameraX() + shake, XCamera.getCameraY());
		// Map 此时不画对象，只画留下的这些
		if (onlyDrawSomeBody) {
			for (int i = 0; i < onlyDrawObjects.length; i++) {
				XObject obj = onlyDrawObjects[i];
				if (obj != null && obj.checkFlag(XObject.FL_VISIBLE) && !obj.checkFlag(XObject.FL_DIED)) {
					obj.paint(g, obj.baseInfo[XObject.INFO_OBJ_X] - XCamera.getCameraX(),
							obj.baseInfo[XObject.INFO_OBJ_Y] - XCamera.getCameraY());
				}
			}
		}
	}

	/** 公共帧（头像、表情、对话提示）：以 (x, y) 为中心的占位色块 */
	public static void drawPublicFrame(Graphics g, byte frameType, int frameIndex, int x, int y, boolean flipX) {
		UIdata.drawPropFrame(g, frameIndex, x, y);
	}

	public static void drawPublicFrame(Graphics g, int frameIndex, int x, int y) {
		UIdata.drawPropFrame(g, frameIndex, x, y);
	}

	public static Font getFont(int cssID) {
		return dConfig.F_SMALL_DEFAULT;
	}

	public static int getColor(int cssID) {
		return CSS_COLOR[cssID];
	}

	/** 样式要粗体时换成粗体 */
	public static void setFontBI(Graphics g, Font font, int cssID) {
		if (CSS_BOLD[cssID]) {
			g.setFont(F_SMALL_BOLD);
		}
	}

	/** 脚本对话框：说话者的头像和名字，下面是文字 */
	private static void drawScriptSay(Graphics g) {
		if (scriptSay == null) {
			return;
		}
		// scriptSay[0] is the offset from DLG_TYPE_LEFT and picks the name plate: 0 uses the right
		// plate, any other value the left. The portrait goes at plate + 22, and the name at + 44,
		// + 12.
		GameUI.showDialog(g, GameUI.DLG_TYPE_LEFT + scriptSay[0]);
		short[] name = UIdata.getBlock(dFormID.Form_dialog, scriptSay[0] == 0 ? dFormID.B_dialog_name_right_bg : dFormID.B_dialog_name_left_bg);
		drawPublicFrame(g, (byte) 1, scriptSay[3], name[0] + 22, name[1] + 22, false);
		g.setColor(0x481B00);
		g.drawString(getObject(scriptSay[1]).name, name[0] + 44, name[1] + 12, dConfig.ANCHOR_LT);
		UIdata.drawUIScrText(g, getString(scriptSay[4]), dFormID.Form_dialog, dFormID.B_dialog_text_bg, 0x481B00, 0x481B00, 0);
	}

	// --效果------------------------------------------------
	/** 震屏：幅度（像素）与时间（毫秒） */
	public static void setEffectShakeScreen(int amplitude, int time) {
		shakeAmplitude = amplitude;
		// Milliseconds become frames by integer division, so any time shorter than FPS_RATE gives
		// no shake.
		shakeTime = time / dConfig.FPS_RATE;
	}

	public static void setEffectOnlyDrawSomebodyOn(XObject[] objs, int type) {
		onlyDrawObjects = objs;
		onlyDrawSomeBody = true;
	}

	public static void setEffectOnlyDrawSomebodyOff() {
		onlyDrawSomeBody = false;
	}

	/** 激光武器的枪口：主角脚下 (x, y) 沿射击角度这么远（炮管顶端） */
	private static final int LIGHT_MUZZLE = 62;

	/** 光束（主角身下）：从枪口沿角度射出 */
	public static void drawLightEffect(Graphics g, int x, int y, double angle, CLEffect eff) {
		drawLight(g, x, y, angle, eff, Graphics.BOTTOM | Graphics.HCENTER);
	}

	/** 激光枪的枪口光（主角身上） */
	public static void drawLight1AddEffect(Graphics g, int x, int y, double angle, CLEffect eff) {
		drawLight(g, x, y, angle, eff, Graphics.VCENTER | Graphics.HCENTER);
	}

	/** 第九种武器的枪口光（主角身上） */
	public static void drawLight2AddEffect(Graphics g, int x, int y, double angle, CLEffect eff) {
		drawLight(g, x, y, angle, eff, Graphics.VCENTER | Graphics.HCENTER);
	}

	/** 光效转到射击方向，以 anchor 对齐画在枪口，再走一帧 */
	private static void drawLight(Graphics g, int x, int y, double angle, CLEffect eff, int anchor) {
		// The rotation is the shot angle in degrees plus 90. The effect is drawn LIGHT_MUZZLE
		// pixels from (x, y) along the angle, so angle 0 puts it at (x + 62, y). It advances one
		// frame per draw, so its speed follows the paint rate.
		eff.setDegrees((float) Math.toDegrees(angle) + 90);
		eff.paintEffect(g, (float) (x + LIGHT_MUZZLE * Math.cos(angle)), (float) (y + LIGHT_MUZZLE * Math.sin(angle)), false, anchor);
		eff.logic();
	}

	/** 主角的激光武器伤到光束上的敌人：与激光塔同一段逻辑，攻击者为主角 */
	public static void lightAttLogic(int x, int y, double angle, int length) {
		XMyTeam.lightAttLogic(curHero, x, y, angle, length);
	}

	// --脚本与过场------------------------------------------------
	/** 按 baseInfo[5] 的脚本编号取条件与行为（-1 没有脚本） */
	public static void initObjectScript(XObject obj) {
		// A script id of -1 leaves both tables null. The scan start, the running flag and the
		// trailer timeline are reset either way.
		int id = obj.baseInfo[XObject.INFO_OBJ_SCRIPT_ID];
		obj.currentConditions = id < 0 ? null : SCRIPT_CONDITIONS[id];
		obj.currentConducts = id < 0 ? null : SCRIPT_CONDUCTS[id];
		obj.scanStartSubScriptID = 0;
		obj.isInScriptRunning = false;
		obj.m_timelineIndex = -1;
	}

	/** 从 scanStartSubScriptID 起找第一个条件成立的子脚本，开始执行它的行为（同一时间只执行一个脚本） */
	public static void scanScript(XObject obj) {
		// Only one script runs at a time: while scriptObj is set, no object starts another.
		if (scriptObj != null) {
			return;
		}
		short[] box = obj.getActivateBox();
		boolean near = ToolsJ2A.isPointInRect(curHero.baseInfo[XObject.INFO_OBJ_X], curHero.baseInfo[XObject.INFO_OBJ_Y], box[0], box[1],
				box[2], box[3]);
		for (int i = obj.scanStartSubScriptID; i < obj.currentConditions.length; i++) {
			obj.curScriptConditions = obj.currentConditions[i];
			byte type = obj.curScriptConditions[0];
			// Types 0 and 1 need the hero inside the box and canScanScript. Type 1 also needs key
			// 0x4000 pressed, and type 5 needs the hero outside. Other types, such as type 2 in
			// script 1, skip the position test.
			if ((type == 0 || type == 1) && (!near || !curHero.canScanScript()) || type == 1 && !Key.IsKeyPressed(0x4000)
					|| type == 5 && near) {
				continue;
			}
			obj.conditionIndex = 1;
			if (checkCondition(obj)) {
				// The next scan resumes after the started sub-script, wrapping to 0: with two
				// sub-scripts, starting #1 sets it back to 0. A scan that starts nothing also
				// resets it to 0.
				obj.scanStartSubScriptID = (short) ((i + 1) % obj.currentConditions.length);
				obj.isInScriptRunning = true;
				scriptObj = obj;
				scriptConducts = obj.currentConducts[i];
				// Byte 0 of the packed conducts is the count, and reading starts at byte 1.
				scriptLeft = scriptConducts[0];
				scriptPos = 1;
				scriptWait = 0;
				return;
			}
		}
		obj.scanStartSubScriptID = 0;
	}

	/** 从 conditionIndex 起每 3 字节一项：0 变量 / 1 任务，编号，值；每项都相等才成立 */
	public static boolean checkCondition(XObject obj) {
		// Kind 0 reads systemVariates and any other kind reads systemTasks; the first mismatch
		// fails. {2, 0, 1, 0} skips the type byte and checks variable 1 == 0. Values are signed
		// bytes, so a condition can only test -128..127.
		byte[] c = obj.curScriptConditions;
		for (; obj.conditionIndex < c.length; obj.conditionIndex += 3) {
			int value = c[obj.conditionIndex] == 0 ? systemVariates[c[obj.conditionIndex + 1]] : systemTasks[c[obj.conditionIndex + 1]];
			if (value != c[obj.conditionIndex + 2]) {
				return false;
			}
		}
		return true;
	}

	/** 关卡的每一帧：执行脚本行为、播放过场；有脚本或过场时进入 GS_SCRIPT，都结束后回到 GS_PLAY */
	private static void logicScript() {
		if (scriptObj != null) {
			runScript();
		}
		if (m_currentTrailerCamera != null) {
			logicTrailer();
		}
		// GS_SCRIPT blocks the player's taps and the win and loss checks while a script or trailer
		// is running.
		boolean running = scriptObj != null || m_currentTrailerCamera != null;
		if (running && gameState == GS_PLAY) {
			setState(GS_SCRIPT);
		} else if (!running && gameState == GS_SCRIPT) {
			setState(GS_PLAY);
		}
	}

	/** 依次执行行为，直到要等待；最后一个行为做完时脚本结束 */
	private static void runScript() {
		// A positive wait loses one per frame, and conducts resume on the frame it reaches 0:
		// CD_DELAY 1200 at FPS_RATE 100 sets 12, and the script continues on the 12th frame after.
		if (scriptWait > 0 && --scriptWait > 0) {
			return;
		}
		// A walk wait lasts until no script-driven move remains; a camera wait lasts until the
		// camera clears isInScriptRunning.
		if (scriptWait == WAIT_WALK && XObject.autoMoveNumInScript > 0 || scriptWait == WAIT_CAMERA && scriptObj.isInScriptRunning) {
			return;
		}
		// 镜头移动结束时 XCamera 清掉了 isInScriptRunning
		scriptObj.isInScriptRunning = true;
		scriptWait = 0;
		// Runs conducts one after another until one sets a wait or none are left. Each parameter
		// is read with its width from SCRIPT_CONDUCT_TABLE, the same widths conducts() used to
		// write it.
		while (scriptWait == 0 && scriptLeft > 0) {
			scriptLeft--;
			int id = scriptConducts[scriptPos++];
			int[] p = new int[SCRIPT_CONDUCT_TABLE[id].length];
			for (int k = 0; k < p.length; k++) {
				p[k] = Tools.readFromByteArray(scriptConducts, scriptPos, SCRIPT_CONDUCT_TABLE[id][k]);
				scriptPos += SCRIPT_CONDUCT_TABLE[id][k];
			}
			runConduct(id, p);
		}
		// If the last conduct set a wait, the script ends in a later call, once the wait is over
		// and the loop finds no conducts left.
		if (scriptWait == 0) {
			scriptObj.isInScriptRunning = false;
			scriptObj = null;
			scriptSay = null;
		}
	}

	private static void runConduct(int id, int[] p) {
		switch (id) {
		case CD_SAY:
			// It sets no wait, so the next conduct runs in the same frame unless a CD_DELAY
			// follows.
			scriptSay = p;
			break;
		case CD_CAMERA:
			XCamera.setCameraAutoMove(scriptObj, (short) p[0], (short) p[1], (short) p[2]);
			scriptWait = WAIT_CAMERA;
			break;
		case CD_WALK:
			getObject(p[0]).setAutoMove((short) p[1], (short) p[2], (short) p[3], true);
			scriptWait = WAIT_WALK;
			break;
		case CD_SHOW:
			if (p[1] != 0) {
				getObject(p[0]).setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
			} else {
				getObject(p[0]).clearFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
			}
			break;
		case CD_STATE:
			getObject(p[0]).setState((short) p[1]);
			break;
		case CD_TASK:
			systemTasks[p[0]] = p[1];
			break;
		case CD_VARIATE:
			// Mode 0 adds, 1 sets, and any other mode stores getRandomInt(p[2]); the result is cut
			// to a short.
			systemVariates[p[0]] = (short) (p[1] == 0 ? systemVariates[p[0]] + p[2] : p[1] == 1 ? p[2] : ToolsJ2A.getRandomInt(p[2]));
			break;
		case CD_SHOP:
			// 商店退出时回到 preState，脚本接着执行
			GameUI.setShopId((byte) p[0]);
			GameUI.setShopType((byte) p[1]);
			GameUI.setCurrent(GameUI.FRAME_NAME_EQUIP_SHOP);
			setState(GS_PAUSE);
			scriptWait = WAIT_UI;
			break;
		case CD_TRAILER:
			// Activates the trailer camera object and runs its action at once. No wait is set, so
			// the script goes on in the same frame.
			XSystemObject camera = (XSystemObject) getObject(p[0]);
			camera.active = true;
			camera.action();
			break;
		case CD_DELAY:
			// Milliseconds to frames by integer division; a delay shorter than FPS_RATE gives 0,
			// which means no wait.
			scriptWait = p[0] / dConfig.FPS_RATE;
			break;
		}
	}

	/** 过场的一帧：开始时把时间线交给各对象；推进帧，更新对象，镜头对准过场镜头；都播完后交还主角 */
	private static void logicTrailer() {
		short[] actors = TRAILER_ACTORS[m_currentTrailerIndex];
		byte[][] timelines = m_trailers[m_currentTrailerIndex];
		if (m_currentTrailerFrame < 0) {
			for (int i = 0; i < actors.length; i++) {
				getObject(actors[i]).m_timelineIndex = i;
				getObject(actors[i]).m_currentKeyFrameIndex = 0;
			}
			m_currentTrailerFrameX3 = m_currentTrailerFrame = 0;
		}
		boolean playing = false;
		for (int i = 0; i < actors.length; i++) {
			XObject obj = getObject(actors[i]);
			if (obj.m_timelineIndex >= 0) {
				obj.updateTrailer();
				obj.updateAnimation();
				byte[] timeline = timelines[i];
				// The last keyframe is 9 bytes and starts with its 2-byte frame, so length - 9 and
				// length - 8 give the timeline's end frame; timeline 0 of trailer 0 ends at 19.
				// Playing continues while the frame has not passed the end of some active
				// timeline.
				playing |= m_currentTrailerFrame <= CombineShort(timeline[timeline.length - 9], timeline[timeline.length - 8]);
			}
		}
		// The view is centred on the trailer camera object every frame.
		XCamera.setCameraXY((short) (m_currentTrailerCamera.getX() - dConfig.S_WIDTH_HALF),
				(short) (m_currentTrailerCamera.getY() - dConfig.S_HEIGHT_HALF));
		// Three calls per frame: frame 19 spans X3 57..59, and the first call at frame 20 ends the
		// trailer, 61 calls in all for an end frame of 19.
		m_currentTrailerFrame = ++m_currentTrailerFrameX3 / 3;
		if (!playing) {
			for (int i = 0; i < actors.length; i++) {
				getObject(actors[i]).m_timelineIndex = -1;
			}
			m_currentTrailerCamera.active = false;
			m_currentTrailerCamera = null;
			XCamera.setCameraFollowBy(curHero, true);
		}
	}

	public static String getString(int textID) {
		return STR_SCRIPT[textID];
	}

	public static short[] getSignInfo(int textID) {
		return SIGN_SCRIPT[textID];
	}

	/** 已开始、未完成的任务 */
	public static int[] getActiveTaskId() {
		return getTaskIds(false);
	}

	/** 已完成的任务 */
	public static int[] getSubTaskId() {
		return getTaskIds(true);
	}

	private static int[] getTaskIds(boolean done) {
		// Only progress above 0 counts: 100 is done, and any other positive value, 99 included, is
		// active. {1, 100, 0} gives active {0} and done {1}.
		int n = 0;
		int[] ids = new int[systemTasks.length];
		for (int i = 0; i < systemTasks.length; i++) {
			if (systemTasks[i] > 0 && (systemTasks[i] == 100) == done) {
				ids[n++] = i;
			}
		}
		int[] result = new int[n];
		System.arraycopy(ids, 0, result, 0, n);
		return result;
	}

	/** 镜头对象所属的过场（时间线 0 的对象） */
	public static int GetTrailerIDByCameraID(int cameraActorID) {
		// Matches on the first actor of each row; -1 when the id is not a trailer camera.
		for (int i = 0; i < TRAILER_ACTORS.length; i++) {
			if (TRAILER_ACTORS[i][0] == cameraActorID) {
				return i;
			}
		}
		return -1;
	}

	/** 一组行为的数据：个数，然后每个行为的编号和参数（宽度见 SCRIPT_CONDUCT_TABLE） */
	private static byte[] conducts(int... values) {
		// A placeholder byte 0 is patched with the conduct count at the end, so the count must fit
		// in a byte. Each conduct writes its id, then each parameter in its table width;
		// (CD_DELAY, 500) becomes count 1, id 26, then 500 high byte first.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		int count = 0;
		for (int i = 0; i < values.length; count++) {
			byte[] widths = SCRIPT_CONDUCT_TABLE[values[i]];
			out.write(values[i++]);
			for (int k = 0; k < widths.length; k++) {
				write(out, values[i++], widths[k]);
			}
		}
		byte[] data = out.toByteArray();
		data[0] = (byte) count;
		return data;
	}

	/** 一条时间线的数据：每 6 个数一个关键帧，宽度见 KEY_FRAME_WIDTHS */
	private static byte[] keyFrames(int... values) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Values cycle through KEY_FRAME_WIDTHS, so a timeline must give whole groups of six, and
		// each keyframe takes 9 bytes.
		for (int i = 0; i < values.length; i++) {
			write(out, values[i], KEY_FRAME_WIDTHS[i % KEY_FRAME_WIDTHS.length]);
		}
		return out.toByteArray();
	}

	/** 写 width 个字节，高位在前 */
	private static void write(ByteArrayOutputStream out, int value, int width) {
		for (int b = width - 1; b >= 0; b--) {
			// Shifts by 8 × b bits, and write keeps only the low 8 bits, so width 2 and value 1200
			// write 4, then 176.
			out.write(value >> (b << 3));
		}
	}

	/** 两个字节合成一个 short，高位在前 */
	public static short CombineShort(byte high, byte low) {
		// The low byte is masked so that its sign bit is not spread; the high byte keeps its sign,
		// giving -32768..32767.
		return (short) ((high << 8) | (low & 0xff));
	}
}
