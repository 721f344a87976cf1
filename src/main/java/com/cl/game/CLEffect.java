/*
 * Plays a frame-strip animation and moves its position, zoom, rotation and alpha one step per
 * tick, with an optional up-and-down shake. A strip image is cut into frame images when the object
 * is built. paintEffect draws the current frame with the current zoom, degrees and alpha. logic
 * advances each interpolator by one step and the frame counter by one tick. The overloads
 * paintEffect(g) and paintEffect(g, anchor) draw at curPosX/curPosY and then call logic, so one
 * such call per tick both renders and advances. setActStart must run first, because isShowAct
 * gates both painting and logic. When an interpolator runs out of steps, its type constant makes
 * it restart, reverse, or settle on its end value and fire its callback.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 帧动画特效，支持移动、缩放、旋转、透明度渐变和上下摇晃
 */
public class CLEffect {
	/**
	 * For each family, REPEAT restarts from the start value, CIRCLE swaps start and end so the
	 * next leg runs backwards, and NUM (-1), like any other value, finishes on the end value and
	 * fires the callback.
	 */
	public static final int MOVE_TYPE_REPEAT = 0;
	public static final int MOVE_TYPE_CIRCLE = 1;
	public static final int MOVE_TYPE_NUM = -1;
	public static final int ZOOM_TYPE_REPEAT = 0;
	public static final int ZOOM_TYPE_CIRCLE = 1;
	public static final int ZOOM_TYPE_NUM = -1;
	public static final int DEGREES_TYPE_REPEAT = 0;
	public static final int DEGREES_TYPE_CIRCLE = 1;
	public static final int DEGREES_TYPE_NUM = -1;
	public static final int ALPHA_TYPE_REPEAT = 0;
	public static final int ALPHA_TYPE_CIRCLE = 1;
	public static final int ALPHA_TYPE_NUM = -1;

	public int ID = 0; // OBJ的ID标识
	/**
	 * Number of logic ticks each frame stays on screen; with 3 and four frames, the frame changes
	 * every third tick and a full cycle takes 12 ticks.
	 */
	public int FRAME_DELAY_TIME = 1; // 渲染帧间隔

	private int actNum = 1; // 动作的帧数目
	/**
	 * -1 makes the frames loop forever; logic tests for it before it hides the effect.
	 */
	private int actCountNum = 1; // 动作循环的次数，默认为只播放一次
	/**
	 * Incremented in logic each time the last frame's delay runs out.
	 */
	private int curActCount = 0; // 动作执行的次数
	private boolean curFlipX = false; // 图片左右刷翻转
	private int curAnchor = Graphics.HCENTER | Graphics.VCENTER; // 图片对齐类型
	// 图片控制
	private final boolean loadAllModules = true; // 是否将图片资源全部都读入内存
	/**
	 * Gates both drawing and logic; logic clears it once the play count is reached.
	 */
	public boolean isShowAct = false; // 动作是否显示
	/*********************** Move Effect ***************************************************/
	private int curMoveType = MOVE_TYPE_NUM; // 当前的移动类型
	/**
	 * Kept as float so fractional per-step velocities add up; getX and getY truncate it.
	 */
	private float curPosX; // 当前渲染的坐标x
	private float curPosY; // 当前渲染的坐标y
	private int bornX; // 出生坐标x
	private int bornY; // 出生坐标y
	private int endX; // 结束坐标x
	private int endY; // 结束坐标y
	/**
	 * Kept so REPEAT and CIRCLE can start the next leg with the same step count.
	 */
	private int moveStep; // 在多少步中完成移动,最终值
	private int curMoveStep; // 完成移动还需要的步数
	private float moveVx; // 横坐标移动影响
	private float moveVy; // 纵坐标移动影响

	/******************************************************************************/

	/*********************** Shake Effect ***************************************************/
	private boolean isShake = false; // 是否震动,即上下摇晃
	/**
	 * Number of shakeLogic calls before the shake offset flips direction.
	 */
	private int SHAKE_FRAME_DELAY = 1; // 摇晃间隔帧数
	private int shakeFrameTime = 1; // 到下次摇晃还需的帧数
	private int shakeSwing = 3; // 摇晃幅度
	private boolean shakeUp = false; // 是否向上晃动
	/******************************************************************************/

