/*
 * Spawner that turns queued production entries into enemies. initProperty copies the batch
 * interval, the spawn interval and sixteen enemy-type object IDs from baseInfo, clears the queue
 * and registers itself in xbarrackObj. In ST_OBJ_STOP, doStop counts down a start delay and then
 * hands each tick to EnemyPath.Logic. In ST_OBJ_MOVE, doMove spawns one queued enemy every
 * PRO_PRODUCE_INTERVAL ticks and returns to the stop state once the queue is drained. Most state
 * is static, so every instance shares it.
 */
package com.cl.game;

import java.util.Vector;

/**
 * 制造器
 *
 */

public class XBarrack extends XObject {

	public static final int DELAY_TIME = 5;

	//属性	
	public static final byte PRO_PRODUCE_BATCH_INTERVAL = 23;//兵营批次产兵间隔时间
	public static final byte PRO_PRODUCE_INTERVAL = 24;//兵营产兵间隔时间
	public static final byte PRO_ENEMY_TYPE1 = 25;
	public static final byte PRO_ENEMY_TYPE2 = 26;
	public static final byte PRO_ENEMY_TYPE3 = 27;
	public static final byte PRO_ENEMY_TYPE4 = 28;
	public static final byte PRO_ENEMY_TYPE5 = 29;
	public static final byte PRO_ENEMY_TYPE6 = 30;
	public static final byte PRO_ENEMY_TYPE7 = 31;
	public static final byte PRO_ENEMY_TYPE8 = 32;
	public static final byte PRO_ENEMY_TYPE9 = 33;
	public static final byte PRO_ENEMY_TYPE10 = 34;
	public static final byte PRO_ENEMY_TYPE11 = 35;
	public static final byte PRO_ENEMY_TYPE12 = 36;
	public static final byte PRO_ENEMY_TYPE13 = 37;
	public static final byte PRO_ENEMY_TYPE14 = 38;
	public static final byte PRO_ENEMY_TYPE15 = 39;
	public static final byte PRO_ENEMY_TYPE16 = 40;
	
	public static final byte PRO_BARRACK_LENGTH = 41;

	/**
	 * initProperty sizes this array to 6 zeros; delayZoomData holds 13 scale factors rising from
	 * 0.5 to 1.1 and falling back to 0.5.
	 */
	public static int delayZoomIndex[];
	public static float delayZoomData[] = {0.5f,0.6f,0.7f,0.8f,0.9f,1f,1.1f,1f,0.9f,0.8f,0.7f,0.6f,0.5f};
	/**
	 * Ticks left before doStop starts calling EnemyPath.Logic; initProperty sets it to 5000 /
	 * FPS_RATE, which is 100 when FPS_RATE is 50.
	 */
	public static int delayTime;
	/**
	 * Index of the next produceObj entry that doMove spawns; each spawn advances it by one.
	 */
	public static int produceIndex;
	public static int produceCount;
	public static int enemyBornPathID;
	public static XBarrack xbarrackObj;
	/**
	 * Holds int[] entries. Element 0 is an offset from PRO_ENEMY_TYPE1 (0 to 15) that selects the
	 * enemy type, and element 1 is a path ID.
	 */
	public static Vector produceObj = new Vector();

	/**
	 * 初始化属性
	 */
	public void initProperty() {
		property = new int[PRO_BARRACK_LENGTH];

		property[PRO_PRODUCE_BATCH_INTERVAL] = baseInfo[dActorClass.Index_Param_STARTPOS_BATCH_INTERVAL];
		property[PRO_PRODUCE_INTERVAL] = baseInfo[dActorClass.Index_Param_STARTPOS_INTERVAL];
		property[PRO_ENEMY_TYPE1] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE1];
		property[PRO_ENEMY_TYPE2] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE2];
		property[PRO_ENEMY_TYPE3] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE3];
		property[PRO_ENEMY_TYPE4] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE4];
		property[PRO_ENEMY_TYPE5] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE5];
		property[PRO_ENEMY_TYPE6] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE6];
		property[PRO_ENEMY_TYPE7] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE7];
		property[PRO_ENEMY_TYPE8] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE8];
		property[PRO_ENEMY_TYPE9] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE9];
		property[PRO_ENEMY_TYPE10] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE10];
		property[PRO_ENEMY_TYPE11] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE11];
		property[PRO_ENEMY_TYPE12] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE12];
		property[PRO_ENEMY_TYPE13] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE13];
		property[PRO_ENEMY_TYPE14] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE14];
		property[PRO_ENEMY_TYPE15] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE15];
		property[PRO_ENEMY_TYPE16] = baseInfo[dActorClass.Index_Param_STARTPOS_ENEMY_TYPE16];
		
		initProduce();
		xbarrackObj = this;
		delayTime = 5000 / dConfig.FPS_RATE;
		delayZoomIndex = new int[6];
		for(int i=0; i<delayZoomIndex.length; i++) {
			delayZoomIndex[i] = 0;
		}
	}

	public void setState(short state) {
		super.setState(state);
	}

	//无缺省动作
	public void setAction() {
	}
	
	/**
	 * 停止状态：延时结束后执行敌人路径逻辑
	 */
	public void doStop() {		
		if(delayTime > 0) {
			delayTime--;
			// Runs once, on the tick the countdown reaches zero; in level 0 it sets the flags that
			// start the first help display.
			if(delayTime == 0) {
				if(CGame.curLevelID == 0) {
					CGame.teachIndex = 1;
					CGame.isShowFirstHelp = true;
				}
			}
		} else {
			EnemyPath.Logic();
		}
	}
	
	/**
	 * 移动状态：按间隔生产敌人
	 */
	public void doMove() {
		logicRunTime++;
		
		// With PRO_PRODUCE_INTERVAL at 10, logicRunTime counts from 1 to 10, spawns on the tenth
		// tick and restarts from 0. An interval of 0 or 1 spawns on every tick.
		if(logicRunTime >= property[PRO_PRODUCE_INTERVAL]) {
			logicRunTime = 0;
		} else {
			return;
		}
		
		if(produceIndex < produceObj.size()) {
			int produceInfo[] = (int[])produceObj.elementAt(produceIndex);
			// The type slot gives an object ID. That object is passed to CGame.createObject, whose
			// result must be an XEnemy for the cast to succeed.
			XEnemy obj = (XEnemy)CGame.createObject(CGame.getObject(property[produceInfo[0]+PRO_ENEMY_TYPE1]));
			obj.setFlag(FL_VISIBLE);
			obj.setFlag(FL_DO_LOGIC);
			obj.setState(ST_OBJ_MOVE);
			obj.setPathID(produceInfo[1], CGame.pathStartDir[produceInfo[1]]);
			obj.setBirthXY(3, 0);
			// Health is read from system variable 23 at the moment of spawning.
			obj.setHP(CGame.systemVariates[23]);
			CGame.getActorNear();
			
			produceIndex++;
		} else {
			// With the queue drained, the barrack goes back to the stop state and empties
			// produceObj.
			setState(ST_OBJ_STOP);
			initProduce();
		}
	}
	
	public static void initProduce() {
		produceObj.removeAllElements();
	}
	
	public static void addActor(int type, int _pathID) {
	}
}
