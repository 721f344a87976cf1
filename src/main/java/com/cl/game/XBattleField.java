/*
 * Battlefield object that confines movement to a lock box while it is active. It waits in
 * ST_OBJ_STOP until the hero enters its activation area. active() then makes it the static cur_bf,
 * computes lock_box and prompts every logic-enabled trigger to re-check its activation. In
 * ST_OBJ_MOVE, doMove tests the close condition on each tick, and close() sets the configured
 * system variables, clears cur_bf and moves the field to ST_OBJ_DIE. canMove reports whether an
 * object's next step would leave lock_box.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

/**
 * 战场-负责管理锁区
 *
 */
public class XBattleField extends XObject {

	/*属性*/
	//战场类型
	public static final byte PRO_BF_TYPE = 23;

	//关闭条件
	public static final byte PRO_CLOSE_CONDITION = 24;
	
	//关闭参数1：条件为系统变量时为变量索引，为达到指定时间时为秒数
	public static final byte PRO_CLOSE_PARAM_1 = PRO_CLOSE_CONDITION + 1;
	
	//关闭参数2：关联对象的ID
	public static final byte PRO_CLOSE_PARAM_2 = PRO_CLOSE_CONDITION + 2;
	
	//激活变量
	public static final byte PRO_ACTIVE_VARIABLE = PRO_CLOSE_CONDITION + 3;
	
	//关闭战场后需要赋值的变量在系统变量中的索引
	public static final byte PRO_CLOSE_VARIABLE = PRO_CLOSE_CONDITION + 4;
	
	//锁区阻挡的对象类型，取值见LOCK_*
	public static final byte PRO_BATTLEFIELD_LOCK_OBJ_TYPE = PRO_CLOSE_CONDITION + 5;
    
    //关闭战场后需要赋值的第二个变量在系统变量中的索引
    public static final byte PRO_CLOSE_VARIABLE_2 = PRO_CLOSE_CONDITION + 6;

	//属性长度
	public static final byte PRO_LENGTH = PRO_CLOSE_CONDITION + 7;

	
	/* 战场类型*/
    //普通战场
	public static final byte BF_TYPE_COMMON = 0;

	public static final byte BF_TYPE_KEY = BF_TYPE_COMMON + 1;

	/* 关闭条件*/
	public static final byte CHANGE_OVER_OBJECT_LEAVE = 0;
	/**
	 * Values of PRO_CLOSE_CONDITION read by doMove. CHANGE_OVER_OBJECT_LEAVE and CHANGE_OVER_OTHER
	 * have no case of their own, so those fields close only when the hero leaves the activation
	 * area.
	 */
	public static final byte CHANGE_OVER_OBJECT_DIE = 1;
	public static final byte CHANGE_OVER_ALL_OBJECT_DIE = 2;
	public static final byte CHANGE_OVER_SYS_VAR = 3;
	public static final byte CHANGE_OVER_TIME_OVER = 4;
	public static final byte CHANGE_OVER_OTHER = 5;

	/* 阻挡的对象类型*/
	public static final byte LOCK_HERO = 0;
	//阻挡关联到该战场的触发物
	public static final byte LOCK_LINK = LOCK_HERO + 1;
	
	//阻挡由该战场激活的触发物
	public static final byte LOCK_ACTIVE_BY_THIS = LOCK_HERO + 2;
	
	//阻挡所有触发物和人物
	public static final byte LOCK_ALL = LOCK_HERO + 3;
	
	//不阻挡
	public static final byte LOCK_NONE = LOCK_HERO + 4;
	
	//实际的阻挡区域
	private short[] lock_box = new short[4];

	//默认的锁区坐标
	public static short[] default_lock_box = new short[4];

	//锁区各边是否生效
	private byte[] lock_info = new byte[4];

	public static final byte ST_LENGTH = 9;

	//关联对象的ID，最多10个
	private short[] linker;

	/**
	 * The single active battlefield; null means none is active, and doStop only activates a field
	 * while it is null.
	 */
	public static XBattleField cur_bf;
	
	//当关闭条件为达到指定时间时使用，用于判断什么时候到指定的时间
	private int timer;


	/**
	 * Writes the base data and then lock_box; parseSaveInfo reads them back in the same order.
	 */
	public void getSaveInfo(DataOutputStream dos) throws Exception{
		super.getSaveInfo(dos);
		//存储锁区
		Tools.saveArrayShort1(lock_box, dos);
	}

