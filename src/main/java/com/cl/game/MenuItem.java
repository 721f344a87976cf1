/*
 * Builds image buttons for a touch menu and draws them with select, lock, shake, zoom and movement
 * effects. Each frame, paint draws the item centred on its position, then advances any move set by
 * setPosition. The end of a move can run a MenuCallBack or restart the move. Touch handling is
 * split: pointPressed marks the item as touched and plays the button sound, and pointRelease
 * inside the same box fires the callback, either at once or after moving back. Static helpers run
 * the same calls over arrays, keep one selected item per range, and hold one shared two-button
 * prompt in static fields.
 */
package com.cl.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cl.tools.ToolsJ2A;

public class MenuItem {
	/**
	 * Shared state for the single prompt: the message, the yes and no buttons (slots 0 and 1, null
	 * when unused) and whether the prompt is showing.
	 */
	public static String promptDetailStr = "";
	public static MenuItem[] promptMenuItems = new MenuItem[2];
	public static boolean isInPromptMenu = false;

	/**
	 * Scale applied to imgSelected while the item is touched or selected; it stays 1.0 unless the
	 * single-image zoom factory sets it.
	 */
	private float selectZoom = 1.0f;
	private Image imgNormal;
	private Image imgSelected;
	private Image imgLock;
	/**
	 * Source rectangle as x, y, width, height; only the width and height are read, to size the hit
	 * box around the position.
	 */
	private short[] rect = new short[4];
	/**
	 * A move runs from born to end; pos is the current centre and moveV the per-frame step.
	 */
	private int bornX, bornY;
	private int endX, endY;
	private int posX, posY;
	private int moveVx, moveVy;

	private boolean isTouchOn = false;
	private boolean isSelected = false;
	private boolean isLock = false;

	/**
	 * moveStep is the frame count given to setPosition and curMoveStep counts it down; -1 in both
	 * means no move.
	 */
	private int moveStep = -1;
	private int curMoveStep = -1;
	private int curMoveType = -1;
	public static final int MOVE_TYPE_CIRCLE = 1;
	public static final int MOVE_TYPE_REPEAT = 0;
	public static final int MOVE_TYPE_NUM = -1;

	/**
	 * shakeUp picks the sign of the next offset; shakeFrameTime counts down from SHAKE_FRAME_DELAY
	 * to the next flip.
	 */
	private boolean isShake = false;
	private int SHAKE_FRAME_DELAY = 1;
	private int shakeFrameTime = 1;
	private int shakeSwing = 3;
	private boolean shakeUp = false;
	public boolean isHiding = false;

	private CLEffect pressEffect = null;
	private CLEffect normalEffect = null;

	private MenuCallBack menuCallBack = null;
	/**
	 * Set by pointRelease so that the next finished move runs the callback instead of the repeat
	 * or circle restart.
	 */
	private boolean isCallBackMoveAction = false;

	private MenuItem() {
	}

	/**
	 * Uses one image for all three states; the selected look differs only by the zoom applied in
	 * paint.
	 */
	static MenuItem initWithImg(Image normal, float zoom) {
		MenuItem item = new MenuItem();
		item.imgNormal = normal;
		item.rect = new short[] { 0, 0, (short) normal.getWidth(),
				(short) normal.getHeight() };

		item.imgSelected = normal;
		item.selectZoom = zoom;
		item.imgLock = normal;
		return item;
	}

	static MenuItem initWithImg(Image normal, Image select) {
		MenuItem item = new MenuItem();
		item.imgNormal = normal;
		item.rect = new short[] { 0, 0, (short) normal.getWidth(),
				(short) normal.getHeight() };
		item.imgSelected = select;
		item.imgLock = select;
		return item;
	}

	static MenuItem initWithImg(Image normal, Image select, Image lock) {
		MenuItem item = new MenuItem();
		item.imgNormal = normal;
		item.rect = new short[] { 0, 0, (short) normal.getWidth(),
				(short) normal.getHeight() };
		item.imgSelected = select;
		item.imgLock = lock;
		return item;
	}

	/**
	 * Splits a strip into halves: the left half is the normal image and the right half the
	 * selected one. For a 101 by 40 image both halves are 50 wide, taken from x 0 and x 50, so the
	 * last column is unused.
	 */
	static MenuItem initWithImg(Image singleImg) {
		return initWithImg(singleImg, 0, 0, singleImg.getWidth() / 2,
				singleImg.getHeight(), singleImg, singleImg.getWidth() / 2, 0,
				singleImg.getWidth() / 2, singleImg.getHeight());
	}

