/*
 * Pickup spawned into the world, for example by broken boxes. create takes a free extended actor
 * slot in CGame.objList, fills a 16-entry base info, gives a random scatter direction and picks
 * the icon action and goods for the type. action moves from move to stop on its first call, then
 * counts timer down; when timer runs out a money drop credits CGame.addZuan and the slot is
 * cleared. setState keeps its own drop state and skips the base class state handling.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

public class XDropGoods extends XObject{
	public final static short CLASS_ID_XDROPGOODS = -99;	
	
	public static final byte T_NONE = -1;
	
	public static final byte T_EQUIP = 0;
	
	public static final byte T_DRUG = 1;
	
	public static final byte T_MONEY = 2;
	
	public static final byte T_COIN = 3;
	
	public static final short DG_ST_MOVE = 0;
	
	public static final short DG_ST_STOP = 1;
	
	public static final short DG_ST_DIS = 2;
	
	public static final short DG_ST_MOVE_TO = 3;
	
	
	/**
	 * Indexed by move_timer; create starts at the last entry, 16.
	 */
	public static final int[] SPEED_TABLE = {1,2,3,4,8,16};
	
	private int moveSpeedX;
	private int moveSpeedY;
	
	private Goodsx equip;

	private Goodsx drug;
	
	private int money;
	
	private int type;
	
	private final int moveEndX = 170;
	private final int moveEndY = 0;

	private int MOVE_STEP = 8;
	private int curMoveStep;
	
	private int timer;
	
	private short state;
	
	private boolean isTip;
	
	private int vx,vy;
	private int dir;
	private int move_timer;
	
	/**
	 * Money defaults to 1, and timer gives 41 stop ticks before removal.
	 */
	public XDropGoods(){
		money=1;
		timer = 40;
	}
	
	public void setMoney(int n){
		money = n;
	}
	
	public void setState(short s){
		state = s;
	}
	
	final static private short[] BASE_INFO_DEF = new short[16];
	
	static{
		BASE_INFO_DEF[INFO_OBJ_LAYER] 				= 0;
		BASE_INFO_DEF[INFO_OBJ_SCRIPT_ID] 				= -1;
		BASE_INFO_DEF[INFO_OBJ_ANIMATION_ID] 				= 0;
		BASE_INFO_DEF[INFO_OBJ_ACTION_ID] 				= 0;
		BASE_INFO_DEF[INFO_OBJ_X] 			= 0;
		BASE_INFO_DEF[INFO_OBJ_Y] 			= 0;
	}
	
	/**
	 * Returns null when CGame has no free extended actor id, so callers must check the result.
	 * Goods are created only for equip and drug types.
	 */
	public final static XDropGoods create(byte type,int goodsId){
		int id;
		XDropGoods dg;
		id = CGame.getExtendActorID();
		if(id==-1)
			dg = null;
		else{
			dg = new XDropGoods();
			CGame.objList[id] = dg;
			dg.baseInfo = new short[16];
			dg.baseInfo[INFO_OBJ_CLASS_IDX] 	= CGame.getClassIDX(dActorClass.CLASS_ID_MONEY);
			dg.baseInfo[INFO_OBJ_ACTOR_ID] 	= (short)id;
			dg.baseInfo[INFO_OBJ_LAYER] = LAYER_SKY;
			dg.baseInfo[INFO_OBJ_SCRIPT_ID] = -1;
			dg.baseInfo[INFO_OBJ_ANIMATION_ID] = (short)CGame.equipIconAniID;
			dg.baseInfo[INFO_OBJ_ACTION_ID] = 0;
			dg.baseInfo[INFO_OBJ_X] = 0;
			dg.baseInfo[INFO_OBJ_Y] = 0;
			dg.setFlag(FL_DO_LOGIC);
			dg.setFlag(FL_VISIBLE);
			dg.checkClassFlag(FL_CLASS_IS_MYTEAM);			
			dg.isTip = true;
			dg.state = DG_ST_MOVE;
			
			// random scatter direction at the fastest speed
			dg.dir = ToolsJ2A.getRandomInt(256);
			dg.move_timer = SPEED_TABLE.length-1;
			dg.vx = Tools.lenCos(SPEED_TABLE[dg.move_timer],dg.dir);
			dg.vy = Tools.lenSin(SPEED_TABLE[dg.move_timer],dg.dir);
			if(dg!=null){
				switch(type){
						case T_EQUIP:
							dg.baseInfo[INFO_OBJ_ACTION_ID] 	= 13;
							dg.equip = Goodsx.createGoods((short)Goodsx.TYPE_EQUIP,(short)goodsId);
							dg.type = T_EQUIP;
							break;
						case T_DRUG:
							dg.baseInfo[INFO_OBJ_ACTION_ID] 	= 7;
							// Items 24 and 25 get their own icons, actions 17 and 19; other drugs
							// use 7.
							if(goodsId==24) {
								dg.baseInfo[INFO_OBJ_ACTION_ID] 	= 17;

							}
							if(goodsId==25) {
								dg.baseInfo[INFO_OBJ_ACTION_ID] 	= 19;

							}
							dg.drug = Goodsx.createGoods((short)Goodsx.TYPE_ITEM,(short)goodsId);
							dg.type = T_DRUG;
							break;
						case T_MONEY:
							dg.baseInfo[INFO_OBJ_ACTION_ID] 	= 0;
							dg.type = T_MONEY;
							break;
						case T_COIN:
							dg.baseInfo[INFO_OBJ_ACTION_ID] 	= 3;
							dg.type = T_COIN;
							break;
				}
			}else
				dg = null;
		}
		return dg;
	}
	
	/**
	 * Integer division splits the distance into MOVE_STEP parts: a gap of 100 gives 12 per step, 4
	 * short of the end.
	 */
	public void setMoveEnd(int dstX,int dstY){
		curMoveStep = MOVE_STEP;
		moveSpeedX = (dstX-this.baseInfo[INFO_OBJ_X])/MOVE_STEP;
		moveSpeedY = (dstY-this.baseInfo[INFO_OBJ_Y])/MOVE_STEP;
	}

	/**
	 * Post-decrement means timer 40 survives 41 stop calls, so removal happens on the 43rd call
	 * overall. It always returns true.
	 */
	public boolean action(){
		if(state==DG_ST_MOVE){
				state = DG_ST_STOP;
		}else{
			boolean isDie=false;
			if(timer--<0){
				isDie = true;
			}
			if(isDie){
				switch(type){
					case T_MONEY:
						CGame.addZuan(money);
						break;
				}
				// Clearing its own objList slot by actor id is what removes the drop from the
				// game.
				CGame.objList[baseInfo[INFO_OBJ_ACTOR_ID]] = null;
			}
		}
		return true;
	}
	
	public XObject getMyAim(){
		return CGame.curHero;
	}
	
	public void initProperty(){
		
	}
	
	public void setAction(){
	
	}
	
	public void paint(Graphics g,int offX,int offY){
		super.paint(g, offX, offY);
	}
	
}
