/*
 * Boss enemy whose attack action leads straight into dying, and whose death animation itself hits
 * heroes before the boss switches off its logic and visibility.
 */
package com.cl.game;

public class XBoss1 extends XEnemy{
	public void doAttack(){
		if(isActionOver()){
			setState(ST_OBJ_DIE);
		}
	}
	
	public void setState(short state){
		// ignore a repeated hurt while already hurt
		if(state==ST_OBJ_HURT&&baseInfo[INFO_OBJ_STATE]==ST_OBJ_HURT) return;
		super.setState(state);
	}
	
	public void doDie(){
		// Only a key frame that is also an attack frame deals damage, so an overlapping hero is
		// hurt once per such frame.
		if(isKeyFrame()&&isAttackFrame()){
			for(int i=0;i<CGame.heros.length;i++){
				if(CGame.heros[i]==null) continue;
				if(Tools.isRectIntersect(getAttackBox(),CGame.heros[i].getCollisionBox())){
					CGame.heros[i].hurtBy(this);
				}
			}
		}
		if(isActionOver()){
			clearFlag(FL_IN_DIE_STATE);
			setFlag(FL_DIED);
			clearFlag(FL_DO_LOGIC);
			clearFlag(FL_VISIBLE);
		}
	}
}
