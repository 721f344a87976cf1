/*
 * Abstract base for every placed game object. Per-object state lives in the short array baseInfo,
 * indexed by the INFO_* constants, and stats live in the int array property, indexed by the PRO_*
 * constants. Each call to action() runs one logic tick: it first ticks the status effects and
 * timers, then lets CGame start a script, and otherwise dispatches on baseInfo[INFO_OBJ_STATE] to
 * the do* hooks that subclasses override. setState and setDirection both call the subclass's
 * setAction. Movement methods build a candidate point in dstX/dstY, test it against the map and
 * the objects in CGame.objList, and carry the object's marker in the map's build layer along with
 * it. The hurt paths subtract defence from attack, queue rising damage text in vSubHP and switch
 * the object to the hurt or die state.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

/**
 * Subclasses must supply initProperty, which fills property, and setAction, which picks the
 * animation action for the current state and direction. setState and setDirection reach setAction,
 * so every state or facing change goes through the subclass.
 */
public abstract class XObject
{ 
	/**
	 * Sixteen-way direction indices. The index falls as the named angle rises, so DIRECT_22_5 is
	 * 15 and DIRECT_337_5 is 1.
	 */
	public static final int DIRECT_0 = 0;
	public static final int DIRECT_22_5 = 15;
	public static final int DIRECT_45 = 14;
	public static final int DIRECT_67_5 = 13;
	public static final int DIRECT_90 = 12;
	public static final int DIRECT_112_5 = 11;
	public static final int DIRECT_135 = 10;
	public static final int DIRECT_157_5 = 9;
	public static final int DIRECT_180 = 8;
	public static final int DIRECT_202_5 = 7;
	public static final int DIRECT_225 = 6;
	public static final int DIRECT_247_5 = 5;
	public static final int DIRECT_270 = 4;
	public static final int DIRECT_292_5 = 3;
	public static final int DIRECT_315 = 2;
	public static final int DIRECT_337_5 = 1;
	/**
	 * Eight-way indices used with type 8 in get8or16DirectionTo and getDirectionAngle(dir, type).
	 * They are numbered differently from the four-way DIR_* values: here DIRECT_DOWN is 0, while
	 * DIR_DOWN is 3.
	 */
	public static final int DIRECT_DOWN = 0;
	public static final int DIRECT_RIGHT_DOWN = 1;
	public static final int DIRECT_RIGHT = 2;
	public static final int DIRECT_RIGHT_UP = 3;
	public static final int DIRECT_UP = 4;
	public static final int DIRECT_LEFT_UP = 5;
	public static final int DIRECT_LEFT = 6;
	public static final int DIRECT_LEFT_DOWN = 7;
	
	
	/**
	 * Status-effect slots. Each value indexes aaOpen, aaTimer, aaEffectValue, ASCAACtrl and
	 * AA_ACTION_ID, and AA_NUM sizes all of those arrays.
	 */
	public static final byte AA_ICE = (byte)0;
	public static final byte AA_POISON = (byte)1;
	public static final byte AA_FAINT = (byte)2;
	public static final byte AA_MOVE = (byte)3;
	public static final byte AA_ATT = (byte)4;
	public static final byte AA_DEF = (byte)5;
	public static final byte AA_ICE_STOP = (byte)6;
	public static final byte AA_NUM = (byte)7;
	/**
	 * Action IDs in the effect animation that showAAEffect draws for each open slot. Only AA_FAINT
	 * and AA_ICE_STOP are set here; every other slot keeps the array default of 0.
	 */
	public static final byte[] AA_ACTION_ID;
	static {
		AA_ACTION_ID = new byte[AA_NUM];
		AA_ACTION_ID[AA_FAINT] = (byte)19;
		AA_ACTION_ID[AA_ICE_STOP] = (byte)17;
	}

	/**
	 * Indices into property. PRO_OBJ_LENGTH is the count of the entries listed here, 23.
	 */
	public static final byte PRO_OBJ_LEVEL 			= (byte)0;//等级
	public static final byte PRO_OBJ_TYPE 			= (byte)1;//人物类型 - type
	public static final byte PRO_OBJ_MOVE_SPEED 	= (byte)2;//移动速度 - moveSpeed
	public static final byte PRO_OBJ_NAME_ID 			= (byte)3;//值 - nameID
	public static final byte PRO_OBJ_HP 			= (byte)4;
	public static final byte PRO_OBJ_MAXHP 			= (byte)5;//最大HP - maxHP
	public static final byte PRO_OBJ_MP 			= (byte)6;
	public static final byte PRO_OBJ_MAXMP 			= (byte)7;//最大MP - maxMP
	public static final byte PRO_OBJ_PHYSICS_ATTACK = (byte)8;//物理攻击力 - physicsAttack
	public static final byte PRO_OBJ_PHYSICS_DEFENCE = (byte)9;//物理防御力 - physicsDefence
	public static final byte PRO_OBJ_EXP			= (byte) 10;
	public static final byte PRO_OBJ_MONEY			= (byte) 11;
	public static final byte 	PRO_OBJ_ICE 		= (byte) 12;
	public static final byte 	PRO_OBJ_POISON 		= (byte) 13;
	public static final byte 	PRO_OBJ_FAINT 		= (byte) 14;
	public static final byte 	PRO_OBJ_ANTI_ICE	= (byte) 15;
	public static final byte 	PRO_OBJ_ANTI_POISON = (byte) 16;
	public static final byte 	PRO_OBJ_ANTI_FAINT	= (byte) 17;
	public static final byte 	PRO_OBJ_ICE_RATE 	= (byte) 18;
	public static final byte 	PRO_OBJ_POISON_RATE = (byte) 19;
	public static final byte 	PRO_OBJ_FAINT_RATE 	= (byte) 20;
	public static final byte PRO_OBJ_NAME_COLOR			= (byte) 21;
	public static final byte PRO_OBJ_FACE_ID = (byte) 22;
	public static final byte PRO_OBJ_LENGTH 		= (byte) 23;
	
	
	
	/*
	 * State
	 */
	public static final byte ST_OBJ_STOP = (byte)0;
	public static final byte ST_OBJ_MOVE = (byte)1;
	public static final byte ST_OBJ_WAIT = (byte)2;
	public static final byte ST_OBJ_DIALOG = (byte)3;
	public static final byte ST_OBJ_AUTOMOVE = (byte)4;
	public static final byte ST_OBJ_ATTACK = (byte)5;
	public static final byte ST_OBJ_HURT = (byte)6;
	public static final byte ST_OBJ_DEFENCE = (byte)7;
	public static final byte ST_OBJ_DIE = (byte)8;
	/**
	 * ST_OBJ_LENGTH counts the nine states above. action() returns false for any state value
	 * outside ST_OBJ_STOP..ST_OBJ_DIE.
	 */
	public static final byte ST_OBJ_LENGTH = (byte)9;
	
		/*
		 * 对象的标记属性(Flag)
		 */
		public static final int FL_FLIP_X = 0x0001;	//是否反转
		public static final int FL_CREATE = 0x0002;//是否刚刚被创建
		public static final int FL_GLOBAL_LOGIC = 0x0004;	//是否做全局逻辑
		public static final int FL_DO_LOGIC = 0x0008;	//是否在做逻辑
		public static final int FL_VISIBLE = 0x0010;		//是否可视
		public static final int FL_NEED_SAVE = 0x0020;	//是否需要保存
		public static final int FL_AUTOMOVE = 0x0040;		//是否自动移动
		public static final int FL_IN_DIE_STATE = 0x0080;	//是否在死亡状态
		public static final int FL_DIED = 0x0100;		//是否已经死亡
		public static final int FL_AUTOMOVE_IN_SCRIPT = 0x0200;	//是否在脚本中自动移动
		public static final int FL_FREEZE_SQUENCE = 0x0400;	//是否冻结帧
		public static final int FL_RESPONSE_LOCK_BOX = 0x0800; //是否响应锁定框
		/**
		 * FL_OBJ_LENGTH counts the twelve bits above. They are packed into the short
		 * baseInfo[INFO_OBJ_FLAG], which setFlag, clearFlag and checkFlag edit, so that field has
		 * room for only 16 bits.
		 */
		public static final byte FL_OBJ_LENGTH = 12;
		
		/*
		 * 对象的类别标记属性(Class Flag)
		 */
		public static final byte FL_CLASS_IS_MYTEAM = 0x01;		//是否是我方
		/**
		 * Class flags are not stored per object. checkClassFlag reads them from CGame.classFlags
		 * by the object's class index, so every object of one class answers the same.
		 */
		public static final byte FL_CLASS_IS_ENEMY = 0x02;		//是否是敌人
		public static final byte FL_CLASS_IS_BOSS = 0x04;		//是否是BOSS
		public static final byte FL_CLASS_IS_GOODS = 0x08;		//是否是物品
		public static final byte FL_CLASS_IS_SYSTEM_OBJECT = 0x10;	//是否是可被系统保存的对象
		public static final byte FL_CLASS_IS_HERO = 0x20;		//是否是英雄
		public static final byte FL_CLASS_CHECK_COLLISION = 0x40;//是否需要进行碰撞检测
		
	/*
	 * Info Index
	 */		
	public static final byte INFO_OBJ_CLASS_IDX 		= 0;	// objectClassIndex
	public static final byte INFO_OBJ_ACTOR_ID 			= 1;			//表演者的ID
	public static final byte INFO_OBJ_FLAG 				= 2;			//[0]: 翻转标记
	public static final byte INFO_OBJ_STATE 			= 3;			//storyboard state
	public static final byte INFO_OBJ_LAYER 			= 4;			//层 - layer
	public static final byte INFO_OBJ_SCRIPT_ID 		= 5;			//出现、隐藏、移动等脚本
	public static final byte INFO_OBJ_ANIMATION_ID 		= 6;			//动画ID - animationID
	public static final byte INFO_OBJ_ACTION_ID 		= 7;			//帧定义ID - actionID
	public static final byte INFO_OBJ_X 				= 8;			//在场景中的x坐标
	public static final byte INFO_OBJ_Y 				= 9;			//在场景中的y坐标
	public static final byte INFO_OBJ_ACTIVE_X0 		= 10;			//激活区X0
	public static final byte INFO_OBJ_ACTIVE_Y0 		= 11;			//激活区Y0
	public static final byte INFO_OBJ_ACTIVE_X1 		= 12;			//激活区X1
	public static final byte INFO_OBJ_ACTIVE_Y1 		= 13;			//激活区Y1
	public static final byte INFO_OBJ_DATA_ID 			= 14;
	public static final byte INFO_OBJ_DIR				= 15;
	public static final byte INFO_OBJ_BASE_LENGTH		= 16;
	
	/**
	 * Same value as INFO_OBJ_BASE_LENGTH. setDirection still checks baseInfo.length before it
	 * writes INFO_OBJ_DIR, so it also works on a shorter array.
	 */
	public static final byte INFO_OBJ_LENGTH 			= (byte)16;			//info 数据长度
	
	/**
	 * Bits of the flags byte in a trailer key frame, read only by updateTrailer. They are separate
	 * from the FL_* object flags even though FLAG_FLIP_X and FL_FLIP_X share a value.
	 */
	static final int FLAG_FLIP_X 		= 0x0001;	//是否反转
	static final int FLAG_HIDE	 		= 0x000002;	//是否隐藏(不可见/不可移动/不可碰撞)
	static final int FLAG_DEACTIVATE 	= 0x000004;
	static final int FLAG_KICKOFF_TRAILER = 0x000008;
	
	/** 保存到System的属性 */
	public static final byte[] SAVED_INFO_DEFAULT = {
		INFO_OBJ_FLAG,
		INFO_OBJ_STATE,
		INFO_OBJ_LAYER,
		INFO_OBJ_ACTION_ID,
		INFO_OBJ_X,
		INFO_OBJ_Y,
		INFO_OBJ_DIR,
	};
	
	/*
	 * 属性数组下标标识(提升效率)
	 */
	static final int ACTION_ID_POSITION = 2;//动作帧定义id数组的位置
	static final int POS_X_POSITION = 4;//x坐标查询属性数组的位置
	static final int POS_Y_POSITION = 6;//y坐标查询属性数组的位置
	
	/**
	 * Layout of one trailer key frame, FRAME_LENGTH bytes long. Bytes 0-1 hold the frame number,
	 * byte 2 the action ID, bytes 4-5 x, bytes 6-7 y and byte 8 the FLAG_* bits. Each two-byte
	 * pair is joined by CGame.CombineShort.
	 */
	static final int FRAME_LENGTH = 9;//帧数据长度
	static final int FRAME_INDEX_POSITION = 0;//帧所在数组的索引
	static final int FRAME_FLAG_POSITION = 8;//帧标志
	
	static final int TEXT_ID_POSITION = 3;//对话id位置
	
	public static final short OBJECT_TYPE_NONE = (short)0;
	public static final short OBJECT_TYPE_PHYSICS = (short)1;
	public static final short OBJECT_TYPE_MAGIC = (short)2;
	
	
	/**
	 * Objects on LAYER_SKY skip the map-collision and check-box tests in moveAStepTowards,
	 * although battle fields still apply to them.
	 */
	public static final short LAYER_BACK_GROUND = (short)0;
	public static final short LAYER_MIDDLE = (short) 50;
	public static final short LAYER_SKY = (short) 100;
	

	protected int spray_id = -1;
	
	public static short remain_speed = 0;
	public static final int SHOW_DEC_HP_TIME = 8;
	
	/**
	 * Glyph sizes that showHintInfo uses to centre digit strings. For example, a three-character
	 * big string is 3 * 15 = 45 pixels wide, so halfW is 22.
	 */
	public static final int NUM_BIG_IMAGE_WIDTH = 15;
	public static final int NUM_BIG_IMAGE_HEIGHT = 15;
	public static final int NUM_SMALL_IMAGE_WIDTH = 12;
	public static final int NUM_SMALL_IMAGE_HEIGHT = 11;
	
	public static final int NUM_BIG2_IMAGE_WIDTH = 25;
	public static final int NUM_BIG2_IMAGE_HEIGHT = 25;
	
	public static final int NUM_HERO_IMAGE_WIDTH = 12;
	public static final int NUM_HERO_IMAGE_HEIGHT = 11;
	
	/**
	 * Static scratch shared by every object. isCollisionWithMe overwrites colbox_1 on each call,
	 * so no result may depend on it after another object's call.
	 */
	public static short[] colbox_1 = new short[4];
	public static short[] colbox_2 = new short[4];
	
	/** 保存类基础数据 */
	public short[] baseInfo;
	
	/** 保存类属性数据 */
	public int[] property;
	
	/** 脚本个条件列表  : 数组第一个元素为要判断的类型，第二个为条件*/
	public byte[][] currentConditions;
	
	/**
	 * Reset to 0 on every setState.
	 */
	public int logicRunTime = 0;
	
