/*
 * Trigger objects stay in ST_OBJ_UNACTIVE until an activation condition holds, then become visible
 * and logic-enabled and either follow a path group or stop. initProperty copies baseInfo slots 16
 * to 21 into the activation properties and enters ST_OBJ_UNACTIVE. On each tick, action dispatches
 * to doUnactive or doPathMove according to the state. doUnactive polls the condition chosen by
 * PRO_OBJ_ACTIVE_TYPE, sometimes counting down active_timer first, and calls initActive once
 * bActive is set. Path movement keeps its cursor in pathControl, which updatePathControl refills
 * at each waypoint and doPathMove advances through points, loop counts and queue entries.
 */
package com.cl.game;

/**
 * 触发物
 */
public abstract class XActiveOBJ extends XObject {
	
	/**
	 * Values of PRO_OBJ_ACTIVE_TYPE, matched by the switch in doUnactive; ACTIVE_TYPE_OTHER never
	 * activates.
	 */
	public static final int ACTIVE_TYPE_START = 0;
	public static final int ACTIVE_TYPE_FIELD = 1;
	public static final int ACTIVE_TYPE_ACTIVE_REGION = 2;
	public static final int ACTIVE_TYPE_KEY_ACTOR_DIE = 3;
	public static final int ACTIVE_TYPE_TIME = 4;
	public static final int ACTIVE_TYPE_SYSTEM_VARIABLE = 5;
	public static final int ACTIVE_TYPE_OTHER = 6;

	/**
	 * Set once the activation condition is met; the next doUnactive call then runs initActive,
	 * which clears it again.
	 */
	private boolean bActive;
	/**
	 * Ticks left before activation. While it is positive, doUnactive only counts it down, and
	 * reaching zero sets bActive.
	 */
	private short active_timer;

	//状态
	public static final byte ST_OBJ_PATHMOVE = 9;
	/**
	 * The trigger-specific states handled in action, and only when super.action reports it did
	 * nothing.
	 */
	public static final byte ST_OBJ_UNACTIVE = 10;
	public static final byte ST_LENGTH_ACTIVE = 11;

	//属性
	public static final byte PRO_OBJ_ACTIVE_TYPE = 23;//激活类型，取值见ACTIVE_TYPE_*
	public static final byte PRO_OBJ_ACTIVE_PARAM_1 = 24;//激活参数1：延时、时间(秒)或系统变量索引
	public static final byte PRO_OBJ_ACTIVE_PARAM_2 = 25;//激活参数2：关联对象的ID
	public static final byte PRO_OBJ_ACTIVE_VARIABLE_LINK = 26;//关联变量
	public static final byte PRO_OBJ_ACTION_BEFOR_ACTIVE = 27;
	public static final byte PRO_OBJ_PATH = 28;//路径组的ID
	public static final byte PRO_LENGTH_ACTIVE = 29;

	/**
	 * Slots of the 12-element pathControl cursor, written by updatePathControl and read by
	 * doPathMove.
	 */
	public static final byte PATH_QUEUE_INDEX = 0;
	public static final byte PATH_QUEUE_LENGTH = 1;
	public static final byte PATH_LOOP = 2;
	public static final byte PATH_POINT_INDEX = 3;
	public static final byte PATH_CUR_ATOM_ID = 4;
	public static final byte PATH_SRC_X = 5;
	public static final byte PATH_SRC_Y = 6;
	public static final byte PATH_VX = 7;
	public static final byte PATH_VY = 8;
	public static final byte PATH_END = 9;
	public static final byte PATH_OLD_ACTION = 10;
	public static final byte PATH_CUR_ACTION = 11;
	/**
	 * Null until initPathControl runs; doPathMove returns at once while it is null.
	 */
	private short[] pathControl;
	
	/**
	 * 初始化激活功能
	 */
	protected void initActive() {
		// Clearing bActive makes the next activation start from scratch. FL_VISIBLE and FL_DO_LOGIC
		// are set on every activation.
		bActive = false;
		setFlag(FL_VISIBLE);
		setFlag(FL_DO_LOGIC);
		if (property[PRO_OBJ_PATH] >= 0) {// 如果是路径触发物，则设定初始时先移动
			initPathControl(property[PRO_OBJ_PATH]);
			setState(ST_OBJ_PATHMOVE);
		} else {
			setState(ST_OBJ_STOP);
		}
	}
	
