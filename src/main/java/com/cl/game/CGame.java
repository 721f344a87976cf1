package com.cl.game;

import android.os.Handler;
import android.os.Looper;

import com.cl.sms.SmsSDK;
import com.cl.tools.AlertPrompt;
import com.taltarel.basedefwar.CMIDlet;

import java.io.DataInputStream;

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
	public static final byte GS_PLAY = 4;
	public static final byte GS_LOAD = 13;

	/** Logo 停留的逻辑帧数 */
	private static final int LOGO_TIME = 40;

	public static byte gameState = -1;
	public static byte preState = -1;
	public static boolean isPause;
	public static int FPS_SLOWLY_RATE;
	/** 左软键的触摸区域(技能界面) */
	public static short[] SCREEN_LB = GameUI.gameUILB_208;
	public static byte gameMenuIndex;
	public static int ui_switch;
	public static boolean show_role_name = true;
	public static boolean show_small_map;

	private static int stateTimer;

	// --对象、队伍、类------------------------------------------------
	public static XObject[] objList;
	public static XHero curHero;
	public static XHero[] heros;
	public static byte[] classFlags;
	public static short[] classAIIDs;
	public static short[] actorEnemyTeam;
	public static int pActorEnemyTeam;
	public static short[] actorMyTeam;
	public static int pActorMyTeam;
	public static short[] actorMidTeam;
	public static int pActorMidTeam;
	public static short[] cameraNearScreenBox;
	public static short[][] MYTEAM_POS;
	public static short myKeyActorID;
	public static short[] enemyTypeActorID;
	public static int pathNum;
	public static short startPath1ActorID;
	public static short startPath2ActorID;
	public static short path1Len;
	public static short path2Len;
	public static short[] pathStartDir;
	public static boolean bHeroIsMars;
	public static boolean attackPause;

	// --资源与数据表------------------------------------------------
	public static Animation[] animations;
	public static short effectAniID;
	public static int equipIconAniID;
	public static int mapMLGCount;
	public static byte[][] map_relation;
	public static Image imgEnemyHp;
	public static Image imgEnemyHpBg;
	public static Image[] imgNumber;
	public static Image[] imgNumber4;
	public static Image[] imgEff0;
	public static Image[] imgEff1;
	public static Image[] imgEff2;
	public static Image[] imgEff3;
	public static int[][] equipInfo;

	// --脚本------------------------------------------------
	public static byte[][] SCRIPT_CONDUCT_TABLE;
	public static short[] systemVariates;
	public static int[] systemTasks;
	public static String[] strSM;
	public static int systemFlag;

	// --过场动画------------------------------------------------
	public static byte[][][] m_trailers;
	public static int m_currentTrailerIndex;
	public static XSystemObject m_currentTrailerCamera;
	public static short m_currentTrailerCameraActorID;
	public static int m_currentTrailerFrame;
	public static int m_currentTrailerFrameX3;

	// --存档------------------------------------------------
	public static boolean[] hasRecord = new boolean[2];
	private static String[] recordInfo = new String[2];
	public static int curLevelID;

	// --界面、文字------------------------------------------------
	public static String heroName;
	public static int teachIndex;
	public static boolean[] teachOpen = new boolean[5];
	public static boolean isShowFirstHelp;

	// --经济与携带------------------------------------------------
	private static int money;
	private static int zuan;
	public static int[] skillCount = new int[4];
	public static int[][] shopSkillInfo = new int[4][3];
	public static int[] skillCDTime = new int[4];
	public static byte[] carryEquip;
	public static byte[] carryTower;
	public static byte[] carrySkill;
	public static byte[] mapStar;
	public static int gameDifficult;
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
	public static int hpAleartCount;
	public static CLEffect lightEffect;
	public static CLEffect lightEffect2;
	public static CLEffect bullet1eff;
	public static CLEffect light2eff;

	/** 逻辑循环：每 dConfig.FPS_RATE 毫秒一次逻辑，然后重绘 */
	private final Handler loop = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			// A new CGame replaces this one after a restart; the old loop ends here.
			if (CMIDlet.display != CGame.this) {
				return;
			}
			logic();
			repaint();
			loop.postDelayed(this, dConfig.FPS_RATE);
		}
	};

	public CGame() {
		MusicSound.initAllMusicSound();
		Goods.loadSkillInfo();
		XCamera.initCamera((short) 0, (short) 0, (short) dConfig.S_WIDTH, (short) dConfig.S_HEIGHT);
		setState(GS_LOGO);
		loop.postDelayed(tick, dConfig.FPS_RATE);
	}

	// --状态机------------------------------------------------
	public static void setState(byte state) {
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
		}
	}

	/** 开始关卡：关卡的载入与运行由 "A level plays" 填充 */
	public static void startLevel(int levelID) {
		curLevelID = levelID;
		GameUI.hideCurrent();
		setState(GS_PLAY);
	}

	/** 菜单音乐：音乐开启且没有正在播放的音乐时开始循环播放 */
	public static void playMenuMusic() {
		if (MusicSound.curMusic == null) {
			MusicSound.playMusic(MusicSound.loadMusic(MusicSound.MUSIC_NAME[MusicSound.MUSIC_MENUBG_INDEX]), -1);
		}
	}

	private static void logic() {
		Key.updateKey();
		if (AlertPrompt.AlertsCheckIn()) {
			return;
		}
		stateTimer++;
		switch (gameState) {
		case GS_LOGO:
			if (stateTimer > LOGO_TIME || Key.IsKeyPressed(0x5000)) {
				setState(GS_MAIN_MENU);
			}
			break;
		default:
			if (GameUI.getCurrentFrame() >= 0) {
				if (GameUI.is_show_prompt_box) {
					GameUI.doPromptLogic();
				}
				GameUI.doLogic();
			}
			break;
		}
	}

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

	protected void pointerPressed(int x, int y) {
		if (AlertPrompt.AlertsCheckIn()) {
			AlertPrompt.AlertsPointPressed(x, y);
		} else if (GameUI.is_show_prompt_box) {
			GameUI.doPointInPromptBox(x, y);
		} else if (gameState == GS_LOAD) {
			GameUI.doContinueGame(x, y);
		} else if (GameUI.getCurrentFrame() >= 0) {
			GameUI.doPointAction(x, y);
		} else if (gameState == GS_LOGO) {
			Key.m_fastCurrentKey |= 0x4000;
		}
	}

	protected void pointerReleased(int x, int y) {
		if (AlertPrompt.AlertsCheckIn()) {
			AlertPrompt.AlertsPointReleased(x, y);
		}
	}

	// --对象------------------------------------------------
	public static XObject getObject(int actorID) {
		if (objList == null || actorID < 0 || actorID >= objList.length) {
			return null;
		}
		return objList[actorID];
	}

	/** 关卡对象之后的第一个空位，没有时返回 -1 */
	public static int getExtendActorID() {
		for (int i = 0; i < objList.length; i++) {
			if (objList[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public static XObject createObject(XObject template) {
		return null;
	}

	public static XObject createObject(short[] baseInfo) {
		return null;
	}

	public static short getClassIDX(short classID) {
		return classID;
	}

	public static void getActorNear() {
	}

	// --经济------------------------------------------------
	public static void addMoney(int num) {
		money += num;
	}

	public static void addZuan(int num) {
		zuan += num;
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
		hasRecord[recordID - 1] = false;
		RecordStore rs = RecordStore.openRecordStore(RMS_SAVE, false);
		if (rs != null) {
			try {
				byte[] data = rs.getRecord(recordID);
				hasRecord[recordID - 1] = data != null && data.length > 1;
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
		recordInfo[recordID - 1] = hasRecord[recordID - 1] ? "存档" + recordID : GameUI.STR_EMPTY;
	}

	public static String[] getRecordInfo() {
		return recordInfo;
	}

	public static boolean saveToRMS(String rmsName, int recordID) {
		return false;
	}

	public static boolean readFromRMS(String rmsName, int recordID) {
		return false;
	}

	public static void initContinueLoad(int levelID) {
	}

	/** 打开资源文件(assets) */
	public static DataInputStream getFileStream(String name) throws Exception {
		return new DataInputStream(CMIDlet.midlet.getAssets().open(name));
	}

	// --绘制------------------------------------------------
	public static void drawMap(Graphics g) {
	}

	public static void drawPublicFrame(Graphics g, byte frameType, int frameIndex, int x, int y, boolean flipX) {
	}

	public static void drawPublicFrame(Graphics g, int frameIndex, int x, int y) {
	}

	public static Font getFont(int cssID) {
		return dConfig.F_SMALL_DEFAULT;
	}

	public static int getColor(int cssID) {
		return 0xFFFFFF;
	}

	public static void setFontBI(Graphics g, Font font, int cssID) {
	}

	// --效果------------------------------------------------
	public static void setEffectShakeScreen(int amplitude, int time) {
	}

	public static void setEffectOnlyDrawSomebodyOn(XObject[] objs, int type) {
		onlyDrawSomeBody = true;
	}

	public static void setEffectOnlyDrawSomebodyOff() {
		onlyDrawSomeBody = false;
	}

	public static void drawLightEffect(Graphics g, int x, int y, double angle, CLEffect eff) {
	}

	public static void drawLight1AddEffect(Graphics g, int x, int y, double angle, CLEffect eff) {
	}

	public static void drawLight2AddEffect(Graphics g, int x, int y, double angle, CLEffect eff) {
	}

	public static void lightAttLogic(int x, int y, double angle, int length) {
	}

	// --脚本与过场------------------------------------------------
	public static void initObjectScript(XObject obj) {
		obj.m_timelineIndex = -1;
	}

	public static void scanScript(XObject obj) {
	}

	public static boolean checkCondition(XObject obj) {
		return false;
	}

	public static String getString(int textID) {
		return "";
	}

	public static short[] getSignInfo(int textID) {
		return new short[0];
	}

	public static int[] getActiveTaskId() {
		return new int[0];
	}

	public static int[] getSubTaskId() {
		return new int[0];
	}

	public static int GetTrailerIDByCameraID(int cameraActorID) {
		return -1;
	}

	/** 两个字节合成一个 short，高位在前 */
	public static short CombineShort(byte high, byte low) {
		return (short) ((high << 8) | (low & 0xff));
	}
}