	/** 判断脚本的起始位置：一般为0，如果有2个以上脚本，则第一个脚本之后的ID由于INFO已变化，所以要从上一个的ID值开始判断*/
	public short scanStartSubScriptID;
	public short waitCounter = 0;
	public byte[] curScriptConditions;
	/** checkCondition 在 curScriptConditions 中的读取位置 */
	public int conditionIndex;
	/** 脚本个动作数列表  : 数组第一个元素为要做的动作的类型，第二个为动作所需的参数*/
	public byte[][] currentConducts;
	
	/**
	 * Cleared by initScriptInfo. showWordInfo draws its marker only while this is true.
	 */
	public boolean hasWord;
	
	/**
	 * The state that setState replaced. setState also copies it into cutOutState.
	 */
	public short prev_state;
	/**
	 * Collision box relative to the object's own x and y, allocated and filled by
	 * updateCollisionBox. isCollisionWithMe shifts it back to map coordinates, so it must be
	 * filled before that call.
	 */
	public short[] collision_box;

	
	/**
	 * Counted down by one per action() tick and held at 0.
	 */
	public short cold_time = 0;
	
	//动作帧数组信息
	public short[] asc = new short[2];
	/**
	 * Set to 3 by the hurt paths whenever damage is above 0, then counted down by one per action()
	 * tick.
	 */
	public byte hurt_timer = 0;
	public byte change_dir_timer = 0;
	/**
	 * getActivateBox returns this same array on every call, so a caller that keeps the box must
	 * copy it first.
	 */
	public short[] tempBox = new short[4];
	/** 移动目标位置 */
	public short dstX, dstY;
	protected int jump_dst_x, jump_dst_y;
	/** 攻击目标 */
	public XObject myAim;
	

	
	public boolean deathHandled = false;
	/** 人物名字 */
	String name;
	/** 出生点坐标 */
	protected short pointerFirstBornX, pointerFirstBornY;
	/**
	 * Target point for autoMove, set by setAutoMove.
	 */
	public short autoMoveEndX, autoMoveEndY;
	/** 自动移动方向改变计数器 */
	public int autoMoveDirChangeCounter;
	/** 自动停止后方向*/
	public short autoEndMoveDir;
	/**
	 * Four-way facing stored in baseInfo[INFO_OBJ_DIR]. DIRECTION_ANGLE is indexed by these
	 * values, so they must stay 0..3.
	 */
	public static final byte DIR_LEFT = (byte)0;
	public static final byte DIR_RIGHT = (byte)1;
	public static final byte DIR_UP = (byte)2;
	public static final byte DIR_DOWN = (byte)3;
	
	
	/**
	 * Row of this object in the current trailer, read by updateTrailer. A kick-off key frame sets
	 * it to -1.
	 */
	int m_timelineIndex;
	/** 当前时间线中已执行到的关键帧序号 */
	int m_currentKeyFrameIndex;
	/** 受攻击的ID */
	public byte hurtID;
	/** 受攻击时的移动方向 */
	public short hurtMoveDirection;
	
	/**
	 * Set by openRuntimeFace and cleared when the face animation wraps back to its start, or by
	 * closeRuntimeFace.
	 */
	private boolean bShowRuntimeFace;
	
	public byte attackID;
	public byte deadID;
	/**
	 * Sequence index and frame delay of the runtime face, kept apart from asc so the face plays
	 * without disturbing the body animation.
	 */
	private short[] face_asc = new short[2];
	private short cur_face;
	/**
	 * Status-effect state per AA_* slot. aaTimer counts down in doAdditionAttack. aaEffectValue
	 * holds either the saved move speed or the applied delta, depending on the slot.
	 */
	public boolean[] aaOpen = new boolean[AA_NUM];
	public int[] aaTimer = new int[AA_NUM];
	public short[] aaEffectValue = new short[AA_NUM];
	
	/**
	 * One animation controller per status effect, passed to drawAction so each effect overlay
	 * advances on its own.
	 */
	public short[][] ASCAACtrl = new short[AA_NUM][2];
	
	/**
	 * Keeps the caller's array by reference, so later writes through baseInfo change that array
	 * too. The birth point is captured from the starting x and y before initProperty runs. The
	 * state is forced to ST_OBJ_STOP before CGame.initObjectScript sees the object.
	 */
	public void init(short[] base) {
		baseInfo = base;
		baseInfo[INFO_OBJ_STATE] = ST_OBJ_STOP;
		CGame.initObjectScript(this);// init script parameter.
		pointerFirstBornX = baseInfo[INFO_OBJ_X];
		pointerFirstBornY = baseInfo[INFO_OBJ_Y];
		initProperty();
		name = "穿越小子";
		deathHandled = false;

	}
	
	public abstract void initProperty();
	
	/**
	 * The suit table is loaded lazily from the animation's default on first use. With no animation
	 * (ID -1) and no table yet, the call does nothing.
	 */
	public void setSuit(int mlgIndex, int iIndex, int pIndex){
		if(suitInfo == null && baseInfo[INFO_OBJ_ANIMATION_ID] != -1){
			suitInfo = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getDefaultMLGInfo();
		}
		if(suitInfo != null){
			// Packs iIndex into the high byte and the low 8 bits of pIndex into the low byte. For
			// example, iIndex 3 and pIndex 5 give 0x0305, which is 773.
			suitInfo[mlgIndex] = (short) ((iIndex << 8) | (pIndex & 0xff));
		}
	}
	
	public short[] suitInfo;
	/**
	 * Reverses setSuit's packing, so 773 at slot m gives {m, 3, 5}. The high part is taken with a
	 * signed shift.
	 */
	private short[] getSuit(int mlgIndex){
		short cur_info = suitInfo[mlgIndex];
		short[] result = new short[]{(short)mlgIndex, (short) (cur_info >> 8), (short) (cur_info & 0xff)};
		return result;
	}
	
	/**
	 * piece holds {mlgIndex, iIndex, pIndex}. A negative mlgIndex leaves the suit untouched.
	 */
	public void putOnAPiece(short[] piece){
		if(piece[0] >= 0){
			for (int i = 0; i < piece.length; i++) {
				setSuit(piece[0], piece[1], piece[2]);
			}
		}
	}
	
	/**
	 * Each row is a {mlgIndex, iIndex, pIndex} triple applied through setSuit in order, so a later
	 * row for the same slot wins.
	 */
	public void putOnASuit(short[][] suit){
		for (int i = 0; i < suit.length; i++) {
			setSuit(suit[i][0], suit[i][1], suit[i][2]);
		}
	}
	
	/**
	 * Clears the word marker and every task entry that showTaskInfo would look at.
	 */
	public void initScriptInfo() {
		hasWord = false;
		vTaskList.removeAllElements();
	}
	
	/**
	 * Writes baseInfo and then property. parseSaveInfo reads them in the same order, so the two
	 * methods must change together.
	 */
	public void getSaveInfo(DataOutputStream dos) throws Exception {
		Tools.saveArrayShort1(baseInfo, dos);
		Tools.saveArrayInt1(property, dos);
	}
	
	
	/**
	 * Replaces both arrays with what the readers return. Any reference taken earlier, such as the
	 * array handed to init, is no longer the object's state after this.
	 */
	public void parseSaveInfo(DataInputStream dis) throws Exception {
		baseInfo = Tools.readArrayShort1(dis);
		property = Tools.readArrayInt1(dis);
	}
	
	public void upLevel(short oldLevel, boolean isInit) {
	}
	/** 根据等级获取人物默认属性数值 */
	public short[] getProByLevel(int level){
		// Returns an all-zero array for a negative level or a negative data ID. Otherwise each
		// property is computed from the four formula parameters of this role.
		short[] pro = new short[Data.COUNT_ROLE_PROPERTY];
		if(level < 0 || baseInfo[INFO_OBJ_DATA_ID] < 0){
			return pro;
		}
		for (int i = 0; i < pro.length; i++) {
			int a = Data.ROLE_FORMULA_PARAM[baseInfo[INFO_OBJ_DATA_ID]][i][0];
			int b = Data.ROLE_FORMULA_PARAM[baseInfo[INFO_OBJ_DATA_ID]][i][1];
			int c = Data.ROLE_FORMULA_PARAM[baseInfo[INFO_OBJ_DATA_ID]][i][2];
			int d = Data.ROLE_FORMULA_PARAM[baseInfo[INFO_OBJ_DATA_ID]][i][3];
			// Each term is divided by 100 on its own, so small terms vanish. For example, a=2,
			// b=3, c=10, d=500 at level 10 gives 80/100 + 90/100 + 100/100 + 500/100 = 0 + 0 + 1 +
			// 5 = 6.
			int value = (a * a * a * level) / 100 + (b * b * level) / 100 + c * level / 100 + d / 100;
			if(value > Short.MAX_VALUE){
				System.out.println("属性值大于short型范围，roleId = " + baseInfo[INFO_OBJ_DATA_ID] + " ,propertyId = " + i + " , level = " + level);	
			}
			// A value above Short.MAX_VALUE is only printed, and the cast then wraps it. For
			// example, 40000 is stored as -25536.
			pro[i] = (short) value;
		}
		return pro;
	}
	
	/**
	 * The flag word is a short, so any bit above 15 passed here is lost in the compound
	 * assignment.
	 */
	public final void setFlag(int flag) {
		baseInfo[INFO_OBJ_FLAG] |= flag;
	}
	
	public final void clearFlag(int flag) {
		baseInfo[INFO_OBJ_FLAG] &= ~flag;
	}
	
	public final boolean checkFlag(int flag) {
		return (baseInfo[INFO_OBJ_FLAG] & flag) != 0;
	}
	
	/**
	 * The object's class index must be a valid index into CGame.classFlags.
	 */
	public final boolean checkClassFlag(int flag) {
		return checkClassFlag(CGame.classFlags[baseInfo[INFO_OBJ_CLASS_IDX]], flag);
	}
	
	public static final boolean checkClassFlag(int classFlag, int flag){
		return (classFlag & flag) != 0;
	}
	
	/**
	 * Returns {x0, y0, x1, y1} of the activation area in the shared tempBox.
	 */
	public short[] getActivateBox() {
		tempBox[0] = baseInfo[INFO_OBJ_ACTIVE_X0];
		tempBox[1] = baseInfo[INFO_OBJ_ACTIVE_Y0];
		tempBox[2] = baseInfo[INFO_OBJ_ACTIVE_X1];
		tempBox[3] = baseInfo[INFO_OBJ_ACTIVE_Y1];
		return tempBox;
	}
	
	/**
	 * 移动当前对象的激活区位置.
	 * 
	 * @param dx
	 *            - X轴方向移动的距离
	 * @param dy
	 *            - Y轴方向移动的距离
	 */
	public final void translateActivateBox(int dx, int dy) {
		baseInfo[INFO_OBJ_ACTIVE_X0] += dx;
		baseInfo[INFO_OBJ_ACTIVE_Y0] += dy;
		baseInfo[INFO_OBJ_ACTIVE_X1] += dx;
		baseInfo[INFO_OBJ_ACTIVE_Y1] += dy;
	}
	
	/**
	 * Returns true only when CGame.scanScript has started a script for this object during this
	 * call. action() then skips the state handlers for this tick.
	 */
	public boolean scanScript() {
		boolean result = false;
		// Scripts are not scanned in GS_SCRIPT, for objects without a script (-1), or while one
		// is already running.
		if (CGame.gameState != CGame.GS_SCRIPT && baseInfo[INFO_OBJ_SCRIPT_ID] > -1 && !isInScriptRunning) {
			
			CGame.scanScript(this);
			// Resets both cut states to -1 after the scan, so any values that setState recorded
			// while the script was being set up do not survive it.
			clearCutInOutState();
			if (isInScriptRunning) {
				result = true;// do not continue.
			}
		}
		return result;
	}
	/**
	 * While this is true, scanScript neither scans nor returns true, so action() keeps running the
	 * state handlers.
	 */
	public boolean isInScriptRunning;
	/**
	 * setState stores the new and the previous state here. Both hold -1 after clearCutInOutState.
	 */
	public int cutInState;
	public int cutOutState;
	
	public void clearCutInOutState(){
		cutInState = -1;
		cutOutState = -1;
	}
	