	/**
	 * 判断激活的条件
	 */
	public void doUnactive() {
		//已激活则初始化
		if (bActive) {
			// With active_timer at 3, the next three calls count it down to 2, 1 and 0, and the
			// third of these sets bActive; the fourth call lands here and runs initActive.
			initActive();
		} else {//判断激活状态，如果处于不成熟的状况，即触发的间隔未到，则等待
			if(active_timer > 0) {
				active_timer--;
				if(active_timer <= 0) {
					bActive = true;
				}				
			} else {
				// Each case either sets bActive for activation on this call or loads active_timer
				// to defer it; ACTIVE_TYPE_FIELD and ACTIVE_TYPE_TIME can use the timer.
				switch(property[PRO_OBJ_ACTIVE_TYPE]) {
					//开始激活
					case ACTIVE_TYPE_START:
						bActive = true;
						break;
					
					//关联的对象处于激活状态
					case ACTIVE_TYPE_FIELD: {
							XObject obj = CGame.getObject(property[PRO_OBJ_ACTIVE_PARAM_2]);
							if (obj != null) {
								// The linked object must be a battlefield and be in state 1. A
								// missing object never activates this one.
								if (CGame.classAIIDs[obj.baseInfo[INFO_OBJ_CLASS_IDX]] == dActorClass.CLASS_ID_BATTLEFIELD) {
									if (obj.baseInfo[INFO_OBJ_STATE] == ST_OBJ_MOVE) {//激活状态
										if (property[PRO_OBJ_ACTIVE_PARAM_1] > 0) {
											// A positive PRO_OBJ_ACTIVE_PARAM_1 is a delay in
											// ticks, counted down by the branch above.
											active_timer = (short) property[PRO_OBJ_ACTIVE_PARAM_1];
										} else {
											bActive = true;
										}
									}
								}
							}
						}
						break;
						
					//进入镜头区域
					case ACTIVE_TYPE_ACTIVE_REGION: {
						if (Tools.isRectIntersect(XCamera.getCameraBox(), getActivateBox())) {
							bActive = true;
						}
					}
					break;
					
					//关联的对象死亡
					case ACTIVE_TYPE_KEY_ACTOR_DIE: {
							XObject obj = CGame.getObject(property[PRO_OBJ_ACTIVE_PARAM_2]);
							if (obj != null) {
								// The linked object counts as dead if it is already gone, if
								// deathHandled was set by doDie, or if FL_DIED is set.
								if (obj.deathHandled || obj.checkFlag(FL_DIED)) {
									bActive = true;
								}
							} else {
								bActive = true;
							}
						}
						break;
						
					//达到指定的时间
					case ACTIVE_TYPE_TIME: {
							// Seconds become ticks: PARAM_1 = 2 with FPS_RATE = 50 gives 2 * 1000
							// / 50 = 40. A zero result leaves active_timer at 0, so this case is
							// evaluated again on the next call without activating.
							active_timer = (short) (property[PRO_OBJ_ACTIVE_PARAM_1] * 1000 / dConfig.FPS_RATE);
						}
						break;
						
					//系统变量不小于零
					case ACTIVE_TYPE_SYSTEM_VARIABLE: {
							// PRO_OBJ_ACTIVE_PARAM_1 must be a valid index into
							// CGame.systemVariates.
							if (CGame.systemVariates[property[PRO_OBJ_ACTIVE_PARAM_1]] >= 0) {
								bActive = true;
							}
						}
						break;
						
					case ACTIVE_TYPE_OTHER:
						bActive = false;
						break;
				}
				
				//判断是否激活成功
				if (bActive) {
					initActive();
				}
			}
		}
	}
	
	/**
	 * Must run before action is first called, because it fills the properties that doUnactive and
	 * initActive read and puts the object into ST_OBJ_UNACTIVE.
	 */
	public void initProperty() {
		property[PRO_OBJ_ACTIVE_TYPE] = baseInfo[16];
		property[PRO_OBJ_ACTIVE_PARAM_1] = baseInfo[17];
		property[PRO_OBJ_ACTIVE_PARAM_2] = baseInfo[18];
		property[PRO_OBJ_ACTIVE_VARIABLE_LINK] = baseInfo[19];
		property[PRO_OBJ_ACTION_BEFOR_ACTIVE] = baseInfo[20];
		property[PRO_OBJ_PATH] = baseInfo[21];
		
		setState(ST_OBJ_UNACTIVE);
		
	}
	