	/*********************** Zoom Effect ***************************************************/
	private float zoom = 1; // 当前缩放
	private float bornZoom = 1; // 初始缩放
	private float endZoom = 1; // 结束缩放
	/**
	 * Kept so REPEAT and CIRCLE can restart with the same step count.
	 */
	private int ZOOM_STEP; // 在多少步中缩放完成,最终值
	private int curZoomStep; // 当前
	private float zoomV; // 缩放变化率
	private int curZoomType = ZOOM_TYPE_NUM;
	/**
	 * Number of CIRCLE legs left before the type switches to ZOOM_TYPE_NUM; negative values are
	 * never decremented, so they mean no limit.
	 */
	private int zoomCircleCount = -1; // 当前转type为循环方式时才有用
	private ActionCallBack zoomCallBack = null;

	/******************************************************************************/

	/*********************** Degrees Effect ***************************************************/
	private float degrees = 0;
	private float bornDegrees = 0;
	private float endDegrees = 0;
	private int DEGREES_STEP;
	private int curDegreesStep;
	private float degreesV;
	private int curDegreesType = DEGREES_TYPE_NUM;
	private ActionCallBack degreesCallBack = null;

	/******************************************************************************/

	/*********************** alpha Effect ***************************************************/
	private int alpha = 255;
	private int bornAlpha = 255;
	private int endAlpha = 255;
	private int ALPHA_STEP;
	private int curAlphaStep;
	/**
	 * Integer step, so the division truncates and alpha can stop short of endAlpha; for example
	 * 255 to 0 in 10 steps gives -25 per step and ends at 5, which only the NUM branch snaps to 0.
	 */
	private int alphaV;
	private int curAlphaType = ALPHA_TYPE_NUM;
	private ActionCallBack alphaCallBack = null;
	/******************************************************************************/

	private Image[] modules; // 动作的图片,条状的图片方便线程中访问下标
	private int actIndex; // 当前图片的下标
	private Image texture; // 图片信息

	/**
	 * Count of cycles already reported by isActionOver, so each cycle is reported once.
	 */
	private int preActCount; // 执行动作之前的次数

	/**
	 * Ticks since the frame last advanced; compared with FRAME_DELAY_TIME.
	 */
	private int frameDelayTime; // 帧间隔计数

	/**
	 * modules stays null here, so this object can only be drawn through the overloads that take an
	 * Image[].
	 */
	public CLEffect() {
		actNum = 1;
	}

	/**
	 * @param _actNum
	 *            动作的帧数
	 */
	public CLEffect(int _actNum) {
		// Sets only the frame count; frames must be supplied through the Image[] paint overloads.
		actNum = _actNum;
	}

	/**
	 * @param img
	 *            要显示的图片
	 */
	public CLEffect(Image img) {
		// texture must be set before setActNum, because setActNum slices it.
		texture = img;
		setActNum(1);
	}

	/**
	 * @param imgs
	 *            每一帧的图片
	 */

	public CLEffect(Image[] imgs) {
		// Uses the given array as the frames, so actNum always matches its length.
		actNum = imgs.length;
		modules = imgs;
	}

	/**
	 * @param img
	 *            要显示的图片
	 * @param _actNum
	 *            动作的帧数
	 */
	public CLEffect(Image img, int _actNum) {
		texture = img;
		setActNum(_actNum);
	}

	/**
	 * 将横向排列的图片按帧数切割
	 * 
	 * @param num
	 *            动作的帧数
	 */
	private void setActNum(int num) {
		// Cuts a horizontal strip into num frames of equal width; a 240-pixel strip with 4 frames
		// gives 60-pixel frames at x 0, 60, 120 and 180, and integer division drops any leftover
		// columns on the right.
		actNum = num;
		modules = new Image[actNum];

		// loadAllModules is a constant true, so the strip is always sliced and paintEffect always
		// draws from the frame array.
		if (loadAllModules) { // 读入数据空间
			for (int i = 0; i < actNum; i++) {
				modules[i] = Image.createImage(texture, (texture.getWidth() / actNum) * i, 0, texture.getWidth() / actNum, texture.getHeight(),
						10);
			}
			// Only the cut frames are kept after slicing.
			texture = null;
		}
	}

	/**
	 * 当前obj渲染帧率
	 */
	public void setframeDelay(int count) {
		FRAME_DELAY_TIME = count;
	}

