/*
 * Runs one enemy actor. initProperty fills its stats from baseInfo, and setLvSpeed, setHP and
 * setBirthXY then scale and place it. The per-state do* handlers move it: it walks until it is
 * moveDis from its birth X, goes down to a stop line, walks sideways in the defence state, then
 * attacks every hero and removes itself. setState does the death bookkeeping for the wave count,
 * money and combo. doDie then drops coins and clears the actor's flags.
 */
package com.cl.game;

import com.cl.tools.ToolsJ2A;

public class XEnemy extends XObject {
	
	/** 敌人 动作ID的开始值*/
	public static final byte ANI_START_ID = 27;
	public static final int ATTACK_WIDTH_LEFT = 120;
	public static final byte PRO_ENEMY_COIN = 24;
	/** 距末路距离*/
	public static final byte PRO_ENEMY_DIS = 25;
	/** 敌人属性总长度*/
	public static final byte PRO_ENEMY_LENGTH = 26;
	/** 各类敌人的血条偏移, 按 npcID - ANI_START_ID 取值 */
	public static final int[] OFF_HP = {70, 70, 72, 70, 80,
		78, 95, 75, 68, 95,
		100, 110, 115,130,125,
		120,80,80,80};

	public boolean isDisDie = false;
	public int  curCellX = 0;										
	public int  curCellY = 0;
	public int moveDis = 100;
	/**
	 * Rows are picked by the current state and columns by the direction, giving the animation
	 * action that setAction plays.
	 */
	public static final short[][] ACTION_ID_MAP = {
													  {0, 0, 1, 1},
												      {0, 0, 1, 1},
												      {0, 0, 1, 1},
												      {0, 0, 1, 1},
												      {0, 0, 1, 1},
												      {2, 2, 2, 2},
												      {3, 3, 4, 4},
												      {0, 0, 1, 1},
												      {5, 5, 5, 5},
	};
	@Override
	public void initProperty() {
		property = new int[PRO_ENEMY_LENGTH];
		
		property[XObject.PRO_OBJ_HP] = property[XObject.PRO_OBJ_MAXHP] = baseInfo[dActorClass.Index_Param_D_01_HP];
		property[XObject.PRO_OBJ_MOVE_SPEED] = baseInfo[dActorClass.Index_Param_D_01_SPEED];
		property[XObject.PRO_OBJ_PHYSICS_ATTACK] = baseInfo[dActorClass.Index_Param_D_01_ATT];
		property[PRO_ENEMY_DIS] = baseInfo[dActorClass.Index_Param_D_01_DIS];
		//金币
		property[PRO_OBJ_MONEY] = baseInfo[dActorClass.Index_Param_D_01_MONEY];
		property[PRO_OBJ_LEVEL] = 1;
		
		property[PRO_ENEMY_COIN]=30;

		isDisDie = false;	
		
		// The animation ID minus 27 picks the HP bar offset, so only animation IDs 27 to 45 fit
		// the 19 entries of OFF_HP.
		int typeID = baseInfo[INFO_OBJ_ANIMATION_ID] - ANI_START_ID;
		setOffHp(OFF_HP[typeID]);
	}
	
	
	public void setLvSpeed(int _lv,int _speed){		
		property[PRO_OBJ_LEVEL] = _lv;
		property[XObject.PRO_OBJ_MOVE_SPEED]=_speed;
		// Each level above 1 adds 10 percent: level 3 gives 1.2, so a max HP of 100 becomes 120.
		// Values scale from their current amounts, so a second call compounds on the first.
		float lvEx=1+(_lv-1)*0.1f;
		property[XObject.PRO_OBJ_HP]=property[XObject.PRO_OBJ_MAXHP]=(short)(property[XObject.PRO_OBJ_MAXHP]*lvEx);
		property[XObject.PRO_OBJ_PHYSICS_ATTACK]=(short)(property[XObject.PRO_OBJ_PHYSICS_ATTACK]*lvEx);
		property[XObject.PRO_OBJ_PHYSICS_DEFENCE]=(short)(property[XObject.PRO_OBJ_PHYSICS_DEFENCE]*lvEx);
		
	}	
	
	/**
	 * 设置 路线ID
	 * @param _pathID
	 * @param _MoveDir 未使用
	 */
	public void setPathID(int _pathID ,short _MoveDir){
		// Both parameters are ignored; only the facing is reset to down.
		baseInfo[INFO_OBJ_DIR]=DIR_DOWN;
	}
	