	/**
	 * With flip the halves swap, so the right half becomes the normal image.
	 */
	static MenuItem initWithImg(Image singleImg, boolean flip) {
		if (flip) {
			return initWithImg(singleImg, singleImg.getWidth() / 2, 0,
					singleImg.getWidth() / 2, singleImg.getHeight(), singleImg,
					0, 0, singleImg.getWidth() / 2, singleImg.getHeight());
		} else {
			return initWithImg(singleImg);
		}
	}

	/**
	 * Cuts each state out of its source with no transform; the lock image shares the selected cut
	 * until setLockImg replaces it.
	 */
	static MenuItem initWithImg(Image normal, int srcX, int srcY, int width,
			int height, Image select, int srcX2, int srcY2, int width2,
			int height2) {
		MenuItem item = new MenuItem();
		item.imgNormal = Image.createImage(normal, srcX, srcY, width, height, 0);
		item.rect = new short[] { (short) srcX, (short) srcY, (short) width,
				(short) height };

		item.imgSelected = Image.createImage(select, srcX2, srcY2, width2,
				height2, 0);
		item.imgLock = item.imgSelected;
		return item;
	}

	public void setCallBack(MenuCallBack callback) {
		this.menuCallBack = callback;
	}

	// 判断点是否在区域内
	private static final boolean isPointInRect(int x, int y, int x1, int y1,
			int x2, int y2) {
		// Inclusive on every edge and accepts the corners in either order, so a box 40 wide
		// accepts 41 x values.
		return (x1 > x2 ? (x <= x1 && x >= x2) : (x >= x1 && x <= x2))
				&& (y1 > y2 ? (y <= y1 && y >= y2) : (y >= y1 && y <= y2));
	}

	// 判断点是否在区域内
	private static boolean isPointInRect_XYWH(int x, int y, short[] block) {
		return isPointInRect(x, y, block[0], block[1], block[0] + block[2],
				block[1] + block[3]);
	}

	public short[] getPointRect() {
		// Hit box centred on the position, matching the centre anchor used in paint; at (100, 50)
		// with a 40 by 20 image it spans x 80 to 120 and y 40 to 60.
		return new short[] { (short) (posX - rect[2] / 2),
				(short) (posY - rect[3] / 2), rect[2], rect[3] };
	}

	private void setIsTouch(boolean touch) {
		this.isTouchOn = touch;
	}