	/**
	 * 逻辑，需要update，更新curPosX等
	 */
	public void logic() {
		// The interpolators step before the frame counter, so this tick's values are the ones
		// drawn on the next paint.
		if (isShowAct) {
			moveLogic();
			zoomLogic();
			degreesLogic();
			alphaLogic();
			frameDelayTime++; // update
			if (frameDelayTime >= FRAME_DELAY_TIME) {
				frameDelayTime = 0;
				// True when the frame that just finished its delay is the last one, which
				// completes one play cycle.
				if ((actIndex + 1) >= actNum) {
					/**********************************/
					curActCount++;
					// With a play count of 1, the effect stays visible and keeps cycling frames
					// until every move, zoom, rotation and alpha step has run out; any other
					// finite count hides it as soon as that count is reached.
					if (curActCount >= actCountNum && actCountNum != -1) {
						if(actCountNum==1){
							if(!(curMoveStep>0||curZoomStep>0||curDegreesStep>0||curAlphaStep>0))
								isShowAct = false;
						}else{
							isShowAct = false;
						}
					}
					/**********************************/
				}
				// Wraps back to frame 0 after the last frame.
				actIndex = ((actIndex + 1) < actNum) ? (actIndex + 1) : 0;
			}
		}
	}

	/**
	 * 渲染
	 * 
	 * @param g
	 * @param imgModule
	 * @param showX
	 *            渲染的像素点x
	 * @param showY
	 *            渲染的像素点y
	 * @param flipX
	 *            是否左右翻转 false 正常 true 翻转
	 * @param anchor
	 */
	public void paintEffect(Graphics g, Image[] imgModule, float showX, float showY, boolean flipX, int anchor) {
		if (isShowAct) {
			// The shake advances on every paint, so its rate follows paint calls, not logic calls.
			int shakeY = shakeLogic();
			// flipX selects transform 2 for the left-right mirror that the parameter describes.
			int transform = (flipX) ? 2 : 0;
			// Alpha is set only when the effect is not opaque, then reset to 255 so later draws on
			// the same Graphics are not faded.
			if (alpha != 255)
				g.setAlpha(alpha);
			if (loadAllModules) {
				// Draws the whole current frame, shifted down or up by the shake offset and scaled
				// and rotated by the current zoom and degrees.
				drawImage(g, imgModule[actIndex], 0, 0, imgModule[actIndex].getWidth(), imgModule[actIndex].getHeight(), showX, showY + shakeY, anchor, transform,
						zoom, degrees);
			}
			if (alpha != 255)
				g.setAlpha(255);
		}
	}

	/**
	 * 渲染 setPos 要先设置坐标
	 * 
	 * @param g
	 * @param showX
	 *            渲染的像素点x
	 * @param showY
	 *            渲染的像素点y
	 * @param flipX
	 *            是否左右翻转
	 * @param anchor
	 */
	public void paintEffect(Graphics g, float showX, float showY, boolean flipX, int anchor) {
		// Draws from the frames cut or passed in at construction.
		paintEffect(g, modules, showX, showY, flipX, anchor);
	}

	/**
	 * 渲染 setPos 要先设置坐标
	 * 
	 * @param g
	 * @param showX
	 *            渲染的像素点x
	 * @param showY
	 *            渲染的像素点y
	 * @param flipX
	 *            是否左右翻转, anchor 默认
	 */
	public void paintEffect(Graphics g, float showX, float showY, boolean flipX) {
		paintEffect(g, showX, showY, flipX, curAnchor);
	}

	/**
	 * 渲染 setPos 要先设置坐标
	 * 
	 * @param g
	 * @param showX
	 *            渲染的像素点x
	 * @param showY
	 *            渲染的像素点y
	 */
	public void paintEffect(Graphics g, float showX, float showY) {
		paintEffect(g, showX, showY, curFlipX, curAnchor);
	}

	/**
	 * 渲染 setPos 要先设置坐标
	 * 
	 * @param g
	 * @param imgModule
	 * @param showX
	 *            渲染的像素点x
	 * @param showY
	 *            渲染的像素点y
	 */
	public void paintEffect(Graphics g, Image[] imgModule, float showX, float showY) {
		paintEffect(g, imgModule, showX, showY, curFlipX, curAnchor);
	}

