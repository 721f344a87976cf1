/*
 * Models the player's base. initProperty loads its lives, wave count and gold from baseInfo, adds
 * drop-level and difficulty bonuses, and fills the static lists of carried heroes, towers and
 * skills. Each switch into ST_OBJ_MOVE costs one life, and doMove returns to ST_OBJ_STOP once the
 * animation ends. doStop awards one to three stars when batchIndex reaches the wave count, and it
 * signals a loss at zero lives. In beat mode, action counts leftTime down once per call. The
 * fields are static, so the latest initProperty call overwrites them for every reader.
 */
package com.cl.game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class XMyBarrack extends XObject {

	
	public static final byte PRO_MYKEY_LIVES = 23;
	public static int myLives;				//玩家生命值
	public static int leftTime;					//剩余时间
	public static final byte PRO_MYKEY_BATCH = 24;
	public static int batchCount;				//波次数
	public static short batchIndex;				//当前波次
	public static final byte PRO_MYKEY_GOLD_COIN = 25;
	/**
	 * Sizes the property array so that indices 23 to 25 fit.
	 */
	public static final byte PRO_MYKEY_LENGTH = 26;
	
	public static int MAX_LIVES=0;
	/**
	 * String ids rebuilt by every initProperty call; readers see only the last base initialised.
	 */
	public static Vector carryHeroObj = new Vector();
	public static Vector myTeamObj = new Vector();
	public static Hashtable hsTeamIcon = new Hashtable();
	public static Vector mySkillObj = new Vector();
	public static Hashtable hsSkillIcon = new Hashtable();
	@Override
	public void initProperty(){
		property = new int[PRO_MYKEY_LENGTH];
		property[PRO_MYKEY_LIVES] = baseInfo[dActorClass.Index_Param_ENDPOSNPC_LIFE];
		property[PRO_MYKEY_BATCH] = baseInfo[dActorClass.Index_Param_ENDPOSNPC_BATCHCOUNT];
		property[PRO_MYKEY_GOLD_COIN] = baseInfo[dActorClass.Index_Param_ENDPOSNPC_GOLDCOIN];
		
		batchCount = property[PRO_MYKEY_BATCH];
		// MAX_LIVES and myLives both get the dropDefLevel bonus; doStop rates stars from their
		// difference, the lives lost.
		MAX_LIVES = myLives = property[PRO_MYKEY_LIVES];
		property[PRO_MYKEY_LIVES]+=(CGame.dropDefLevel*5);
		MAX_LIVES = myLives = property[PRO_MYKEY_LIVES];
		// The timer is derived from the boosted life count, e.g. 3 lives with an FPS_RATE of 50
		// give 60 action ticks.
		leftTime = (property[PRO_MYKEY_LIVES]*1000)/dConfig.FPS_RATE;
		property[PRO_MYKEY_GOLD_COIN]+=(CGame.gameDifficult*20);
		
		// property must already exist here, because the overridden setState reads it; ST_OBJ_STOP
		// does not cost a life.
		setState(ST_OBJ_STOP);
		
		CGame.myKeyActorID = baseInfo[INFO_OBJ_ACTOR_ID];
		batchIndex = 0;
		boolean hasCarried = false;
		int i,linkID;
		carryHeroObj.removeAllElements();
		for(i=0;i<CGame.carryEquip.length;i++){
			if(CGame.carryEquip[i]<0){
				continue;
			}
			carryHeroObj.addElement(String.valueOf(CGame.carryEquip[i]));
		}
		// Falls back to id 0, so the hero list is never empty.
		if(carryHeroObj.isEmpty()){
			carryHeroObj.addElement(String.valueOf(0));
		}
		
		myTeamObj.removeAllElements();
		hsTeamIcon.clear();
		hasCarried = false;
		// hsTeamIcon maps each positive linkID to its carried tower index. A tower whose link is 0
		// or less still counts as carried, so myTeamObj can end up empty.
		for(i=0;i<CGame.carryTower.length;i++){
			if(CGame.carryTower[i]<0){
				continue;
			}
			hasCarried = true;
			linkID = baseInfo[dActorClass.Index_Param_ENDPOSNPC_MYTEAM1+CGame.carryTower[i]];
			if(linkID>0){
				myTeamObj.addElement(String.valueOf(linkID));
				hsTeamIcon.put(String.valueOf(linkID), String.valueOf(CGame.carryTower[i]));
			}
		}
		// The fallback applies only when every carryTower entry is negative.
		if(!hasCarried){//没有箭塔
			linkID = baseInfo[dActorClass.Index_Param_ENDPOSNPC_MYTEAM1];
			if(linkID>0){
				myTeamObj.addElement(String.valueOf(linkID));
				hsTeamIcon.put(String.valueOf(linkID), String.valueOf(0));
			}
		}
		mySkillObj.removeAllElements();
		hsSkillIcon.clear();
		int iconId;
		hasCarried = false;
		for(i=0;i<CGame.carrySkill.length;i++){
			if(CGame.carrySkill[i]<0){
				continue;
			}
			hasCarried = true;
			linkID = CGame.carrySkill[i];
			mySkillObj.addElement(String.valueOf(linkID));
			hsSkillIcon.put(String.valueOf(linkID),String.valueOf(CGame.carrySkill[i]));
		}
		if(!hasCarried){
			linkID = 0;
			mySkillObj.addElement(String.valueOf(linkID));
			hsSkillIcon.put(String.valueOf(linkID),String.valueOf(0));
		}
		int curLvl;
		// skillCDTime is indexed by list position, not by skill id. The cooldown comes from the
		// skill's level in column 2 of shopSkillInfo, and it is forced to 0 when isShowFirstHelp
		// is false.
		for(i=0;i<mySkillObj.size();i++){
			iconId = Integer.parseInt(((String)hsSkillIcon.get(mySkillObj.elementAt(i))));
			if(!CGame.isShowFirstHelp){
				CGame.skillCDTime[i] = 0;
				continue;
			}
			
			curLvl = CGame.shopSkillInfo[iconId][2];
			CGame.skillCDTime[i] = DataConfig.skillCD[iconId][curLvl];
		}
		
		
	}
	
	@Override
	public boolean action(){
		if(CGame.isBeatMode && !CGame.isGamePass){
			// Ticks only until the level is passed. It clamps at 0 so the loss is raised once from
			// a non-negative value.
			leftTime--;
			if(leftTime<=0){
				leftTime = 0;
				CGame.setState(CGame.GS_LOST);
			}
		}
		
		return super.action();
		
	}
	@Override
	public void setAction(){
		int lifeBlock = 0;
		switch(property[PRO_MYKEY_LIVES]){
		case 1:
			lifeBlock = 1;
			break;
		case 2:
			lifeBlock = 2;
			break;
		case 3:
			lifeBlock = 3;
			break;
		}
		// Each ACTION_ID_MAP row holds four blocks of four, so lifeBlock picks the block and
		// the direction (0..3) the entry; life counts outside 1..3 use block 0.
		super.setAnimationAction(ACTION_ID_MAP[this.baseInfo[INFO_OBJ_STATE]][this.baseInfo[INFO_OBJ_DIR] + (lifeBlock << 2)]);
	}
	@Override
	public void setState(short state){
		
		super.setState(state);
		if(state == ST_OBJ_MOVE){
			// Every entry into ST_OBJ_MOVE costs one life, and myLives is synced for doStop's star
			// count.
			property[PRO_MYKEY_LIVES]--;
			myLives = property[PRO_MYKEY_LIVES];
		}
	}
	
	@Override
	public void doStop(){
		// The win check runs before the lives check. For example, MAX_LIVES 8 and myLives 7 give 2
		// stars.
		if(batchIndex >= property[PRO_MYKEY_BATCH]){
			int livesLost = MAX_LIVES - myLives;
			switch(livesLost){
			case 0:
				CGame.mapStar[CGame.curLevelID] = 3;
				break;
			case 1:
				CGame.mapStar[CGame.curLevelID] = 2;
				break;
			default:
				CGame.mapStar[CGame.curLevelID] = 1;
			}
			CGame.isGamePass = true;
		}
		if(property[PRO_MYKEY_LIVES]<=0){
			CGame.setState(CGame.GS_LOST);
		}
	}
	@Override
	public void doMove(){
		if(isActionOver()){
			setState(ST_OBJ_STOP);
		}
	}
	/**
	 * Rows are indexed by INFO_OBJ_STATE, so only states 0 and 1 are valid. For state 1, dir 2 and
	 * lifeBlock 3, index 14 gives action 6.
	 */
	public static final short[][] ACTION_ID_MAP = new short[][]{
		{0,0,0,0,1,1,1,1,2,2,2,2,3,3,3,3},
		{0,0,0,0,4,4,4,4,5,5,5,5,6,6,6,6},
		};
		
	
	@Override
	public void paint(Graphics g,int camX,int camY){
		super.paint(g, camX, camY);
	}

}
