/*
 * Door that always falls back to the wait state and shows its damage through an animation chosen
 * from hit points.
 */
package com.cl.game;

public class XDoor extends XObject {

	
	public final static int PRO_HP_1 = 23;
	
	
	public final static int PRO_HP_2 = 24;
	
	public final static int PRO_LEN_DOOR = 25;
	
	public XDoor() {
		
	}

	public void initProperty() {
		property = new int[PRO_LEN_DOOR];
		baseInfo[INFO_OBJ_DIR] = 0;
		setState(ST_OBJ_WAIT);
	}
	
	public void doWait(){
	
	}
	
	
	/**
	 * Once the action ends, hp at or below PRO_HP_2 shows action 2, at or below PRO_HP_1 action 1,
	 * otherwise action 0.
	 */
	public void doHurt(){
		this.setState(ST_OBJ_WAIT);
		if(isActionOver()){
			// pick the damage look from the remaining hp thresholds
			if(property[PRO_OBJ_HP]<=property[PRO_HP_2]){
				setAnimationAction((short)2);
			}else if(property[PRO_OBJ_HP]<=property[PRO_HP_1]){
				setAnimationAction((short)1);
			}else{
				setAnimationAction((short)0);
			}
		}
	}
	
	public void doDie(){
		super.doDie();
	}
	
	/**
	 * Die and hurt set door actions 3 and 5 directly, because setAction is empty.
	 */
	public void setState(short state){
		super.setState(state);
		if(state==ST_OBJ_DIE){
			this.setAnimationAction((short)3);
		}else if(state==ST_OBJ_HURT){
			this.setAnimationAction((short)5);
		}
	}
	
	public void setAction(){
	
	}
	
}
