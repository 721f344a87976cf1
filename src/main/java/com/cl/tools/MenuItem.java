package com.cl.tools;

import com.cl.game.MusicSound;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Touch button with normal, selected and lock images, an optional movement path with a finish
 * callback, a vertical shake and optional effects. The static members at the end drive one shared
 * two-button prompt dialog.
 */
public class MenuItem {

	public static native void clTools();

	private int posX;

	private int posY;

	private float selectZoom = 1;

	private short[] rect = new short[4];

	private boolean isTouchOn = false;

	private boolean isSelected = false;

	private boolean isLock = false;

	private Image imgNormal;

	private Image imgSelected;

	private Image imgLock;

	public final static int MOVE_TYPE_REPEAT = 0;

	public final static int MOVE_TYPE_CIRCLE = 1;

	public final static int MOVE_TYPE_NUM = -1;

	private int moveStep = -1;

	private int curMoveStep = -1;

	private int curMoveType = MOVE_TYPE_NUM;

	private int moveVx;

	private int moveVy;

	private int bornX;

	private int bornY;

	private int endX;

	private int endY;

	private boolean isShake = false;

	private int SHAKE_FRAME_DELAY = 1;

	private int shakeFrameTime = 1;

	private int shakeSwing = 3;

	private boolean shakeUp = false;

	public boolean isHiding = false;

	private CLEffect pressEffect = null;

	private CLEffect normalEffect = null;

	private MenuCallBack menuCallBack = null;

	private boolean isCallBackMoveAction = false;

	private MenuItem() {
	}

	/**
	 * 使用单个按钮图片，矩形通常为他本身
	 * 
	 * @param normal
	 * @param zoom
	 * @return
	 * @see #setSelected (boolean)
	 */
	public static MenuItem initWithImg(Image normal, float zoom) {
		MenuItem item = new MenuItem();
		item.imgNormal = normal;
		// Only rect[2] and rect[3] (width and height) matter for hit testing; getPointRect centres
		// them on posX/posY.
		item.rect = new short[] { 0, 0, (short) normal.getWidth(), (short) normal.getHeight() };
		item.imgSelected = normal;
		item.selectZoom = zoom;
		item.imgLock = normal;
		return item;
	}

	/**
	 * 使用单个按钮图片，矩形通常为他本身
	 * 
	 * @param normal
	 * @param select
	 * @return
	 * @see #setSelected (boolean)
	 */
	public static MenuItem initWithImg(Image normal, Image select) {
		MenuItem item = new MenuItem();
		item.imgNormal = normal;
		item.rect = new short[] { 0, 0, (short) normal.getWidth(), (short) normal.getHeight() };
		item.imgSelected = select;
		item.imgLock = select;
		return item;
	}

	/**
	 * 使用单个按钮图片，矩形通常为他本身
	 * 
	 * @param normal
	 * @param select
	 * @param lock
	 * @return
	 * @see #setSelected (boolean)
	 */
	public static MenuItem initWithImg(Image normal, Image select, Image lock) {
		MenuItem item = new MenuItem();
		item.imgNormal = normal;
		item.rect = new short[] { 0, 0, (short) normal.getWidth(), (short) normal.getHeight() };
		item.imgSelected = select;
		item.imgLock = lock;
		return item;
	}

	/**
	 * 图片左半部分为NORMAL，右半部分为SELECTED <br>
	 * 按钮图片矩形将指向按钮本身
	 * 
	 * @param singleImg
	 * @see #setSelected (boolean)
	 **/
	public static MenuItem initWithImg(Image singleImg) {
		// Splits the image into two halves. For a 200x60 image, NORMAL is x 0..99 and SELECTED is
		// x 100..199, and the hit area is 100x60.
		return initWithImg(singleImg, 0, 0, singleImg.getWidth() / 2, singleImg.getHeight(), singleImg,
				singleImg.getWidth() / 2, 0, singleImg.getWidth() / 2, singleImg.getHeight());
	}

	/**
	 * @see {@link #initWithImg(Image)}
	 * @param singleImg
	 * @param flip
	 *            ，反转后NORMAL使用后半部分，SELECTED使用前半部分
	 * @return
	 * @see {@link #paint(Graphics, int, int)}
	 */
	public static MenuItem initWithImg(Image singleImg, boolean flip) {
		if (flip) {
			return initWithImg(singleImg, singleImg.getWidth() / 2, 0, singleImg.getWidth() / 2, singleImg.getHeight(),
					singleImg, 0, 0, singleImg.getWidth() / 2, singleImg.getHeight());

		} else {
			return initWithImg(singleImg);
		}
	}