	public void setSelected(boolean select) {
		this.isSelected = select;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setLock(boolean _islock) {
		this.isLock = _islock;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLockImg(Image lock, int srcX, int srcY, int width, int height) {
		imgLock = Image.createImage(lock, srcX, srcY, width, height, 0);
	}

	public void setLockImg(Image lock) {
		imgLock = lock;
	}

	public void setPosition(int x, int y) {
		// Places the item with no move: step values of -1 keep moveLogic idle, and the move type
		// is cleared.
		bornX = x;
		bornY = y;
		posX = x;
		posY = y;
		endX = x;
		endY = y;
		curMoveType = MOVE_TYPE_NUM;
		moveStep = MOVE_TYPE_NUM;
		curMoveStep = MOVE_TYPE_NUM;
	}

	public void setPosition(int _endx, int _endy, int _bornx, int _borny,
			int movestep) {
		// movestep must be at least 1 because it divides. The velocity is truncated and the move
		// takes movestep plus one frames: from 0 to 100 in 3 steps vx is 33, giving 33, 66, 99 and
		// then 100 after the snap to the end. The move type is left as it was.
		bornX = _bornx;
		bornY = _borny;
		posX = _bornx;
		posY = _borny;
		endX = _endx;
		endY = _endy;
		moveStep = movestep;
		curMoveStep = movestep;
		moveVx = (endX - posX) / curMoveStep;
		moveVy = (endY - posY) / curMoveStep;
	}

	public void setPosition(int _endx, int _endy, int _bornx, int _borny,
			int movestep, int ismovetype) {
		setPosition(_endx, _endy, _bornx, _borny, movestep);
		setMoveType(ismovetype);
	}

	public void setMoveBack() {
		// Runs from the end point back to the start point with the same step count. A release
		// callback fires when this move finishes.
		setPosition(bornX, bornY, endX, endY, moveStep);
	}

	public void setMoveType(int ismovetype) {
		curMoveType = ismovetype;
	}

	private void moveLogic() {
		// Called once per paint. When the countdown ends the item snaps to the end point. Then
		// either the pending release callback runs and the item stays put, or REPEAT restarts from
		// born to the same end, or CIRCLE swaps born and end so the item goes back and forth.
		if (curMoveStep >= 0) {
			curMoveStep--;
			posX += moveVx;
			posY += moveVy;
			if (curMoveStep < 0) {
				posX = endX;
				posY = endY;
				if (menuCallBack != null && isCallBackMoveAction) {
					isCallBackMoveAction = false;
					menuCallBack.callBack();
				} else {
					switch (curMoveType) {
					case MOVE_TYPE_REPEAT:
						setPosition(posX, posY, bornX, bornY, moveStep,
								MOVE_TYPE_REPEAT);
						break;
					case MOVE_TYPE_CIRCLE:
						setPosition(bornX, bornY, posX, posY, moveStep,
								MOVE_TYPE_CIRCLE);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	public void setShake(boolean shake, int swing, int delay) {
		// Also restarts the flip countdown from the new delay.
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
	 * Called once per paint. Returns plus or minus shakeSwing while shaking and 0 otherwise. The
	 * direction flips every SHAKE_FRAME_DELAY frames and keeps counting when not shaking. Delay 1
	 * and swing 3 give 3, -3, 3. A delay of 0 or less acts as 1.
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

	public void setEffect(CLEffect obj) {
		pressEffect = obj;
	}

	public void setEffectNormal(CLEffect ef) {
		normalEffect = ef;
	}

	public void setEffectNormal(float startzoom, float endzoom, int step,
			int iszoomtype) {
		// Builds a zoom effect on the normal image and starts it; paint shows it in place of the
		// plain normal image while the item is neither touched nor selected.
		CLEffect efNormal = new CLEffect(imgNormal, 1);
		efNormal.setActionCountNum(-1);
		efNormal.setZoom(startzoom, endzoom, step, iszoomtype);
		efNormal.setActStart();
		setEffectNormal(efNormal);
	}

	public void setEffectNormal(float endzoom) {
		setEffectNormal(1.0f, endzoom, 10, 1);
	}

	public void setEffectNormal(float endzoom, int step) {
		setEffectNormal(1.0f, endzoom, step, 1);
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

	public boolean isTouchIn(int x, int y) {
		// Same box test as a press, but it ignores hiding, locking and touch state.
		return isPointInRect_XYWH(x, y, getPointRect());
	}

	public boolean pointPressed(int x, int y) {
		// Hidden or locked items ignore presses. A hit plays the button sound and restarts the
		// press effect; the release decides whether the press counts.
		if (isHiding) {
			return false;
		}
		if (isLock) {
			return false;
		}
		if (isPointInRect_XYWH(x, y, getPointRect())) {
			setIsTouch(true);
			MusicSound.playSound(MusicSound.SOUND_BT_INDEX);
			if (pressEffect != null) {
				pressEffect.setActStart();
			}
			return true;
		}
		return false;
	}

	public boolean pointRelease(int x, int y) {
		// Only an item pressed earlier counts, and only if released inside its box. The touch flag
		// is cleared either way, so dragging out of the box cancels the press.
		if (isHiding) {
			return false;
		}
		if (!isTouchOn) {
			return false;
		}
		boolean isDown = false;
		if (isPointInRect_XYWH(x, y, getPointRect())) {
			isDown = true;
			if (menuCallBack != null) {
				// The callback waits until the reverse move ends in moveLogic; an item placed
				// without a move (step -1) calls it at once.
				if (moveStep < 0) {
					menuCallBack.callBack();
				} else {
					isCallBackMoveAction = true;
					setMoveBack();
				}
			}
		}
		setIsTouch(false);
		return isDown;
	}

	private void logic() {
		moveLogic();
	}

	public void paint(Graphics g) {
		// Image choice, in order: the lock image; the plain normal image when the item is both
		// selected and touched; the zoomed selected image when only one of those holds; otherwise
		// the normal effect or image. Anchor 3 centres the image on the position, and the shake
		// moves it only vertically. Shake timing, the press effect and the move all advance here,
		// so they pause while the item is hidden or not painted.
		if (isHiding) {
			return;
		}
		int showX = posX;
		int showY = posY;

		int shakeY = shakeLogic();

		if (isLock) {
			g.drawImage(imgLock, showX, showY + shakeY, 3);
		} else if (isSelected && isTouchOn) {
			g.drawImage(imgNormal, showX, showY + shakeY, 3);
		} else if (isTouchOn || isSelected) {
			CLEffect.drawImage(g, imgSelected, 0, 0, imgSelected.getWidth(),
					imgSelected.getHeight(), showX, showY + shakeY, 3,
					0, selectZoom, 0.0f);
		} else {
			if (normalEffect != null) {
				normalEffect.paintEffect(g, showX, showY + shakeY);
				normalEffect.logic();
			} else {
				g.drawImage(imgNormal, showX, showY + shakeY, 3);
			}
		}
		if (pressEffect != null) {
			pressEffect.paintEffect(g, showX, showY + shakeY);
			pressEffect.logic();
		}
		logic();
	}

	public void paint(Graphics g, int showX, int showY) {
		// The given point replaces the position before drawing, so it overrides any move set by
		// setPosition.
		posX = showX;
		posY = showY;
		paint(g);
	}

	public void destroy() {
		// The item must not be painted or hit-tested after this, since its images and rect are
		// gone.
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

	public static int setSingleIndex(int index, MenuItem[] items, int start,
			int end) {
		// Selects the item at index and clears every other non-null item from start to end; for
		// index 2 in 0 to 3, items 0, 1 and 3 are cleared. An index or range out of bounds returns
		// -1 and changes nothing.
		if (index < start || index > end || start < 0 || end >= items.length) {
			index = -1;
		} else {
			for (int i = start; i <= end; i++) {
				if (items[i] != null) {
					if (index == i) {
						items[i].setSelected(true);
					} else {
						items[i].setSelected(false);
					}
				}
			}
		}
		return index;
	}

	public static int getSingleIndex(MenuItem[] items, int start, int end) {
		// Returns the first selected item in the range, or -1 when none is selected, the range is
		// out of bounds or start is past end.
		int selectindex = -1;
		if (start >= 0 && end < items.length) {
			for (int i = start; i <= end; i++) {
				if (items[i] != null) {
					if (items[i].isSelected()) {
						selectindex = i;
						break;
					}
				}
			}
		}
		return selectindex;
	}

	public static int pointPressed(MenuItem[] items, int x, int y) {
		int resultIndex = -1;

		// Stops at the first item in array order that takes the press, so earlier items win where
		// boxes overlap.
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				if (items[i].pointPressed(x, y)) {
					resultIndex = i;
					break;
				}
			}
		}
		return resultIndex;
	}

	public static int pointReleased(MenuItem[] items, int x, int y) {
		int resultIndex = -1;

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				if (items[i].pointRelease(x, y)) {
					resultIndex = i;
					break;
				}
			}
		}
		return resultIndex;
	}

	public static void paint(Graphics g, MenuItem[] items) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				items[i].paint(g);
			}
		}
	}

	public static void Release(MenuItem[] items) {
		// Destroys each item and clears its slot so the array can be filled again.
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				items[i].destroy();
				items[i] = null;
			}
		}
	}

	// 初始化压框里的按钮
	public static void initPromptMenu(String str, String lbs, String rbs) {
		// The background is centred at (240, 400) as in drawPromptMenu. The yes button sits 20 in
		// from its left edge and the no button 20 in from its right, both 18 above its bottom; for
		// a 300 by 200 background they land at (110, 482) and (370, 482). The labels only decide
		// whether each button is kept: a null or empty label leaves that slot null, so indices
		// stay 0 for yes and 1 for no.
		isInPromptMenu = true;
		promptDetailStr = str;
		promptBg = ToolsJ2A.loadImage("promptbg");
		Image tpImg = ToolsJ2A.loadImage("yesbt");
		promptMenuItems[0] = MenuItem.initWithImg(tpImg);
		tpImg = ToolsJ2A.loadImage("nobt");
		promptMenuItems[1] = MenuItem.initWithImg(tpImg);
		promptMenuItems[0].setPosition(240
				- promptBg.getWidth() / 2 + 20, promptBg.getHeight() / 2
				+ 400 - 18);
		promptMenuItems[1].setPosition(promptBg.getWidth() / 2
				+ 240 - 20, promptBg.getHeight() / 2
				+ 400 - 18);
		if (lbs == null || lbs.equals("")) {
			promptMenuItems[0].destroy();
			promptMenuItems[0] = null;
		}
		if (rbs == null || rbs.equals("")) {
			promptMenuItems[1].destroy();
			promptMenuItems[1] = null;
		}
	}

	public static int doPromptMenuPressed(int x, int y) {
		return pointPressed(promptMenuItems, x, y);
	}

	public static int doPromptMenuReleased(int x, int y) {
		// A release that lands on a button hides the prompt; the buttons and background stay
		// loaded.
		int resultIndex = pointReleased(promptMenuItems, x, y);
		if (resultIndex != -1) {
			isInPromptMenu = false;
		}
		return resultIndex;
	}

	public static Image promptBg;

	public static void drawPromptMenu(Graphics g) {
		// Draws only while the prompt is open: the background centred at (240, 400), the message
		// centred horizontally with its top at y 380, then any remaining buttons.
		if (isInPromptMenu) {
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL));
			g.drawImage(promptBg, 240, 400, 3);
			g.drawString(promptDetailStr, 240, 380,
					Graphics.HCENTER | Graphics.TOP);
			paint(g, promptMenuItems);
		}
	}

	public static native void clTools();
}