	/**
	 * 按状态执行路径移动或激活判断
	 */
	public boolean action() {
		// Both trigger states report true, so the result is false only when neither the base class
		// nor this switch handled the tick.
		boolean bRet = super.action();
		if (!bRet) {
			switch (baseInfo[INFO_OBJ_STATE]) {
			case ST_OBJ_PATHMOVE:
				doPathMove();
				bRet = true;
				break;
				
			case ST_OBJ_UNACTIVE:
				doUnactive();
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * The path starts at queue entry 0, point 1. PATH_LOOP takes column 1 of that group entry as
	 * the repeat count, and PATH_OLD_ACTION records the action in use before the path starts.
	 */
	public void initPathControl(int pathID) {
		if (pathControl == null) {
			// The array is reused across activations and is only allocated the first time.
			pathControl = new short[12];
		}
		
		updatePathControl(pathID, 0, 1);
		pathControl[PATH_LOOP] = CFlyerData.pathGroupData[pathID][pathControl[PATH_QUEUE_INDEX]][1];
		pathControl[PATH_END] = 0;
		pathControl[PATH_OLD_ACTION] = baseInfo[INFO_OBJ_ACTION_ID];
	}
	
	public void removePathControl() {
		pathControl = null;
	}
	
	/**
	 * Rebuilds the cursor for one waypoint. The origin is the centre of the cell holding the
	 * object, and point pointID of the atom is an offset from it. pathAtom rows hold interleaved
	 * x,y pairs, so point k reads indices 2k and 2k+1.
	 */
	public void updatePathControl(int pathID, int queueID, int pointID) {
		pathControl[PATH_QUEUE_LENGTH] = (short) CFlyerData.pathGroupData[pathID].length;
		pathControl[PATH_QUEUE_INDEX] = (short) queueID;
		pathControl[PATH_CUR_ATOM_ID] = CFlyerData.pathGroupData[pathID][pathControl[PATH_QUEUE_INDEX]][0];
		pathControl[PATH_POINT_INDEX] = (short) pointID;
		// With 16-pixel cells, x = 37 gives 37 / 16 * 16 + 8 = 40, the centre of cell 2.
		pathControl[PATH_SRC_X] = (short) (baseInfo[INFO_OBJ_X] / Map.getCurrent().getCellWidth() * Map.getCurrent().getCellWidth() + Map.getCurrent().getCellWidth() / 2);
		pathControl[PATH_SRC_Y] = (short) (baseInfo[INFO_OBJ_Y] / Map.getCurrent().getCellHeight() * Map.getCurrent().getCellHeight() + Map.getCurrent().getCellHeight() / 2);
		
		int dst_x = pathControl[PATH_SRC_X] + CFlyerData.pathAtom[pathControl[PATH_CUR_ATOM_ID]][pathControl[PATH_POINT_INDEX] << 1];
		int dst_y = pathControl[PATH_SRC_Y] + CFlyerData.pathAtom[pathControl[PATH_CUR_ATOM_ID]][(pathControl[PATH_POINT_INDEX] << 1) + 1];
		
		short dir = getDirFaceWith(dst_x, dst_y);
		if (dir != baseInfo[INFO_OBJ_DIR]) {
			setDirection(dir);
		}
		
		// The target is snapped to its cell centre only after the facing has been taken from the
		// raw target.
		dst_x = dst_x / Map.getCurrent().getCellWidth() * Map.getCurrent().getCellWidth() + Map.getCurrent().getCellWidth() / 2;
		dst_y = dst_y / Map.getCurrent().getCellHeight() * Map.getCurrent().getCellHeight() + Map.getCurrent().getCellHeight() / 2;
		
		int dx = dst_x - baseInfo[INFO_OBJ_X];
		int dy = dst_y - baseInfo[INFO_OBJ_Y];
		// The y sign is flipped for arcTan, and flipped back for VY, because screen y grows
		// downward. PRO_OBJ_MOVE_SPEED is used as the step length.
		int angle = Tools.arcTan(dx, -dy);
		pathControl[PATH_VX] = (short) Tools.lenCos(property[PRO_OBJ_MOVE_SPEED], angle);
		pathControl[PATH_VY] = (short) -Tools.lenSin(property[PRO_OBJ_MOVE_SPEED], angle);
		// Column 2 of the queue entry is the animation action for this leg; column 0 was the atom
		// ID.
		pathControl[PATH_CUR_ACTION] = CFlyerData.pathGroupData[property[PRO_OBJ_PATH]][pathControl[PATH_QUEUE_INDEX]][2];
	}
	
	/**
	 * Each call moves one step and advances the cursor once the object is in the target's cell.
	 * The next point of the atom is taken first. After the atom's last point, PATH_LOOP is
	 * decremented and the atom restarts at point 1. When the loops run out, the next queue entry
	 * is loaded, or PATH_END is set after the last entry.
	 */
	public void doPathMove() {
		if (pathControl == null) {
			return;
		}
	
		if (baseInfo[INFO_OBJ_ACTION_ID] != pathControl[PATH_CUR_ACTION]) {
			setAnimationAction(pathControl[PATH_CUR_ACTION]);
		}
	
		short[][] path_data = CFlyerData.pathAtom;
		boolean bStepOk = false;
		int dst_x = pathControl[PATH_SRC_X] + path_data[pathControl[PATH_CUR_ATOM_ID]][pathControl[PATH_POINT_INDEX] << 1];
		int dst_y = pathControl[PATH_SRC_Y] + path_data[pathControl[PATH_CUR_ATOM_ID]][(pathControl[PATH_POINT_INDEX] << 1) + 1];
		int dst_tx = dst_x / Map.getCurrent().getCellWidth();
		int dst_ty = dst_y / Map.getCurrent().getCellHeight();
		short ox = baseInfo[INFO_OBJ_X];
		short oy = baseInfo[INFO_OBJ_Y];
	
		// The build-layer cell value moves with the object. It is cleared at the old position and
		// written where the object ends up, which is the old spot again if blocked.
		int value = Map.getLayerData(Map.MAP_LAYER_BUILD, ox, oy);
		Map.setLayerData(Map.MAP_LAYER_BUILD, ox, oy, (byte) -1);
	
		baseInfo[INFO_OBJ_X] += pathControl[PATH_VX];
		baseInfo[INFO_OBJ_Y] += pathControl[PATH_VY];
	
		if (Map.getCurrent().isCollision(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]) != 0) {
			baseInfo[INFO_OBJ_X] = ox;
			baseInfo[INFO_OBJ_Y] = oy;
		}
	
		Map.setLayerData(Map.MAP_LAYER_BUILD, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], (byte) value);
	
		int cur_tx = baseInfo[INFO_OBJ_X] / Map.getCurrent().getCellWidth();
		int cur_ty = baseInfo[INFO_OBJ_Y] / Map.getCurrent().getCellHeight();
	
		// Arrival is judged by cell rather than exact pixel, so a step that overshoots but stays
		// inside the target cell still counts.
		if (cur_tx == dst_tx && cur_ty == dst_ty) {
			bStepOk = true;
		}
	
		if (bStepOk) {
			// Each point takes two shorts, so a row of 8 values holds 4 points.
			int total_p = path_data[pathControl[PATH_CUR_ATOM_ID]].length >> 1;
			if (pathControl[PATH_POINT_INDEX] + 1 >= total_p) {
				// With PATH_LOOP at 2, the first end of the atom drops it to 1 and restarts at
				// point 1; the second drops it to 0 and moves to the next queue entry.
				if ((--pathControl[PATH_LOOP]) <= 0) {
					if ((pathControl[PATH_QUEUE_INDEX] + 1) >= pathControl[PATH_QUEUE_LENGTH]) {
						pathControl[PATH_END] = 1;
					} else {
						updatePathControl(property[PRO_OBJ_PATH], pathControl[PATH_QUEUE_INDEX] + 1, 1);
						pathControl[PATH_LOOP] = CFlyerData.pathGroupData[property[PRO_OBJ_PATH]][pathControl[PATH_QUEUE_INDEX]][1];
					}
				} else {
					updatePathControl(property[PRO_OBJ_PATH], pathControl[PATH_QUEUE_INDEX], 1);
				}
			} else {
				updatePathControl(property[PRO_OBJ_PATH], pathControl[PATH_QUEUE_INDEX], pathControl[PATH_POINT_INDEX] + 1);
			}
		}
	
		// After the path ends, the object waits here on each tick until its animation finishes.
		// Setting PRO_OBJ_PATH to -1 then stops a later initActive from restarting the path.
		if (pathControl[PATH_END] == 1) {
			if (isActionOver()) {
				property[PRO_OBJ_PATH] = -1;
				setState(ST_OBJ_STOP);
			}
		}
	}
	
	/**
	 * 复写死亡执行具体内容
	 */
	public void doDie() {
		// deathHandled limits this block to one run, and it marks the object dead for
		// ACTIVE_TYPE_KEY_ACTOR_DIE checks. super.doDie still runs on every call.
		if (isActionOver() && !deathHandled) {
			deathHandled = true;
			CGame.FPS_SLOWLY_RATE = 0;
			for (int i = 0; i < CGame.objList.length; i++) {
				if (CGame.objList[i] != null && CGame.objList[i] instanceof XActiveOBJ) {
					XActiveOBJ xaobj = (XActiveOBJ) CGame.objList[i];
					// Dependents waiting on this ID (INFO_OBJ_ACTOR_ID) are checked at once instead of
					// on their own next tick.
					if (xaobj.property[PRO_OBJ_ACTIVE_TYPE] == ACTIVE_TYPE_KEY_ACTOR_DIE && xaobj.property[PRO_OBJ_ACTIVE_PARAM_2] == baseInfo[INFO_OBJ_ACTOR_ID]) {
						xaobj.doUnactive();
					}
				}				
			}
			
			// The current battlefield checks its close condition at once, so a field waiting on
			// this death can close in the same tick.
			if(XBattleField.cur_bf != null) {
				XBattleField.cur_bf.doMove();
			}
		}
		super.doDie();
	}
}