	/**
	 * 创建一个自定义按钮Item带Normal，Select
	 * <p>
	 * normal , normal用单一图片时， 取直接指定矩形
	 * <p>
	 * <b>Selected的矩形只有在SELECTED图片跟 NORMAL使用同一个样本的情况下才有效</b>
	 * 
	 * @param normal
	 * @param srcX
	 * @param srcY
	 * @param width
	 * @param height
	 * @param select
	 * @param srcX2
	 * @param srcY2
	 * @param width2
	 * @param height2
	 * @return
	 */
	public static MenuItem initWithImg(Image normal, int srcX, int srcY, int width, int height, Image select, int srcX2,
			int srcY2, int width2, int height2) {
		MenuItem item = new MenuItem();
		item.imgNormal = Image.createImage(normal, srcX, srcY, width, height, 0);
		// srcX/srcY are kept in rect but never read back; only the width and height here set the
		// touch area.
		item.rect = new short[] { (short) srcX, (short) srcY, (short) width, (short) height };
		item.imgSelected = Image.createImage(select, srcX2, srcY2, width2, height2, 0);
		item.imgLock = item.imgSelected;
		return item;
	}

	public void setCallBack(MenuCallBack _menuCallBack) {
		menuCallBack = _menuCallBack;
	}

	private static final boolean isPointInRect(int x, int y, int x1, int y1, int x2, int y2) {
		// Corners may be given in either order, and edges count as inside.
		return ((x1 > x2 ? x <= x1 && x >= x2 : x >= x1 && x <= x2) && (y1 > y2 ? y <= y1 && y >= y2 : y >= y1
				&& y <= y2));
	}

