package com.cl.game;

import javax.microedition.lcdui.Graphics;

/**
 * 动画动作 游戏动画控制
 */
public class CartoonControl {
    /** X，Y固定不变的类型 */
    public static final boolean IS_CHANGELESS_XY = true;
    /** X，Y可变的类型 */
    public static final boolean IS_CHANGE_XY = false;
    /** 动作只执行一遍 */
    public static final byte SHOW_ONE_TIME = 1;
    /** 动作永远执行 */
    public static final byte SHOW_FOREVER = -1;
    /**
     * Entries [0] and [1] hold the action's playback state. Both 0 is the start state set by
     * setAnimationAction, and it is also the state isActionOver treats as finished.
     */
    public short[] actionSquenceController = new short[2];
    /**
     * 所用到动画帧的动画ID
     */
    short animationId = 0;
    /**
     * 所用到的动画的动作ID
     */
    short actionId = 0;
    /**
     * 动画显示的x坐标
     */
    int showX = -100;
    /**
     * 动画显示的y坐标
     */
    int showY = -100;
    /**
     * 动画显示的层
     */
    public int layer = 0;
    /**
     * 动画显示相对于x坐标的偏移量
     */
    int offsetX = 0;
    /**
     * 动画显示相对于y坐标的偏移量
     */
    int offsetY = 0;
    /**
     * x,y是否对应了游戏中的坐标,true对应,false使用外部传入的坐标
     */
    boolean isGetXY;

    /**
     * Cartoon的显示次数
     */
    public int showTime;

    /**
     *
     * @param animation
     *            动画ID
     * @param action
     *            动作ID
     * @param x
     *            动画显示x
     * @param y
     *            动画显示y
     * @param offsetx
     *            x偏移
     * @param offsety
     *            y偏移
     * @param isgetxy
     *            true使用游戏中的坐标x,y，false使用paint传入的坐标
     * @param showtime
     *            显示次数
     * @param _layer
     *            层
     */
    public CartoonControl(short animation, short action, int x, int y, int offsetx, int offsety, boolean isgetxy, int showtime, int _layer) {
        animationId = animation;
        actionId = action;
        setAction();
        showX = x;
        showY = y;
        offsetX = offsetx;
        offsetY = offsety;
        isGetXY = isgetxy;
        showTime = showtime;
        layer = _layer;
    }

    /**
     * 屏幕内
     *
     * @param g
     *            Graphics
     * @param x
     *            x
     * @param y
     *            y
     * @param _layer
     *            层
     * @return 从未执行到执行完毕 false没有显示完毕，true显示完毕
     */
    public boolean paint(Graphics g, int x, int y, int _layer) {
        boolean isOver = false;
        // Only the matching layer draws, advances the frame and counts down showTime. Calls for
        // other layers leave all state untouched.
        if (layer == _layer) {
            // 画动画帧
            try {
                Animation anim = CGame.animations[animationId];
                // offsetX and offsetY are applied only in the paint-coordinate branch below, never
                // here.
                if (isGetXY) { // 根据游戏中设计的坐标（x，y）显示，但是这里需要减去摄像机（x，y）
                    anim.drawFrameWithNoSuit(g, actionId, actionSquenceController[Animation.ASC_SQUENCE_INDEX], showX - XCamera.getCameraX(), showY - XCamera.getCameraY(), false);
                } else { // 直接根据传入的（X，Y）直接显示
                    anim.drawFrameWithNoSuit(g, actionId, actionSquenceController[Animation.ASC_SQUENCE_INDEX], x + offsetX, y + offsetY, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The update must come before the check. The reset state already reads as over, so
            // checking first would count a pass on the very first frame.
            updateAnimation();
            if (isActionOver()) {
                showTime--;
                // SHOW_FOREVER (-1) goes to -2 and further and never reaches 0. A showTime of 1
                // ends after one pass. true is returned only on the call that reaches 0.
                if (showTime == 0) {
                    isOver = true;
                }
            }
        }
        return isOver;
    }

    /**
     * 函数名称 ：setAction 函数功能 ：设置ActionControler 参数说明 ：	 */
    public void setAction() {
        setAnimationAction();
    }

    /**
     * 函数名称 ：setAnimationAction 函数功能 ：设置动画的起始位置 参数说明 ：	 */
    public final void setAnimationAction() {
        actionSquenceController[Animation.ASC_FRAME_DELAY] = 0;
        actionSquenceController[Animation.ASC_SQUENCE_INDEX] = 0;
    }

    /**
     * 函数名称 : isActionOver 函数功能 : 判断动画是否结束 参数说明 ：
     *
     * @return boolean: 结束为true； 未结束为false
     */
    public final boolean isActionOver() {
        if (actionSquenceController[Animation.ASC_SQUENCE_INDEX] != 0)
            return false;
        if (actionSquenceController[Animation.ASC_FRAME_DELAY] != 0)
            return false;
        return true;
    }

    /**
     * 函数名称 ：updateAnimation 函数功能 ：更新动画参数说明 ：	 */
    public final void updateAnimation() {
        Animation anim = CGame.animations[animationId];
        anim.updateActionSquenceController(actionId, actionSquenceController);
    }

    /**
     * 更新Cartoon信息的函数
     *
     */
    public final void updateCartoonControl(short animation, short action, int x, int y, boolean isgetxy, int showtime) {
        // offsetX, offsetY and layer keep their previous values here.
        animationId = animation;
        actionId = action;
        setAction();
        showX = x;
        showY = y;
        isGetXY = isgetxy;
        showTime = showtime;
    }
}