	/**
	 * 渲染 setPos 要先设置坐标
	 * 
	 * @param g
	 * @param showX
	 *            渲染的像素点x
	 * @param showY
	 *            渲染的像素点y
	 * @param anchor
	 *            flipX 默认
	 */
	public void paintEffect(Graphics g, float showX, float showY, int anchor) {
		paintEffect(g, showX, showY, curFlipX, anchor);
	}

	/**
	 * @param g
	 */
	public void paintEffect(Graphics g) {
		// Draws first and advances after, so the first paint shows the start state.
		if (isShowAct) {
			paintEffect(g, curPosX, curPosY);
			logic();
		}
	}

	/**
	 * @param g
	 * @param anchor
	 */
	public void paintEffect(Graphics g, int anchor) {
		if (isShowAct) {
			paintEffect(g, curPosX, curPosY, anchor);
			logic();
		}
	}

	/**
	 * 动作初始化
	 */
	public void setActStart() {
		/********************** 只是显示用 **********************************/
		isShowAct = true;
		/***********************************************************/
		frameDelayTime = 0;
		// Restarts from frame 0 and clears both play counters; position, zoom, rotation, alpha and
		// their remaining steps are left unchanged.
		actIndex = 0;
		preActCount = 0;
		curActCount = 0;
	}

	/**
	 * @param count
	 *            动作的播放次数
	 */
	public void setActionCountNum(int count) {
		// -1 loops forever; 1 plays once but also waits for the interpolators, as logic shows.
		actCountNum = count;
	}

	/**
	 * 动作的执行次数
	 * 
	 * @return
	 */
	public int getActionCount() {
		return curActCount;
	}

	/**
	 * 移动是否已经结束
	 * 
	 * @return
	 */
	public boolean isMoveEnd() {
		// Exact float comparison; it turns true because moveLogic snaps the position to the end,
		// or because setXY(x, y) made start and end equal.
		return (curPosX == endX) && (curPosY == endY);
	}

	/**
	 * 动作是否已经结束
	 * 
	 * @return
	 */
	public boolean isActionOver() {
		boolean isPlayOnce = false;
		// True only when polled right after logic wrapped to frame 0. With 4 frames and delay 1,
		// the fourth tick makes curActCount 1, actIndex 0 and frameDelayTime 0, so this returns
		// true and records 1. Later calls return false until the next cycle. With a longer delay,
		// the next tick moves frameDelayTime off 0, so this must be polled between logic calls.
		if ((preActCount + 1) == curActCount) { // 当动作每播放到第一次的时候,如果第一次动作播放完毕,到开始第二次播放的时候，进入这里
			if ((actIndex == 0) && (frameDelayTime == 0)) {
				preActCount = curActCount;
				isPlayOnce = true; // 这个动作播放完了一次
			}
		}
		return isPlayOnce;
	}

	/**
	 * @param x
	 *            需要显示的坐标位置x
	 * @param y
	 *            需要显示的坐标位置y
	 */
	public void setXY(int x, int y) {
		// Places the effect and stops any movement; with zero steps left, moveLogic does nothing.
		bornX = x;
		bornY = y;
		curPosX = x;
		curPosY = y;
		endX = x;
		endY = y;
		curMoveType = MOVE_TYPE_NUM;
		moveStep = 0;
		curMoveStep = 0;
	}

	/**
	 * @param id
	 */
	public void setID(int id) {
		ID = id;
	}

	/**
	 * @return obj的ID
	 */
	public int getID() {
		return ID;
	}

	/**
	 * 获取当前的渲染X坐标
	 * 
	 * @return x 渲染X坐标
	 */
	public int getX() {
		return (int) curPosX;
	}

	/**
	 * 获取当前的渲染Y坐标
	 * 
	 * @return y 渲染Y坐标
	 */
	public int getY() {
		return (int) curPosY;
	}

	public int getEndX() {
		return endX;
	}

	public int getEndY() {
		return endY;
	}

	public boolean getFlipX() {
		return curFlipX;
	}

	public void setFlipX(boolean flipx) {
		curFlipX = flipx;
	}

