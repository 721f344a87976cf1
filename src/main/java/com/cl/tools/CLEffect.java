/*
 * Plays a strip animation: the image is cut into equal-width frames, and each logic tick moves to
 * the next frame every FRAME_DELAY_TIME ticks while separate step counters tween position, zoom,
 * rotation and alpha. Each tween setter stores a start value, an end value and a per-tick delta.
 * The private *Logic methods use up one step per tick; at zero they restart (REPEAT), swap start
 * and end (CIRCLE), or snap to the end value and fire the callback. paintEffect adds the shake
 * offset, applies alpha and passes zoom and degrees to drawRegion. The argument-free paintEffect
 * draws at the stored position and then calls logic, so calling logic as well would advance the
 * effect twice per frame; nothing is drawn until setActStart sets isShowAct.
 */
package com.cl.tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CLEffect {
	
	public int ID = 0;
	
	private Image texture;
	private Image[] modules;
	
	/**
	 * Number of logic ticks per frame; with 1, every tick shows the next frame.
	 */
	public int FRAME_DELAY_TIME = 1; //每帧的延迟时间
	private int frameDelayTime;
    private int actNum = 1;//默认动画有一张图片组成。
    private int actIndex;
    
    /**
     * A value of -1 makes logic never clear isShowAct, so the frames loop forever.
     */
    private int actCountNum = 1; //动画播放的次数。
    private int curActCount = 0; //当前播放动画次数
    /**
     * Pass count already reported by isActionOver.
     */
    private int preActCount;
    
    /**
     * Because this is fixed at true, setActNum always slices the texture and then drops it.
     */
    private final boolean loadAllModules = true; // 是否加载切割后的图片
    public boolean isShowAct = false;
    
    private boolean curFlipX = false;
    private int curAnchor = Graphics.VCENTER | Graphics.HCENTER;
    
    private float curPosX , curPosY;
    /**
     * The bornX/bornY start point is reused when a REPEAT or CIRCLE move starts its next leg.
     */
    private int bornX , bornY , endX , endY;
	/**
	 * -1 (MOVE_TYPE_NUM) means a one-shot move that ends with the callback.
	 */
	private int curMoveType = -1;
	public static final int MOVE_TYPE_NUM = -1;
	public static final int MOVE_TYPE_REPEAT = 0; //移动重复
	public static final int MOVE_TYPE_CIRCLE = 1; //移动循环
	
	private float moveVx , moveVy;
	private int moveStep;
	private int curMoveStep;
	
	private boolean isShake = false;//是否抖动
	private int SHAKE_FRAME_DELAY = 1;// 抖动间隔帧数
	private int shakeFrameTime = 1; //计帧时间
	private int shakeSwing = 3;// 抖动摆动半径
	private boolean shakeUp = false;//每帧的抖动方式
    
    private float zoom = 1; //当前动画的缩小比例
    private int curZoomType = -1;
    public static final int ZOOM_TYPE_NUM = -1;
	public static final int ZOOM_TYPE_REPEAT = 0;
	public static final int ZOOM_TYPE_CIRCLE = 1;

	/**
	 * Number of CIRCLE legs left before zoom turns one-shot; -1 never counts down, so it loops
	 * forever.
	 */
	private int zoomCircleCount = -1;//设置zoom循环的次数
    private float zoomV ;//缩小的步长
    private int ZOOM_STEP;//缩小的步数
    private int curZoomStep;
    private float bornZoom = 1;
    private float endZoom = 1;
    
    private float degrees = 0;//动画播放旋转角度
    private int curDegreesType = -1;
    public static final int DEGREES_TYPE_NUM = -1;
	public static final int DEGREES_TYPE_REPEAT = 0;//动画旋转角度重复
	public static final int DEGREES_TYPE_CIRCLE = 1;//动画旋转角度循环
	
	private float degreesV;
	private int DEGREES_STEP;
    private int curDegreesStep;
    private float bornDegrees = 0;
    private float endDegrees = 0;
    
    private int alpha = 255;//当前动画的半透明值
    private int curAlphaType = -1;
    public static final int ALPHA_TYPE_NUM = -1;
	public static final int ALPHA_TYPE_REPEAT = 0;
	public static final int ALPHA_TYPE_CIRCLE = 1;
	
	private int alphaV ;
	private int ALPHA_STEP;
    private int curAlphaStep;
    private int bornAlpha = 255;
    private int endAlpha = 255;
    
    /**
     * 移动结束回调
     */
    private ActionCallBack moveCallBack = null;
    
    /**
     * 放大变小动作结束回调
     */
    private ActionCallBack zoomCallBack = null;
    
    /**
     * 旋转动作结束回调
     */
    private ActionCallBack degreesCallBack = null;
    
    /**
     *透明动作结束回调
     */
    private ActionCallBack alphaCallBack = null;
    
    /**
     * 帧动画
     * @param img 动画图片
     */
	public CLEffect(Image img){
		texture = img;
        actNum = 1;
		setActNum(actNum);
	}
	
	public CLEffect(Image img , int _actNum){
		texture = img;
		actNum = _actNum;
		setActNum(actNum);
	}
	
	/**
	 * The array becomes the frame list as given; this constructor and the two below never call
	 * setActNum.
	 */
	public CLEffect(Image[] imgs){
		actNum = imgs.length;
		modules = imgs;
	}
	
	/**
	 * modules stays unset here, so frames must come through a paintEffect overload that takes an
	 * Image array.
	 */
	public CLEffect(){
        actNum = 1;
	}
	
	public CLEffect(int _actNum){
		actNum = _actNum;
	}
	
	/**
	 * Integer width division, e.g. width 122 with 4 frames gives 30-pixel frames at x 0, 30, 60
	 * and 90, so the last 2 columns are never shown.
	 */
	private void setActNum(int num){
    	actNum = num;
    	if (loadAllModules) {
    		modules = new Image[actNum];
    		for (int i = 0; i < actNum; i++) {
    			modules[i] = Image.createImage(texture, (texture.getWidth() / actNum) * i, 0, (texture.getWidth() / actNum), texture.getHeight(), 0x0a);//切割当前动画图片，每次显示裁剪后的一张图片
			}
    		
    		texture = null;
    	}
    }
	
	public void setframeDelay(int count){
		FRAME_DELAY_TIME = count;
	}
	
	/**
	 * 动画控制逻辑  
	 */
	public void logic(){

    	// Tweens advance only while the effect is shown, so hiding it also pauses movement, zoom,
    	// rotation and alpha.
    	if (isShowAct) {
        	moveLogic();//移动逻辑
        	zoomLogic();//缩放逻辑
        	degreesLogic();
        	alphaLogic();
            frameDelayTime++;
			if (frameDelayTime >= FRAME_DELAY_TIME) { // 到指定的帧数 FRAME_DELAY_TIME切换图片 
				frameDelayTime = 0;
					// The tick that leaves the last frame counts one finished pass.
					if(actIndex + 1 >= actNum){
						curActCount++;
						
						// Example: actCountNum 3 with 4 frames and delay 1 clears isShowAct on the
						// 12th tick.
						if(curActCount >= actCountNum){//当前动画播放次数超过设置次数
							if(actCountNum != -1){//同时设置了动画播放循环次数
								if(actCountNum == 1){//动画播放一次
									// A single-pass effect keeps looping its frames until all four
									// tween counters reach zero.
									if(curMoveStep <= 0 && curZoomStep <= 0 && curDegreesStep <= 0 && curAlphaStep <= 0){//如果还有动画没播放完不能设置动画结束
										isShowAct = false;
									}
								}
								else{//播放多次后直接结束
									isShowAct = false;
								}
							}
						}
					}
				// The index still wraps to 0 after isShowAct is cleared, so a later setActStart
				// starts from frame 0 either way.
				actIndex = actIndex + 1 < actNum ? actIndex + 1 : 0;
			}
		}
	}
	
	/**
	 * The shake offset is read on every call, so shake timing counts draw calls, not logic ticks.
	 */
	public void paintEffect(Graphics g, Image[] imgModule,float showX, float showY, boolean flipX,
            int anchor){
		if (isShowAct) {
        	float showYS;
			showYS =  shakeLogic();
			showYS += showY;
            int type;
            type = flipX ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
            if(alpha != 255)g.setAlpha(alpha);
	        drawImage(g, imgModule[actIndex], 0, 0, imgModule[actIndex].getWidth(), imgModule[actIndex].getHeight(), showX, showYS , anchor , type,zoom,degrees);
	        // Alpha is set back to 255 so later drawing on the same Graphics is not faded.
	        if(alpha != 255)g.setAlpha(255);
		}
	}
	
	public void paintEffect(Graphics g, float showX, float showY, boolean flipX,
            int anchor) {
        paintEffect(g, modules, showX, showY, flipX, anchor);   

	}
	
	public void paintEffect(Graphics g, float showX, float showY, boolean flipX) {
		paintEffect(g, showX, showY, flipX, curAnchor);   
	}
	
	public void paintEffect(Graphics g, float showX, float showY) {
		paintEffect(g, showX, showY, curFlipX, curAnchor);   
	}
	
	public void paintEffect(Graphics g, Image[] imgModule,float showX, float showY) {
		paintEffect(g, imgModule , showX, showY, curFlipX, curAnchor);   
	}
	
	public void paintEffect(Graphics g, float showX, float showY,
            int anchor) {
        paintEffect(g, showX, showY, curFlipX, anchor);

	}
	
	public void paintEffect(Graphics g){
		if (isShowAct) {
			paintEffect(g, curPosX, curPosY);
			logic();
	    }
	}
	
	public void paintEffect(Graphics g, int anchor){
		if (isShowAct) {
			paintEffect(g, curPosX, curPosY, anchor);
			logic();
	    }
	}
	
	/**
	 * Resets only the frame counters; tweens, position and shake keep their state.
	 */
	public void setActStart() {
		isShowAct = true;
		frameDelayTime = 0;
		actIndex = 0;
		curActCount = 0;
		// Syncing preActCount makes isActionOver wait for the next completed pass.
		preActCount = curActCount;
	}
	
	public void setActionCountNum(int count){
		actCountNum = count;
	}
	
	public int getActionCount(){
		return curActCount;
	}
	
	public boolean isMoveEnd(){
		// An exact float compare works because moveLogic assigns endX/endY on the last step, and
		// setXY(x, y) makes it true at once.
		return (curPosX == endX && curPosY == endY);
	}
	
	public boolean isActionOver(){
		boolean isPlayOnce = false;

		// Returns true only if called while a pass has just ended (index 0 and delay counter 0),
		// then records that pass so the next call returns false.
		if(preActCount+1 == curActCount){
			if(actIndex == 0 ){
				if(frameDelayTime == 0){
					preActCount = curActCount;
					isPlayOnce = true;
				}
			}
		}
		return isPlayOnce;
	}
	
	/**
	 * Places the effect without motion: a step count of 0 stops moveLogic.
	 */
	public void setXY(int x , int y){
		bornX = x;
		bornY = y;
		curPosX = x;
		curPosY = y;
		endX = x;
		endY = y;
		curMoveType = -1;
		moveStep = 0;
		curMoveStep = moveStep;
	}
	
	public void setID(int id){
		ID = id;
	}
	
	public int getID(){
		return ID;
	}
	
	public int getX(){
		return (int)curPosX;
	}
	
	public int getY(){
		return (int)curPosY;
	}
	
	public int getEndX(){
		return endX;
	}
	
	public int getEndY(){
		return endY;
	}
	
	public boolean getFlipX(){
		return curFlipX;
	}
	
	public void setFlipX(boolean flipx){
		this.curFlipX = flipx;
	}
	
	public void setXY(int endx , int endy , int bornx , int borny, int movestep){
		bornX = bornx;
		bornY = borny;
		curPosX = bornx;
		curPosY = borny;
		endX = endx;
		endY = endy;
		moveStep = movestep;
		curMoveStep = moveStep;
		// Float division because curPosX is a float, e.g. (0,0) to (100,50) in 10 steps gives
		// moveVx 10 and moveVy 5.
		moveVx = (endX - curPosX) / curMoveStep;
		moveVy = (endY - curPosY) / curMoveStep;
	}
	
	public void setXY(int endx , int endy , int bornx , int borny, int movestep , int moveType){
		setXY(endx , endy , bornx , borny , movestep);
		setMoveType(moveType);
	}
	
	public void setMoveType(int moveType){
		curMoveType = moveType;
		switch(curMoveType){
		case MOVE_TYPE_REPEAT:
			// Each REPEAT cycle lasts moveStep+1 ticks, e.g. 11 for 10; the extra tick's overshoot
			// is replaced by the snap to endX/endY.
			curMoveStep = moveStep + 1;
			break;
		case MOVE_TYPE_CIRCLE:
			break;
		case MOVE_TYPE_NUM:
			break;
		}
	}
	
	public void setMoveCallBack(ActionCallBack callback){
		this.moveCallBack = callback;
	}
	
	public void setAnchor(int anchor){
		curAnchor = anchor;
	}
	
	/**
	 * Starts from the current position and keeps bornX/bornY and the move type.
	 */
	public void setEndPos(int endx , int endy, int movestep){
		endX = endx;
		endY = endy;
		moveStep = movestep;
		curMoveStep = moveStep;
		moveVx = (endX - curPosX) / curMoveStep;
		moveVy = (endY - curPosY) / curMoveStep;
	}
	
	private void moveLogic(){
		if(curMoveStep > 0){
			curMoveStep--;
			curPosX += moveVx;
			curPosY += moveVy;
			if(curMoveStep <= 0){
				// Snapping to the end removes float drift from the repeated additions.
				curPosX = endX;
				curPosY = endY;
				switch(curMoveType){
				case MOVE_TYPE_REPEAT:
					setXY((int)curPosX, (int)curPosY, bornX, bornY, moveStep,MOVE_TYPE_REPEAT);
					break;
				case MOVE_TYPE_CIRCLE:
					// CIRCLE makes the old end the new start, so bornX/bornY now hold the former
					// end point.
					setXY(bornX, bornY, (int)curPosX, (int)curPosY, moveStep,MOVE_TYPE_CIRCLE);
					break;
				// Only a one-shot move fires the callback; a REPEAT or CIRCLE move never does.
				default:
					if(this.moveCallBack != null){
						this.moveCallBack.callBack();
					}
					break;
				}
			}
		}
	}
	
	public float getZoom(){
		return zoom;
	}
	
	/**
	 * 设置缩放方式
	 * @param zoomType 缩放方式
	 */
	public void setZoomType(int zoomType){
		curZoomType = zoomType;
	}
	
	public void setZoomCallBack(ActionCallBack callback){
		this.zoomCallBack = callback;
	}
	
	public void setZoomType(int zoomType, int circleCount){
		curZoomType = zoomType;
		zoomCircleCount = circleCount;
	}
	
	public void setZoom(float startzoom , float endzoom, int step) {
		bornZoom = startzoom;
		zoom = startzoom;
		endZoom = endzoom;
		ZOOM_STEP = step;
		curZoomStep = ZOOM_STEP;
		// Example: 1 to 0.5 in 5 steps gives zoomV -0.1.
		zoomV = (endZoom - zoom) / ZOOM_STEP;
	}
	
	public void setZoom(float startzoom , float endzoom, int step , int zoomType) {
		setZoom(startzoom , endzoom , step);
		setZoomType(zoomType);
	}
	
	private void zoomLogic(){
		if (curZoomStep > 0) {
			curZoomStep--;
			// The check stops adding once zoom exactly equals endZoom.
			if(zoom != endZoom)zoom += zoomV;
			if(curZoomStep <= 0){
				switch(curZoomType){
				case ZOOM_TYPE_REPEAT:
					setZoom(bornZoom , endZoom , ZOOM_STEP , ZOOM_TYPE_REPEAT);
					break;
				case ZOOM_TYPE_CIRCLE:
					setZoom(endZoom , bornZoom , ZOOM_STEP , ZOOM_TYPE_CIRCLE);
					// Example: count 2 swaps direction twice, then the third leg runs one-shot and
					// fires the callback.
					if(zoomCircleCount > 0){
						zoomCircleCount--;
						if(zoomCircleCount == 0){
							setZoomType(ZOOM_TYPE_NUM);
						}
					}
					break;
				default:
					zoom = endZoom;
					if(this.zoomCallBack!=null){
						this.zoomCallBack.callBack();
					}
					break;
				}

			}
		}
	}
	
	public void setDegreesType(int degreesType){
		curDegreesType = degreesType;
	}
	
	public void setDegreesCallBack(ActionCallBack callback){
		this.degreesCallBack = callback;
	}
	
	/**
	 * Sets start and end to the same value, so an unfinished rotation counter keeps running but
	 * can no longer change the angle.
	 */
	public void setDegrees(float _degrees){
		bornDegrees = _degrees;
		degrees = _degrees;
		endDegrees = _degrees;
	}
	
	public float getDegrees(){
		return degrees;
	}
	
	public void setDegrees(float startdegrees , float enddegrees, int step) {
		bornDegrees = startdegrees;
		degrees = startdegrees;
		endDegrees = enddegrees;
		DEGREES_STEP = step;
		curDegreesStep = DEGREES_STEP;
		degreesV = (endDegrees - degrees) / curDegreesStep;
	}
	
	public void setDegrees(float startdegrees , float enddegrees, int step , int degreesType) {
		setDegrees(startdegrees , enddegrees , step);
		setDegreesType(degreesType);
	}
	
	private void degreesLogic(){
		if (curDegreesStep > 0) {
			curDegreesStep--;
			if(degrees != endDegrees)degrees += degreesV;
			if(curDegreesStep <= 0){
				
				switch(curDegreesType){
				case DEGREES_TYPE_REPEAT:
					// setDegrees with three arguments leaves curDegreesType unchanged, so REPEAT
					// stays in force.
					setDegrees(bornDegrees , endDegrees, DEGREES_STEP);
					break;
				case DEGREES_TYPE_CIRCLE:
					setDegrees(endDegrees , bornDegrees, DEGREES_STEP);
					break;
				default:
					degrees = endDegrees;
					if(this.degreesCallBack!=null){
						this.degreesCallBack.callBack();
					}
					break;
				}
			}
		}
	}
	
	
	public int getAlpha(){
		return alpha;
	}
	
	public void setAlphaType(int alphaType){
		curAlphaType = alphaType;
	}
	
	public void setAlphaCallBack(ActionCallBack callback){
		this.alphaCallBack = callback;
	}
	
	public void setAlpha(int startalpha , int endalpha, int step) {
		bornAlpha = startalpha;
		alpha = startalpha;
		endAlpha = endalpha;
		ALPHA_STEP = step;
		curAlphaStep = ALPHA_STEP;
		// Integer division truncates, e.g. 255 to 0 in 10 steps gives alphaV -25, so alpha runs
		// 230 down to 5; only the one-shot path snaps it to 0, and restarts assign the start value
		// exactly.
		alphaV = (endAlpha - alpha) / curAlphaStep;
	}
	
	public void setAlpha(int startalpha , int endalpha, int step , int alphaType) {
		setAlpha(startalpha , endalpha , step);
		setAlphaType(alphaType);
	}
	
	private void alphaLogic(){
		if (curAlphaStep > 0) {
			curAlphaStep--;
			if(alpha != endAlpha)alpha += alphaV;
			if(curAlphaStep <= 0){
				switch(curAlphaType){
				case ALPHA_TYPE_REPEAT:
					setAlpha(bornAlpha , endAlpha , ALPHA_STEP);
					break;
				case ALPHA_TYPE_CIRCLE:
					setAlpha(endAlpha , bornAlpha , ALPHA_STEP);
					break;
				default:
					alpha = endAlpha;
					if(this.alphaCallBack!=null){
						this.alphaCallBack.callBack();
					}
					break;
				}
			}
		}
	}

	/**
	 * Example: swing 3, delay 2 yields offsets +3, +3, -3, -3 on successive draws.
	 */
	public void setShake(boolean shake , int swing , int delay) {
		setShake(shake , swing);
		SHAKE_FRAME_DELAY = delay;
		shakeFrameTime = delay;
	}
	
	public void setShake(boolean shake , int swing) {
		setShake(shake);
		shakeSwing = swing;
	}
	
	public void setShake(boolean shake) {
		isShake = shake;
	}
	
	public int shakeLogic(){
		int shakeY = 0;
		if(isShake){
			if (shakeUp) {
				shakeY = -shakeSwing;
			}
			else {
				shakeY = shakeSwing;
			}
		}
		// The counter runs even with shake off, so turning shake on resumes mid-phase.
		shakeFrameTime--;
		if (shakeFrameTime <= 0) {
			shakeFrameTime = SHAKE_FRAME_DELAY;
			shakeUp = !shakeUp;
		}
		
		return shakeY;
	}

	/**
	 * Draws unscaled and unrotated at integer coordinates.
	 */
	public static final void drawImage(Graphics g, Image image, int sX, int sY, int width,
            int height, int showX, int showY , int anchor , int type){
		g.drawRegion(image, sX, sY, width, height, type, showX, showY, anchor);
	}	
	
	public static final void drawImage(Graphics g, Image image, int showX, int showY , int anchor,float zoom,float degrees){
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_NONE, showX, showY, anchor,zoom,degrees);
	}
	
	public static final void drawImage(Graphics g, Image image, int sX, int sY, int width,
            int height, float showX, float showY , int anchor , int type ,float zoom , float degrees){
		g.drawRegion(image, sX, sY, width, height, type, showX, showY, anchor,zoom,degrees);
	}	
       
	/**
	 * 销毁
	 */
	public void destroy(){
		// After this, only the paintEffect overloads that take an Image array can draw.
		texture = null;
		modules = null;
	}
	
	/**
	 * 动画控制逻辑控制
	 * @param effect
	 */
	public static void logic(CLEffect[] effect){
		for (int i = 0; i < effect.length; i++) {
			// Null slots are skipped, so sparse arrays are allowed.
			if(effect[i] != null){
				effect[i].logic();
			}
		}
	}
		
	/**
	 * 绘制帧动画
	 * @param g
	 * @param effect
	 */
	public static void paint(Graphics g, CLEffect effect){
		if(effect != null){
			effect.paintEffect(g);
		}
	}
	
	/**
	 * 绘制帧动画
	 * @param g
	 * @param effect
	 */
	public static void paint(Graphics g, CLEffect[] effect){
		for (int i = 0; i < effect.length; i++) {
			if(effect[i] != null){
				effect[i].paintEffect(g);
			}
		}
	}
	
	/**
	 * 释放帧动画
	 * @param effect
	 */
	public static void release(CLEffect effect){
		if(effect != null){
			effect.destroy();
		}
	}
	
	/**
	 * 释放帧动画
	 * @param effect
	 */
	public static void release(CLEffect[] effect){
		for (int i = 0; i < effect.length; i++) {
			CLEffect.release(effect[i]);
			// Each slot is nulled, but the array keeps its length.
			effect[i] = null;
		}
	}
}