	public void parseSaveInfo(DataInputStream dis) throws Exception{
		super.parseSaveInfo(dis);
		lock_box = Tools.readArrayShort1(dis);
	}
	
	/**
	 * 初始化属性
	 */
	public void initProperty() {
		property = new int[PRO_LENGTH];
		property[PRO_BF_TYPE] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_TYPE];
		property[PRO_CLOSE_CONDITION] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_CLOSE_CONDITION];
		property[PRO_CLOSE_PARAM_1] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_CLOSE_PARAM1];
		property[PRO_CLOSE_PARAM_2] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_CLOSE_PARAM2];
		property[PRO_ACTIVE_VARIABLE] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_VARIABLE_CREATIVE];
		property[PRO_CLOSE_VARIABLE] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_VARIABLE_CLOSE];
		property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] = baseInfo[21];
		property[PRO_CLOSE_VARIABLE_2] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_VARIABLE_CLOSE2];
		
		// setBF indexes lock_info by box edge: 0 start x, 1 end x, 2 start y, 3 end y.
		lock_info[LOCK_HERO] = (byte)baseInfo[24];
		lock_info[LOCK_LINK] = (byte)baseInfo[25];
		lock_info[LOCK_ACTIVE_BY_THIS] = (byte)baseInfo[22];
		lock_info[LOCK_ALL] = (byte)baseInfo[23];

		// linker is kept across re-initialisation and reset to -1, the empty-slot marker, leaving
		// room for 10 linked IDs.
		if(linker == null) {
			linker = new short[10];
		}

		for(int i=0; i<linker.length; i++) {
			linker[i] = -1;
		}

		timer = 0;
	}
	
	/**
	 * 激活
	 */
	public void active() {
		setBF(this);
		// This must come before the loop, because ACTIVE_TYPE_FIELD triggers linked to this field
		// only activate when they see it in ST_OBJ_MOVE.
		setState(ST_OBJ_MOVE);
		timer = 0;
		for (int i = 0; i < CGame.objList.length; i++) {
			if (CGame.objList[i] instanceof XActiveOBJ) {
				XActiveOBJ xaobj = (XActiveOBJ) CGame.objList[i];
				if(xaobj.checkFlag(FL_DO_LOGIC) || xaobj.checkFlag(FL_GLOBAL_LOGIC)) {
					xaobj.doUnactive();
				}
			}
		}
	}
	
	/**
	 * 关闭
	 */
	public void close() {
		// A negative index means there is no variable to set.
		if ((property[PRO_CLOSE_VARIABLE] >= 0)) {
			CGame.systemVariates[property[PRO_CLOSE_VARIABLE]] = 1;
		}
		if ((property[PRO_CLOSE_VARIABLE_2] >= 0)) {
			CGame.systemVariates[property[PRO_CLOSE_VARIABLE_2]] = 1;
		}
		setBF(null);
		setState(ST_OBJ_DIE);
	}
	
	/**
	 * 获取当前战斗区域类型
	 * 
	 * @return
	 */
	public int getType() {
		return property[PRO_BF_TYPE];
	}

	/**
	 * 读取阻挡信息
	 * 
	 * @return
	 */
	public byte[] getLockInfo() {
		return lock_info;
	}
	
	/**
	 * 获取战场的激活碰撞块
	 * 
	 * @return
	 */
	public short[] getBox() {
		return getActivateBox();
	}
	
	/**
	 * 获取实际的阻挡区域
	 * 
	 * @return
	 */
	public short[] getLockBox() {
		return lock_box;
	}

	/**
	 * 设定当前战场并计算锁区
	 *
	 */
	public void setBF(XBattleField bf) {
		
		// With no field, all four edges come from default_lock_box. Otherwise, each edge flagged 1
		// in lock_info takes the field's activation box and the rest keep the default. For
		// example, lock_info {1,0,1,0} keeps the field's start x and y and the default end x and
		// y.
		if(bf != cur_bf) {
			cur_bf = bf;
		}
		short[] box;
		byte[] info;
		if(cur_bf == null) {
			box = default_lock_box;
			info = new byte[]{1,1,1,1};
		} else {
			box = bf.getBox();
			info = bf.getLockInfo();
		}

		short sx = info[0] == 1? box[0] : default_lock_box[0];
		short sy = info[2] == 1? box[1] : default_lock_box[1];
		short dx = info[1] == 1? box[2] : default_lock_box[2];
		short dy = info[3] == 1? box[3] : default_lock_box[3];

		lock_box[0] = sx;
		lock_box[1] = sy;
		lock_box[2] = dx;
		lock_box[3] = dy;	
	}

	/**
	 * 设定默认的锁区坐标
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static void setDefaultLockBox(int x, int y, int w, int h) {
		// The box is stored as corners, not as width and height: x 0 with w 240 gives edges 0 and
		// 240.
		default_lock_box[0] = (short)x;
		default_lock_box[1] = (short)y;
		default_lock_box[2] = (short)(x+w);
		default_lock_box[3] = (short)(y+h);
	}

	/**
	 * 添加关联对象
	 * 
	 * @param obj
	 * @return
	 */
	public boolean addLinker(XObject obj) {
		boolean result = true;
		int freeSlot = -1;
		// The result is false both when the list is full and when the ID is already present; the
		// duplicate check breaks out of the loop and discards any free slot found earlier.
		for(int i=0; i<linker.length; i++) {
			if(linker[i] == -1 && freeSlot == -1) {
				freeSlot = i;
			}

			//已经在列表中
			if(linker[i] != -1 && linker[i] == obj.baseInfo[INFO_OBJ_ACTOR_ID]) {
				freeSlot = -1;
				break;
			}
		}

		//-1表示没有找到适合的位置
		if(freeSlot == -1) {
			result = false;
		} else {
			linker[freeSlot] = obj.baseInfo[INFO_OBJ_ACTOR_ID];
		}

		return result;
	}

	public void setAction() {
	}
	
	public boolean action() {
		return super.action();
	}
	
	/**
	 * 主角进入区域时激活该战场
	 */
	public void doStop() {
		if(cur_bf == null) {
			// Only one field can be active at a time, since activation waits for cur_bf to be
			// null.
			if(isInActiveArea(CGame.curHero)) {
				active();
			}
		}
	}
	
	/**
	 * 判断关闭条件
	 */
	public void doMove() {
		// timer counts ticks since active(). Leaving the activation area closes the field whatever
		// its condition.
		timer++;
		boolean isOver = false;
		if(isInActiveArea(CGame.curHero) == false) {
			isOver = true;
		}
		switch(property[PRO_CLOSE_CONDITION]) {
			//达到指定时间
			case CHANGE_OVER_TIME_OVER:  {
				// Ticks per second is 1000 / FPS_RATE in integer division: FPS_RATE 50 gives 20,
				// so a timer of 60 is 3 seconds.
				int seconds = (timer/(1000/dConfig.FPS_RATE));
				if (seconds >= property[PRO_CLOSE_PARAM_1]) {
					isOver = true;
				}
				break;
			}
			
			//系统变量
			case CHANGE_OVER_SYS_VAR: {
				if (property[PRO_CLOSE_PARAM_1] > -1) {
					if (CGame.systemVariates[property[PRO_CLOSE_PARAM_1]] > 0) {
						isOver = true;
						// The variable is reset to 0 after it closes the field, so the same value
						// cannot close a later field on its own.
						CGame.systemVariates[property[PRO_CLOSE_PARAM_1]] = 0;
					}
				}
				break;
			}
			
			//杀死所有关联的对象
			case CHANGE_OVER_ALL_OBJECT_DIE: {
				// An empty linker list closes the field at once. A linked object that no longer
				// exists counts as dead.
				isOver = true;
				for(int i=0; i<linker.length; i++) {
					if (linker[i] != -1){
						XObject obj = CGame.getObject(linker[i]);
						if(obj != null && obj.deathHandled == false && obj.checkFlag(FL_DIED) == false) {
							isOver = false;
							break;
						}
					}
				}
				break;
			}
			
			//关联的对象死亡
			case CHANGE_OVER_OBJECT_DIE: {
				// A missing link ID, a linked object that no longer exists, or a dead linked
				// object each close the field.
				if(property[PRO_CLOSE_PARAM_2] <= -1) {
					isOver = true;
				} else {
					XObject lb = CGame.getObject(property[PRO_CLOSE_PARAM_2]);
					if(lb == null) {
						isOver = true;
					} else {
						if(lb.checkFlag(FL_DIED) || lb.deathHandled) {
							isOver = true;
						}
					}
				}
				break;
			}

			default:
				break;
		}

		//满足关闭条件时关闭战场
		if(isOver) {
			close();
		}
	}
	
	/**
	 * 判断是否被战场的锁阻挡
	 */
	public boolean canMove(XObject obj, int dstx, int dsty) {
		// The result is false only when obj stands inside lock_box and its next position falls
		// outside it. The next position is one speed step in its facing direction, unless dstx or
		// dsty (when not -1) replace a coordinate. The hero is blocked under every type except
		// LOCK_NONE. Example: with lock_box x from 0 to 100, a hero at x 95 facing right at speed
		// 10 reaches 105 and is blocked.
		boolean result = true;

		if(property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_NONE) {
			result = true;
		} else {
			if(ToolsJ2A.isPointInRect(
					obj.baseInfo[INFO_OBJ_X],
					obj.baseInfo[INFO_OBJ_Y],
					lock_box[0],
					lock_box[1],
					lock_box[2],
					lock_box[3])) {
				//计算按当前方向和速度移动后的坐标
				int newX = obj.baseInfo[INFO_OBJ_X];
				int newY = obj.baseInfo[INFO_OBJ_Y];
				int sp = obj.property[PRO_OBJ_MOVE_SPEED];
				// Any other direction leaves the position unchanged.
				switch(obj.baseInfo[INFO_OBJ_DIR]) {
					case DIR_LEFT:
						newX -= sp;
						break;
					case DIR_RIGHT:
						newX += sp;
						break;
					case DIR_UP:
						newY -= sp;
						break;
					case DIR_DOWN:
						newY += sp;
						break;
				}
				
				//指定了目标坐标时使用目标坐标
				if(dstx != -1) {
					newX = dstx;
				}
				
				if(dsty != -1) {
					newY = dsty;
				}
				
				//移动后离开锁区时阻挡
				if(!ToolsJ2A.isPointInRect(newX,
									   newY,
									   lock_box[0],
									   lock_box[1],
									   lock_box[2],
									   lock_box[3])) {
					if(obj instanceof XHero) {
						result = false;
					} else {
						if(property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_HERO) {
							if(obj instanceof XHero) {
								result = false;
							}
						} else {
							//阻挡所有其他的对象
							if(property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_ALL) {
								result = false;
							} else {
								//阻挡关联到该战场的触发物
								if(property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_LINK) {
									if(obj instanceof XActiveOBJ) {
										if(obj.property[XActiveOBJ.PRO_OBJ_ACTIVE_VARIABLE_LINK] == baseInfo[INFO_OBJ_ACTOR_ID]) {
											result = false;
										}
									}
								} else {
									if(property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_ACTIVE_BY_THIS) {
										if(obj instanceof XActiveOBJ) {
											XActiveOBJ xaobj = (XActiveOBJ)obj;
											if(xaobj.property[XActiveOBJ.PRO_OBJ_ACTIVE_TYPE] == XActiveOBJ.ACTIVE_TYPE_FIELD) {
												if(xaobj.property[XActiveOBJ.PRO_OBJ_ACTIVE_PARAM_2] == baseInfo[INFO_OBJ_ACTOR_ID]) {
													result = false;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}	
		}

		return result;
	}

	/**
	 * 销毁战场对象
	 */
	public static void destroyBattleField() {
		// Only clears the static reference; lock_box and the field's own state are left unchanged.
		cur_bf = null;
	}

	/**
	 * 清除状态
	 */
	public void doDie() {
		if(property[PRO_BF_TYPE] == BF_TYPE_KEY) {
			for (int i = 0; i < CGame.objList.length; i++) {
				XObject xo = CGame.objList[i];
				if (xo != null && xo instanceof XActiveOBJ) {
					//判定是否在区域内
					short[] boxd = this.getBox();
					ToolsJ2A.isPointInRect(xo.baseInfo[INFO_OBJ_X],
						   				xo.baseInfo[INFO_OBJ_Y],
						   				boxd[0],
						   				boxd[1],
						   				boxd[2],
						   				boxd[3]);
				}
			}
		}

		// A dying field that is still current releases cur_bf, so another field can activate.
		if(cur_bf == this) {
			cur_bf = null;
		}

		super.doDie();
	}
	
	/**
	 * 主角离开区域时恢复为停止状态
	 */
	public void doWait() {
		// Back in ST_OBJ_STOP, doStop can activate the field again when the hero returns.
		if(!isInActiveArea(CGame.curHero)) {
			setState(ST_OBJ_STOP);
		}
	}
	
	/**
	 * 不绘制
	 */
	public void paint(Graphics g, int x, int y) {
	}
}