	/**
	 * 这个是整个过程移动需要的步数,包括跳着播放和按原路返回都是
	 * 
	 * @param endx
	 * @param endy
	 * @param bornx
	 * @param borny
	 * @param movestep
	 */
	public void setXY(int endx, int endy, int bornx, int borny, int movestep) {
		// Velocity is split evenly over the steps, and the move type is left unchanged; (0,0) to
		// (100,50) in 10 steps gives 10 and 5 per step. With movestep 0, the float division does
		// not throw, but moveLogic never runs.
		bornX = bornx;
		bornY = borny;
		curPosX = bornx;
		curPosY = borny;
		endX = endx;
		endY = endy;
		moveStep = movestep;
		curMoveStep = movestep;
		moveVx = (endX - curPosX) / curMoveStep;
		moveVy = (endY - curPosY) / curMoveStep;
	}

	/**
	 * @param endx
	 *            需要移动的坐标位置x
	 * @param endy
	 *            需要移动的坐标位置y
	 * @param bornx
	 * @param borny
	 * @param movestep
	 * @param ismovetype
	 *            MOVE_TYPE_REPEAT: 跳着播放 MOVE_TYPE_CIRCLE: 按原路返回
	 */
	public void setXY(int endx, int endy, int bornx, int borny, int movestep, int ismovetype) {
		// setMoveType must come after setXY, because it adjusts the curMoveStep that setXY just
		// set.
		setXY(endx, endy, bornx, borny, movestep);
		setMoveType(ismovetype);
	}

	/**
	 * 
	 * @param ismovetype
	 */
	public void setMoveType(int ismovetype) {
		curMoveType = ismovetype;
		switch (curMoveType) {
		case MOVE_TYPE_REPEAT:
			// REPEAT gets one more step than the velocity was computed for; the position reaches
			// the end with one step left, and that last step snaps to the end and restarts from
			// the start point.
			curMoveStep = moveStep + 1; // 循环模式，多一帧等待
			break;
		default:
			break;
		}
	}

	/**
	 * Fired only when a move that is neither REPEAT nor CIRCLE reaches its end.
	 */
	private ActionCallBack moveCallBack = null;

	public void setMoveCallBack(ActionCallBack callback) {
		moveCallBack = callback;
	}

	/**
	 * 设置默认的图片对齐类型
	 * 
	 * @param anchor
	 */
	public void setAnchor(int anchor) {
		curAnchor = anchor;
	}

	/**
	 * Retargets from the current position and keeps the start point and move type, so a CIRCLE
	 * move returns to the old start point.
	 */
	public void setEndPos(int endx, int endy, int movestep) {
		endX = endx;
		endY = endy;
		moveStep = movestep;
		curMoveStep = movestep;
		moveVx = (endX - curPosX) / curMoveStep;
		moveVy = (endY - curPosY) / curMoveStep;
	}

