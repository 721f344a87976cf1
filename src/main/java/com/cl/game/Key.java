package com.cl.game;

/**
 * 按键状态（静态）。所有按键都用游戏键位表示：
 * 1 上, 2 下, 4 左, 8 右, 16, 32/64/256/512 (快捷键), 128, 1024, 2048,
 * 0x1000 左软键, 0x2000 右软键/返回, 0x4000 确定/开火, 0x8000 取消。
 * IsKey*(mask) 只要 mask 中任意一位满足即为 true，所以 0x5000 表示左软键或确定。
 *
 * 输入来源：keyPressed / keyReleased 记录按下与松开（可在任意线程调用），
 * 触摸处理把本帧要当作"按下"的键位或进 m_fastCurrentKey。
 * 每个逻辑帧开头调用一次 updateKey()，之后本帧的 IsKey* 查询都读它算出的结果。
 */
public class Key {

	/** 触摸等直接送入的键位，下一次 updateKey() 时当作按下处理，然后清零 */
	public static int m_fastCurrentKey;

	/** 按住超过这么多帧才算 IsKeyHold */
	private static final int HOLD_TICKS = 3;
	/** 两次按下的间隔不超过这么多帧算双击 */
	private static final int DBL_TICKS = 6;
	/** 键位的位数（0x0001 .. 0x8000） */
	private static final int KEY_BITS = 16;

	/** 当前实际按住的键位 */
	private static int s_keyDown;
	/** 上次 updateKey() 之后按下过的键位（快速点按也不会丢） */
	private static int s_keyPending;

	/** 本帧：新按下 */
	private static int s_keyPressed;
	/** 本帧：按住够久 */
	private static int s_keyHold;
	/** 本帧：双击 */
	private static int s_keyDblPressed;

	/** 每一位已连续按住的帧数 */
	private static int[] s_holdTicks = new int[KEY_BITS];
	/** 每一位上一次按下时的帧号，-1 表示没有可配对的上一次按下 */
	private static int[] s_lastPressTick = new int[KEY_BITS];
	private static int s_tick;

	static {
		InitKey();
	}

	/** 记录一个键按下（key 为游戏键位，0 忽略） */
	public static synchronized void keyPressed(int key) {
		s_keyDown |= key;
		s_keyPending |= key;
	}

	/** 记录一个键松开 */
	public static synchronized void keyReleased(int key) {
		s_keyDown &= ~key;
	}

	/**
	 * 每个逻辑帧调用一次：算出本帧的按下、按住、双击，并合并 m_fastCurrentKey。
	 */
	public static synchronized void updateKey() {
		s_tick++;
		s_keyPressed = s_keyPending | m_fastCurrentKey;
		s_keyPending = 0;
		m_fastCurrentKey = 0;
		s_keyHold = 0;
		s_keyDblPressed = 0;
		for (int i = 0; i < KEY_BITS; i++) {
			int bit = 1 << i;
			if ((s_keyDown & bit) != 0) {
				s_holdTicks[i]++;
				if (s_holdTicks[i] >= HOLD_TICKS) {
					s_keyHold |= bit;
				}
			} else {
				s_holdTicks[i] = 0;
			}
			if ((s_keyPressed & bit) != 0) {
				if (s_lastPressTick[i] >= 0 && s_tick - s_lastPressTick[i] <= DBL_TICKS) {
					s_keyDblPressed |= bit;
					// 第三次按下重新开始配对
					s_lastPressTick[i] = -1;
				} else {
					s_lastPressTick[i] = s_tick;
				}
			}
		}
	}

	/** 清掉所有按键状态（包括仍按住的键，需要重新按下才会再次生效） */
	public static synchronized void InitKey() {
		m_fastCurrentKey = 0;
		s_keyDown = 0;
		s_keyPending = 0;
		s_keyPressed = 0;
		s_keyHold = 0;
		s_keyDblPressed = 0;
		for (int i = 0; i < KEY_BITS; i++) {
			s_holdTicks[i] = 0;
			s_lastPressTick[i] = -1;
		}
	}

	public static boolean IsKeyPressed(int key) {
		return (s_keyPressed & key) != 0;
	}

	public static boolean IsKeyHold(int key) {
		return (s_keyHold & key) != 0;
	}

	public static boolean IsKeyDblPressed(int key) {
		return (s_keyDblPressed & key) != 0;
	}
}
