/*
 * Scrolls a shared camera view over the map, kept in static fields, and uses XCamera objects as
 * zones that confine it. When the followed object enters a zone's activate box, doStop makes that
 * zone current and setCamera builds a lock box from it; leaving the box or entering wait reverts
 * to the default box. Each frame updateCamera either steps the view toward the followed object,
 * clamped to the lock box, at CAMERA_SPEED, or runs a scripted auto-move. initCamera must run
 * first, since it allocates camera_box and default_box.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import com.cl.tools.ToolsJ2A;

public class XCamera extends XObject{
	public static final int CF_1 = 10; 
	
	
	public static final int CF_2 = CF_1/2;
	
	
	/**
	 * Camera properties sit after the 23 shared property slots, so PRO_LENGTH is 27.
	 */
	public static final int PRO_ACTIVE_VARIABLE = 23;
	
	public static final int PRO_CLOSE_VARIABLE = PRO_ACTIVE_VARIABLE+1;
	
	public static final int PRO_CAMERA_ADJUST_X = PRO_ACTIVE_VARIABLE+2;
	
	public static final int PRO_CAMERA_ADJUST_Y = PRO_ACTIVE_VARIABLE+3;
	
	public static final int PRO_LENGTH = PRO_ACTIVE_VARIABLE+4;
	
	
	
	
	/**
	 * Holds left, top, right and bottom of the view, and is rewritten in place by setCameraXY.
	 */
	public static short[] camera_box;
	private static short camera_x;
	private static short camera_y;
	private static short camera_w;
	private static short camera_h;
	private static short[] default_box;
	private static XObject obj_followed;
	private static XCamera cur_camera;
	/**
	 * Region the view is kept inside; set only through setCamera or setCameraLockBox, which must
	 * run before updateCamera follows anything.
	 */
	private static short[] camera_lock_box;
	
	/**
	 * Pixels moved per updateCamera call; a finished auto-move replaces it with that move's speed.
	 */
	public static int CAMERA_SPEED = 10;
	/**
	 * A value of -1 marks no auto-move target.
	 */
	private static short autoMove_dstX = -1;
	private static short autoMove_dstY = -1;
	private static short autoMove_oldX = -1;
	private static short autoMove_oldY = -1;
	private static short autoMove_speed = 0;
	private static XObject objScriptAutoMove;
	private static boolean isInAutoMove = false;
	public XCamera() {
		
	}
	
	/**
	 * A saved moving zone is written as stopped, so after loading doStop tests the followed object
	 * again to reactivate it; the live state is changed too.
	 */
	public void getSaveInfo(DataOutputStream dos) throws Exception{
		if(baseInfo[INFO_OBJ_STATE]==ST_OBJ_MOVE){
			baseInfo[INFO_OBJ_STATE] = ST_OBJ_STOP;
		}
		super.getSaveInfo(dos);
	}
	
	public void parseSaveInfo(DataInputStream dis) throws Exception{
		super.parseSaveInfo(dis);
	}
	
	/**
	 * The default box starts as all zeros until setCameraDefaultBox fills it.
	 */
	public static void initCamera(short cameraX,short cameraY,short cameraW,short cameraH) {
		camera_x = cameraX;
		camera_y = cameraY;
		camera_w = cameraW;
		camera_h = cameraH;
		camera_box = new short[4];
		camera_box[0] = camera_x;
		camera_box[1] = camera_y;
		camera_box[2] = (short)(camera_x+camera_w);
		camera_box[3] = (short)(camera_y+camera_h);
		default_box = new short[4];
		cur_camera = null;
	}
	
	public static void setCameraDefaultBox(int x,int y,int width,int height){
		default_box[0] = (short)x;
		default_box[1] = (short)y;
		default_box[2] = (short)(x+width);
		default_box[3] = (short)(y+height);
	}
	
	/**
	 * Edge order is left, right, top, bottom in lock_info. With lock_info {1,0,1,1} and an X
	 * adjust of 16, left becomes box[0]-16 and right default_box[2]+16. A null camera uses all
	 * ones, which gives the whole default box.
	 */
	public static void setCamera(XCamera c,boolean bForce){
		cur_camera = c;
		short[] box;
		byte[] info;
		if(cur_camera==null){
			box = default_box;
			info = new byte[]{1,1,1,1};
		}else{
			box = cur_camera.getActivateBox();
			info = cur_camera.lock_info;
		}
		short sx;
		short sy;
		short dx;
		short dy;
		// each lock flag picks the edge from the camera's box, otherwise from the default box
		if(info[0]==1){
			sx = box[0];
		}else{
			sx = default_box[0];
		}
		if(info[2]==1){
			sy = box[1];
		}else{
			sy = default_box[1];
		}
		if(info[1]==1){
			dx = box[2];
		}else{
			dx = default_box[2];
		}
		if(info[3]==1){
			dy = box[3];
		}else{
			dy = default_box[3];
		}
		// The adjust offsets widen the box by the same amount on both sides.
		if(cur_camera!=null){
			sx -= cur_camera.property[PRO_CAMERA_ADJUST_X];
			sy -= cur_camera.property[PRO_CAMERA_ADJUST_Y];
			dx += cur_camera.property[PRO_CAMERA_ADJUST_X];
			dy += cur_camera.property[PRO_CAMERA_ADJUST_Y];
		}
		setCameraLockBox(new short[]{sx,sy,dx,dy},bForce);
	}
	
	/**
	 * The destination is the point to center on; subtracting half the screen turns it into the
	 * view's top-left.
	 */
	public static void setCameraAutoMove(XObject obj,short dstMX,short dstMY,short speed){
		isInAutoMove= true;
		objScriptAutoMove = obj;
		autoMove_dstX = (short)(dstMX-dConfig.S_WIDTH_HALF);
		autoMove_dstY = (short)(dstMY-dConfig.S_HEIGHT_HALF);
		// Resetting the old position to -1 keeps the first step from looking stuck.
		autoMove_oldX = -1;
		autoMove_oldY = -1;
		autoMove_speed = speed;
	}
	
	/**
	 * Returns true when no auto-move is running or when this step finishes it: either the target
	 * is closer than one step and is snapped to, or the position has not changed since the last
	 * step, as when setCameraXY clamps at a map edge. Finishing clears the script flag on
	 * objScriptAutoMove, so that object must be set.
	 */
	public static boolean cameraAutoMove(){
		boolean moveOk;
		if(!isInAutoMove){
			moveOk = true;
		}else{
			moveOk = false;
			int cx = camera_x;
			int cy = camera_y;
			if(cx==autoMove_oldX&&cy==autoMove_oldY){
				moveOk = true;
			}else{
				int len = Tools.getDistance(autoMove_dstX-cx,autoMove_dstY-cy);
				if(len<autoMove_speed){
					moveOk = true;
					cx = autoMove_dstX;
					cy = autoMove_dstY;
				}else{
					autoMove_oldX = (short)cx;
					autoMove_oldY = (short)cy;
					// The y difference is negated into the angle and negated back in vy, so the
					// step moves in screen coordinates.
					int angle = Tools.arcTan(autoMove_dstX-cx,-(autoMove_dstY-cy));
					int vx = Tools.lenCos(autoMove_speed,angle);
					int vy = -Tools.lenSin(autoMove_speed,angle);
					cx += vx;
					cy += vy;
				}
			}
			setCameraXY((short)cx,(short)cy);
			if(moveOk){
				objScriptAutoMove.isInScriptRunning = false;
				autoMove_dstX = -1;
				autoMove_dstY = -1;
				CAMERA_SPEED = autoMove_speed;
				autoMove_speed = 0;
				objScriptAutoMove = null;
				isInAutoMove = false;
			}
		}
		return moveOk;
	}
	
	/**
	 * Follow mode runs only with a followed object and no auto-move; otherwise the call hands over
	 * to cameraAutoMove. The target centers the object, then is fitted to the lock box. Example:
	 * lock box x 0 to 400, camera_w 240, object at 380 gives dx 260; since 260+240 passes 400, dx
	 * becomes 160.
	 */
	public static boolean updateCamera(boolean bForce){
		boolean cameraMoveOk = true;
		if(obj_followed!=null&&!isInAutoMove){
			int cx = camera_x;
			int dx = cx;
			int cy = camera_y;
			int dy = cy;
			int ox=0,oy=0;
			if(obj_followed!=null){
				ox = obj_followed.baseInfo[INFO_OBJ_X];
				oy = obj_followed.baseInfo[INFO_OBJ_Y];
			}
			if(obj_followed!=null){
				// Other directions keep the current position as the target. camera_w/10*5
				// truncates first, so for w 484 it gives 240 against camera_w/2's 242.
				switch(obj_followed.baseInfo[INFO_OBJ_DIR]){
					case DIR_LEFT:
						dx = ox-camera_w/10*5;
						dy = oy-camera_h/2;
						break;
					case DIR_RIGHT:
						dx = ox-camera_w/10*5;
						dy = oy-camera_h/2;
						break;
					case DIR_UP:
						dy = oy-camera_h/10*5;
						dx = ox-camera_w/2;
						break;
					case DIR_DOWN:
						dy = oy-camera_h/10*5;
						dx = ox-camera_w/2;
						break;
				}
			}
			int lx = camera_lock_box[0];
			int ly = camera_lock_box[1];
			int lw = camera_lock_box[2]-camera_lock_box[0];
			int lh = camera_lock_box[3]-camera_lock_box[1];
			// A lock box no wider than the view centers the view on it: lw 200, lx 50, camera_w
			// 240 gives dx 100+50-120 = 30.
			if(lw<=camera_w){
				dx = lw/2+lx-camera_w/2;
			}else{
				if(dx<lx)dx = lx;
				else if(dx+camera_w>lx+lw){
					dx = lx+lw-camera_w;
				}
			}
			if(lh<=camera_h){
				dy = lh/2+ly-camera_h/2;
			}else{
				if(dy<ly)dy = ly;
				else if(dy+camera_h>ly+lh){
					dy = ly+lh-camera_h;	
				}
			}
			// Without bForce each axis moves at most CAMERA_SPEED per call: cx 0 toward dx 25 at
			// speed 10 goes 10, 20, 25.
			if(!bForce){
				if(cx>dx){
					cx-=CAMERA_SPEED;
					if(cx<dx)cx=dx;
				}else if(cx<dx){
					cx+=CAMERA_SPEED;
					if(cx>dx)cx=dx;
				}
				if(cy>dy){
					cy-=CAMERA_SPEED;
					if(cy<dy)cy=dy;
				}else if(cy<dy){
					cy+=CAMERA_SPEED;
					if(cy>dy)cy=dy;
				}
			}else{
				cx = dx;
				cy = dy;
			}
			setCameraXY((short)cx,(short)cy);
			// Compares the unclamped locals, so clamping at the map edge does not keep this false.
			cameraMoveOk = cx==dx&&cy==dy;
		}else{
			cameraMoveOk = cameraAutoMove();
		}
		return cameraMoveOk;
	}
	
	/**
	 * The far-edge check runs last, so it wins when the map is smaller than the view.
	 */
	public static void setCameraXY(short x,short y){
		camera_x = x;
		camera_y = y;
		if(camera_x<0)
			camera_x = 0;
		if(camera_y<0)
			camera_y = 0;
		if(camera_x>(short)(Map.getMapWidth()-camera_w))
			camera_x = (short)(Map.getMapWidth()-camera_w);
		if(camera_y>(short)(Map.getMapHeight()-camera_h))
			camera_y = (short)(Map.getMapHeight()-camera_h);
		camera_box[0] = camera_x;
		camera_box[1] = camera_y;
		camera_box[2] = (short)(camera_x+camera_w);
		camera_box[3] = (short)(camera_y+camera_h);
	}
	
	
	public static int getCameraX(){
		return camera_x;
	}
	
	public static int getCameraY(){
		return camera_y;
	}
	
	/**
	 * Returns the live array, which changes on every setCameraXY.
	 */
	public static short[] getCameraBox(){
		return camera_box;
	}
	
	
	/**
	 * Lets the current zone run doMove again for the new object, which may release it. Only a
	 * forced call snaps the view and returns true; false means the caller must keep calling
	 * updateCamera.
	 */
	public static boolean setCameraFollowBy(XObject obj,boolean bForce){
		boolean cameraMoveOk = true;
		if(obj!=obj_followed){
			obj_followed = obj;
		}
		if(cur_camera!=null){
			cur_camera.doMove();
		}
		if(bForce){
			updateCamera(true);
		}else{
			cameraMoveOk = false;
		}
		return cameraMoveOk;
	}
	
	/**
	 * Follows the same return rule as setCameraFollowBy.
	 */
	private static boolean setCameraLockBox(short[] lb,boolean bForce){
		boolean cameraMoveOk = true;
		camera_lock_box = lb;
		if(bForce){
			updateCamera(true);
		}else{
			cameraMoveOk = false;
		}
		return cameraMoveOk;
	}

	/**
	 * Variable slots hold system variable indices, where -1 means none; lock_info order is left,
	 * right, up, down.
	 */
	public void initProperty() {
		property = new int[PRO_LENGTH];
		property[PRO_ACTIVE_VARIABLE] = baseInfo[dActorClass.Index_Param_CAMERA_VARIABLE_CREATIVE];
		property[PRO_CLOSE_VARIABLE] = baseInfo[dActorClass.Index_Param_CAMERA_VARIABLE_CLOSE];
		property[PRO_CAMERA_ADJUST_X] = baseInfo[dActorClass.Index_Param_CAMERA_VARIABLE_PIAN_YI_X];
		property[PRO_CAMERA_ADJUST_Y] = baseInfo[dActorClass.Index_Param_CAMERA_VARIABLE_PIAN_YI_Y];
		lock_info = new byte[4];
		lock_info[0] = (byte)baseInfo[dActorClass.Index_Param_CAMERA_LOCK_LEFT];
		lock_info[1] = (byte)baseInfo[dActorClass.Index_Param_CAMERA_LOCK_RIGHT];
		lock_info[2] = (byte)baseInfo[dActorClass.Index_Param_CAMERA_LOCK_UP];
		lock_info[3] = (byte)baseInfo[dActorClass.Index_Param_CAMERA_LOCK_DOWN];
	}


	/**
	 * Stays null until initProperty runs, and setCamera reads it for this zone.
	 */
	public byte[] lock_info;
	
	public void setAction(){
		
	}
	
	/**
	 * Records the previous and new state and resets logicRunTime; setAction is empty for cameras.
	 */
	public void setState(short state) {
			prev_state = baseInfo[INFO_OBJ_STATE];
			baseInfo[INFO_OBJ_STATE] = state;
			logicRunTime = 0;
			isHurt = true;
			setAction();
			cutInState = state;
			cutOutState = prev_state;
	}
	
	/**
	 * A zone takes over only when no other zone is current, and sets its activation variable to 1
	 * if one is given.
	 */
	public void doStop(){
		if(obj_followed!=null){
			if(cur_camera==null&&isInActiveArea(obj_followed)){
				setCamera(this,false);
				setState(ST_OBJ_MOVE);
				if(property[PRO_ACTIVE_VARIABLE] > -1) {
					CGame.systemVariates[property[PRO_ACTIVE_VARIABLE]] = 1;
				}
			}
		}
	}
	
	/**
	 * Only the followed object's position point is tested; once outside the box the zone gives up
	 * control and returns to stop, so it can activate again later.
	 */
	public void doMove(){
		if(obj_followed!=null){
			short[] activeBox = getActivateBox();
			if(!ToolsJ2A.isPointInRect(obj_followed.baseInfo[INFO_OBJ_X],obj_followed.baseInfo[INFO_OBJ_Y],activeBox[0],activeBox[1],activeBox[2],activeBox[3])){
				cancelCameraCtrl();
				setState(ST_OBJ_STOP);
			}
		}
	}
	
	/**
	 * Moving on to the dialog state makes the release happen just once.
	 */
	public void doWait(){
		cancelCameraCtrl();
		setState(ST_OBJ_DIALOG);
	}
	
	/**
	 * Reverting without a forced update lets the view glide back at CAMERA_SPEED.
	 */
	public void cancelCameraCtrl(){
		setCamera(null,false);
		if(property[PRO_CLOSE_VARIABLE] > -1) {
			CGame.systemVariates[property[PRO_CLOSE_VARIABLE]] = 1;
		}
	}
}
