/*
 * Tracks one drag gesture: pointPressed sets the anchor, then each pointMove reports per axis
 * whether the point has left the CHECK_DIS dead zone and adds the step since the last accepted
 * move to offsetX/offsetY.
 */
package com.cl.game;

public class CLMovePoint {

	public static int CHECK_DIS = 10; // 避免误操作，判断滑动的最小距离
	private int curPressX, curPressY; // 刚点下的X，Y
	private int curPreMoveX, curPreMoveY; // 记录前一点滑动的X，Y，用于累加，判断滑动方向
	public int offsetX, offsetY; // 累积清零操作后的偏移量，判断左右滑动
	public int moveDisX,moveDisY;

	/** 当滑动距离不超过CHECK_DIS时，不认为是滑动 */
	public void setCheckDis(int dis){
		CHECK_DIS = dis;
	}

	/** 点下，清零操作 */
	public void pointPressed(int x, int y) {
		this.curPressX = x;
		this.curPressY = y;
		this.curPreMoveX = x;
		this.curPreMoveY = y;
		this.moveDisX = 0;
		this.moveDisY = 0;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * 移动判断
	 *
	 * */
	public boolean[] pointMove(int x, int y) {
		boolean[] isMoveXY=new boolean[2];
		// An axis counts only once its distance from the press point exceeds CHECK_DIS, e.g. press
		// x=100, x=108 is ignored, x=115 gives moveDisX 15.
		if (Math.abs(x - curPressX) > CHECK_DIS) {
			moveDisX = x - curPreMoveX;
			curPreMoveX = x;
			offsetX += moveDisX;
			isMoveXY[0]=true;
		}
		if (Math.abs(y - curPressY) > CHECK_DIS) {
			moveDisY = y - curPreMoveY;
			curPreMoveY = y;
			offsetY += moveDisY;
			isMoveXY[1]=true;
		}
		return isMoveXY;
	}
}