	public void setLayer(short layer) {
		baseInfo[INFO_OBJ_LAYER] = layer;
	}
	/**
	 * One logic tick. Status effects tick first, even when a script then takes over. Returns false
	 * only for an unknown state value.
	 */
	public boolean action() {
		boolean result = true;
		
		doAdditionAttack();
		boolean aa2Open = aaOpen[AA_FAINT];
		
		// Each countdown stops at 0 rather than going negative.
		if (change_dir_timer > 0) {
			change_dir_timer--;
		}
		if (hurt_timer > 0) {
			hurt_timer--;
		}	
		if (cold_time > 0) {
			cold_time--;
		}
			
		if (!scanScript()) {// no script need to run.
			// The screen shakes only while FL_CREATE is set and the current frame carries the
			// shake bit on its first tick.
			if(checkFlag(FL_CREATE)){
				if(isShakeScreen()){
					CGame.setEffectShakeScreen(4, 300);
				}
			}
			// Frame reserve bits that only heroes act on. Bit 4 toggles the
			// draw-only-these-objects effect, and bit 8 flips CGame.attackPause each time such a
			// frame starts.
			if(this instanceof XHero){
				if(isScreenBlack()){
					if(!CGame.onlyDrawSomeBody){
						// The list is the current hero followed by every objList slot in order.
						// Null slots are copied as they are.
						XObject[] objDraw = new XObject[CGame.objList.length + 1];
						objDraw[0] = CGame.curHero;
						for (int i = 1; i < objDraw.length; i++) {
							objDraw[i] = CGame.objList[i - 1];
							
						}
						CGame.setEffectOnlyDrawSomebodyOn(objDraw, 1);
					}else{
						CGame.setEffectOnlyDrawSomebodyOff();
					}
				}
				if(isDelay()){
					CGame.attackPause = !CGame.attackPause;
				}
			}
			
			// Dispatch on the stored state. An object keeps running the same handler each tick
			// until some code calls setState.
			switch (baseInfo[INFO_OBJ_STATE]) {
			case ST_OBJ_STOP:
				doStop();
				break;
			case ST_OBJ_MOVE:
				doMove();
				break;
			case ST_OBJ_WAIT:
				doWait();
				break;
			case ST_OBJ_DIALOG:
				doDialog();
				break;
			case ST_OBJ_AUTOMOVE:
				doAutoMove();
				break;
			case ST_OBJ_ATTACK:
				doAttack();
				break;
			case ST_OBJ_HURT:
				doHurt();
				break;
			case ST_OBJ_DEFENCE:
				doDefence();
				break;
			case ST_OBJ_DIE:
				doDie();
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 站立状态
	 */
	public void doStop() {
		// stand logic here
	}

	public void doWait() {
	}

	public void doDialog() {
		// see scanScript();
	}

	public void doMove() {
	}

	public void doAutoMove() {
		autoMove();
	}

	public void doAttack() {
	}

	public void doHurt() {
	}
	
	/**
	 * isActionOver is true whenever the controller sits at index 0 with delay 0. That is also its
	 * value right after setAnimationAction resets it.
	 */
	public void doDefence() {
		// wait for next round.
		if (isActionOver()) {
			setState(ST_OBJ_STOP);
		}
	}

	/**
	 * Once the death action has looped, the object is marked died and drops out of logic and
	 * drawing. FL_DIED also makes canBeHurt false and makes paint skip its overlays.
	 */
	public void doDie() {
		if (isActionOver()) {
			// die the character and clear flag to save time.
			clearFlag(FL_IN_DIE_STATE);
			setFlag(FL_DIED);
			clearFlag(FL_DO_LOGIC);
			clearFlag(FL_VISIBLE);
		}
	}
	
	/**
	 * Moves this object along its trailer timeline. The loop steps m_currentKeyFrameIndex back or
	 * forward until the current trailer frame equals a key frame or lies strictly between two. It
	 * then applies that key frame, or interpolates the position toward the next one.
	 */
	void updateTrailer() {

		// The row is chosen by m_timelineIndex, so this must not be called after a kick-off has
		// set that index to -1.
		byte[] timeline = CGame.m_trailers[CGame.m_currentTrailerIndex][m_timelineIndex];

		// Update Trailer
		int keyFrameCount = timeline.length / FRAME_LENGTH;
		int offset;
		while (true) {
			offset = m_currentKeyFrameIndex * FRAME_LENGTH;
			int flags = timeline[offset + FRAME_FLAG_POSITION];

			// Exact hit on the current key frame. Its flags, position and action are applied only
			// on ticks where m_currentTrailerFrameX3 is a multiple of 3. The loop ends either way.
			if (CGame.m_currentTrailerFrame == CGame.CombineShort(
					timeline[offset + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_INDEX_POSITION + 1])) {
				if ((CGame.m_currentTrailerFrameX3 % 3) == 0) {
					// Hide and deactivate both clear visibility and logic. Without them, only
					// visibility is turned back on, and FL_DO_LOGIC is left as it was.
					if (((flags & FLAG_HIDE) == FLAG_HIDE)
							|| ((flags & FLAG_DEACTIVATE) == FLAG_DEACTIVATE)) {
						clearFlag(FL_VISIBLE);
						clearFlag(FL_DO_LOGIC);
					} else {
						setFlag(FL_VISIBLE);
					}

					// set Direction & flipX
					if ((flags & FLAG_FLIP_X) == FLAG_FLIP_X) {
						this.setDirection(XObject.DIR_RIGHT);
					} else {
						this.setDirection(XObject.DIR_DOWN);
					}
					// A kick-off ends the trailer for this object before its position or action is
					// touched.
					if ((flags & FLAG_KICKOFF_TRAILER) == FLAG_KICKOFF_TRAILER) {
						// clear timelineIndex
						m_timelineIndex = -1;
						return;
					}
					// The mask reads the action byte as unsigned, 0..255.
					int new_action = timeline[offset + ACTION_ID_POSITION] & 0xff;
					// Set position
					baseInfo[INFO_OBJ_X] = CGame.CombineShort(timeline[offset + POS_X_POSITION],
							timeline[offset + POS_X_POSITION + 1]);
					baseInfo[INFO_OBJ_Y] = CGame.CombineShort(timeline[offset + POS_Y_POSITION],
							timeline[offset + POS_Y_POSITION + 1]);


					// Set new actionID
					setAnimationAction((short) new_action);
				}
				break;
			}

			// between two key frames, or past the last one
			if (CGame.m_currentTrailerFrame > CGame.CombineShort(
					timeline[timeline.length - FRAME_LENGTH + FRAME_INDEX_POSITION],
					timeline[timeline.length - FRAME_LENGTH + FRAME_INDEX_POSITION + 1])
					|| ((CGame.m_currentTrailerFrame > CGame.CombineShort(
							timeline[offset + FRAME_INDEX_POSITION],
							timeline[offset + FRAME_INDEX_POSITION + 1]))
					&& (CGame.m_currentTrailerFrame < CGame.CombineShort(
							timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION],
							timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1])))) {
				// Reached when the trailer frame is past the last key frame, or strictly between
				// this key frame and the next. Because the test short-circuits, on the last key
				// frame it never reads the next frame's bytes.
				break;
			}

			// The trailer frame is earlier than this key frame, so step back. Before the first key
			// frame the object is hidden and the index is pinned at 0.
			if (CGame.m_currentTrailerFrame < CGame.CombineShort(
					timeline[offset + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_INDEX_POSITION + 1])) {
				m_currentKeyFrameIndex--;
				if (m_currentKeyFrameIndex < 0) {
					// clear
					clearFlag(FL_VISIBLE);
					m_currentKeyFrameIndex = 0;
					return;
				}
				continue;
			}

			// At or past the next key frame, so step forward and test again.
			if (CGame.m_currentTrailerFrame >= CGame.CombineShort(
					timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1])) {
				m_currentKeyFrameIndex++;
			}
		}

		// interpolate the position towards the next key frame
		if (m_currentKeyFrameIndex < keyFrameCount - 1) {
			// Runs only when a following key frame exists. Past the last key frame the position
			// stays where it was.
			int x, y, nextX, nextY, totalCount, escape_frames;
			x = CGame.CombineShort(timeline[offset + POS_X_POSITION],
					timeline[offset + POS_X_POSITION + 1]);
			y = CGame.CombineShort(timeline[offset + POS_Y_POSITION],
					timeline[offset + POS_Y_POSITION + 1]);
			nextX = CGame.CombineShort(timeline[offset + POS_X_POSITION + FRAME_LENGTH],
					timeline[offset + POS_X_POSITION + FRAME_LENGTH + 1]);
			nextY = CGame.CombineShort(timeline[offset + POS_Y_POSITION + FRAME_LENGTH],
					timeline[offset + POS_Y_POSITION + FRAME_LENGTH + 1]);
			// Frame numbers are scaled by 3 to match m_currentTrailerFrameX3.
			totalCount = (CGame.CombineShort(
					timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1]) - CGame.CombineShort(
					timeline[offset + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_INDEX_POSITION + 1])) * 3;
			escape_frames = CGame.m_currentTrailerFrameX3 - CGame.CombineShort(
					timeline[offset + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_INDEX_POSITION + 1]) * 3;
			// Linear interpolation. For example, with keys at frames 10 and 14, x going from 100
			// to 140 and X3 at 36: totalCount is 12, escape_frames is 36 - 30 = 6, and x = 100 +
			// 40 * 6 / 12 = 120.
			baseInfo[INFO_OBJ_X] = (short) (x + ((nextX - x)	* escape_frames / totalCount));
			baseInfo[INFO_OBJ_Y] = (short) (y + ((nextY - y)	* escape_frames / totalCount));
		}
	}
	
	/**
	 * Draws at zoom 1 with no rotation.
	 */
	public void paint(Graphics g, int x, int y){
		paint(g, x, y, 1, 0);
	}
	
	public void paint(Graphics g, int x, int y, float zoom, float degrees) {
		// Any exception while drawing is printed and swallowed, so one bad frame does not end the
		// caller's draw pass.
		try { 
			int animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
			if (animationID >= 0) {
				Animation anim = CGame.animations[animationID];
				if (anim != null)
				{
					// Only heroes draw suit pieces. The frame is mirrored for DIR_RIGHT, but only
					// when it is not rotated.
					if (!checkClassFlag(FL_CLASS_IS_HERO)) {
						// Non-heroes are drawn without suit pieces, and heroes with suitInfo,
						// which may still be null if setSuit was never called.
						anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID],
								asc[Animation.ASC_SQUENCE_INDEX], x, y, baseInfo[INFO_OBJ_DIR] == DIR_RIGHT
								&& degrees == 0, zoom, degrees);
					} else {
						anim.drawFrame(g, baseInfo[INFO_OBJ_ACTION_ID],
								asc[Animation.ASC_SQUENCE_INDEX], x, y, baseInfo[INFO_OBJ_DIR] == DIR_RIGHT
								&& degrees == 0, suitInfo, zoom, degrees);
					}
					// Overlays are drawn only for objects not yet marked died. The enemy HP bar
					// also needs a non-dying enemy and CGame.show_role_name.
					if(!checkFlag(FL_DIED)){
						showHintInfo(g, x, y); 
						//HP，MP
						if(baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE && (CGame.classFlags[baseInfo[INFO_OBJ_CLASS_IDX]] & FL_CLASS_IS_ENEMY) == FL_CLASS_IS_ENEMY && CGame.show_role_name){
							showHPMPInfo(g, x, y);
						}
						// Both face overlays are drawn 25 pixels above the object's anchor.
						showFaceInfo(g, x, y - 25);
						showRuntimeFace(g, x, y - 25);
						showAAEffect(g, x, y, baseInfo[INFO_OBJ_DIR] == DIR_RIGHT);
						effectPaint(g, x, y);
					}
					
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Boss HP bar drawn at a fixed screen position, skipped in the die state and in state 10. The
	 * MAXHP check keeps the division below from dividing by zero.
	 */
	public void showHPOnHead(Graphics g, int x, int y){
		if(baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE && checkClassFlag(FL_CLASS_IS_BOSS) && property[PRO_OBJ_MAXHP] > 0 && baseInfo[INFO_OBJ_STATE] != 10){
			//Draw HP BACK COLOR
			int hpW = 156;
			int hpH = 6;
			int showX = 10;
			int showY = 750;
			// The filled width is scaled to 156 plus 1. For example, 50 of 200 HP gives 50 * 156 /
			// 200 + 1 = 40 pixels, and full HP gives 157.
			int hp = property[PRO_OBJ_HP] * hpW / property[PRO_OBJ_MAXHP] + 1;
			g.setColor(0x000000);
			g.fillRect(showX, showY, hpW, hpH);
			g.setColor(0xff0000);
			g.fillRect(showX, showY, hp, hpH);
			g.setColor(0xffff00);
			g.drawRect(showX, showY, hpW, hpH);
		}
	}
	
	/**
	 * Vertical distance in pixels from the anchor y up to the enemy HP bar, changed through
	 * setOffHp.
	 */
	public int offHP = 75;
	
	public void setOffHp(int offhp){
		offHP = offhp;
	}
	
	/**
	 * Draws the bar background, then the full bar image clipped to the HP fraction.
	 */
	public final void showHPMPInfo(Graphics g, int x, int y){
		int hpW = CGame.imgEnemyHp.getWidth();
		int hpH = CGame.imgEnemyHp.getHeight();
		int showX = x - CGame.imgEnemyHp.getWidth() / 2;
		int showY = y - offHP;
		// For example, a 60-pixel bar at 30 of 120 HP shows 30 * 60 / 120 + 1 = 16 pixels.
		int hp = property[PRO_OBJ_HP] * hpW / property[PRO_OBJ_MAXHP] + 1;
		g.drawImage(CGame.imgEnemyHpBg, showX, showY, Graphics.TOP | Graphics.LEFT);
		g.setClip(showX, showY, hp, hpH);
		g.drawImage(CGame.imgEnemyHp, showX, showY, Graphics.TOP | Graphics.LEFT);
		// The clip is reset to the full screen size from dConfig rather than to whatever clip was
		// set before the call.
		g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
	}

	/**
	 * -1 means no face is shown.
	 */
	public int faceIndex = -1;
	
	public final void setFaceInfo(int faceIndex){
		if (this.faceIndex != faceIndex) { 
			this.faceIndex = faceIndex;
		}
	}
	
	public final void showFaceInfo(Graphics g, int x, int y) {
		if (faceIndex != -1) {
			CGame.drawPublicFrame(g, (byte) 0, faceIndex, x, y, false);		
		}
	}

	/**
	 * Draws the word marker only when the current hero is near, by Manhattan distance under 24 * 4
	 * + 8 = 104. For example, the hero 60 pixels across and 40 down gives 100, which is drawn.
	 */
	public final void showWordInfo(Graphics g, int x, int y) {
		if (hasWord
				&& (Math.abs(CGame.curHero.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X]) + Math
						.abs(CGame.curHero.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y])) < 24 * 4 + 8) {
			CGame
					.drawPublicFrame(g, 6, x,
							y);
		}
	}

	/**
	 * Entries are strings holding task numbers that index CGame.systemTasks.
	 */
	public Vector vTaskList = new Vector();
	public final void showTaskInfo(Graphics g, int x, int y) {
		if (vTaskList.size() > 0) {
			int tv = -1;
			// The loop walks backwards, so removing entry i does not shift the entries still to be
			// visited. An entry is removed when its task value is 100.
			for (int i = vTaskList.size() - 1; i >= 0; i--) {
				int v =  CGame.systemTasks[Integer
				                               .parseInt((String) vTaskList.elementAt(i))];
				if (v == 100) {
					vTaskList.removeElementAt(i);
				} else if (v > tv) {
					tv = v;
				}
			}
		}
	}
	
	
	/******************************************************************************
	 ************************* runtime face info handler *****************************
	 ******************************************************************************/
	public void openRuntimeFace(int faceID) {
		// The face action is faceID offset by 21 in the small-face animation, and its controller
		// starts from the beginning.
		bShowRuntimeFace = true;
		cur_face = (short) (faceID + 21);
		face_asc[Animation.ASC_SQUENCE_INDEX] = 0;
		face_asc[Animation.ASC_FRAME_DELAY] = 0;
	}
	
	public void closeRuntimeFace() {
		bShowRuntimeFace = false;
	}

	public void showRuntimeFace(Graphics g, int x, int y) {
		if (bShowRuntimeFace) {
			int animationID = 2; //ANIMATION_ID_SMALL_FACE
			Animation anim = CGame.animations[animationID];
			
			// The controller advances before the end check, so the 0/0 state set by
			// openRuntimeFace does not end the face at once. It plays one loop and then hides.
			anim.updateActionSquenceController(cur_face, face_asc);
			anim.drawFrameWithNoSuit(g, cur_face, face_asc[Animation.ASC_SQUENCE_INDEX], x, y, false);
			
			if (face_asc[Animation.ASC_SQUENCE_INDEX] == 0 && face_asc[Animation.ASC_FRAME_DELAY] == 0) {
				bShowRuntimeFace = false;
			}
		}
	}
	
	/******************************************************************************
	 ************************* end runtime face info handler *****************************
	 ******************************************************************************/
	
	public void show(Graphics g, int x, int y, int topX, int topY) {
	}

	/**
	 * Rising hit text. Each entry is {text, counter}, and the first character of text picks the
	 * style in showHintInfo.
	 */
	Vector vSubHP = new Vector();
	
	/**
	 * Each call advances and draws the entries from oldest to newest, each rising 4 pixels per
	 * step. At most the oldest entry is removed per call.
	 */
	public final void showHintInfo(Graphics g, int x, int y) {
		boolean removeAble = false;
		for (int i = 0; i < vSubHP.size(); i++) {
			String[] entry = (String[]) vSubHP.elementAt(i);
			int counter = Integer.parseInt(entry[1]);
			// A leading '-' marks plain damage from addSubHPShow with no text. For example,
			// deltaHP 12 becomes "-12", drawn with the big digit images.
			if (entry[0].startsWith("-")) {
				counter++;
				int halfW = (String.valueOf(entry[0]).length() * NUM_BIG_IMAGE_WIDTH) >> 1; 
				Tools.drawImageNumber(g, CGame.imgNumber, String.valueOf(entry[0]), new int[] {
						x - halfW, y - 25 - counter * 4 - NUM_BIG_IMAGE_HEIGHT, halfW << 1, NUM_BIG_IMAGE_HEIGHT });
					
			} else if (entry[0].startsWith("*")) { 
				// A leading '*' marks a critical hit from hurtBy. The prefix is dropped before
				// drawing, so "*-50" shows "-50" in small digits.
				String showBashStr = String.valueOf(entry[0]).substring(1, String.valueOf(entry[0]).length());
				counter ++;
				int halfW = (showBashStr.length()
								* NUM_SMALL_IMAGE_WIDTH) >> 1;
				Tools.drawImageNumber(g, CGame.imgNumber, showBashStr,
						new int[] { x - halfW, y - 25 - counter * 4 - NUM_SMALL_IMAGE_HEIGHT,
								halfW << 1, NUM_SMALL_IMAGE_HEIGHT });
			} else if (entry[0].startsWith("$")) { 
				String showBashStr = String.valueOf(entry[0]).substring(1, String.valueOf(entry[0]).length());
				counter ++;
				if (counter > 4) { 
					int halfW = (showBashStr.length() * (NUM_SMALL_IMAGE_WIDTH)) >> 1;
					Tools.drawImageNumber(g, CGame.imgNumber4, showBashStr,
							new int[] { x - halfW, y - 25 - counter * 4 - NUM_SMALL_IMAGE_HEIGHT,
									halfW << 1, NUM_SMALL_IMAGE_HEIGHT });
				} else {
					int halfW = (showBashStr.length()
									* (NUM_SMALL_IMAGE_WIDTH)) >> 1;
					Tools.drawImageNumber(g, CGame.imgNumber4, showBashStr,
							new int[] { x - halfW, y - 25 - counter * 4 - NUM_SMALL_IMAGE_HEIGHT,
									halfW << 1, NUM_SMALL_IMAGE_HEIGHT });
				}
			} else {
				// Any other text is drawn with the art font, 20 pixels above the anchor.
				counter++;
				if (counter > 0) {
					Tools.drawArtFont(g, entry[0], x, y - 20 - counter * 4, Graphics.HCENTER | Graphics.BOTTOM, 0xf0ba09, 0);
				}
			}
			// An entry whose counter reaches 8 is not stored back. It only raises removeAble, and
			// removal below takes entry 0, the oldest, since new entries are appended at the end.
			if (counter < 8) {
				entry[1] = String.valueOf(counter);
				vSubHP.setElementAt(entry, i);
			} else {
				removeAble = true;
			}

			// A newer entry waits until the one before it has risen at least the font height. For
			// example, with a 16-pixel font the next entry starts moving once this counter reaches
			// 4, which staggers the numbers.
			if (counter * 4 < g.getFont().getHeight()) {
				break;
			}
		}

		if (removeAble) {
			vSubHP.removeElementAt(0);
		}
	}
	
	/**
	 * Applies a bullet hit to a visible fighter that is not already dying. Returns true whenever
	 * the hit is applied, even if it did no damage.
	 */
	public boolean hurtByBullet(Bullet bullet) {
		boolean result = false;
		if(checkFlag(FL_VISIBLE) && (checkClassFlag(FL_CLASS_IS_HERO) || checkClassFlag(FL_CLASS_IS_ENEMY) || checkClassFlag(FL_CLASS_IS_MYTEAM) || checkClassFlag(FL_CLASS_IS_BOSS)) && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE){
			// Bullet damage comes from the bullet's own PRO_ATK, not from the shooter's attack.
			int attack = bullet.property[Bullet.PRO_ATK];
			int defence = property[PRO_OBJ_PHYSICS_DEFENCE];
			// hurt already subtracts the damage from HP and sets FL_IN_DIE_STATE when HP reaches
			// 0.
			int deltaHP = hurt(attack, defence);
			if(deltaHP > 0){
				// Hero damage is queued with the '$' prefix, for example "$-7", and drawn with the
				// imgNumber4 digits.
				if(checkClassFlag(FL_CLASS_IS_HERO)){
					String strShow = "$" + String.valueOf(-deltaHP);
					addSubHPShow(0, strShow);
				}else{
					addSubHPShow(deltaHP, null);
				}
				hurt_timer = 3;
			}

			// Objects carrying ENEMY, MYTEAM or BOSS go through afterHurt. The rest reached this
			// point as heroes and switch state directly.
			if(!checkClassFlag(FL_CLASS_IS_ENEMY) && !checkClassFlag(FL_CLASS_IS_MYTEAM) && !checkClassFlag(FL_CLASS_IS_BOSS)){
				if(checkClassFlag(FL_CLASS_IS_HERO)){
					if(checkFlag(FL_IN_DIE_STATE)){
						hurtID = 0;
						setState(ST_OBJ_DIE);
					}else{
						// bullet.objAttack is the shooter. Its position sets hurtAngle so the
						// knockback points away from it.
						setHurtMoveInfo(bullet.objAttack.baseInfo[INFO_OBJ_X], bullet.objAttack.baseInfo[INFO_OBJ_Y], true);
						setState(ST_OBJ_HURT);
					}
				}
			}else{
				afterHurt(bullet.objAttack);
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * 受到来自于的obj攻击.
	 * 包括物理及魔法.
	 * 
	 * @param obj
	 */
	public boolean hurtBy(XObject obj) {
		// Melee or skill hit from obj. Unlike hurtByBullet, goods objects can also be hurt here,
		// and afterHurt always runs.
		boolean result = false;

		if (checkFlag(FL_VISIBLE)
				&& (checkClassFlag(FL_CLASS_IS_HERO)
						|| checkClassFlag(FL_CLASS_IS_ENEMY)
						|| checkClassFlag(FL_CLASS_IS_MYTEAM) || checkClassFlag(FL_CLASS_IS_BOSS) || checkClassFlag(FL_CLASS_IS_GOODS))
				&& baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE) {

			boolean isHeroAttack;
			// A hero-class attacker that is not an XHero deals 0 before defence is applied.
			if (obj
					.checkClassFlag(XObject.FL_CLASS_IS_HERO)) {
				isHeroAttack = true;
			} else {
				isHeroAttack = false;
			}
			
			boolean isBashOK = false;
			int attack;
			if (isHeroAttack) {
				if (obj instanceof XHero) {
					XHero hero = (XHero) obj;
					attack = hero.getAttack();
				} else {
					attack = 0;
				}
				
				
				// A hero's critical hit doubles attack before defence is applied. PRO_HERO_BASH_RATE
				// is the chance passed to ToolsJ2A.isHappened.
				if (obj instanceof XHero && ToolsJ2A.isHappened(obj.property[XHero.PRO_HERO_BASH_RATE])) {
					// For example, attack 30 against defence 10 normally deals 20. A critical
					// deals 60 - 10 = 50 and queues "*-50".
					attack *= 2;
					isBashOK = true;
				} 
			} else {
				// Non-hero attackers use their own physical attack stat, which AA_ATT may have
				// raised.
				attack = obj.property[XObject.PRO_OBJ_PHYSICS_ATTACK];
			}

			
			
			int defence = property[XObject.PRO_OBJ_PHYSICS_DEFENCE];

			int deltaHP = hurt(attack, defence);
			//hp are subed in method above
			if (deltaHP > 0) {
				// The text is queued only when damage is above 0, and an equal attack and defence
				// queue nothing.
				if (isBashOK) { 
					String strShow = "*" + String.valueOf(-deltaHP);
					addSubHPShow(0, strShow);
				} else {
					addSubHPShow(deltaHP, null);
				}
				hurt_timer = 3;
			}
			afterHurt(obj);
			result = true;
		}
		return result;
	}
	
	/**
	 * Follow-up to a hit. A fatal hit hands drops to the current hero and enters the die state.
	 * Otherwise it sets the hurt ID and the knockback direction, and enters the hurt state.
	 */
	private void afterHurt(XObject attacker) {
		byte classFlag = CGame.classFlags[baseInfo[INFO_OBJ_CLASS_IDX]];
		if(checkFlag(FL_IN_DIE_STATE)){
			CGame.curHero.getGoodsEnemyDroped(this);
			hurtID = 0;
			setState(ST_OBJ_DIE);
			updateTaskInfo(baseInfo[INFO_OBJ_CLASS_IDX]);
		} else if(attacker != null){
			// The ID comes from the attacker's current attack frame. Enemies and team members take
			// it, bosses get 0, and other classes keep their previous hurtID.
			int hurtId = attacker.getAttackFrameHurtID();
			if((classFlag & XObject.FL_CLASS_IS_ENEMY) == XObject.FL_CLASS_IS_ENEMY
					|| (classFlag & XObject.FL_CLASS_IS_MYTEAM) == XObject.FL_CLASS_IS_MYTEAM){
				hurtID = (byte) hurtId;
			}else if((classFlag & XObject.FL_CLASS_IS_BOSS) == XObject.FL_CLASS_IS_BOSS){
				hurtID = 0;
			}
			// The knockback direction is the attacker's facing, not the angle between the two
			// objects.
			hurtMoveDirection = attacker.baseInfo[INFO_OBJ_DIR];
			// No new setState while already hurt, so setAction is not run again for each extra
			// hit.
			if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_HURT) {
				setState(ST_OBJ_HURT);
			}
			additionAttack(attacker);
		}
	}
	
	public final void updateTaskInfo(final short cID){
	}
	public final void additionAttack(XObject objAttack){
	}
	
	/**
	 * Only one status effect is active at a time. Every open slot is cleared first, which restores
	 * its stats, and then aaID is opened with a fresh timer of cdTime * 1000 / dConfig.FPS_RATE
	 * ticks.
	 */
	protected final void setAdditionAttack(byte aaID, int cdTime, short effectData){
		for (byte i = 0; i < AA_NUM; i++) {
			if(aaOpen[i]){
				clearAdditionAttack(i);
			}
		}
		aaOpen[aaID] =true;
		aaTimer[aaID] = cdTime * 1000 / dConfig.FPS_RATE;
		switch (aaID) {
		case AA_ICE:
			// Ice saves the current speed and subtracts effectData, with a floor of 2. For
			// example, speed 6 with effectData 8 gives -2, which becomes 2, and clearing restores
			// 6.
			aaEffectValue[aaID] = (short) property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = property[PRO_OBJ_MOVE_SPEED] - effectData;
			if(property[PRO_OBJ_MOVE_SPEED] <= 0){
				property[PRO_OBJ_MOVE_SPEED] = 2;
			}
			break;
		// Poison changes no stat here. It stores the damage that doAdditionAttack applies on each
		// tick.
		case AA_POISON:
			aaEffectValue[aaID] = effectData;
			break;
		case AA_MOVE:
			aaEffectValue[aaID] = effectData;
			property[PRO_OBJ_MOVE_SPEED] += effectData;
			break;
		// Faint and ice-stop save the speed and set it to 0.
		case AA_FAINT:
		case AA_ICE_STOP:
			aaEffectValue[aaID] = (short) property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = 0;
			break;
		// AA_ATT, AA_DEF and AA_MOVE store the delta instead of the old value, and
		// clearAdditionAttack subtracts that delta back.
		case AA_ATT:
			aaEffectValue[aaID] = effectData;
			property[PRO_OBJ_PHYSICS_ATTACK] += effectData;
			break;
		case AA_DEF:
			aaEffectValue[aaID] = effectData;
			property[PRO_OBJ_PHYSICS_DEFENCE] += effectData;
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Draws every open slot, highest ID first. Through setAdditionAttack at most one slot is open
	 * at a time.
	 */
	public void showAAEffect(Graphics g, int x, int y, boolean flipX){
		for (byte aaID = AA_NUM - 1; aaID >= 0; aaID--) {
			if(aaOpen[aaID]){
				if(CGame.animations[CGame.effectAniID] != null){
					CGame.animations[CGame.effectAniID].drawAction(g, AA_ACTION_ID[aaID], ASCAACtrl[aaID], x, y, flipX);
				}
			}
		}
	}
	
	/**
	 * Undoes one slot's stat change and closes it. For AA_ICE, AA_FAINT and AA_ICE_STOP it writes
	 * back the saved speed, so it must only be called for an open slot, where aaEffectValue holds
	 * that speed.
	 */
	public final void clearAdditionAttack(byte aaID){
		switch (aaID) {
		case AA_ICE:
		case AA_FAINT:
		case AA_ICE_STOP:
			property[PRO_OBJ_MOVE_SPEED] = aaEffectValue[aaID];
			break;
		case AA_POISON:
			break;
		case AA_ATT:
			property[PRO_OBJ_PHYSICS_ATTACK] -= aaEffectValue[aaID];
			break;
		case AA_DEF:
			property[PRO_OBJ_PHYSICS_DEFENCE] -= aaEffectValue[aaID];
			break;
		case AA_MOVE:
			property[PRO_OBJ_MOVE_SPEED] -= aaEffectValue[aaID];
			break;

		default:
			break;
		}
		aaOpen[aaID] = false;
		aaTimer[aaID] = 0;
		aaEffectValue[aaID] = 0;
	}
	
	/**
	 * Runs at the start of each action(). It counts down each open effect, clears it at 0, and
	 * deals poison damage on ticks where the timer is a multiple of 1000 / dConfig.FPS_RATE.
	 */
	private final void doAdditionAttack(){
			for (byte aaID = 0; aaID < aaOpen.length; aaID++) {
				if(aaOpen[aaID]){
					aaTimer[aaID]--;
					if(aaTimer[aaID] <= 0){
						clearAdditionAttack(aaID);
					}
					// After clearing, the timer is 0, which passes this test. For poison the
					// stored damage has just been zeroed, so that last tick deals 0 and queues
					// nothing.
					if(aaTimer[aaID] % (1000 / dConfig.FPS_RATE) == 0){
						switch (aaID) {
						case AA_POISON:
							// Poison goes through addHP, not hurt, so defence does not reduce it.
							addHP(-aaEffectValue[aaID]);	
							if(aaEffectValue[aaID] > 0){
								addSubHPShow(aaEffectValue[aaID], null);
							}
							
							// Poison death mirrors afterHurt: non-heroes hand drops to the current
							// hero, the die state is entered, and the animation is advanced at
							// once.
							if(checkFlag(FL_IN_DIE_STATE)){
								if(!(this instanceof XHero)){
									CGame.curHero.getGoodsEnemyDroped(this);
								}
								setState(ST_OBJ_DIE);
								aaTimer[aaID] = 0;
								clearAdditionAttack(aaID);
								updateAnimation();
								updateTaskInfo(baseInfo[INFO_OBJ_CLASS_IDX]);
							}
							break;

						default:
							break;
						}
					}
				}
		}
	}

	/**
	 * hurt me.
	 * 
	 * @param attack
	 * @param defence
	 * @return 实际的攻击力，由于防御力的作用，该攻击力一般会低于实际攻击力.
	 */
	public final int hurt(int attack, int defence) {
		// Damage is attack minus defence, and a negative result becomes 1. For example, 5 against
		// 12 deals 1, while 12 against 12 deals 0, changes no HP, and the callers show nothing.
		int deltaHp = attack - defence;
		if (deltaHp < 0) {
			deltaHp = 1;
		}
		addHP(-deltaHp);

		return deltaHp;
	}

	public final boolean moveAStepTowards(int dir) {
		short x = baseInfo[INFO_OBJ_X];
		// dstX and dstY carry the candidate point through tryMoveAStep and moveAutoAdress. They
		// end holding the object's final position.
		dstX = x;
		short y = baseInfo[INFO_OBJ_Y];
		dstY = y;
		// erase old layer data
		int value = Map.getLayerData(Map.MAP_LAYER_BUILD, x, y);
		// This object's own marker in the build layer is erased before collision tests, so it cannot
		// block itself. The saved value is written back at the final position at the end, even
		// when the move fails.
		Map.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte)-1);
			
		// Only the four DIR_* directions move the candidate. Any other value leaves it on the
		// start point, which then counts as a failed move below.
		tryMoveAStep(dir);
        boolean moveOK = true;
        // Sky objects skip the map test, so moveOK stays true for them.
        if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY)
           if (Map.isCollision(dstX, dstY) == 0) {moveOK = true;
		   } else moveOK = false;
		   
        // A blocked step whose map value is exactly 32 tries a sidestep from moveAutoAdress. The
        // sidestep is taken only if that point is free on the map.
        if (!moveOK && Map.isCollision(dstX, dstY) == 32) {
			int[] xy = moveAutoAdress();
			dstX = (short)xy[0];
			dstY = (short)xy[1];
			if (Map.isCollision(dstX, dstY) == 0) {
				moveOK = true;
			}
		}
		
       // Object tests. Any battle field can veto the point. Non-sky objects also check XCheckBox
       // and XPosBox areas, which stop enemies only, and the collision boxes of visible objects
       // whose class has FL_CLASS_CHECK_COLLISION.
       for (int i = 0; i < CGame.objList.length; i++) {
           XObject xObj = CGame.objList[i];
           if (xObj != null&&xObj instanceof XBattleField&&!((XBattleField)xObj).canMove(this, dstX, dstY)) {
               moveOK = false;
               break;
           }
          if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY) {
               if (xObj != null && xObj instanceof XCheckBox) {
                   short[] activateBox = xObj.getActivateBox();
                   // An enemy stepping into a check box is stopped where it stands. Unless it is
                   // an XPlane, it is turned to the box's facing and made to wait.
                   if (ToolsJ2A.isPointInRect(dstX, dstY, activateBox[0], activateBox[1], activateBox[2], activateBox[3])&&this instanceof XEnemy)  {
                       moveOK = false;
                       dstX = baseInfo[INFO_OBJ_X];
            		   dstY = baseInfo[INFO_OBJ_Y];
            		   if(!(this instanceof XPlane)){
            			   XEnemy enemyObj = (XEnemy)this;
            			   switch (xObj.baseInfo[INFO_OBJ_DIR]) {
            			   case XObject.DIR_LEFT:
            				   // moveDis becomes the distance to the box's edge on the side it
            				   // faces, plus 1. For example, box x0 100 to x1 200 with the enemy
            				   // at 150: DIR_LEFT gives 150 - 100 + 1 = 51, and DIR_RIGHT gives
            				   // 200 - 150 + 1 = 51.
            				   enemyObj.moveDis = dstX - activateBox[0] + 1;
            				   break;
            			   case XObject.DIR_RIGHT:
            				   enemyObj.moveDis =  activateBox[2] - dstX + 1;
            				   break;
            			   }
            			   // The birth x is reset to the stop point, so later moves are measured
            			   // from here.
            			   enemyObj.pointerFirstBornX = baseInfo[INFO_OBJ_X];
            			   enemyObj.setDirection(xObj.baseInfo[INFO_OBJ_DIR]);
            			   enemyObj.setState(ST_OBJ_WAIT);
            		   }
                       break;
                   }
               }
               // XPosBox areas get exactly the same enemy handling as XCheckBox areas.
               if (xObj != null && xObj instanceof XPosBox) {
                   short[] activateBox = xObj.getActivateBox();
                   if (ToolsJ2A.isPointInRect(dstX, dstY, activateBox[0], activateBox[1], activateBox[2], activateBox[3]) && this instanceof XEnemy)  {
                       moveOK = false;
                       dstX = baseInfo[INFO_OBJ_X];
            		   dstY = baseInfo[INFO_OBJ_Y];
            		   if(!(this instanceof XPlane)){
            			   XEnemy enemyObj = (XEnemy)this;
            			   switch (xObj.baseInfo[INFO_OBJ_DIR]) {
            			   case XObject.DIR_LEFT:
            				   enemyObj.moveDis = dstX - activateBox[0] + 1;
            				   break;
            			   case XObject.DIR_RIGHT:
            				   enemyObj.moveDis =  activateBox[2] - dstX + 1;
            				   break;
            			   }
            			   enemyObj.pointerFirstBornX = baseInfo[INFO_OBJ_X];
            			   enemyObj.setDirection(xObj.baseInfo[INFO_OBJ_DIR]);
            			   enemyObj.setState(ST_OBJ_WAIT);
            		   }
                       break;
                   }
               }
                if (xObj != null && xObj.checkClassFlag(FL_CLASS_CHECK_COLLISION) && xObj.checkFlag(FL_VISIBLE) &&
                    ToolsJ2A.isPointInRect_XYXY(dstX, dstY, xObj.getCollisionBox())) {
                   moveOK = false;
                   break;
                }
            }
        }
        
		// if collision, stop it.
		if (!moveOK) {
			// Any failed test keeps the object where it was.
			dstX = baseInfo[INFO_OBJ_X];
			dstY = baseInfo[INFO_OBJ_Y];
		} else {
            setXY(dstX, dstY);
        }

		// A move that ends on the start point reports false even when no test blocked it, for
		// example at a map edge. That rule is what stops the loop in moveHurtDistanceD.
		if (x == dstX && dstY == y) {
			moveOK = false;
		}

		// the end! set new layer value
		Map.setLayerData(Map.MAP_LAYER_BUILD, dstX, dstY, (byte) value);

		// The build-layer marker has been written back at the final point, whether or not the
		// object moved.
		return moveOK;
	}
	
	
  /**
   * Jump step at a given speed toward a jump target. The speed is swapped in for the step and
   * restored before returning.
   */
  public final boolean jumpAStepTowards(int dir, int speed, int dst_x, int dst_y) {
	  int old_speed = property[PRO_OBJ_MOVE_SPEED];
	  property[PRO_OBJ_MOVE_SPEED] = (short) speed;

		short x = baseInfo[INFO_OBJ_X];
		dstX = x;
		short y = baseInfo[INFO_OBJ_Y];
		dstY = y;
		// erase old layer data
		int value = Map.getLayerData(Map.MAP_LAYER_BUILD, x, y);
		Map.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte)-1);
			
		tryMoveAStep(dir);
        boolean moveOK = true;
        
       int dg_x, dg_y;
        // Snaps the jump target to its cell origin. For example, dst_x 75 with 16-pixel cells
        // gives 64.
        dg_x = (dst_x / Map.getCellWidth()) * Map.getCellWidth();
        dg_y = (dst_y / Map.getCellHeight()) * Map.getCellHeight();
        // A step that would leave the target cell from inside it is refused, so the jump stops in
        // that cell. There is no map-collision test on this path, only object tests.
        if (ToolsJ2A.isPointInRect(x, y, dg_x, dg_y, Map.getCellWidth()+dg_x,Map.getCellHeight()+dg_y) &&
            	!ToolsJ2A.isPointInRect(dstX, dstY, dg_x, dg_y, dg_x + Map.getCellWidth(),dg_y + Map.getCellHeight())) {
               	moveOK = false;
        }
        
       for (int i = 0; i < CGame.objList.length; i++) {
           XObject xObj = CGame.objList[i];
           if (xObj != null&&xObj instanceof XBattleField&&!((XBattleField)xObj).canMove(this, dstX, dstY)) {
               moveOK = false;
               break;
           }
                if (xObj != null && xObj.checkClassFlag(FL_CLASS_CHECK_COLLISION) && xObj.checkFlag(FL_VISIBLE) &&
                    ToolsJ2A.isPointInRect_XYXY(dstX, dstY, xObj.getCollisionBox())) {
                   moveOK = false;
                   break;
                }
        }
        
		// if collision, stop it.
		if (!moveOK) {
			dstX = baseInfo[INFO_OBJ_X];
			dstY = baseInfo[INFO_OBJ_Y];
		} else {
            setXY(dstX, dstY);
        }

		// the end! set new layer value
		Map.setLayerData(Map.MAP_LAYER_BUILD, dstX, dstY, (byte) value);
		property[PRO_OBJ_MOVE_SPEED] = old_speed;
		return moveOK;
 }
	
	
	/**
	 * Picks a sidestep for a blocked move. It probes both ways along the axis at right angles to
	 * the facing, from the blocked point, until the map value is 0 or has bit 0x40. It then steps
	 * by the move speed toward the nearer opening, starting from the current position.
	 */
	private int[] moveAutoAdress() {
		int[] xy = new int[2];
		
		int tempX = dstX;
		int tempY = dstY;
		
		xy[0] = getX();
		xy[1] = getY();
		
		// getLeftDirection and getRightDirection return -1 for a facing outside the four DIR_*
		// values. Neither probe then runs, and both distances stay 0.
		int leftDir = getLeftDirection();
		int rightDir = getRightDirection();
		
		int pointLeft = 0;
		int pointRight = 0;
		int coll;
		
		boolean isCollision = false;
		if (leftDir == XObject.DIR_DOWN || leftDir == XObject.DIR_UP) {
			do {
				if (leftDir == XObject.DIR_UP) {
					pointLeft--;
				} else {
					pointLeft++;
				}
				
				isCollision = false;
				coll = Map.isCollision(tempX, tempY + pointLeft);
				if ((coll & 0x40) != 0 || coll == 0) {
					isCollision = true;
				}
			} while (!isCollision);
			
			isCollision = false;
			do {
				if (leftDir == XObject.DIR_UP) {
					pointRight++;
				} else {
					pointRight--;
				}
				
				coll = Map.isCollision(tempX, tempY + pointRight);
				if ((coll & 0x40) != 0 || coll == 0) {
					isCollision = true;
				}
			} while (!isCollision);
		} else if (leftDir == XObject.DIR_LEFT || leftDir == XObject.DIR_RIGHT) {
			do {
				if (leftDir == XObject.DIR_RIGHT) {
					pointLeft++;
				} else {
					pointLeft--;
				}
				
				coll = Map.isCollision(tempX + pointLeft, tempY);
				if ((coll & 0x40) != 0 || coll == 0) {
					isCollision = true;
				}
			} while (!isCollision);
			
			isCollision = false;
			do {
				if (leftDir == XObject.DIR_RIGHT) {
					pointRight--;
				} else {
					pointRight++;
				}
				
				coll = Map.isCollision(tempX + pointRight, tempY);
				if ((coll & 0x40) != 0 || coll == 0) {
					isCollision = true;
				}
			} while (!isCollision);
		}
		
		pointLeft = Math.abs(pointLeft);
		pointRight = Math.abs(pointRight);
		
		// A tie goes to the right-hand side. For example, facing DIR_LEFT with an opening 3 pixels
		// below and 5 above gives pointLeft 3 and pointRight 5, so the step goes to leftDir,
		// DIR_DOWN.
		if (pointLeft >= pointRight) {
			if (rightDir == XObject.DIR_LEFT) {
				xy[0] -= property[PRO_OBJ_MOVE_SPEED];
			} else if (rightDir == XObject.DIR_RIGHT) {
				xy[0] += property[PRO_OBJ_MOVE_SPEED];
			} else if (rightDir == XObject.DIR_DOWN) {
				xy[1] += property[PRO_OBJ_MOVE_SPEED];
			} else if (rightDir == XObject.DIR_UP) {
				xy[1] -= property[PRO_OBJ_MOVE_SPEED];
			}
		} else {
			if (leftDir == XObject.DIR_LEFT) {
				xy[0] -= property[PRO_OBJ_MOVE_SPEED];
			} else if (leftDir == XObject.DIR_RIGHT) {
				xy[0] += property[PRO_OBJ_MOVE_SPEED];
			} else if (leftDir == XObject.DIR_DOWN) {
				xy[1] += property[PRO_OBJ_MOVE_SPEED];
			} else if (leftDir == XObject.DIR_UP) {
				xy[1] -= property[PRO_OBJ_MOVE_SPEED];
			}
		}
		
		// Clamps the result to 1 .. size - 1 on each axis.
		if (xy[0] <= 0) {
			xy[0] = 1;
		} else if (xy[0] >= Map.getCurrent().getMapWidth()) {
			xy[0] = Map.getCurrent().getMapWidth() - 1;
		}
		
		if (xy[1] <= 0) {
			xy[1] = 1;
		} else if (xy[1] >= Map.getCurrent().getMapHeight()) {
			xy[1] = Map.getCurrent().getMapHeight() - 1;
		}
		
		return xy;
	}
	
	/**
	 * Shifts dstX/dstY by the move speed in dir, but only when the result stays inside the map by
	 * more than that speed. For example, at speed 4 and dstX 3 a left step is skipped, so the
	 * caller sees no progress.
	 */
	private final void tryMoveAStep(int dir){
		int sp = property[PRO_OBJ_MOVE_SPEED];
		
		switch (dir) {
		case XObject.DIR_LEFT:
			if (dstX > sp) {//判断是否可以移动
				dstX -= sp;
			}
			break;
		case XObject.DIR_RIGHT:
			if (dstX < Map.getMapWidth() - sp) {//判断是否可以移动
				dstX += sp;
			}
			break;
		case XObject.DIR_UP:
			if (dstY >  sp) {//判断是否可以移动
				dstY -= sp; 
			}
			break;
		case XObject.DIR_DOWN:
			if (dstY < Map.getMapHeight() - sp) {//判断是否可以移动
				dstY += sp; 
			}
			break;
		}
	}
	
	/**
	 * 判断两个碰撞块是否相交。并返回相应的碰撞长度.
	 * 
	 * @param b1
	 *            - 碰撞块1
	 * @param b2
	 *            - 碰撞快2
	 * @param dir
	 *            - 移动方向
	 * @return - 碰撞的距离. 0为没有碰撞.
	 */
	private static final short countRectCollision(short[] b1, short[] b2, int dir) {
		// Returns the overlap depth of the two boxes along the move direction, or 0 when they do
		// not intersect. For example, moving right with b1 ending at x 10 and b2 starting at x 8
		// gives 10 - 8 + 1 = 3.
		if (!Tools.isRectIntersect(b1, b2)) {
			return 0;
		} else {
			short s = 0;
			switch (dir) {
			case XObject.DIR_LEFT:
				s = (short) (b2[2] - b1[0] + 1);
				break;
			case XObject.DIR_RIGHT:
				s = (short) (b1[2] - b2[0] + 1);
				break;
			case XObject.DIR_UP:
				s = (short) (b2[3] - b1[1] + 1);
				break;
			case XObject.DIR_DOWN:
				s = (short) (b1[3] - b2[1] + 1);
				break;
			}
			return s;
		}
	}

	/**
	 * 判断cb与自己的碰撞块是否碰撞
	 * 
	 * @param cb
	 * @return true - 碰撞
	 */
	public boolean isCollisionWithMe(short[] cb) {
		// Turns the local collision box into map coordinates at the current x and y.
		Tools.translate2MapCoordinate_Clone(collision_box, colbox_1,
				baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		// colbox_1 is the shared static scratch box, so it is valid only until the next call on
		// any object.
		return Tools.isRectIntersect(cb, colbox_1);
	}

	/**
	 * With no text given, the text becomes the negated deltaHP. For example, 12 gives "-12", which
	 * showHintInfo draws with the big digits.
	 */
	public final void addSubHPShow(final int deltaHP, String strShow) {
		if (strShow == null) {
			strShow = String.valueOf(-deltaHP);
		}
		int pos = 0;
		if (vSubHP.size() > 0) {
			Integer.parseInt(((String[]) vSubHP.elementAt(vSubHP
					.size() - 1))[1]);
		}
		// New entries are appended with counter 0, so showHintInfo sees them oldest first.
		vSubHP.addElement(new String[] { strShow, String.valueOf(pos) });
	}

	/**
	 * 增加HP.(正数即为回血，负数即为减血)
	 * 
	 * @param deltaHP
	 */
	public final void addHP(int deltaHP) {
		// Positive values heal and negative values damage. Reaching 0 or below sets
		// FL_IN_DIE_STATE, which nothing here clears on a later heal. For example, 5 HP and -8
		// gives -3, sets the flag, and is clamped to 0.
		property[PRO_OBJ_HP] += deltaHP;
		if (property[PRO_OBJ_HP] <= 0) {
			setFlag(FL_IN_DIE_STATE);
			// A dying XEnemy2 drops to the background layer, so LAYER_SKY no longer exempts it.
			if(this instanceof XEnemy2){
				setLayer(LAYER_BACK_GROUND);
			}
		}
		// The clamp runs after the death check, so the check sees the unclamped value.
		adjustHPMP();
	}

	public final void addMP(int deltaMP) {
		property[PRO_OBJ_MP] += deltaMP;

		adjustHPMP();
	}

	/**
	 * make hp, mp fit our base.
	 */
	public final void adjustHPMP() {
		// Keeps HP in 0..MAXHP and MP in 0..MAXMP. A max lowered below the current value pulls the
		// current value down on the next call.
		if (property[PRO_OBJ_HP] < 0) {
			property[PRO_OBJ_HP] = 0;
		} else if (property[PRO_OBJ_HP] > property[PRO_OBJ_MAXHP]) {
			property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
		}
		if (property[PRO_OBJ_MP] < 0) {
			property[PRO_OBJ_MP] = 0;
		} else if (property[PRO_OBJ_MP] > property[PRO_OBJ_MAXMP]) {
			property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
		}
	}

	/******************************************************************************************
	 * 设置XObject的下一状态
	 */
	public void setState(short state) {
		// Runs in full even when the new state equals the current one, so setAction and the
		// logicRunTime reset happen again.
		prev_state = baseInfo[INFO_OBJ_STATE];
		baseInfo[INFO_OBJ_STATE] = state;
		logicRunTime = 0;
		isHurt = true;
		// setAction runs after the new state is stored, so the subclass sees the new state.
		setAction();
		cutInState = state;
		cutOutState = prev_state;
	}

	public final void setDirection(short dir) {
	    // Only an actual change calls setAction, so setting the same facing each tick does not
	    // restart anything.
	    if(baseInfo.length>INFO_OBJ_DIR && baseInfo[INFO_OBJ_DIR] != dir){
	    	baseInfo[INFO_OBJ_DIR] = dir;
	    	setAction();
	    }
	}

	/**
	 * 对于对象的动画ID的设置.
	 * 
	 * @param animationActionID
	 */
	public final void setAnimationAction(short animationActionID) {
		// A new action always starts unfrozen from sequence 0 and delay 0.
		if(checkFlag(FL_FREEZE_SQUENCE)){
			clearFlag(FL_FREEZE_SQUENCE);
		}
		baseInfo[INFO_OBJ_ACTION_ID] = animationActionID;
		asc[Animation.ASC_FRAME_DELAY] = asc[Animation.ASC_SQUENCE_INDEX] = 0;
	}
	
	/**
	 * 将帧设到动作末尾，可选冻结.
	 */
	public final void setASC2End(boolean bFreeze) {
		// Jumps to the last sequence and its last delay tick. For example, 5 frames with a last
		// delay of 3 give (4, 2). Freezing then stops updateAnimation from moving it.
		Animation ani = getAnimation();
		int squCount = ani.getSquenceCount(baseInfo[INFO_OBJ_ACTION_ID]);
		setASC((short)(squCount - 1), (short) (ani.getDelayCount(baseInfo[INFO_OBJ_ACTION_ID], squCount - 1) - 1));
		if (bFreeze) {
			setFlag(FL_FREEZE_SQUENCE);
		}
		
	}
	
	public final void setASC2Start() {
		setASC((short)0, (short) 0);
	}
	
	/**
	 * 设置帧序与延时计数
	 * 
	 * @param s
	 * @param d
	 */
	public final void setASC(short s, short d) {
		asc[Animation.ASC_SQUENCE_INDEX] = s;
		asc[Animation.ASC_FRAME_DELAY] = d;
	}

	/**
	 * 获得对应的显示动画类
	 * @return {@link Animation}
	 */
	public final Animation getAnimation(){
		// Returns null when the object has no animation. An out-of-range ID is printed and also
		// gives null.
		int animationID = -1;
		Animation anim = null;
		try {
			animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
			if (animationID >= 0) {
				anim = CGame.animations[animationID];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return anim;
	}
	
	/**
	 * 动画播放结束
	 * 
	 * @return
	 */
	public final boolean isActionOver() {
		// True when the controller sits at 0/0. That is the state right after setAnimationAction,
		// and again once the action wraps back to its first frame.
		return (asc[Animation.ASC_SQUENCE_INDEX] == 0) && (asc[Animation.ASC_FRAME_DELAY] == 0);
	}

	/**
	 * 该动画(动画数组ASC)是否播放结束
	 * 
	 * @param asc
	 * @return
	 */
	public static final boolean isActionOver(short[] asc) {
		return (asc[Animation.ASC_SQUENCE_INDEX] == 0) && (asc[Animation.ASC_FRAME_DELAY] == 0);
	}
	
	/**
	 * 更新对象的坐标.
	 * 
	 * @param x
	 * @param y
	 */
	public final void setXY(short x, short y) {
		baseInfo[INFO_OBJ_X] = x;
		baseInfo[INFO_OBJ_Y] = y;
	}

	/******************************************************************************************
	 * 触屏控制
	 */
	public boolean pointPressed(int x, int y) {
			return false;
	}

	public final short getX() {
		return baseInfo[INFO_OBJ_X];
	}

	public final short getY() {
		return baseInfo[INFO_OBJ_Y];
	}

	public final void updateAnimation() {
		// While the game is paused (GS_PAUSE) a dying object's animation is not advanced.
		if (CGame.gameState != CGame.GS_PAUSE || baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE) {
			// A frozen sequence never advances. Ice-stop halts it unless dying. Ice advances it
			// only on ticks where aaTimer is odd, for example on 9 and 7 but not on 8 and 6, which
			// halves the speed.
			if (!checkFlag(FL_FREEZE_SQUENCE) && (!aaOpen[AA_ICE_STOP] || baseInfo[INFO_OBJ_STATE] == ST_OBJ_DIE)
					&& (!aaOpen[AA_ICE] || (aaTimer[AA_ICE] & 1) != 0 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_DIE)) {
				short animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
				short actionID = baseInfo[INFO_OBJ_ACTION_ID];
				// No animation or no action means nothing to advance.
				if (animationID >= 0 && actionID >= 0) {
					Animation anim = CGame.animations[animationID];
					if (anim != null) {
						anim.updateActionSquenceController(actionID, asc);
					}
				}
			}
		}
	}

	/**
	 * 获取参考对象所在的方向，按左-0，右-1，上-2，下-3顺序
	 * 
	 * @param obj
	 * @return
	 */
	public final short getDirFaceWith(XObject obj) {
		// Direction from this object toward obj, using the sectors of getDirectionTo.
		int dx = obj.getX() - baseInfo[INFO_OBJ_X];
		int dy = obj.getY() - baseInfo[INFO_OBJ_Y];
		return getDirectionTo(dx, dy);
	}

	public final short getDirFaceWith(int x, int y) {
		int dx = x - baseInfo[INFO_OBJ_X];
		int dy = y - baseInfo[INFO_OBJ_Y];
		return getDirectionTo(dx, dy);
	}
	
	/**
	 * 返回当前方向的反方向
	 * (左-右，右-左，上-下，下-上)
	 * 
	 * @return
	 */
	public final byte getBackDirection(){
		return getCounterDirection(baseInfo[INFO_OBJ_DIR]);
	}
	/**
	 * 返回当前方向的左向量
	 * (左-下，右-上，上-左，下-右)
	 * 
	 * @return
	 */
	public final byte getLeftDirection(){
		// Turns the facing a quarter to its left: LEFT to DOWN, RIGHT to UP, UP to LEFT, DOWN to
		// RIGHT. Any other value gives -1.
		int i;
        switch (baseInfo[INFO_OBJ_DIR])
        {
            case XObject.DIR_LEFT:
                i = XObject.DIR_DOWN;
                break;

            case XObject.DIR_RIGHT:
                i = XObject.DIR_UP;
                break;

            case XObject.DIR_UP:
                i = XObject.DIR_LEFT;
                break;

            case XObject.DIR_DOWN:
                i = XObject.DIR_RIGHT;
                break;

            default:
                i = -1;
                break;
        }
        return (byte)i;
        
	}
	
	/**
	 * 返回当前方向的右向量
	 * (左-上，右-下，上-右，下-左)
	 * 
	 * @return
	 */
	public final byte getRightDirection(){
		// Turns the facing a quarter to its right, the reverse of getLeftDirection. Any other
		// value gives -1.
		int i;
        switch (baseInfo[INFO_OBJ_DIR])
        {
            case XObject.DIR_LEFT:
                i = XObject.DIR_UP;
                break;

            case XObject.DIR_RIGHT:
                i = XObject.DIR_DOWN;
                break;

            case XObject.DIR_UP:
                i = XObject.DIR_RIGHT;
                break;

            case XObject.DIR_DOWN:
                i = XObject.DIR_LEFT;
                break;

            default:
                i = -1;
                break;
        }
        return (byte)i;
	}
	
	/**
	 * 获取(x, y)向量所指的方向
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public static final short getDirectionTo(int x, int y) {
		// Angles here run 0..255 for a full turn, matching DIRECTION_ANGLE: 0 is right, 64 down,
		// 128 left and 192 up.
		int angle = Tools.arcTan(x, y);
		// 32..96 is down, 97..160 left, 161..223 up, and everything else right. For example, 100
		// gives DIR_LEFT, and 230 gives DIR_RIGHT.
		return (32 <= angle && angle <= 96) ? XObject.DIR_DOWN
				: (96 < angle && angle <= 160) ? XObject.DIR_LEFT
						: (160 < angle && angle < 224) ? XObject.DIR_UP
								: XObject.DIR_RIGHT;
	}
	
	/**
	 * 角色转向，反方向
	 * 
	 * @param dir
	 * @return
	 */
	public static final byte getCounterDirection(int dir) {
		// Maps each DIR_* to its opposite, and gives -1 for any other value.
		int i;
        switch (dir)
        {
            case XObject.DIR_LEFT:
                i = XObject.DIR_RIGHT;
                break;

            case XObject.DIR_RIGHT:
                i = XObject.DIR_LEFT;
                break;

            case XObject.DIR_UP:
                i = XObject.DIR_DOWN;
                break;

            case XObject.DIR_DOWN:
                i = XObject.DIR_UP;
                break;

            default:
                i = -1;
                break;
        }
        return (byte)i;
	}
	
	/**
	 * Angle of a four-way facing on the 256 scale. DIR_RIGHT and any unknown value give 0.
	 */
	public static final short getDirectionAngle(int dir){
		int i = 0;
        switch (dir)
        {
            case XObject.DIR_LEFT:
                i = 128;
                break;
            case XObject.DIR_UP:
                i = 192;
                break;
            case XObject.DIR_DOWN:
                i = 64;
                break;
            case XObject.DIR_RIGHT:
            default:
                break;
        }
        return (short)i;
	}
	
	/**
	 * Sorts an angle on the 256 scale into 32-unit sectors for type 8 or 16-unit sectors for type
	 * 16. Any other type gives -1.
	 */
	public static final short get8or16DirectionTo(int angle, int type){
		int i = 1;
		switch (type) {
		case 8:
			 // For type 8, 16..48 gives 1, which is DIRECT_RIGHT_DOWN. For example, 50 lies in
			 // 48..80, giving DIRECT_DOWN (0).
			 if ((16 < angle && angle <= 48)) {
				 i = 1;
			}else if ((48 < angle && angle <= 80)) {
               i = DIRECT_DOWN;
            }else if ((80 < angle && angle <= 112)) {
               i = DIRECT_LEFT_DOWN;
            }else if ((112< angle && angle <= 144)) {
               i = DIRECT_LEFT;
            }else if ((144< angle && angle <=176)) {
               i = DIRECT_LEFT_UP;
            }else if ((176< angle && angle <=208)) {
               i = DIRECT_UP;
            }else if ((208< angle && angle <=240)) {
               i = DIRECT_RIGHT_UP;
            }else {// 0 or 256
               i = DIRECT_RIGHT;
            }
			break;
		case 16:
			 // For type 16 the index is roughly the angle over 16. For example, 100 lies in
			 // 88..104, giving 6, and anything up to 8 or above 248 gives 0.
			 if ((8 < angle && angle <= 24)) {
				 i = 1;
			}else if ((24 < angle && angle <= 40)) {
               i = 2;
            }else if ((40 < angle && angle <= 56)) {
               i = 3;
            }else if ((56< angle && angle <= 72)) {
               i = 4;
            }else if ((72< angle && angle <=88)) {
               i = 5;
            }else if ((88< angle && angle <=104)) {
               i = 6;
            }else if ((104< angle && angle <=120)) {
               i = 7;
            }else if ((120< angle && angle <= 136)) {
                i = 8;
             }else if ((136< angle && angle <= 152)) {
                i = 9;
             }else if ((152< angle && angle <= 168)) {
                i = 10;
             }else if ((168< angle && angle <= 184)) {
                i = 11;
             }else if ((184< angle && angle <= 200)) {
                i = 12;
             }else if ((200< angle && angle <= 216)) {
                i = 13;
             }else if ((216< angle && angle <= 232)) {
                i = 14;
             }else if ((232< angle && angle <= 248)) {
                i = 15;
             }else {// 0
                i = 0;
             }
			break;
		default:
			i = -1;
			break;
		}
        return (short)i; 
	}
	
	/**
	 * Reverse of get8or16DirectionTo. For type 16, index k gives 16 * k. For type 8, index 2
	 * (DIRECT_RIGHT) falls to the default of 0, the same as any unknown index.
	 */
	public static final short getDirectionAngle(int dir, int type){
		int i = 0;
		switch (type) {
		case 8:
			switch (dir) {
			case 0:
				i = 64;
				break;
			case 1:
				i = 32;
				break;
			case 3:
				i = 224;
				break;
			case 4:
				i = 192;
				break;
			case 5:
				i = 160;
				break;
			case 6:
				i = 128;
				break;
			case 7:
				i = 96;
				break;
			default:
				break;
			}
			break;
		case 16:
			switch (dir) {
			case 1:
				i = 16;
				break;
			case 2:
				i = 32;
				break;
			case 3:
				i = 48;
				break;
			case 4:
				i = 64;
				break;
			case 5:
				i = 80;
				break;
			case 6:
				i = 96;
				break;
			case 7:
				i = 112;
				break;
			case 8:
				i = 128;
				break;
			case 9:
				i = 144;
				break;
			case 10:
				i = 160;
				break;
			case 11:
				i = 176;
				break;
			case 12:
				i = 192;
				break;
			case 13:
				i = 208;
				break;
			case 14:
				i = 224;
				break;
			case 15:
				i = 240;
				break;
			case 0:
				i = 0;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return (short)i;
	}

	
	/**
	 * 获得普通攻击的攻击碰撞块
	 * 
	 * @return
	 */
	public final short[] getAttackBox() {
		// Attack box of the current frame at the object's own position and facing.
		return getAttackBox(baseInfo[INFO_OBJ_ANIMATION_ID], baseInfo[INFO_OBJ_ACTION_ID],
				asc[Animation.ASC_SQUENCE_INDEX], baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
	}

	/**
	 * 获得指定状态下的普通攻击的碰撞块信息.
	 * 
	 * @param animID -指定的动画数组
	 * @param actionID - 指定的状态
	 * @param sequenceIndex - 指定的帧序
	 * @param x - 要转换的X
	 * @param y - 要转换的Y
	 * @return
	 */
	public final short[] getAttackBox(final short animID, final short actionID, final short sequenceIndex, final short x, final short y) {
		// Box kind 2 of the frame holds the attack box. It arrives relative to the frame origin as
		// {left, top, right, bottom}.
		final short[] box =  CGame.animations[animID].getBoxesInfo((byte)2,
				actionID, sequenceIndex);
		//此处为图片反转数据处理
		if (baseInfo[INFO_OBJ_DIR] == DIR_RIGHT) {
			// Boxes are stored for the unflipped frame. DIR_RIGHT mirrors them about the origin by
			// negating and swapping left and right, so [-5, -20, 10, 0] becomes [-10, -20, 5, 0]
			// before the box is moved to map coordinates.
			final short boxLeft = box[0];
			final short boxRight = box[2];
			box[0] = (short) (boxRight * -1);
			box[2] = (short) (boxLeft * -1);
		}
		/**非中心原点处理*/
		Tools.translate2MapCoordinate(box, x, y);
		
		// The returned box is in map coordinates, with mirroring applied for DIR_RIGHT.
		return box;
	}
	
	/**
	 * 获得碰撞块
	 * 
	 * @return
	 */
	public final short[] getCollisionBox() {
		// Box kind 1 is the body collision box. It is mirrored for DIR_RIGHT and moved to map
		// coordinates in the same way as getAttackBox.
		final short[] box =  CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo((byte)1,
				baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
		if (baseInfo[INFO_OBJ_DIR] == DIR_RIGHT) {
			final short boxLeft = box[0];
			final short boxRight = box[2];
			box[0] = (short) (boxRight * -1);
			box[2] = (short) (boxLeft * -1);
		}
		Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		
		return box;

	}

	/**
	 * 当目前所处帧是否为关键帧
	 * 
	 * @return
	 */
	public final boolean isKeyFrame() {
		// Needs a valid animation ID. True only on the first tick (delay 0) of a frame the
		// animation marks as an attack frame.
		boolean isAF = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].isAttackFrame(
				baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
		return (asc[Animation.ASC_FRAME_DELAY] == 0 && isAF);
	}
	

	/**
	 * These three helpers read per-frame attack data for the current action and sequence index, so
	 * they reflect the frame on screen now.
	 */
	public final int getAttackFrameHurtID() {
		int id = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
		return id;
	}

	public final int getAttackFrameSkipNum() {
		int num = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getAttackFrameSkipNum(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
		return num;
	}

	public final int getAttackFrameMoveDistance() {
		int dis = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
		return dis;
	}

	/**
	 * 当前帧是否为攻击帧。
	 * 
	 * @return
	 */
	public final boolean isAttackFrame() {
		// Reserve bit 1 marks an attack frame. Bits 2, 4 and 8 are read by isShakeScreen,
		// isScreenBlack and isDelay, each counting only on the frame's first tick.
		int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
		
		return (asc[Animation.ASC_FRAME_DELAY] == 0 && (res & 1) != 0);
	}
	public final boolean isShakeScreen(){
		boolean result =	true;
		if(baseInfo[INFO_OBJ_ANIMATION_ID] >= 0 && CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]] != null){
			int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
			// Reserve bit 2 marks a shake-screen frame. Like the other reserve bits, it counts
			// only on the frame's first tick (frame delay 0). An object without an animation never
			// shakes.
			if(!(asc[Animation.ASC_FRAME_DELAY] == 0 && (res & 2) != 0)){
				result = false;
			}
		}else{
			result = false;
		}
		
		return result;
	}
	
	public final boolean isScreenBlack(){
		boolean result = false;
		if (CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]] != null) {
			int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
			if(asc[Animation.ASC_FRAME_DELAY] == 0 && (res & 4) != 0){
				result = true;
			}
		}
		return result;
	}
	
	public final boolean isDelay(){
		boolean result = false;
		if (CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]] != null) {
			int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]);
			if(asc[Animation.ASC_FRAME_DELAY] == 0 && (res & 8) != 0){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Moves one step in the facing direction by the frame's move distance, swapping the speed in
	 * and out. A distance of 0 means no move.
	 */
	public final void moveAttackDistance() {
		short moveDistance = (short) getAttackFrameMoveDistance();
		if (moveDistance != 0) {
			short oldMSP = (short) property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = moveDistance;
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
			property[PRO_OBJ_MOVE_SPEED] = oldMSP;
		}
	}

	public final void moveJumpDistance(){
	}
	
	/**
	 * Repeats the step until moveAStepTowards fails. Because a step that makes no progress counts
	 * as a failure, the loop ends at a wall or the map edge.
	 */
	public final void moveHurtDistanceD() {
		short moveDistance = (short) getAttackFrameMoveDistance();
		if (moveDistance != 0) {
			short oldMSP = (short) property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = moveDistance;
			while (moveAStepTowards(hurtMoveDirection)) {
		
			}
			property[PRO_OBJ_MOVE_SPEED] = oldMSP;
		}
	}

	/**
	 * Single knockback step by the frame's move distance in hurtMoveDirection, the attacker's
	 * facing set by afterHurt.
	 */
	public final void moveHurtDistance() {
		short moveDistance = (short) getAttackFrameMoveDistance();
		if (moveDistance != 0) {
			short oldMSP = (short) property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = moveDistance;
			moveAStepTowards(hurtMoveDirection);
			property[PRO_OBJ_MOVE_SPEED] = oldMSP;
		}
	}

	/**
	 * Knockback along hurtAngle instead of a four-way direction, so setHurtMoveInfo must have run
	 * first.
	 */
	public final void moveHurtDistanceAnyDirect() {
		short moveDistance = (short) getAttackFrameMoveDistance();
		if (moveDistance != 0) {
			moveAStepTowardsAnyDirect(moveDistance);
			
		}
	}

	private int hurtAngle;
	/**
	 * 设置被攻击对象的冲击信息。即该被攻击的对象将要移动的方向。
	 * 
	 * @param objAttack
	 * @param id
	 */
	public final void setHurt(XObject objAttack, int id) {
		// Stores the hurt ID and aims the knockback away from the attacker's position.
		hurtID = (byte) id;
		setHurtMoveInfo(objAttack.baseInfo[INFO_OBJ_X], objAttack.baseInfo[INFO_OBJ_Y], true);
		playEffect();
	}

	private void playEffect() {
	}

	/**
	 * 计算从指定点指向当前位置的角度，并设置hurtAngle
	 * 
	 * @param dstx
	 * @param dsty
	 */
	public final void setHurtMoveInfo(int dstx, int dsty, boolean isHurt) {
		// The vector runs from the given point to this object, so the angle points away from the
		// attacker.
		int dy = baseInfo[INFO_OBJ_Y] - dsty;
		int dx = baseInfo[INFO_OBJ_X] - dstx;
		hurtAngle = Tools.arcTan(dx, dy);
	}

	/**
	 * 被攻击中每个逻辑的对象移动
	 * 
	 * @param v
	 * @return
	 */
	public final boolean moveAStepTowardsAnyDirect(int v) {
		// Step of length v along hurtAngle. Points at or past a map edge are pulled 8 pixels
		// inside it. For example, x 3 with vx -10 gives -7, which becomes 8.
		int vy = Tools.lenSin(v, hurtAngle);
		int vx = Tools.lenCos(v, hurtAngle);
		
        boolean moveOK = true;
		short x = baseInfo[INFO_OBJ_X];
		dstX = x;
		short y = baseInfo[INFO_OBJ_Y];
		dstY = y;
		// erase old layer data
		int value = Map.getLayerData(Map.MAP_LAYER_BUILD, x, y);
		Map.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte)-1);
			
		dstX += vx;
		dstY += vy;
		if (dstX <= 0) {
			dstX = 8;
		} else if (dstX >= Map.getMapWidth()) {
			dstX = (short) (Map.getMapWidth() - 8);
		}
		if (dstY <= 0) {
			dstY = 8;
		} else if (dstY >= Map.getMapHeight()) {
			dstY = (short) (Map.getMapHeight() - 8);
		}
		
		boolean canMove = true;

		// Battle fields and visible objects flagged FL_CLASS_CHECK_COLLISION are tested first.
		// Unlike moveAStepTowards, there is no sky-layer exemption here.
		for (int i = 0; i < CGame.objList.length; i++) {
			XObject xObj = CGame.objList[i];
			if(xObj!=null&&xObj instanceof XBattleField&&!((XBattleField)xObj).canMove(this, dstX, dstY)){
					canMove = false;
					break;
			}
			
			if (xObj != null && xObj.checkClassFlag(FL_CLASS_CHECK_COLLISION) && xObj.checkFlag(FL_VISIBLE) &&
				ToolsJ2A.isPointInRect_XYXY(dstX, dstY, xObj.getCollisionBox())) {
				canMove = false;
				break;
			}

		}

		if (canMove) {
			int collision = Map.isCollision(dstX, dstY);
			// Any non-zero map value blocks the step. A zero-length step passes and reports true.
			if(collision != 0){
				moveOK = false;
			}else{
				baseInfo[INFO_OBJ_X] = dstX;
				baseInfo[INFO_OBJ_Y] = dstY;
			}
		}else{
			moveOK = false;
		}

		// the end! set new layer value
		Map.setLayerData(Map.MAP_LAYER_BUILD, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], (byte) value);
		
		// The marker has been written back at baseInfo's position, which is unchanged when the
		// step failed.
		return moveOK;
	}

	/**
	 * Starts an auto-move to (endX, endY), ending with facing dir. Script-driven moves also force
	 * logic on and are counted in autoMoveNumInScript until autoMove finishes them.
	 */
	public final void setAutoMove(final short endX, final short endY, final short dir, final boolean isInScript){
       autoMoveEndX = endX;
       autoMoveEndY = endY;
       autoEndMoveDir = dir;
       autoMoveDirChangeCounter = 0;
       setFlag(XObject.FL_AUTOMOVE);
       setState(ST_OBJ_AUTOMOVE);
       if(isInScript){
           setFlag(FL_GLOBAL_LOGIC);
           setFlag(FL_DO_LOGIC);
           setFlag(FL_AUTOMOVE_IN_SCRIPT);
           autoMoveNumInScript++;
       }
	}
	/**
	 * Static count of script auto-moves still running across all objects. Each setAutoMove with
	 * isInScript adds one, and finishing removes one.
	 */
	public static byte autoMoveNumInScript = 0;
	public void autoMove(){ 
		byte dir = XObject.DIR_RIGHT;
		// X is closed first and Y second, so the path is L-shaped. For example, from (0, 0) to
		// (10, 20) at speed 4, x goes 4, 8, 10, then y goes 4, 8 ... 20.
		if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
			dir = XObject.DIR_RIGHT;
		} else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
			dir = XObject.DIR_LEFT;
		} else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
			dir = XObject.DIR_DOWN;
		} else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
			dir = XObject.DIR_UP;
		}
		if (dir != baseInfo[INFO_OBJ_DIR]) {
			setDirection(dir);
		}
		autoMoveAStepTowards(baseInfo[INFO_OBJ_DIR]);
		// The move ends on arrival or after 4 blocked steps. The counter counts blocked steps, not
		// turns.
		if(autoMoveDirChangeCounter == 4 || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)){
			setState(ST_OBJ_STOP);
			setDirection(autoEndMoveDir);
			clearFlag(FL_AUTOMOVE);
			if(checkFlag(FL_AUTOMOVE_IN_SCRIPT)){
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}

	private final void autoMoveAStepTowards(final short direction) {
		short x = baseInfo[INFO_OBJ_X];
		dstX = x;
		short y = baseInfo[INFO_OBJ_Y];
		dstY = y;
		// erase old layer data
		int value = Map.getLayerData(Map.MAP_LAYER_BUILD, x, y);
		Map.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte)-1);
		// Overshoot is clamped to the end point. For example, at x 8 heading for 10 at speed 4,
		// the step to 12 is cut to 10.
		tryMoveAStep(direction);
		
		// do not step past the end point
		switch (direction) {
		case XObject.DIR_LEFT:
			if (dstX < autoMoveEndX) {
				dstX = autoMoveEndX;
			}
			break;
		case XObject.DIR_RIGHT:
			if (dstX > autoMoveEndX) {
				dstX = autoMoveEndX;
			}
			break;
		case XObject.DIR_UP:
			if (dstY < autoMoveEndY) {
				dstY = autoMoveEndY;
			}
			break;
		case XObject.DIR_DOWN:
			if (dstY > autoMoveEndY) {
				dstY = autoMoveEndY;
			}
			break;
		}
		// Only the map is tested here. Other objects do not block an auto-move.
		if(Map.isCollision(dstX, dstY) != 0){
			autoMoveDirChangeCounter++;	
			dstX = baseInfo[INFO_OBJ_X];
			dstY = baseInfo[INFO_OBJ_Y];
		}else{
			baseInfo[INFO_OBJ_X] = dstX;
			baseInfo[INFO_OBJ_Y] = dstY;
		}
		// the end! set new layer value
		Map.setLayerData(Map.MAP_LAYER_BUILD, dstX, dstY, (byte) value);
	}
	
	/**
	 * Start of an arc of the given width centred on the facing, wrapped into 0..255. For example,
	 * DIR_RIGHT (0) with width 64 gives -32, which becomes 224.
	 */
	public int getStartAngle(int angle){
		int dir_angle = getDirAngle(baseInfo[INFO_OBJ_DIR]);
		int start_angle = dir_angle - angle / 2;
		if(start_angle < 0){
			start_angle = 256 - Math.abs(start_angle);
		}
		return start_angle;
	}
	
	/**
	 * End of the same arc. For example, DIR_UP (192) with width 160 gives 272, which wraps to 16.
	 */
	public int getEndAngle(int angle){
		int dir_angle = getDirAngle(baseInfo[INFO_OBJ_DIR]);
		int end_angle = dir_angle + angle / 2;
		if(end_angle >= 256){
			end_angle %= 256;
		}
		return end_angle;
	}
	
	/**
	 * Angles on the 256 scale indexed by DIR_*: LEFT 128, RIGHT 0, UP 192, DOWN 64.
	 */
	public static final short[] DIRECTION_ANGLE = {128, 0, 192, 64};
	public int getDirAngle(int dir){
		return DIRECTION_ANGLE[dir];
	}
	
	/**
	 * Total distance of an action: each frame's move distance times its delay. For example, frames
	 * moving 3 for 2 ticks and 5 for 1 tick give 11.
	 */
	public static int getActionMoveDistance(int anim_id, int action_id){
		int dis = 0;
		Animation anim = CGame.animations[anim_id];
		int len = anim.actionSequenceCounts[action_id];
		for (int i = 0; i < len; i++) {
			// The delay is the 5-bit field at bit 10 of the frame's first sequence word.
			int delay = (anim.sequenceDatas[anim.actionSequenceOffset[action_id] + (i << 1)] >> 10) & 0x1F;
			dis += anim.getAttackFrameMoveDistance(action_id, i) * delay;		
		}
		return dis;
	}
	
	/**
	 * Finds where a jump of distance pixels in dir can end, cell by cell. dir must be one of the
	 * four DIR_* values. The result is snapped to a cell origin on the moving axis, and the other
	 * coordinate is left as given.
	 */
	public static int[] getJumpEndPoint(int dir, int src_x, int src_y, int distance){
		int dst_x = -1;
		int dst_y = -1;
		final int cell_width = Map.getCellWidth();
		final int cell_height = Map.getCellHeight();
		int[] way_point = null;
		switch(dir){
			case DIR_LEFT:{
				int buf_dst_x = src_x - distance;
				way_point = new int[(src_x / cell_width) - (buf_dst_x / cell_width) + 1];
				// Slot 0 is the start cell and counts as 0. Each later slot is the map value at
				// the next cell's origin.
				way_point[0] = 0;
				for (int i = 1; i < way_point.length; i++) {
					way_point[i] = Map.isCollisionExceptRoll((src_x / cell_width - i) * cell_width, src_y);
				}
				break;
			}
			case DIR_RIGHT:{
				int buf_dst_x = src_x + distance;
				way_point = new int[(buf_dst_x / cell_width) - (src_x / cell_width) + 1];
				way_point[0] = 0;
				for (int i = 1; i < way_point.length; i++) {
					way_point[i] = Map.isCollisionExceptRoll((src_x / cell_width + i) * cell_width, src_y);
				}
				break;
			}
			case DIR_UP:{
				int buf_dst_y = src_y - distance;
				way_point = new int[(src_y / cell_height) - (buf_dst_y / cell_height) + 1];
				way_point[0] = 0;
				for (int i = 1; i < way_point.length; i++) {
					way_point[i] = Map.isCollisionExceptRoll(src_x, (src_y / cell_height - i) * cell_height);
				}
				break;
			}
			case DIR_DOWN:{
				int buf_dst_y = src_y + distance;
				way_point = new int[(buf_dst_y / cell_height) - (src_y / cell_height) + 1];
				way_point[0] = 0;
				for (int i = 1; i < way_point.length; i++) {
					way_point[i] = Map.isCollisionExceptRoll(src_x, (src_y / cell_height + i) * cell_height);
				}
				break;
			}
		}
		int p_stand = 0;
		// The end is the last cell scanned whose value has bit 1 clear. A cell with bit 2 set ends
		// the scan after it has been considered. For example, with 16-pixel cells, src_x 40 and a
		// right jump of 40, slots cover cells 2..5. Values [0, 0, 1, 0] give p_stand 3 and dst_x
		// 80, while [0, 2, 0, 0] stops at slot 1 and gives 48.
		for (int i = 0; i < way_point.length; i++) {
			if((way_point[i] & 1) != 1){
				p_stand = i;
			}
			if((way_point[i] & 2) == 2){
				break;
			}
		}
		switch (dir) {
		case DIR_LEFT:
			dst_x = ((src_x / cell_width) - p_stand) * cell_width;
			dst_y = src_y;
			break;
		case DIR_RIGHT:
			dst_x = ((src_x / cell_width) + p_stand) * cell_width;
			dst_y = src_y;
			break;
		case DIR_UP:
			dst_x = src_x;
			dst_y = ((src_y / cell_height) - p_stand) * cell_height;
			break;
		case DIR_DOWN:
			dst_x = src_x;
			dst_y = ((src_y / cell_height) + p_stand) * cell_height;
			break;
		default:
			break;		
		}
		return new int[] {dst_x, dst_y};
	}
	
	/**
	 * 判断自身坐标是否在激活区之内
	 * @return
	 */
	public boolean isInActiveArea(){
		// Tests the object's own position against its activation box from baseInfo.
		short[] buf = getActivateBox();
		return ToolsJ2A.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], buf[0], buf[1], buf[2], buf[3]);
	}
	
	/**
	 * Same test for another object's position against this object's activation box.
	 */
	public boolean isInActiveArea(XObject o){
		short[] buf = getActivateBox();
		return ToolsJ2A.isPointInRect(o.baseInfo[INFO_OBJ_X], o.baseInfo[INFO_OBJ_Y], buf[0], buf[1], buf[2], buf[3]);
	}
	
	/**
	 * 对象（主要是敌人）判断是否在自己的攻击区之内
	 * @return
	 */
	public boolean isInAttackArea(){
		return false;
	}
	
	/**
	 * 对象（主要是敌人）判断是否在自己的视觉范围之内
	 * @return
	 */
	public boolean isInViewArea(){
		return false;
	}
	
	public short high;//height of the attack box
	
	/**
	 * 更新每个对象的攻击聚焦块
	 */
	public void updateCollisionBox(){
		// Needs a valid animation ID. The loop runs only while the current frame has a delay count
		// of 0 or less. Each pass stores the collision box relative to x and y and the attack-box
		// height, then advances the animation, so it stops on the first frame with a positive
		// delay.
		Animation anim = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		if(anim != null){
			if(collision_box == null){
				collision_box = new short[4];
			}
			// When the current frame already has a positive delay, the body never runs and
			// collision_box keeps its previous contents.
			while (anim.getDelayCount(baseInfo[INFO_OBJ_ACTION_ID], asc[Animation.ASC_SQUENCE_INDEX]) <= 0) {
				getCollisionBoxClone(collision_box);
				collision_box[0] -= baseInfo[INFO_OBJ_X];
				collision_box[1] -= baseInfo[INFO_OBJ_Y];
				collision_box[2] -= baseInfo[INFO_OBJ_X];
				collision_box[3] -= baseInfo[INFO_OBJ_Y];
				short[] buf = getAttackBox();
				high = (short) (buf[3] - buf[1]);
				updateAnimation();
			}
			
		}
	}

	/**
	 * Copies the map-space collision box into colbox. colbox must be at least as long as the box,
	 * and a null colbox returns false without copying.
	 */
	public final boolean getCollisionBoxClone(short[] colbox){
		boolean result = false;
		if (colbox != null) {
			short[] buf = getCollisionBox();
			System.arraycopy(buf, 0, colbox, 0, buf.length);
			result = true;
		}
		return result;
	}
	/**
	 * 判断对象是否是敌方队伍的.
	 */
	public boolean isEnemyTeam() {
		return checkClassFlag(FL_CLASS_IS_ENEMY);
	}

	/**
	 * 判断对象是否是我方队伍的.
	 * 
	 * @return
	 */
	public boolean isMyTeam() {
		return checkClassFlag(FL_CLASS_IS_MYTEAM);
	}
	
	public XObject getMyAim() {
		return myAim;
	}
	
	/**
	 * 取之个可以被攻击到的最近的对象
	 */
	public void setMyAim() {
		// Picks the nearest reachable target by Manhattan distance, among those below 10000 that
		// Tools.testConnectivity accepts. When nothing qualifies, it falls back to the current
		// hero.
		myAim = null;
		int min_d = 10000;
		XObject obj = null;
		// Enemies consider every hero, without a canBeHurt test, and every my-team object that
		// passes canBeHurt. For example, two heroes at |dx|+|dy| of 70 and 90 give the one at 70.
		if (isEnemyTeam()) {
			{
				int id = CGame.heros.length;
				while (--id >= 0) {
					XObject o = CGame.heros[id];
					if (o != null) {
						boolean isConnective = Tools.testConnectivity(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], o.baseInfo[INFO_OBJ_X],
								o.baseInfo[INFO_OBJ_Y]);
						if (isConnective) {
							int dx = baseInfo[INFO_OBJ_X] - o.baseInfo[INFO_OBJ_X];
							int dy = baseInfo[INFO_OBJ_Y] - o.baseInfo[INFO_OBJ_Y];
							if (dx < 0) {
								dx = -dx;
							}
							if (dy < 0) {
								dy = -dy;
							}
							int d = dx + dy;
							if(d < min_d){
								min_d = d;
								obj = o;
							}
						}

					}
				}
			}
			
			{
				// pActorMyTeam is the count of live entries in actorMyTeam, whose values are
				// indices into objList.
				int id = CGame.pActorMyTeam;
				while (--id >= 0) {
					XObject o = CGame.objList[CGame.actorMyTeam[id]];
					if (o != null && o != this && o.canBeHurt()) {
						boolean isConnective = Tools.testConnectivity(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], o.baseInfo[INFO_OBJ_X],
								o.baseInfo[INFO_OBJ_Y]);
						if (isConnective) {
							int dx = baseInfo[INFO_OBJ_X] - o.baseInfo[INFO_OBJ_X];
							int dy = baseInfo[INFO_OBJ_Y] - o.baseInfo[INFO_OBJ_Y];
							if (dx < 0) {
								dx = -dx;
							}
							if (dy < 0) {
								dy = -dy;
							}
							int d = dx + dy;
							if(d < min_d){
								min_d = d;
								obj = o;
							}
						}

					}
				}
			}

		} else if (isMyTeam()) {

			// My-team objects search only the enemy team, under the same canBeHurt and
			// connectivity rules.
			int id1 = CGame.pActorEnemyTeam;
			while (--id1 >= 0) {
				XObject o = CGame.objList[CGame.actorEnemyTeam[id1]];
				if (o != null && o != this && o.canBeHurt()) {
					boolean isConnective = Tools.testConnectivity(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], o.baseInfo[INFO_OBJ_X],
							o.baseInfo[INFO_OBJ_Y]);
					if (isConnective) {
						int dx = baseInfo[INFO_OBJ_X] - o.baseInfo[INFO_OBJ_X];
						int dy = baseInfo[INFO_OBJ_Y] - o.baseInfo[INFO_OBJ_Y];
						if (dx < 0) {
							dx = -dx;
						}
						if (dy < 0) {
							dy = -dy;
						}
						int d = dx + dy;
						if(d < min_d){
							min_d = d;
							obj = o;
						}
						
					} 
				}
			}
		}

		// Objects on neither team always get the current hero.
		if (obj == null) {
			obj = CGame.curHero;
		}

		myAim = obj;
	}

	/**
	 * Set true by every setState.
	 */
	protected boolean isHurt;
	/**
	 * Only visible, logic-running, living enemy or goods objects count as targets.
	 */
	public boolean canBeHurt() {
		return 
		checkFlag(FL_VISIBLE)
		&& checkFlag(FL_DO_LOGIC) 
		&& !isDie() 
		&& baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE 
		&& (checkClassFlag(FL_CLASS_IS_ENEMY) || checkClassFlag(FL_CLASS_IS_GOODS));
	}
	
	public boolean isDie() {
		return checkFlag(FL_DIED);
	}
	
	/**
	 * Called from setState and, on a facing change, from setDirection. The subclass chooses the
	 * animation action here.
	 */
	public abstract void setAction();
	
	/**
	 * Per-object effect overlays, drawn relative to the object by effectPaint.
	 */
	private Vector effectVct = new Vector();
	
	/**
	 * 显示动作帧效果
	 * @param animation 动画id
	 * @param action 帧定义id
	 * @param offsetx x偏移
	 * @param offsety y偏移
	 * @param showtime 显示时间
	 */
	public void addEffect(short animation, short action, int offsetx, int offsety, int showtime){
		// The effect is placed at the given offset from the object and shown for showtime.
		CartoonControl effectAct = new CartoonControl(animation, action,
				0, 0, offsetx, offsety, false, showtime,
				0);
		effectVct.addElement(effectAct);
	}
	
	/**
	 * An effect is removed from the list once its paint call returns true.
	 */
	public void effectPaint(Graphics g, int x, int y){
		for (int i = 0; i < effectVct.size(); i++) {
			CartoonControl effectAct = (CartoonControl) effectVct.elementAt(i);
			if (effectAct.paint(g, x, y, effectAct.layer)) {
				effectVct.removeElementAt(i);
			}
		}
	}
}