	/**
	 * 判断点坐标是否在一个区域内
	 * 
	 * @param x
	 *            坐标x
	 * @param y
	 *            坐标y
	 * @param rect
	 *            short[]absx, absy, width, height
	 * @return isInRegion
	 */
	private static boolean isPointInRect_XYWH(int x, int y, short[] rect) {
		return isPointInRect(x, y, rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
	}

	/**
	 * 获取点击区域，注意他是被取模精灵的矩形，并非实际INMAGE矩形
	 * 
	 * @return
	 */
	public short[] getPointRect() {
		// Centred because every draw uses HCENTER|VCENTER. Example: pos (240,400) with size 100x40
		// gives {190,380,100,40}, so x 190..290 inclusive hits.
		return new short[] { (short) (posX - rect[2] / 2), (short) (posY - rect[3] / 2), rect[2], rect[3] };
	}

	private void setIsTouch(boolean touch) {
		isTouchOn = touch;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setLock(boolean _islock) {
		isLock = _islock;
	}

	public boolean isLock() {
		return isLock;
	}

	/**
	 * 从图片中截取锁定状态图片
	 * 
	 * @param lock
	 * @param srcX
	 * @param srcY
	 * @param width
	 * @param height
	 */
	public void setLockImg(Image lock, int srcX, int srcY, int width, int height) {
		imgLock = Image.createImage(lock, srcX, srcY, width, height, 0);
	}

	public void setLockImg(Image lock) {
		imgLock = lock;
	}

	/**
	 * Places the item with no movement. A moveStep of -1 keeps moveLogic idle, and any
	 * REPEAT/CIRCLE type is cleared.
	 */
	public void setPosition(int x, int y) {
		bornX = x;
		bornY = y;
		posX = x;
		posY = y;
		endX = x;
		endY = y;
		curMoveType = MOVE_TYPE_NUM;
		moveStep = -1;
		curMoveStep = -1;
	}

	/**
	 * 设置移动路径
	 * 
	 * @param x
	 * @param y
	 * @param x0
	 * @param y0
	 * @param step
	 */
	public void setPosition(int x, int y, int x0, int y0, int step) {
		bornX = x0;
		bornY = y0;
		posX = x0;
		posY = y0;
		endX = x;
		endY = y;
		moveStep = step;
		curMoveStep = step;
		// step must be non-zero. The velocity is applied step+1 times and the last frame snaps to
		// the end point, which absorbs the rounding. Example: 0 to 100 with step 3 gives vx 33,
		// then positions 33, 66, 99, then 100.
		moveVx = (endX - posX) / curMoveStep;
		moveVy = (endY - posY) / curMoveStep;
	}

	/**
	 * 设置移动路径
	 * 
	 * @param x
	 * @param y
	 * @param x0
	 * @param y0
	 * @param step
	 * @param moveType
	 */
	public void setPosition(int x, int y, int x0, int y0, int step, int moveType) {
		setPosition(x, y, x0, y0, step);
		setMoveType(moveType);
	}

	/**
	 * 回到开始位置
	 */
	public void setMoveBack() {
		// Swaps start and end, so the item travels back over the same distance. The move type is
		// left as it was.
		setPosition(bornX, bornY, endX, endY, moveStep);
	}

	public void setMoveType(int moveType) {
		curMoveType = moveType;
	}

	/**
	 * 位移逻辑处理
	 */
	private void moveLogic() {
		// Runs once per painted frame; the move advances only while the item is drawn and not
		// hidden.
		if (curMoveStep >= 0) {
			curMoveStep--;
			posX += moveVx;
			posY += moveVy;
			if (curMoveStep < 0) {
				posX = endX;
				posY = endY;
				// A pending release callback takes priority over looping. The flag is cleared
				// before the call so the callback fires once per release.
				if (menuCallBack != null && isCallBackMoveAction) {
					isCallBackMoveAction = false;
					menuCallBack.callBack();
				} else {
					switch (curMoveType) {
					case MOVE_TYPE_REPEAT:
						// REPEAT jumps back to the start and replays the same path. CIRCLE swaps
						// the ends, so the item moves back and forth. Any other type stops at the
						// end point.
						setPosition(posX, posY, bornX, bornY, moveStep, MOVE_TYPE_REPEAT);
						break;
					case MOVE_TYPE_CIRCLE:
						setPosition(bornX, bornY, posX, posY, moveStep, MOVE_TYPE_CIRCLE);
						break;
					}
				}
			}
		}
	}

	/**
	 * 设置摇晃
	 * 
	 * @param shake
	 * @param swing
	 * @param delay
	 */
	public void setShake(boolean shake, int swing, int delay) {
		setShake(shake, swing);
		SHAKE_FRAME_DELAY = delay;
		shakeFrameTime = delay;
	}

	public void setShake(boolean shake, int swing) {
		isShake = shake;
		shakeSwing = swing;
	}

	public void setShake(boolean shake) {
		isShake = shake;
	}

	/**
	 * Called from every paint. The direction flips every SHAKE_FRAME_DELAY frames even while
	 * shaking is off, and the return value is +swing, -swing or 0.
	 */
	public int shakeLogic() {
		int shakeY = 0;
		if (isShake) {
			if (shakeUp) {
				shakeY = -shakeSwing;
			} else {
				shakeY = shakeSwing;
			}
		}
		shakeFrameTime--;
		if (shakeFrameTime <= 0) {
			shakeFrameTime = SHAKE_FRAME_DELAY;
			shakeUp = !shakeUp;
		}
		return shakeY;
	}

	/**
	 * 设置按钮按下效果
	 * 
	 * @param obj
	 */
	public void setEffect(CLEffect obj) {
		pressEffect = obj;
	}

	public void setEffectNormal(CLEffect ef) {
		normalEffect = ef;
	}

	/**
	 * 按钮一直存在的特效，默认会根据NORMAL IMAGE大小来设置动画大小
	 * 
	 * @param startzoom
	 * @param endzoom
	 * @param step
	 * @param zoomType
	 */
	public void setEffectNormal(float startzoom, float endzoom, int step, int zoomType) {
		// The effect is built from the current imgNormal, so set the image before calling this.
		CLEffect efNormal = new CLEffect(imgNormal, 1);
		efNormal.setActionCountNum(-1);
		efNormal.setZoom(startzoom, endzoom, step, zoomType);
		efNormal.setActStart();
		setEffectNormal(efNormal);
	}

	/**
	 * 按钮一直存在的特效，按照NormalIamge大小，从1缩放到endzoom，完成长度为10
	 * 
	 * @param endzoom
	 */
	public void setEffectNormal(float endzoom) {
		setEffectNormal(1, endzoom, 10, 1);
	}

	/**
	 * 按钮一直存在的特效，按照NormalIamge大小，从1缩放到endzoom完成长度step
	 * 
	 * @param endzoom
	 * @param step
	 */
	public void setEffectNormal(float endzoom, int step) {
		setEffectNormal(1, endzoom, step, 1);
	}

	public int getX() {
		return posX;
	}

	public int getY() {
		return posY;
	}

	public void setHide(boolean ishide) {
		isHiding = ishide;
	}

	/**
	 * 判断坐标是否在矩形内
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isTouchIn(int x, int y) {
		return isPointInRect_XYWH(x, y, this.getPointRect());
	}

	/**
	 * 将坐标提交给一个按钮检测，更改为按下状态
	 * 
	 * @param x
	 * @param y
	 * @return
	 * @see {@link #setSelected(boolean)}
	 */
	public boolean pointPressed(int x, int y) {
		// Hidden or locked items never take a press. A hit plays a sound and starts the press
		// effect.
		boolean ishandle = false;
		if (isHiding) {
			ishandle = false;
		} else if (isLock) {
			ishandle = false;
		} else if (isPointInRect_XYWH(x, y, this.getPointRect())) {
			ishandle = true;
			setIsTouch(true);
			MusicSound.playSound(0);
			if (pressEffect != null)
				pressEffect.setActStart();
		}

		return ishandle;
	}

	/**
	 * 将坐标提交给按钮检测，按钮被松后运行游戏逻辑，并还原Touch状态
	 * 
	 * @param x
	 * @param y
	 * @see {@link #setIsTouch(boolean)}
	 */
	public boolean pointRelease(int x, int y) {
		// A release only counts if this item saw the press and the point is still inside. The
		// touch state is cleared either way, so dragging off the item cancels it.
		boolean ishandle = false;
		if (isHiding) {
			ishandle = false;
		} else if (!isTouchOn) {
			ishandle = false;
		} else {
			if (isPointInRect_XYWH(x, y, this.getPointRect())) {
				ishandle = true;
				if (menuCallBack != null) {
					// With a callback set, the item first plays its move back, and moveLogic calls
					// the callback when that move ends. An item placed without a path (step -1)
					// has no move back and calls it at once.
					if (moveStep < 0) {
						menuCallBack.callBack();
					} else {
						isCallBackMoveAction = true;
						setMoveBack();
					}
				}
			}
			setIsTouch(false);
		}
		return ishandle;
	}

	/**
	 * 按钮停留时的逻辑，如未被按下的逻辑处理，或者按下并且未移开时的逻辑
	 */
	private void logic() {
		moveLogic();
	}

	/**
	 * 按照默认处理方式
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		if (isHiding)
			return;
		int shakeY = shakeLogic();
		// Lock wins over every other state. A selected item that is pressed shows the normal
		// image, an idle item shows the normal effect or image, and every other combination draws
		// the zoomed selected image.
		if (isLock) {
			g.drawImage(imgLock, posX, posY + shakeY, Graphics.HCENTER | Graphics.VCENTER);
		} else if (isSelected && isTouchOn) {
			g.drawImage(imgNormal, posX, posY + shakeY, Graphics.HCENTER | Graphics.VCENTER);
		} else if (!isTouchOn && !isSelected) {
			if (normalEffect != null) {
				normalEffect.paintEffect(g, posX, posY + shakeY);
				normalEffect.logic();
			} else {
				g.drawImage(imgNormal, posX, posY + shakeY, Graphics.HCENTER | Graphics.VCENTER);
			}
		} else {
			CLEffect.drawImage(g, imgSelected, 0, 0, imgSelected.getWidth(), imgSelected.getHeight(), posX, posY
					+ shakeY, Graphics.HCENTER | Graphics.VCENTER, 0, selectZoom, 0);
		}
		if (pressEffect != null) {
			pressEffect.paintEffect(g, posX, posY + shakeY);
			pressEffect.logic();
		}
		// Movement runs after drawing, so the new position shows on the next frame.
		logic();
	}

	public void paint(Graphics g, int showX, int showY) {
		// Overwrites the position on every call, which replaces any path set by setPosition.
		posX = showX;
		posY = showY;
		paint(g);

	}

	/**
	 * Do not paint the item after this, because its images are nulled.
	 */
	public void destroy() {
		imgNormal = null;
		imgSelected = null;
		imgLock = null;
		rect = null;
		if (pressEffect != null) {
			pressEffect.destroy();
			pressEffect = null;
		}
		if (normalEffect != null) {
			normalEffect.destroy();
			normalEffect = null;
		}
	}

	/**
	 * 设置单选按钮,如果index在范围内按钮集中，则选中
	 * 
	 * @param index
	 * @param items
	 * @param start
	 * @param end
	 * @return 实际选中索引
	 */
	public static int setSingleIndex(int index, MenuItem[] items, int start, int end) {
		// An out-of-range index returns -1 and leaves the current selection untouched. Null slots
		// are skipped.
		if (index < start || index > end || start < 0 || end >= items.length) {
			index = -1;
		} else {
			for (int i = start; i <= end; i++) {
				if (items[i] == null)
					continue;
				if (index == i)
					items[i].setSelected(true);
				else
					items[i].setSelected(false);
			}
		}
		return index;
	}

	/**
	 * 获取单选按钮集合中选中索引
	 * 
	 * @param items
	 * @param start
	 * @param end
	 * @return 选中索引
	 */
	public static int getSingleIndex(MenuItem[] items, int start, int end) {
		// Returns the first selected item in start..end inclusive, or -1 if none is selected.
		if (start < 0 || end >= items.length) {
			return -1;
		} else {
			for (int i = start; i <= end; i++) {
				if (items[i] == null)
					continue;
				if (items[i].isSelected())
					return i;
			}
		}
		return -1;
	}

	/**
	 * The first item that accepts the press wins, and later items are not tested.
	 */
	public static int pointPressed(MenuItem[] items, int x, int y) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null)
				continue;
			if (items[i].pointPressed(x, y))
				return i;
		}
		return -1;
	}

	public static int pointReleased(MenuItem[] items, int x, int y) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null)
				continue;
			if (items[i].pointRelease(x, y))
				return i;
		}
		return -1;
	}

	/**
	 * 按默认方式绘制一组菜单项目
	 * 
	 * @param g
	 * @param items
	 */
	public static void paint(Graphics g, MenuItem[] items) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null)
				continue;
			items[i].paint(g);
		}
	}

	/**
	 * Clears the array slots too, so the array can be reused.
	 */
	public static void Release(MenuItem[] items) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null)
				continue;
			items[i].destroy();
			items[i] = null;
		}
	}

	public static Image promptBg;

	public static String promptDetailStr = "";

	public static MenuItem[] promptMenuItems = new MenuItem[2];

	public static boolean isInPromptMenu = false;

	/**
	 * Images are loaded on every call. The dialog is centred at (240,400). Example: a 300x200
	 * background puts the buttons at x 110 and 370, y 482.
	 */
	public static void initPromptMenu(String str, String lbs, String rbs) {
		isInPromptMenu = true;
		promptDetailStr = str;
		promptBg = ToolsJ2A.loadImage("promptbg");
		Image tpImg = ToolsJ2A.loadImage("yesbt");
		promptMenuItems[0] = initWithImg(tpImg);
		tpImg = ToolsJ2A.loadImage("nobt");
		promptMenuItems[1] = initWithImg(tpImg);

		promptMenuItems[0].setPosition(240 - promptBg.getWidth() / 2 + 20, promptBg.getHeight() / 2 + 400 - 18);
		promptMenuItems[1].setPosition(promptBg.getWidth() / 2 + 240 - 20, promptBg.getHeight() / 2 + 400 - 18);
		// An empty or null label removes that button; label text is not otherwise drawn.
		if (lbs == null || lbs.equals("")) {
			promptMenuItems[0].destroy();
			promptMenuItems[0] = null;
		}

		if (rbs == null || rbs.equals("")) {
			promptMenuItems[1].destroy();
			promptMenuItems[1] = null;
		}
	}

	/**
	 * @see {@link #pointPressed(MenuItem[],int,int)}
	 * @param x
	 * @param y
	 * @return 选中索引
	 */
	public static int doPromptMenuPressed(int x, int y) {
		return pointPressed(promptMenuItems, x, y);
	}

	/**
	 * @see {@link #pointReleased(MenuItem[],int,int)}
	 * @param x
	 * @param y
	 * @return 选中索引
	 */
	public static int doPromptMenuReleased(int x, int y) {
		int resultIndex = pointReleased(promptMenuItems, x, y);
		// Any released button closes the prompt, and the caller decides by the index.
		if (resultIndex != -1)
			isInPromptMenu = false;
		return resultIndex;
	}

	public static void drawPromptMenu(Graphics g) {
		if (isInPromptMenu) {
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawImage(promptBg, 240, 400, Graphics.HCENTER | Graphics.VCENTER);
			// Text is top-anchored 20 px above the dialog centre.
			g.drawString(promptDetailStr, 240, 380, Graphics.HCENTER | Graphics.TOP);
			paint(g, promptMenuItems);
		}
	}
}