	/**
	 * 设置 出生点  
	 * @param cellX
	 * @param cellY
	 */
	public void setBirthXY(int cellX, int cellY) {
		curCellX = cellX;
		curCellY = cellY;
		// Centres the enemy in its cell: with a cell width of 48 and cellX 2, X is 96 + 24 = 120.
		// The result is also stored as the birth point that doWait measures from.
		baseInfo[INFO_OBJ_X] = (short) (curCellX*Map.getCellWidth() + Map.getCellWidth()/2);
		baseInfo[INFO_OBJ_Y] = (short) (curCellY*Map.getCellHeight() + Map.getCellHeight()/2);
		pointerFirstBornX = baseInfo[INFO_OBJ_X];
		pointerFirstBornY = baseInfo[INFO_OBJ_Y];
	}

	/**
	 * 设置HP
	 * @param hplevel 生命加成次数, 每次乘以1.4
	 */
	public void setHP(int hplevel) {
		for(int i=0; i<hplevel; i++){
			// Integer steps of times 140, then divided by 10 twice, so 100 becomes 140 and 33
			// becomes 46, with the fraction dropped.
			property[XObject.PRO_OBJ_MAXHP]=property[XObject.PRO_OBJ_MAXHP]*140/10/10;
		}
		property[XObject.PRO_OBJ_HP] = property[XObject.PRO_OBJ_MAXHP];	
	}
	