	private void moveLogic() {
		if (curMoveStep > 0) {
			curMoveStep--;
			curPosX += moveVx;
			curPosY += moveVy;
			if (curMoveStep <= 0) {
				// The snap removes float drift; 0 to 100 in 3 steps adds 33.333… three times and
				// can stop just short of 100.
				curPosX = endX;
				curPosY = endY;
				switch (curMoveType) {
				case MOVE_TYPE_REPEAT:
					// Arguments are ordered end first, so this starts the same leg again from the
					// start point.
					setXY((int) curPosX, (int) curPosY, bornX, bornY, moveStep, MOVE_TYPE_REPEAT);
					break;
				case MOVE_TYPE_CIRCLE:
					// Swaps the ends so the next leg returns along the same path.
					setXY(bornX, bornY, (int) curPosX, (int) curPosY, moveStep, MOVE_TYPE_CIRCLE);
					break;
				default:
					if (moveCallBack != null) {
						moveCallBack.callBack();
					}
					break;
				}
			}
		}
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoomType(int iszoomtype) {
		curZoomType = iszoomtype;
	}

	public void setZoomCallBack(ActionCallBack callback) {
		zoomCallBack = callback;
	}

	public void setZoomType(int iszoomtype, int circleCount) {
		curZoomType = iszoomtype;
		zoomCircleCount = circleCount;
	}

	/**
	 * Step count must be positive; with 0, zoomLogic never runs.
	 */
	public void setZoom(float startzoom, float endzoom, int step) {
		bornZoom = startzoom;
		zoom = startzoom;
		endZoom = endzoom;
		curZoomStep = ZOOM_STEP = step;
		zoomV = (endZoom - zoom) / ZOOM_STEP;
	}

	public void setZoom(float startzoom, float endzoom, int step, int iszoomtype) {
		setZoom(startzoom, endzoom, step);
		setZoomType(iszoomtype);
	}

	private void zoomLogic() {
		if (curZoomStep > 0) {
			curZoomStep--;
			// Once zoom equals its target, stepping stops adding, though remaining steps still
			// count down.
			if (zoom != endZoom) {
				zoom += zoomV;
			}
			if (curZoomStep <= 0) {
				switch (curZoomType) {
				case ZOOM_TYPE_REPEAT:
					setZoom(bornZoom, endZoom, ZOOM_STEP);
					break;
				case ZOOM_TYPE_CIRCLE:
					// Each CIRCLE leg reverses direction. With zoomCircleCount 2: leg 1 goes 1 to
					// 2 and the count drops to 1; leg 2 goes 2 to 1 and the count drops to 0,
					// switching the type to NUM; leg 3 goes 1 to 2, snaps and fires the callback.
					setZoom(endZoom, bornZoom, ZOOM_STEP);
					if (zoomCircleCount > 0) {
						zoomCircleCount--;
						if (zoomCircleCount == 0) {
							setZoomType(ZOOM_TYPE_NUM);
						}
					}
					break;
				default:
					// Snaps away float drift before notifying.
					zoom = endZoom;
					if (zoomCallBack != null) {
						zoomCallBack.callBack();
					}
					break;
				}
			}
		}
	}

	public void setDegreesType(int isdegreestype) {
		curDegreesType = isdegreestype;
	}

	public void setDegreesCallBack(ActionCallBack callback) {
		degreesCallBack = callback;
	}

	/**
	 * Sets start, current and end to one angle; any remaining steps still count down, but the
	 * equality check in degreesLogic keeps the angle fixed.
	 */
	public void setDegrees(float _degrees) {
		bornDegrees = _degrees;
		degrees = _degrees;
		endDegrees = _degrees;
	}

	public float getDegrees() {
		return degrees;
	}

	public void setDegrees(float startdegrees, float enddegrees, int step) {
		bornDegrees = startdegrees;
		degrees = startdegrees;
		endDegrees = enddegrees;
		curDegreesStep = DEGREES_STEP = step;
		// Step count must be positive; with 0, degreesLogic never runs.
		degreesV = (endDegrees - degrees) / curDegreesStep;
	}

	public void setDegrees(float startdegrees, float enddegrees, int step, int isdegreestype) {
		setDegrees(startdegrees, enddegrees, step);
		setDegreesType(isdegreestype);
	}

	private void degreesLogic() {
		if (curDegreesStep > 0) {
			curDegreesStep--;
			if (degrees != endDegrees) {
				degrees += degreesV;
			}
			if (curDegreesStep <= 0) {
				switch (curDegreesType) {
				case DEGREES_TYPE_REPEAT:
					setDegrees(bornDegrees, endDegrees, DEGREES_STEP);
					break;
				case DEGREES_TYPE_CIRCLE:
					// Unlike zoom, CIRCLE rotation has no leg limit and swings back and forth
					// until the type is changed.
					setDegrees(endDegrees, bornDegrees, DEGREES_STEP);
					break;
				default:
					degrees = endDegrees;
					if (degreesCallBack != null) {
						degreesCallBack.callBack();
					}
					break;
				}
			}
		}
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlphaType(int isalphatype) {
		curAlphaType = isalphatype;
	}

	public void setAlphaCallBack(ActionCallBack callback) {
		alphaCallBack = callback;
	}

	/**
	 * Integer division, so step 0 throws ArithmeticException, and the per-step change is truncated
	 * toward zero.
	 */
	public void setAlpha(int startalpha, int endalpha, int step) {
		bornAlpha = startalpha;
		alpha = startalpha;
		endAlpha = endalpha;
		curAlphaStep = ALPHA_STEP = step;
		alphaV = (endAlpha - alpha) / ALPHA_STEP;
	}

	public void setAlpha(int startalpha, int endalpha, int step, int isalphatype) {
		setAlpha(startalpha, endalpha, step);
		setAlphaType(isalphatype);
	}

	private void alphaLogic() {
		if (curAlphaStep > 0) {
			curAlphaStep--;
			if (alpha != endAlpha) {
				alpha += alphaV;
			}
			if (curAlphaStep <= 0) {
				switch (curAlphaType) {
				case ALPHA_TYPE_REPEAT:
					setAlpha(bornAlpha, endAlpha, ALPHA_STEP);
					break;
				case ALPHA_TYPE_CIRCLE:
					setAlpha(endAlpha, bornAlpha, ALPHA_STEP);
					break;
				default:
					// Snaps to endAlpha, which also covers the shortfall left by the truncated
					// alphaV.
					alpha = endAlpha;
					if (alphaCallBack != null) {
						alphaCallBack.callBack();
					}
					break;
				}
			}
		}
	}

	/**
	 * 设置是否摇晃*
	 * 
	 * @param shake
	 *            是否需要摇晃
	 * @param swing
	 *            摇晃幅度
	 * @param delay
	 *            每次摇晃Y轴偏移帧间隔*
	 */
	public void setShake(boolean shake, int swing, int delay) {
		// The delay also resets the running counter, so the new rate takes effect on the next
		// call.
		setShake(shake, swing);
		SHAKE_FRAME_DELAY = delay;
		shakeFrameTime = delay;
	}

	public void setShake(boolean shake, int swing) {
		setShake(shake);
		shakeSwing = swing;
	}

	public void setShake(boolean shake) {
		isShake = shake;
	}

	/**
	 * 摇晃逻辑*
	 * 
	 * @return 要偏移的Y轴坐标*
	 */
	public int shakeLogic() {
		// Returns +swing or -swing while shaking, else 0; the flip counter runs either way. With
		// swing 3 and delay 2, successive calls give +3, +3, -3, -3, +3 and so on.
		int shakeY = 0;
		if (isShake) {
			if (shakeUp) {
				shakeY = -shakeSwing;
			} else {
				shakeY = shakeSwing;
			}
		}

		// ///////////////////////////隔帧摇晃//////////////////////////////////////////
		shakeFrameTime--;
		if (shakeFrameTime <= 0) {
			shakeFrameTime = SHAKE_FRAME_DELAY;
			shakeUp = !shakeUp;
		}
		// //////////////////////////////////////////////////////////////////////////
		return shakeY;
	}

	/**
	 * Passes its arguments straight to Graphics.drawRegion with no scaling or rotation.
	 */
	public final static void drawImage(Graphics g, Image image, int sX, int sY, int width, int height, int showX, int showY, int anchor, int type) {
		g.drawRegion(image, sX, sY, width, height, type, showX, showY, anchor);
	}

	/**
	 * Variant that passes zoom and degrees through to drawRegion; paintEffect uses this one.
	 */
	public final static void drawImage(Graphics g, Image image, int sX, int sY, int width, int height, float showX, float showY, int anchor, int type,
			float zoom, float degrees) {
		g.drawRegion(image, sX, sY, width, height, type, showX, showY, anchor, zoom, degrees);
	}

	/**
	 * Drops the image references; the effect has no frames left to draw afterward.
	 */
	public void destroy() {
		texture = null;
		modules = null;
	}

	/**
	 * Skips null slots; calling this and also the static paint advances each effect twice per
	 * tick, because paintEffect(g) already calls logic.
	 */
	public static void logic(CLEffect[] effect) {
		for (int i = 0; i < effect.length; i++) {
			if (effect[i] != null)
				effect[i].logic();
		}
	}

	/**
	 * Goes through paintEffect(g), so this call also advances the effect by one tick.
	 */
	public static void paint(Graphics g, CLEffect effect) {
		if (effect != null)
			effect.paintEffect(g);
	}

	public static void paint(Graphics g, CLEffect[] effect) {
		for (int i = 0; i < effect.length; i++) {
			if (effect[i] != null)
				effect[i].paintEffect(g);
		}
	}

	public static void release(CLEffect effect) {
		if (effect != null)
			effect.destroy();
	}

	/**
	 * Releases each effect and clears its slot; the array itself keeps its length.
	 */
	public static void release(CLEffect[] effect) {
		for (int i = 0; i < effect.length; i++) {
			release(effect[i]);
			effect[i] = null;
		}
	}
}
