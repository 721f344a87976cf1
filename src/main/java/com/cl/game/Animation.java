/*
 * Holds one animation set read from a binary stream and draws its actions by resolving packed
 * integers through several index tables. An action is a run of two-short steps in sequenceDatas,
 * and each step names a key frame and its duration. A frame lists packed sprites in spritesDatas,
 * and each sprite points through modules to one image module of a ContractionMLG in the static
 * table set by setMlgs. Callers keep a two-short controller array (step index, ticks spent in that
 * step), which most drawAction overloads advance on each call. The MLG choice made by the mlgInfo
 * drawFrame overloads is stored in curMlgs and reused by later draws that skip that step.
 */
package com.cl.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class Animation
{
	public static final int MASK_MLGID = 0xFFFF;
	public static final int MASK_OFFSETID = 0xFFFF;

	public static final int MASK_MODULEID = 0x03FF;
	public static final int MASK_DURATION = 0x001F;
	public static final int MASK_FRAMEID = 0x03FF;

	public static final int MASK_DX = 0x01FF;
	public static final int MASK_DY = 0x01FF;
	public static final int MASK_FLIP = 0x07;

	public static final int MASK_FLAG = 0x01;

	public static final byte MOVE_BIT_MLGID = 16;
	public static final byte MOVE_BIT_OFFSETID = 0;

	public static final byte MOVE_BIT_MODULEID = 18;
	public static final byte MOVE_BIT_DURATION = 10;
	public static final byte MOVE_BIT_FRAMEID = 0;

	public static final byte MOVE_BIT_DX = 9;
	public static final byte MOVE_BIT_DY = 0;
	public static final byte MOVE_BIT_FLIP = 28;

	public static final byte MOVE_BIT_FLAG = 15;

	public static final byte BOX_COLLIDE = 1;//碰撞盒
	public static final byte BOX_ATTACK = 2;//攻击盒

	public static final short ASC_SQUENCE_INDEX = 0;
	public static final short ASC_FRAME_DELAY = 1;

	public static final byte MINUS_TEST_DX = 8;
	public static final byte MINUS_TEST_DY = 8;

	public short mlgCount;//mlg动画包数量

	private short[] mlgs;//mlg动画包数组

	/**
	 * Per layer, the MLG id that drawing resolves to; it starts equal to mlgs and is replaced by a
	 * mapped id whenever drawFrame is given mlgInfo.
	 */
	private short[] curMlgs;//当前使用的mlg动画包

	private short[][] moduleIDs;//并排模块 , [MLG][e]
	/**
	 * Per layer, alternative MLG ids; the high byte of an mlgInfo entry picks one of them,
	 * counting from 1, with 0 meaning the base id in mlgs.
	 */
	private short[][] mappingInfo;//映射

	private short moduleCount;//总模块数量
	private int[] modules;//模块数据,[MLG:2byte, offsetID:2byte]

	private short frameCount;//总关键帧数量

	private byte[] frameBoxIndexs;//碰撞盒,攻击盒索引 [CollideID, AttackID] 16位
	private byte[] frameSpriteCounts;//一帧中并排的模块数量
	/**
	 * Has frameCount + 1 entries as read from the stream; frame f owns sprites from
	 * frameSpriteOffset[f] for frameSpriteCounts[f] entries.
	 */
	private short[] frameSpriteOffset;//每个关键帧中的并排模块在参数数组中的起始位置;
	private short spritesCount;

	private int[] spritesDatas;//每一帧组成数据, [moduleID:10bit, dx:9bit, dy:9bit, frameAttach:4bit][ ...... ] 32位

	public short actionCount;

	private byte[] actionMechModelIndexs;//动作对应的结构组合id

	public byte[] actionSequenceCounts;//每个动作对应的序列数组长度
	/**
	 * Indexes sequenceDatas directly in shorts, so step n of action a sits at
	 * actionSequenceOffset[a] + 2n.
	 */
	public short[] actionSequenceOffset;//序列动画开始位置
	private short sequenceCount;

	/**
	 * Even entries keep the frame ID in bits 0-9 and the duration in bits 10-14; odd entries keep
	 * four key-frame nibbles, which the getAttackFrame methods read from low to high.
	 */
	public short[] sequenceDatas;//序列动画数组 [帧与时长, 关键帧信息, ......],数据 16位

	private short attBoxCount;//攻击盒数组中攻击盒数量
	private short colBoxCount;//碰撞盒数组中碰撞盒数量

	private short[] colBoxs;//碰撞盒数据数组, [x1,y1,w,h.......]
	private short[] attBoxs;//攻击盒数据数组, [x1,y1,w,h.......]

	//mech结构
	private short mechCount;
	private byte[] mechModels;//结构数据,每组5字节

	private short[] defaultMLGInfo;

	/**
	 * Scratch boxes shared by every Animation instance; getBoxesInfo overwrites them on each call
	 * of the matching type.
	 */
	private static short[] attBox = new short[4];
	private static short[] colBox = new short[4];

	public byte[] grabMechInfo(int actionID) {
		// Mech models are packed five bytes apiece, but only the first four bytes of the selected
		// group are copied into a fresh array.
		int offset = actionMechModelIndexs[actionID] * 5;

		byte[] mechInfo = new byte[4];

		System.arraycopy(mechModels, offset, mechInfo, 0, mechInfo.length);

		return (mechInfo);
	}

	/**
	 * Shared by all animations and indexed by MLG id; it must be set before any draw or getCurMLGs
	 * call.
	 */
	private static ContractionMLG[] aniMLGs;
	public static void setMlgs(ContractionMLG[] mlgs) {
		aniMLGs = mlgs;
	}
	public static ContractionMLG[] getMlgs() {
		return aniMLGs;
	}

	/**
	 * Draws the current step with the given mapping but does not advance asc, unlike the two
	 * overloads below.
	 */
	public void drawAction(Graphics g, int actionID, short[] asc, int x, int y, boolean flipX, short[] mlgInfo) {
		drawFrame(g, actionID, asc[ASC_SQUENCE_INDEX], x, y, flipX, mlgInfo);
	}

	/**
	 * Uses whatever MLG mapping curMlgs last held, then advances the controller by one tick.
	 */
	public void drawAction(Graphics g, int actionID, short[] asc, int x, int y, boolean flipX) {
		drawFrameWithNoSuit(g, actionID, asc[ASC_SQUENCE_INDEX], x, y, flipX);

		updateActionSquenceController((short) actionID, asc);
	}
	public void drawAction(Graphics g, int actionID, short[] asc, int x, int y, boolean flipX, float zoom, float degrees) {
		drawFrameWithNoSuit(g, actionID, asc[ASC_SQUENCE_INDEX], x, y, flipX, zoom, degrees);
		updateActionSquenceController((short) actionID, asc);
	}
	public void drawFrame(Graphics g, int actionID, int actionSquenceIndex, int x, int y, boolean flipX, short[] mlgInfo) {
		drawFrame(g, actionID, actionSquenceIndex, x, y, flipX, mlgInfo, 1.f, 0);
	}
	public void drawFrame(Graphics g, int actionID, int actionSquenceIndex, int x, int y, boolean flipX, short[] mlgInfo, float zoom, float degrees) {
		short[] info;
		if (mlgInfo == null) {
			info = defaultMLGInfo;
		} else {
			info = mlgInfo;
		}
		for (int i = 0; i < mlgCount; i++) {
			// Example: an entry of 0x0203 gives iIdx 2, which selects mappingInfo[i][1], and pIdx
			// 3.
			int iIdx = ((info[i] >> 8) & 0xFF);
			int pIdx = info[i] & 0xFF;
			curMlgs[i] = iIdx == 0 ? mlgs[i] : mappingInfo[i][iIdx - 1];
			// The chosen MLG is told its base MLG and pIdx before drawing, so the later lookups
			// through getMLG see this mapping.
			aniMLGs[curMlgs[i]].setMapping(aniMLGs[mlgs[i]], pIdx);
		}
		drawFrameWithNoSuit(g, actionID, actionSquenceIndex, x, y, flipX, zoom, degrees);
	}
	public void drawFrame(Graphics g, int actionID, int actionSquenceIndex, int x, int y, boolean flipX) {
		drawFrame(g, actionID, actionSquenceIndex, x, y, flipX, 1.f, 0);
	}

	public void drawFrame(Graphics g, int actionID, int actionSquenceIndex, int x, int y, boolean flipX, float zoom, float degrees) {
		drawFrame(g, actionID, actionSquenceIndex, x, y, flipX, defaultMLGInfo, zoom, degrees);
	}

	public void drawFrameWithNoSuit(Graphics g, int actionID, int actionSquenceIndex, int x, int y, boolean flipX) {
		drawFrameWithNoSuit(g, actionID, actionSquenceIndex, x, y, flipX, 1.f, 0);
	}

	public void drawFrameWithNoSuit(Graphics g, int actionID, int actionSquenceIndex, int x, int y, boolean flipX, float zoom, float degrees) {
		// Reads the frame ID from the step's even short; actionSquenceIndex must be below
		// actionSequenceCounts[actionID].
		int frameID = (sequenceDatas[actionSequenceOffset[actionID] + (actionSquenceIndex << 1)] >> MOVE_BIT_FRAMEID) & MASK_FRAMEID;
		//取得每帧图集的数量
		for (int i = 0; i < frameSpriteCounts[frameID]; i++) {
			//取得每帧中模块的索引
			int spriteIndex = frameSpriteOffset[frameID] + i;
			//从总并排数据中,解析出此模块的参数
			int moduleID = (spritesDatas[spriteIndex] >> MOVE_BIT_MODULEID) & MASK_MODULEID;
			int deltaX = (spritesDatas[spriteIndex] >> MOVE_BIT_DX) & MASK_DX;
			int deltaY = spritesDatas[spriteIndex] & MASK_DY;
			int flip = (spritesDatas[spriteIndex] >> MOVE_BIT_FLIP) & MASK_FLIP;
			//将9bit的有符号数,转换为int
			if ((deltaX & 0x100) != 0) {
				deltaX |= 0xFFFFFE00;
			}
			if ((deltaY & 0x100) != 0) {
				deltaY |= 0xFFFFFE00;
			}
			//将32bit的数据根据掩码,进行拆分,并将模块数据按位存到临时变量中
			int MLGID = (modules[moduleID] >> MOVE_BIT_MLGID) & MASK_MLGID;
			int offsetID = (modules[moduleID] >> MOVE_BIT_OFFSETID) & MASK_OFFSETID;

			ContractionMLG mlg = getMLG(MLGID);
			// Mirroring swaps flip codes in pairs 0/4 and 2/5 and sends 1 to 6 and 3 to 7; codes 6
			// and 7 are left as they are.
			if (flipX) {
				if (flip == 0) {
					flip = 4;
				} else if (flip == 4) {
					flip = 0;
				} else if (flip == 2) {
					flip = 5;
				} else if (flip == 5) {
					flip = 2;
				} else if (flip == 1) {
					flip = 6;
				} else if (flip == 3) {
					flip = 7;
				}
				if (flip == 6 || flip == 7) {
					// For codes 6 and 7 the module's height spans the horizontal axis, so the left
					// edge is mirrored using height instead of width.
					deltaX = -deltaX - mlg.getModuleHeight(offsetID);
				} else {
					deltaX = -deltaX - mlg.getModuleWidth(offsetID);
				}

			}
			// Rotates the module's centre about (x, y) and then draws it centred. Example: a 20x10
			// module at offset (0,0) has centre (10,5); at 90 degrees it moves to about (-5,10).
			// The width is halved with integer division before the offset is added.
			if (degrees != 0) {
				int mw = mlg.moduleSize[offsetID << 1];
				int mh = mlg.moduleSize[(offsetID << 1) + 1];
				float oldCenterX = mw / 2 + deltaX;
				float oldCenterY = mh / 2 + deltaY;
				// Because the origin is the anchor, the angle and radius are measured from (x, y)
				// itself.
				double oldRad = getRad(0, 0, oldCenterX, oldCenterY);

				double newRad = oldRad + Math.toRadians(degrees);
				double newCenter[] = getXY(0, 0, (float) Math.sqrt(Math.pow(oldCenterX, 2) + Math.pow(oldCenterY, 2)), newRad);
				deltaX = (int) newCenter[0];
				deltaY = (int) newCenter[1];

				mlg.drawModule(g, offsetID, x + deltaX, y + deltaY, (Graphics.HCENTER | Graphics.VCENTER), flip, zoom, degrees);
			} else {
				mlg.drawModule(g, offsetID, x + deltaX, y + deltaY, (Graphics.LEFT | Graphics.TOP), flip, zoom, degrees);
			}
		}
	}

	/**
	 * Returns the angle from point 1 to point 2 in radians, in (-pi, pi], which matches
	 * atan2(py2-py1, px2-px1); two equal points give NaN from 0/0.
	 */
	public static double getRad(float px1, float py1, float px2, float py2) {
		// 得到两点X的距离 
		float x = px2 - px1;
		// 得到两点Y的距离 
		float y = py1 - py2;
		//算出斜边长
		float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		// 得到这个角度的余弦值（通过三角函数中的定理 邻边/斜边=角度余弦值）
		float cosAngle = x / xie;
		// 通过反余弦定理获取到其角度的弧度
		float rad = (float) Math.acos(cosAngle);
		// 当第二点的Y坐标小于第一点的Y坐标时 水平线上方的角度判断
		if (py2 < py1) {
			rad = -rad;
		}
		return rad;
	}

	/**
	 * Returns the point at distance R and angle rad from the centre; the values are narrowed to
	 * float before being stored as doubles.
	 */
	public static double[] getXY(float centerX, float centerY, float R, double rad) {
		// 获取圆周运动的X,Y坐标 
		double[] center = { (float) (R * Math.cos(rad)) + centerX, (float) (R * Math.sin(rad)) + centerY };
		return center;
	}

	/**
	 * Finds the layer whose base id equals MLGID, then returns the MLG currently mapped for that
	 * layer.
	 */
	private ContractionMLG getMLG(int MLGID) {
		int iIdx;
		for (iIdx = 0; iIdx < mlgCount; iIdx++) {
			if (mlgs[iIdx] == MLGID)
				break;
		}
		return aniMLGs[curMlgs[iIdx]];
	}

	public short[] getDefaultMLGInfo() {
		// Allocated lazily with all zeros, which sends every layer to its base MLG with pIdx 0.
		if (defaultMLGInfo == null) {
			defaultMLGInfo = new short[mlgCount];
		}
		// Hands out a copy, so callers can edit their mlgInfo without changing the default.
		short[] v = new short[mlgCount];
		System.arraycopy(defaultMLGInfo, 0, v, 0, mlgCount);
		return v;
	}

	/**
	 * 返回参数类型中box的数据
	 * param type 参数类型,参数BOX_COLLIDE或BOX_ATTACK
	 * param actionID
	 * param asc
	 * */
	public short[] getBoxesInfo(byte type, int actionID, int asc) {
		short[] box;
		int offset, frame;

		frame = (sequenceDatas[actionSequenceOffset[actionID] + (asc << 1)] >> MOVE_BIT_FRAMEID) & MASK_FRAMEID;

		switch (type) {
			case BOX_COLLIDE:
				// Each frame owns two unsigned box-index bytes, collide then attack; for frame 3
				// they are bytes 6 and 7, and each index is multiplied by 4 to reach x, y, w, h.
				offset = (frameBoxIndexs[frame << 1] & 0xff) << 2;
				// The result is the shared static array, so the next call of the same type on any
				// instance overwrites it.
				System.arraycopy(colBoxs, offset, Animation.colBox, 0, 4);
				box = Animation.colBox;
				break;
			case BOX_ATTACK:
				offset = (frameBoxIndexs[(frame << 1) | 1] & 0xff) << 2;
				System.arraycopy(attBoxs, offset, attBox, 0, 4);
				box = attBox;
				break;
			default:
				// Any type other than BOX_COLLIDE or BOX_ATTACK returns null.
				box = null;
				break;
		}
		return box;
	}

	/**
	 * Copies the shared box into a new array the caller can keep; a null from an unknown type
	 * makes arraycopy throw NullPointerException.
	 */
	public short[] getBoxesInfo_Clone(byte type, int actionID, int asc) {
		short sb[] = getBoxesInfo(type, actionID, asc);
		short b[] = new short[4];
		System.arraycopy(sb, 0, b, 0, b.length);

		return b;
	}

	public boolean isAttackFrame(int actionID, int actionSquenceIndex) {
		// The odd short of a step holds the key-frame info; any non-zero value marks an attack
		// frame.
		int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID] + (actionSquenceIndex << 1) + 1];
		return keyFrameInfo != 0;
	}

	public int getAttackFrameHurtID(int actionID, int actionSquenceIndex) {
		int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID] + (actionSquenceIndex << 1) + 1];
		return keyFrameInfo & 0xf;
	}

	public int getAttackFrameSkipNum(int actionID, int actionSquenceIndex) {
		int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID] + (actionSquenceIndex << 1) + 1];
		return (keyFrameInfo & 0xf0) >> 4;

	}

	public int getAttackFrameMoveDistance(int actionID, int actionSquenceIndex) {
		int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID] + (actionSquenceIndex << 1) + 1];
		return (keyFrameInfo & 0xf00) >> 8;
	}

	public int getAttackFrameReserve(int actionID, int actionSquenceIndex) {
		int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID] + (actionSquenceIndex << 1) + 1];
		return (keyFrameInfo & 0xf000) >> 12;
	}

	public int getSquenceframeCount(int actionID) {
		int count = 0;
		for (int i = 0; i < actionSequenceCounts[actionID]; i++) {
			// Sums the duration field of every step, giving the action's length in ticks.
			count += (sequenceDatas[actionSequenceOffset[actionID] + (i << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION;
		}
		return count;
	}

	public int getSquenceframeIndex(int actionID, short[] asc) {
		int count = 0;
		// Adds the durations of the steps before the current one to the ticks spent in the current
		// step.
		for (int i = 0; i < asc[ASC_SQUENCE_INDEX]; i++) {
			count += (sequenceDatas[actionSequenceOffset[actionID] + (i << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION;
		}
		return count + asc[ASC_FRAME_DELAY];
	}

	public boolean isOnLastSquenceframe(int actionID, short[] asc) {
		int count = getSquenceframeCount(actionID);
		int idx = getSquenceframeIndex(actionID, asc);
		// Example: durations 3 and 2 give a count of 5; asc {1,1} gives an index of 3+1 = 4, which
		// equals count-1, so the result is true.
		return idx == count - 1;
	}

	public int getSquenceCount(int actionID) {
		return actionSequenceCounts[actionID];
	}

	public int getDelayCount(int actionID, int squIdx) {
		return (sequenceDatas[actionSequenceOffset[actionID] + (squIdx << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION;
	}

	//the first is type of squence 's index ,  and the second is type of frame offset 's delay
	public void updateActionSquenceController(short actionID, short[] asc) {
		// asc[ASC_SQUENCE_INDEX] is the step index and asc[ASC_FRAME_DELAY] the ticks spent in it. A
		// duration of 0 still advances one step per call. The action loops back to step 0 after its
		// last step.
		asc[ASC_FRAME_DELAY]++;
		if (asc[ASC_FRAME_DELAY] >= ((sequenceDatas[actionSequenceOffset[actionID] + (asc[ASC_SQUENCE_INDEX] << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION)) {
			asc[ASC_FRAME_DELAY] = 0;

			asc[ASC_SQUENCE_INDEX]++;
			if (asc[ASC_SQUENCE_INDEX] >= actionSequenceCounts[actionID]) {
				asc[ASC_SQUENCE_INDEX] = 0;
			}
		}
	}

	/**
	 * Reads its sections in a fixed order: layers, modules, frames, sprites, actions, sequence
	 * steps, boxes, and mech models. Each count is a short except the per-layer mapping counts.
	 */
	public static Animation read(DataInputStream dis) throws Exception {
		Animation anim = new Animation();

		int i;

		//读取layer数据
		anim.mlgCount = dis.readShort();
		anim.mlgs = new short[anim.mlgCount];
		anim.curMlgs = new short[anim.mlgCount];
		anim.moduleIDs = new short[anim.mlgCount][];
		anim.mappingInfo = new short[anim.mlgCount][];
		for (i = 0; i < anim.mlgCount; i++) {
			anim.mlgs[i] = dis.readShort();
			anim.curMlgs[i] = anim.mlgs[i];
		}

		for (i = 0; i < anim.mlgCount; i++) {
			int mc = dis.readShort();
			anim.moduleIDs[i] = new short[mc];
			for (int j = 0; j < mc; j++) {
				anim.moduleIDs[i][j] = dis.readShort();
			}
		}

		for (i = 0; i < anim.mlgCount; i++) {
			// The mapping count is a signed byte, so each layer has at most 127 alternatives.
			int mc = dis.readByte();
			anim.mappingInfo[i] = new short[mc];
			for (int j = 0; j < mc; j++) {
				anim.mappingInfo[i][j] = dis.readShort();
			}
		}

		//读取模块MODULES数据
		anim.moduleCount = dis.readShort();
		anim.modules = new int[anim.moduleCount];//每个为mlgid和offsetid两个short
		for (i = 0; i < anim.moduleCount; i++) {
			anim.modules[i] = dis.readInt(); // 16bit = mlgid  16bit  = offsetid
		}
		//读取帧
		anim.frameCount = dis.readShort();

		// Two index bytes per frame, collide and attack.
		anim.frameBoxIndexs = new byte[anim.frameCount << 1];
		dis.readFully(anim.frameBoxIndexs);

		anim.frameSpriteCounts = new byte[anim.frameCount];

		dis.readFully(anim.frameSpriteCounts);

		anim.frameSpriteOffset = new short[anim.frameCount + 1];
		for (i = 0; i < anim.frameSpriteOffset.length; i++) {
			anim.frameSpriteOffset[i] = dis.readShort();
		}

		//读取帧中的并排模块数据
		anim.spritesCount = dis.readShort();
		anim.spritesDatas = new int[anim.spritesCount];
		for (i = 0; i < anim.spritesCount; i++) {
			anim.spritesDatas[i] = dis.readInt();
		}

		//读取动作
		anim.actionCount = dis.readShort();

		anim.actionMechModelIndexs = new byte[anim.actionCount];
		dis.readFully(anim.actionMechModelIndexs);
		anim.actionSequenceCounts = new byte[anim.actionCount];
		dis.readFully(anim.actionSequenceCounts);
		anim.actionSequenceOffset = new short[anim.actionCount + 1];
		for (i = 0; i < anim.actionSequenceOffset.length; i++) {
			anim.actionSequenceOffset[i] = dis.readShort();
		}

		//读取序列动画数据
		anim.sequenceCount = dis.readShort();
		// sequenceCount counts steps, and each step takes two shorts.
		anim.sequenceDatas = new short[anim.sequenceCount << 1];
		for (i = 0; i < anim.sequenceDatas.length; i++) {
			anim.sequenceDatas[i] = dis.readShort();
		}

		//根据索引,读取碰撞盒和攻击盒数据
		anim.colBoxCount = dis.readShort();
		anim.attBoxCount = dis.readShort();

		// Both counts come first, then all collide boxes, then all attack boxes, four shorts per
		// box.
		anim.colBoxs = new short[anim.colBoxCount << 2];
		anim.attBoxs = new short[anim.attBoxCount << 2];
		for (i = 0; i < anim.colBoxs.length; i++) {
			anim.colBoxs[i] = dis.readShort();
		}
		for (i = 0; i < anim.attBoxs.length; i++) {
			anim.attBoxs[i] = dis.readShort();
		}

		//读取mech结构数据
		anim.mechCount = dis.readShort();
		anim.mechModels = new byte[anim.mechCount * 5];
		dis.readFully(anim.mechModels);

		// Prepares defaultMLGInfo so that drawing with a null mlgInfo works right after loading.
		anim.getDefaultMLGInfo();

		return anim;
	}

	/**
	 * Sets one bit per MLG id that this animation can use, base or mapped, in the caller's bitset;
	 * the array must cover the largest id divided by 64.
	 */
	public void getMLGFlag(long[] flag) {
		for (int i = 0; i < mlgs.length; i++) {
			// Example: id 70 sets bit 6 of flag[1].
			flag[mlgs[i] / 64] |= 1L << (mlgs[i] % 64);
			for (int j = 0; j < mappingInfo[i].length; j++) {
				flag[mappingInfo[i][j] / 64] |= 1L << (mappingInfo[i][j] % 64);
			}
		}
	}

	/**
	 * Only the listed arrays are released; draw or box calls made afterwards throw
	 * NullPointerException when they reach them.
	 */
	public void destroy() {
		modules = null;
		frameBoxIndexs = null;
		frameSpriteCounts = null;
		spritesDatas = null;
		actionMechModelIndexs = null;
		actionSequenceCounts = null;
		sequenceDatas = null;
		colBoxs = null;
		attBoxs = null;
		mechModels = null;
	}

	/**
	 * Resolves each layer's current id through the shared table into a new array.
	 */
	public ContractionMLG[] getCurMLGs() {
		ContractionMLG[] mlg = new ContractionMLG[curMlgs.length];
		for (int i = 0; i < curMlgs.length; i++) {
			mlg[i] = getMlgs()[curMlgs[i]];
		}
		return mlg;
	}

	/**
	 * Draws a key frame chosen directly by frame ID, with no sequence lookup, zoom or rotation,
	 * through the six-argument drawModule.
	 */
	public void drawFrame(Graphics g, int frameID, int x, int y, boolean flipX) {
		//取得每帧图集的数量
		for (int i = 0; i < frameSpriteCounts[frameID]; i++) {
			//取得每帧中模块的索引
			int spriteIndex = frameSpriteOffset[frameID] + i;
			//从总并排数据中,解析出此模块的参数
			int moduleID = (spritesDatas[spriteIndex] >> MOVE_BIT_MODULEID) & MASK_MODULEID;
			int deltaX = (spritesDatas[spriteIndex] >> MOVE_BIT_DX) & MASK_DX;
			int deltaY = spritesDatas[spriteIndex] & MASK_DY;
			int flip = (spritesDatas[spriteIndex] >> MOVE_BIT_FLIP) & MASK_FLIP;
			if ((deltaX & 0x100) != 0) {
				deltaX |= 0xFFFFFE00;
			}
			if ((deltaY & 0x100) != 0) {
				deltaY |= 0xFFFFFE00;
			}
			//将32bit的数据根据掩码,进行拆分,并将模块数据按位存到临时变量中
			int MLGID = (modules[moduleID] >> MOVE_BIT_MLGID) & MASK_MLGID;
			int offsetID = (modules[moduleID] >> MOVE_BIT_OFFSETID) & MASK_OFFSETID;

			ContractionMLG mlg = getMLG(MLGID);
			if (flipX) {
				if (flip == 0) {
					flip = 4;
				} else if (flip == 4) {
					flip = 0;
				} else if (flip == 2) {
					flip = 5;
				} else if (flip == 5) {
					flip = 2;
				} else if (flip == 1) {
					flip = 6;
				} else if (flip == 3) {
					flip = 7;
				}
				if (flip == 6 || flip == 7)
					deltaX = -deltaX - mlg.getModuleHeight(offsetID);
				else
					deltaX = -deltaX - mlg.getModuleWidth(offsetID);

			}
			mlg.drawModule(g, offsetID, x + deltaX, y + deltaY, (Graphics.LEFT | Graphics.TOP), flip);
		}

	}
}
