package com.cl.game;

import com.cl.tools.ToolsJ2A;

public class XBox extends XObject{
	public static final int TYPE_BOX = 0;
	public static final int TYPE_CASK_F = 1;
	
	
	public static final int FL_FLAG_OPEN = 0x1000;
	public static final byte FL_LENGTH = 15;
	
	
	public static final byte INFO_LENGTH = 16;
	
	public static final byte PRO_LENGTH = 23;
	
	public static final byte ST_LENGTH = 9;

	
	/**
	 * Rows are indexed by state and columns by direction. A state
	 * whose row is empty must never reach setAction for that type, or the index is out of bounds.
	 */
	public static final short[][] ACTION_ID_MAP_BOX = {{0, 0, 0, 0}, {}, {1, 1, 1, 1}, {0, 0, 0, 0}
	, {}, {}, {}, {}, {2, 2, 2, 2}};
	public static final short[][] ACTION_ID_MAP_BARREL = {{0, 0, 0, 0}, {0, 0, 0, 0}, {3, 3, 3, 3}, {}
	, {}, {}, {}, {}, {2, 2, 2, 2}};
	
	
	
	private int type;
	
	public XBox(int type) {
		this.type = type;
	}

	public void initProperty(){
		property = new int[PRO_LENGTH];
		// The type is overwritten from the data, so the constructor argument only holds until
		// initProperty runs.
		type = baseInfo[dActorClass.Index_Param_BOX_OPENTYPE];
	}
	
	public void setAction(){
		switch(type){
			case TYPE_BOX:
				super.setAnimationAction(ACTION_ID_MAP_BOX[baseInfo[INFO_OBJ_STATE]][baseInfo[INFO_OBJ_DIR]]);
				break;
			case TYPE_CASK_F:
				super.setAnimationAction(ACTION_ID_MAP_BARREL[baseInfo[INFO_OBJ_STATE]][baseInfo[INFO_OBJ_DIR]]);
				break;
		}
	}
	
	public void doStop(){
		if(type==TYPE_BOX&&isInActiveArea(CGame.curHero)&&Key.IsKeyPressed(16384)){
			Key.InitKey();
			this.setState(ST_OBJ_DIE);
			this.setLayer(LAYER_MIDDLE);
		}
	}
	
	public void doMove(){
		if(type==TYPE_CASK_F&&isActionOver()){
			setState(ST_OBJ_STOP);
		}
	}
	
	public void doDie(){
		logicRunTime++;
		// && binds tighter than ||. Casks drop loot on their key frame, and every other type drops
		// once its action is over.
		if(isActionOver()&&type!=TYPE_CASK_F||(type==TYPE_CASK_F&&isKeyFrame())){
			// drop position is snapped to the map cell the box stands on
			int x1 = baseInfo[INFO_OBJ_X]/Map.getCellWidth()*Map.getCellWidth()+1;
			int y1 = baseInfo[INFO_OBJ_Y]/Map.getCellHeight()*Map.getCellHeight()+1;
			// The drop area is inset one pixel inside the cell. For example, cell width 16 and x
			// 37 give x1 33 and x2 47.
			int x2 = x1+Map.getCellWidth()-2;
			int y2 = y1+Map.getCellHeight()-2;
			// Each of the three drops rolls the same chance on its own. Equip and
			// drug ids below 0 mean none, and money needs a positive value.
			if(ToolsJ2A.isHappened(baseInfo[dActorClass.Index_Param_BOX_DROPRATE])){
				if(baseInfo[dActorClass.Index_Param_BOX_DROPEQUIP]>=0){
					XDropGoods xgd = XDropGoods.create(XDropGoods.T_EQUIP,baseInfo[dActorClass.Index_Param_BOX_DROPEQUIP]);
					if(xgd!=null)xgd.setXY((short)x1,(short)y1);
				}
			}
			if(ToolsJ2A.isHappened(baseInfo[dActorClass.Index_Param_BOX_DROPRATE])){
				if(baseInfo[dActorClass.Index_Param_BOX_DROPGOOD]>=0){
					XDropGoods xgd = XDropGoods.create(XDropGoods.T_DRUG,baseInfo[dActorClass.Index_Param_BOX_DROPGOOD]);
					if(xgd!=null)xgd.setXY((short)x1,(short)y1);
				}
			}
			if(ToolsJ2A.isHappened(baseInfo[dActorClass.Index_Param_BOX_DROPRATE])){
				if(baseInfo[dActorClass.Index_Param_BOX_DROPMONEY]>0){
					XDropGoods xgd = XDropGoods.create(XDropGoods.T_MONEY,baseInfo[dActorClass.Index_Param_BOX_DROPMONEY]);
					if(xgd!=null)xgd.setXY((short)x1,(short)y1);
				}
			}
			if(type==TYPE_BOX){
				setState(ST_OBJ_WAIT);
				super.clearFlag(FL_IN_DIE_STATE);
			}
		}
		// After the cask's action ends it rests in state 2, on layer 0 or 50 depending on
		// baseInfo[24].
		if(type==TYPE_CASK_F&&isActionOver()){
			setState(ST_OBJ_WAIT);
			if(baseInfo[24]==0){
				setLayer(LAYER_BACK_GROUND);
			}else{
				setLayer(LAYER_MIDDLE);
			}
			super.clearFlag(FL_IN_DIE_STATE);
		}
	}
	
	public boolean hurtBy(XObject attacker){
		boolean wasHurt = false;
		// Boxes never react to attacks, since they open only through the key in doStop. Other
		// types ignore hits while in state 2 or 8.
		if(baseInfo[INFO_OBJ_STATE]!=ST_OBJ_WAIT&&type!=TYPE_BOX&&baseInfo[INFO_OBJ_STATE]!=ST_OBJ_DIE){
			setState(ST_OBJ_DIE);
			this.setFlag(FL_IN_DIE_STATE);
			wasHurt = true;
		}
		return wasHurt;
	}
	
	public XObject getMyAim(){
		return CGame.curHero;
	}
}