	/**
	 * 设置怪物的动作Action动作
	 */
	@Override
	public void setAction() {
		
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][baseInfo[INFO_OBJ_DIR]]);
	}
	
	//设置状态
	@Override
	public void setState(short state) {
		 // A hurt request while already hurt is ignored, leaving the current hurt state untouched.
		 if(state == XObject.ST_OBJ_HURT && baseInfo[INFO_OBJ_STATE] == XObject.ST_OBJ_HURT)
			 return;
		 super.setState(state);
		 
		 if( state == XObject.ST_OBJ_DIE ){			
			XBarrack.produceCount--;
			// produceNextWave is only called once the count reaches zero; if it reports no further
			// wave, the level is marked passed.
			if((XBarrack.produceCount <= 0) && !EnemyPath.produceNextWave()){
				CGame.isGamePass = true ;
			}
			int typeID = baseInfo[INFO_OBJ_ANIMATION_ID] - ANI_START_ID;
			switch(typeID){
			case 0:
			case 1:
			case 2:
				{
					MusicSound.playSound(MusicSound.ENEMY_DIE1[ToolsJ2A.getRandomInt(3)]);
				}
				break;
			case 3:
			case 5:
			case 7:
			case 8:{
					MusicSound.playSound(MusicSound.ENEMY_DIE2[ToolsJ2A.getRandomInt(3)]);
				}
				break;
			case 4:
			case 11:
			case 12:{
					MusicSound.playSound(MusicSound.ENEMY_DIE3[ToolsJ2A.getRandomInt(3)]);
				}
				break;	
			case 6:
				MusicSound.playSound(MusicSound.ENEMY_6);
				break;
			case 9:
				MusicSound.playSound(MusicSound.ENEMY_9);
				break;
			case 10:
				MusicSound.playSound(MusicSound.ENEMY_10);
				break;
			default:
				break;
				
			}
			// Money is credited on every death, including the one doAttack triggers; the coin drop
			// in doDie is separate from this.
			CGame.addMoney(property[PRO_OBJ_MONEY]);	
				
			// If comboTimer is still running, the kill extends the combo and resets the timer to
			// 50, replaying the effect from the second kill on. Otherwise the count restarts at 1.
			if(CGame.comboTimer>0){
				CGame.comboCount++;
				CGame.comboTimer=50;
				if(CGame.comboCount>=2){
					CGame.comboShow=CGame.comboCount;
					CGame.effCombo.setActStart();
					CGame.effCombo.setZoom(1.5f,1.0f,6);
					CGame.effCombo.setActionCountNum(20);
				}					
			}else{
				CGame.comboCount=1;
				CGame.comboTimer=50;
			}
		}
	}
	
	/** 等待 */
	@Override
	public void doWait() {	
		if(!aaOpen[AA_FAINT]){				
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
			// The enemy walks until it is moveDis away from its birth X, then turns down
			// and moves.
			if(Math.abs(pointerFirstBornX - baseInfo[INFO_OBJ_X]) >=  moveDis){
				setDirection(DIR_DOWN);
				setState(XObject.ST_OBJ_MOVE);									
			}			
		}
	}
	
	/** 受到攻击 */
	@Override
	public void doHurt(){
		if(!aaOpen[AA_FAINT]){
			if(isActionOver()){
				// When the hurt animation ends, the enemy returns to its earlier state. Until then
				// it keeps running that state's handler, so it goes on moving while hit.
				setState(prev_state) ;
			}
			switch(prev_state){
			case XObject.ST_OBJ_MOVE:
				doMove();
				break;
			case XObject.ST_OBJ_WAIT:
				doWait();
				break;			
			case XObject.ST_OBJ_DEFENCE:
				doDefence();
				break;
			}
		}			
	}
	
	/** 防御 */
	@Override
	public void doDefence(){
		if(!aaOpen[AA_FAINT]){
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);					
			switch(baseInfo[INFO_OBJ_DIR]){
				case DIR_LEFT:{
					// From x 360 inward, each step has a chance to start an attack. At 120 the
					// attack always starts. DIR_RIGHT mirrors this.
					if(baseInfo[INFO_OBJ_X] <= 360 && ToolsJ2A.isHappened(20)){
						setDirection(DIR_DOWN);
						setState(XObject.ST_OBJ_ATTACK);
					}else if(baseInfo[INFO_OBJ_X] <= 120){
						setDirection(DIR_DOWN);
						setState(XObject.ST_OBJ_ATTACK);
					}
				}break;
				case DIR_RIGHT:{
					// Moving right, any step at X 120 or more may start the attack through
					// isHappened(10). From X 360 the attack always starts.
					if(baseInfo[INFO_OBJ_X] >= 120 && ToolsJ2A.isHappened(10)){
						setDirection(DIR_DOWN);
						setState(XObject.ST_OBJ_ATTACK);
					}else if(baseInfo[INFO_OBJ_X] >= 360){
						setDirection(DIR_DOWN);
						setState(XObject.ST_OBJ_ATTACK);
					}
				}break;
			}
		}
	}
	
	/** 移动 */
	@Override
	public void doMove() {
		if(!aaOpen[AA_FAINT]){
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
			switch(baseInfo[INFO_OBJ_DIR]){
			case DIR_DOWN:{
				// With a distance of 100 the enemy stops at Y 700. It then faces left if it is
				// right of X 240, otherwise right, and enters the defence state.
				if(baseInfo[INFO_OBJ_Y] >= 800 - property[PRO_ENEMY_DIS]){
					baseInfo[INFO_OBJ_Y] = (short) (800 - property[PRO_ENEMY_DIS]);
					if(baseInfo[XObject.INFO_OBJ_X] > 240 )
						setDirection(DIR_LEFT);
					else 
						setDirection(DIR_RIGHT);
					setState(XObject.ST_OBJ_DEFENCE);	
								
				}
			}break;
			}			
		}
		
	}
	
	/** 攻击 */
	@Override
	public void doAttack() {
		// Damage lands only on a key frame that is also an attack frame, hitting each non-null
		// hero. The enemy then dies, and the actor at myKeyActorID is set to its move state.
		if(isKeyFrame() && isAttackFrame()){
			for (int i = 0; i < CGame.heros.length; i++) {
				if (CGame.heros[i] != null) {
					CGame.heros[i].hurtBy(this);
				}
			}			
			// Its attack means it has reached the base: the base loses a life, and the enemy is
			// gone without dropping coins.
			isDisDie = true;
			setState(XObject.ST_OBJ_DIE);
			CGame.getObject(CGame.myKeyActorID).setState(XObject.ST_OBJ_MOVE);
		}
	}	
	
	
	/** 死亡 */
	@Override
	public void doDie() {
		// Cleanup waits for the death animation to end. Only an enemy not removed by its own
		// attack leaves a coin drop, worth its money property, at its position.
		if(isActionOver()){
			if(!isDisDie){				
				int x1 = baseInfo[INFO_OBJ_X];
				int y1 = baseInfo[INFO_OBJ_Y];
					//尝试产生掉落物：金币
					if( property[PRO_OBJ_MONEY] > 0 ){
						XDropGoods xgd = XDropGoods.create(XDropGoods.T_MONEY, 0);
						if( xgd != null ){
							xgd.setXY((short)x1, (short)y1);
							xgd.setState(XObject.ST_OBJ_MOVE);
							xgd.setMoney(property[PRO_OBJ_MONEY]);
						}
					}
			}
			// Marks the actor as died and switches off its logic and visible flags.
			clearFlag(FL_IN_DIE_STATE);
			setFlag(FL_DIED);
			clearFlag(FL_DO_LOGIC);
			clearFlag(FL_VISIBLE);
		}
	}	
}
