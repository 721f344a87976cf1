/*
 * Manages a fixed pool of 100 projectiles that are spawned, moved, collided and drawn each frame.
 * add claims the lowest free slot, fills its int property array and may attach overlay effects.
 * action, reached through logicBullet, advances each live bullet's animation, tests its attack box
 * against heroes or enemies, steers homing bullets and moves the rest; a bullet that hits, leaves
 * the camera or map, or meets a blocked map cell is sent to setToDie. A slot is live while
 * PRO_SHELL_ID holds its own index and free while it holds -1, and add and destroy keep
 * inactiveHead pointing at the lowest free slot. Drawing is separate: either over all live slots,
 * or per slot index after updateBulletDrawPosInfo has queued the slots with Map.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

public class Bullet {
	/**
	 * Indices into property. The twenty values 0 to 19 each name one slot, so PRO_LENGTH must stay
	 * one past the highest index whenever a field is added.
	 */
	public static final byte    PRO_SHELL_ID        = 0;
	public static final byte    PRO_STATE           = 1;
	public static final byte    PRO_FLAG            = 2;
	public static final byte    PRO_IS_PHY_ATK      = 17;
	public static final byte    PRO_ANIMATION_ID    = 3;
	public static final byte    PRO_ACTION_ID       = 4;
	public static final byte    PRO_DIE_ACTION_ID   = 5;
	public static final byte    PRO_EFFECT_ACTION_ID  = 19;
	public static final byte    PRO_X               = 6;
	public static final byte    PRO_Y               = 7;
	public static final byte    PRO_Z				= 18;
	public static final byte    PRO_V               = 8;
	public static final byte    PRO_A               = 9;
	public static final byte    PRO_VX              = 10;
	public static final byte    PRO_VY              = 11;
	public static final byte    PRO_AX              = 12;
	public static final byte    PRO_AY              = 13;
	public static final byte    PRO_ANGLE_A         = 14;
	public static final byte    PRO_ANGLE_V         = 15;
	public static final byte    PRO_ATK             = 16;
	private static final byte   PRO_LENGTH          = 20;


	/**
	 * Values of property[PRO_STATE]. ST_MOVE bullets collide and move in action, while ST_DIE
	 * bullets only play their die action until it ends.
	 */
	public static final byte    ST_MOVE             = 0;
	public static final byte    ST_DIE              = 1;

	/**
	 * Bit flags combined in property[PRO_FLAG] and tested by mask-and-compare, so each must be a
	 * distinct power of two. FLAG_IN_SKY lets a bullet cross blocked map cells. FLAG_ON_GROUND
	 * makes it die on them and refuses a spawn on a building cell. FLAG_LIGHTNING keeps it alive
	 * through hits until its action ends. FLAG_RUN_THROUGH and FLAG_ATTACK_AREA let it hit several
	 * enemies in one frame.
	 */
	public static final int     FLAG_IN_SKY         = 1;
	public static final int     FLAG_ON_GROUND      = 2;
	public static final int     FLAG_ATTACK_HERO    = 4;
	public static final int     FLAG_ATTACK_ENEMY   = 8;
	public static final int     FLAG_ATTACK_GOODS   = 16;
	public static final int     FLAG_ATTACK_MYTEAM  = 1024;
	public static final int     FLAG_ATTACK_AREA    = 4096;
    public static final int     FLAG_RUN_THROUGH    = 2048;
	public static final int		FLAG_ATT_ICE 		= 1 << 13;
	public static final int		FLAG_ATT_FIRE       = 1 << 14;
	public static final int		FLAG_BOMBER			= 1 << 15;
	public static final int     FLAG_MIRROR         = 1 << 5;
    public static final int     FLAG_LIGHTNING      = 1 << 6;
    public static final int     FLAG_REBOUND        = 1 << 7;
    public static final int     FLAG_FOLLOW_AIM     = 1 << 8;
    public static final int     FLAG_KNOCK_DESTROY  = 1 << 9;

	
	/**
	 * Preset flag combinations for add. Every preset includes FLAG_IN_SKY, so none of them is
	 * stopped by map collision.
	 */
	public static final int     TYPE_COMMON_HERO_FOLLOW_AREA    = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS | FLAG_FOLLOW_AIM | FLAG_ATTACK_AREA;
    public static final int     TYPE_COMMON_HERO                = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS;
	public static final int     TYPE_COMMON_MYTEAM              = FLAG_IN_SKY | FLAG_ATTACK_ENEMY;
	public static final int     TYPE_COMMON_MYTEAM_AREA         = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_ATTACK_AREA;
	public static final int     TYPE_COMMON_MYTEAM_THROUGH      = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_RUN_THROUGH;
	public static final int     TYPE_COMMON_ENEMY               = FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_ATTACK_MYTEAM;
	public static final int     TYPE_COMMON_SKILL               = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_LIGHTNING;
	public static final int     TYPE_COMMON_SKILL2              = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_RUN_THROUGH | FLAG_BOMBER;
	public static final int		TYPE_COMMON_FIRE		        = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_LIGHTNING | FLAG_ATT_FIRE;
	public static final int		TYPE_COMMON_SKILL_ICE	        = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_LIGHTNING | FLAG_ATT_ICE;
	public static final int		TYPE_BOSS1			            = FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_LIGHTNING;
	
	public static final int		TYPE_BOSS4				= FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_REBOUND;

	public static final int		TYPE_BOSS5				= FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_FOLLOW_AIM | FLAG_KNOCK_DESTROY;

	/**
	 * Preallocated pool whose slots are reused rather than created. A reference returned by add
	 * stays meaningful only until that slot is freed and handed out again.
	 */
	public static Bullet   bullets[]             = new Bullet[100];
	/**
	 * Lowest free slot index, or 100 when every slot is live. add reads it and scans upward, and
	 * destroy lowers it to a freed index.
	 */
	private static int     inactiveHead         = 0;
	/**
	 * Live bullet count: add increments it, destroy decrements it, and destroyAll zeroes it.
	 */
	public static int      bulletCount          = 0;
	public String 		   name;
	/**
	 * objTarget is steered toward only when FLAG_FOLLOW_AIM is set. Both references are cleared
	 * whenever the slot is freed.
	 */
	public XObject         objAttack;
	public XObject		   objTarget;
	
	/**
	 * Scale and rotation passed to Animation.drawFrame. add resets them so a reused slot does not
	 * inherit old values.
	 */
	private float		   zoom                 = 1.0f;
	private float          degrees              = 0.0f;
	/**
	 * Optional overlays attached by add for action ids 1 and 20. Each is painted over the bullet
	 * and advanced once per paint, not once per logic tick.
	 */
	private CLEffect       eff0                 = null;
	private CLEffect       eff1                 = null;
	private CLEffect       eff2                 = null;
	private CLEffect       eff3                 = null;
	
	public int             property[]           = new int[PRO_LENGTH];
	/**
	 * Playback state updated by Animation. Entry 0 is the frame index used both for drawing and
	 * for the attack box, and both entries at zero is read as the action having ended.
	 */
	public short           actionSquenceController[] = new short[2];

	static {
		// Every slot starts free.
		for (int i = 0; i < 100; i++) {
			bullets[i] = new Bullet();
			bullets[i].property[PRO_SHELL_ID] = -1;
		}
	}

	public static void initBullet() {
		
	}
	
	/**
	 * Frees every slot at once without going through destroy, so the effect fields are left as
	 * they are. add clears those fields when a slot is reused.
	 */
	public static void destroyAll() {
		inactiveHead = 0;
		bulletCount = 0;
		for (int i = 0; i < 100; i++) {
			bullets[i].property[Bullet.PRO_SHELL_ID] = -1;
			bullets[i].name = null;
			bullets[i].objAttack = null;
			bullets[i].objTarget = null;
		}
	}

	/**
	 * Claims the lowest free slot and returns it. It returns null when the pool is full or when a
	 * FLAG_ON_GROUND bullet would start on a building cell. angleV is in radians and goes through
	 * Math.cos and Math.sin, while angleA goes through Tools.lenCos and lenSin. For example,
	 * velocity 10 at angleV pi/3 gives VX 5 and VY 8, because the int cast truncates 8.66.
	 */
	public static Bullet add(String name, int flag, int animationID,
		int actionID, int dieActionID, int effectActionID, 
		int x, int y, int angleA, int acceleration,
		double angleV, int velocity, int attack,
		XObject objAttack, XObject objTarget, boolean is360Angle, int layerZ) {
		
		if (inactiveHead == 100) {
			return null;
		}
		if ((flag & Bullet.FLAG_ON_GROUND) == Bullet.FLAG_ON_GROUND) {
			if (Map.getLayerData(Map.MAP_LAYER_BUILD, x, y) > -1) {
				return null;
			}
		}
		Bullet bullet = bullets[inactiveHead];
		bullet.zoom = 1.0f;
		bullet.degrees = 0.0f;
		bullet.eff0 = null;
		bullet.eff1 = null;
		bullet.eff2 = null;
		bullet.eff3 = null;
		bullet.name = name;
		bullet.property[Bullet.PRO_SHELL_ID] = inactiveHead;
		bullet.property[Bullet.PRO_STATE] = Bullet.ST_MOVE;
		bullet.property[Bullet.PRO_FLAG] = flag;
		bullet.property[Bullet.PRO_ANIMATION_ID] = animationID;
		bullet.property[Bullet.PRO_ACTION_ID] = actionID;
		bullet.property[Bullet.PRO_DIE_ACTION_ID] = dieActionID;
		bullet.property[Bullet.PRO_X] = x;
		bullet.property[Bullet.PRO_Y] = y;
		bullet.property[Bullet.PRO_V] = velocity;
		bullet.property[Bullet.PRO_A] = acceleration;
		bullet.property[PRO_AX] = Tools.lenCos(acceleration, angleA);         
        bullet.property[PRO_AY] = Tools.lenSin(acceleration, angleA);
		bullet.property[Bullet.PRO_VX] = (int) (velocity * Math.cos(angleV));
		bullet.property[Bullet.PRO_VY] = (int) (velocity * Math.sin(angleV));
		bullet.property[Bullet.PRO_ATK] = attack;
        bullet.property[Bullet.PRO_Z] = layerZ;
        bullet.property[Bullet.PRO_EFFECT_ACTION_ID] = effectActionID;
		bullet.objAttack = objAttack;
		bullet.objTarget = objTarget;
		// Starts the flight action from frame zero, then moves the start point two frames ahead.
		bullet.setAnimationAction(bullet.property[Bullet.PRO_ACTION_ID]);
		bullet.modifyBornXY();
		// Action ids 1 and 20 get fixed effect overlays; every other id gets none.
		switch (actionID) {
		case 1:
			bullet.eff2 = new CLEffect();
			bullet.eff2.setActStart();
			bullet.eff2.setZoom(0.8f, 2.0f, 6, -1);

			bullet.eff3 = new CLEffect();
			bullet.eff3.setActStart();
			bullet.eff3.setDegrees(360.0f, 0.0f, 5, 1);
			bullet.eff3.setZoom(1.2f, 0.2f, 4, 1);
			break;
		case 20:

			bullet.eff0 = new CLEffect();
			bullet.eff0.setActStart();
			bullet.eff0.setZoom(0.5f, 2.2f, 6, -1);

			bullet.eff1 = new CLEffect();
			bullet.eff1.setActStart();
			// The starting rotation is lowered by a random amount from ToolsJ2A.getRandomInt(60),
			// so it varies per bullet.
			bullet.eff1.setDegrees(360 - ToolsJ2A.getRandomInt(60), 0.0f, 5, 1);
			bullet.eff1.setZoom(1.0f, 0.2f, 4, 1);
			break;
		}
		
		// Moves inactiveHead past the slot just used to the next free slot above it. Each occupied
		// slot adds one, so a full pool leaves inactiveHead at 100 and the next add returns null.
		// Slots below need no scan because inactiveHead was already the lowest free one.
		inactiveHead ++;
		for (int i = inactiveHead; i < 100; i++) {
			if (bullets[i].property[Bullet.PRO_SHELL_ID] < 0) {
				inactiveHead = i;
				break;
			} else {
				inactiveHead++;
			}
		}
		
		bulletCount++;
		return bullet;
	}

	/**
	 * Offsets the spawn point by two frames of velocity, so x 100, y 200 with VX 5, VY -3 becomes
	 * 110, 194. VX and VY must already be set, which is why add calls this after computing them.
	 */
	public void modifyBornXY() {
        int newX = property[PRO_X];
        int newY = property[PRO_Y];
        
        newX = newX + (property[PRO_VX] << 1);
        newY = newY + (property[PRO_VY] << 1);
        
        property[PRO_X] = newX;
        property[PRO_Y] = newY;
    }
	
	public void setDegrees(float _degrees) {
		this.degrees =  _degrees;
	}

	/**
	 * A die action id of -1 frees the slot at once. Otherwise the bullet enters ST_DIE, and action
	 * frees it once the die animation ends. In both cases the caller should stop treating the
	 * reference as a live bullet.
	 */
	public void setToDie() {
		if (property[Bullet.PRO_DIE_ACTION_ID] == -1) {
			destroy();
		} else {
			setAnimationAction(property[Bullet.PRO_DIE_ACTION_ID]);
			property[Bullet.PRO_STATE] = Bullet.ST_DIE;
		}
	}

	/**
	 * Zeroing both controller entries restarts the action. isActionOver would read that as ended,
	 * but action always advances the animation before it checks.
	 */
	private final void setAnimationAction(int animationActionID) {
		property[Bullet.PRO_ACTION_ID] = animationActionID;
		actionSquenceController[0] = 0;
		actionSquenceController[1] = 0;
	}

	private void destroy() {
		// The index is read from PRO_SHELL_ID, so inactiveHead must be lowered before that field
		// is overwritten with -1.
		if(property[PRO_SHELL_ID] < inactiveHead){
			inactiveHead =property[PRO_SHELL_ID];
		}
		property[PRO_SHELL_ID] = -1;
		name = null;
		objAttack = null;
		objTarget = null;
		bulletCount --;
		
		if (eff0 != null) {
			eff0.destroy();
			eff0 = null;
		}
		if (eff1 != null) {
			eff1.destroy();
			eff1 = null;
		}
		if (eff2 != null) {
			eff2.destroy();
			eff2 = null;
		}
		if (eff3 != null) {
			eff3.destroy();
			eff3 = null;
		}
	}

	private boolean isActionOver() {
		return (actionSquenceController[0] == 0 && actionSquenceController[1] == 0);
	}

	/**
	 * Advances this bullet's animation through its Animation. Each frame this must run before
	 * isActionOver is consulted.
	 */
	private void updateAnimation() {
		Animation anim = CGame.animations[property[Bullet.PRO_ANIMATION_ID]];
		anim.updateActionSquenceController((short) property[Bullet.PRO_ACTION_ID], actionSquenceController);
	}

	public static void logicBullet() {
		Bullet.action();
	}

	/**
	 * Converts map coordinates to screen coordinates by subtracting the map's top-left offset, and
	 * skips free slots.
	 */
	public static void drawBullet(Graphics g) {
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i].property[Bullet.PRO_SHELL_ID] < 0) {
				continue;
			}
			bullets[i].paint(g, bullets[i].property[Bullet.PRO_X] - Map.topLeftX, 
					   		 bullets[i].property[Bullet.PRO_Y] - Map.topLeftY);
		}
	}

	/**
	 * Draws one slot by its index, the same index that updateBulletDrawPosInfo queues in Map. Only
	 * the range is checked here.
	 */
	public static void drawBullet(Graphics g, int id) {
		if (id < 0 || id >= bullets.length) {
			return;
		}
		bullets[id].paint(g, bullets[id].property[Bullet.PRO_X] - Map.topLeftX, 
				 		 	 bullets[id].property[Bullet.PRO_Y] - Map.topLeftY);
	}

	/**
	 * Queues each live bullet with Map as a NODE_TYPE_BULLET node. x, y and z are cast to short,
	 * so values beyond the short range wrap.
	 */
	public static void updateBulletDrawPosInfo() {
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i].property[Bullet.PRO_SHELL_ID] >= 0) {
				short x = (short) bullets[i].property[Bullet.PRO_X];
				short y = (short) bullets[i].property[Bullet.PRO_Y];
				short z = (short) bullets[i].property[Bullet.PRO_Z];
				Map.insertDrawObject((short) i, Map.NODE_TYPE_BULLET, x, y, z);
			}
		}
	}

	/**
	 * Draws the current frame, mirrored when FLAG_MIRROR is set, then any effects at the same
	 * screen point. Because logic runs after each paint, effect speed depends on how often the
	 * bullet is drawn.
	 */
	public void paint(Graphics g, int x, int y) {
		Animation anim = CGame.animations[property[Bullet.PRO_ANIMATION_ID]];
		anim.drawFrame(g, property[Bullet.PRO_ACTION_ID],
						actionSquenceController[0], x, y,
						(property[Bullet.PRO_FLAG] & Bullet.FLAG_MIRROR) == Bullet.FLAG_MIRROR, 
						this.zoom, this.degrees);
		
		if (eff0 != null) {
			eff0.paintEffect(g, CGame.imgEff0, x, y);
			eff0.logic();
		}
		if (eff1 != null) {
			eff1.paintEffect(g, CGame.imgEff1, x, y);
			eff1.logic();

		}
		if (eff2 != null) {
			eff2.paintEffect(g, CGame.imgEff2, x, y);
			eff2.logic();

		}
		if (eff3 != null) {
			eff3.paintEffect(g, CGame.imgEff3, x, y);
			eff3.logic();
		}
	}

	/**
	 * Runs one logic frame for every live slot, from index 99 down. A dying bullet only animates
	 * until it is freed. A moving bullet first collides; then, unless it was marked isDestroy, it
	 * homes and moves. Every path that ends its flight goes through setToDie, so a die action
	 * still plays.
	 */
	public static void action() {
		for (int i = 99; i >= 0; i--) {
			int id = i;
			boolean isDestroy = false;
			if (Bullet.bullets[id].property[Bullet.PRO_SHELL_ID] < 0) {
				continue;
			}
			Bullet bullet = Bullet.bullets[id];
            bullet.updateAnimation();
            if (bullet.property[Bullet.PRO_STATE] == Bullet.ST_DIE) {
                if (bullet.isActionOver()) {
                    bullet.destroy();
                }
            } else {
                boolean haveAttackBound = true;
				// Attack box type 2 of the current frame, shifted into map coordinates. A box of
				// four zeros means this frame cannot hit anything.
				short attackBound[] = CGame.animations[bullet.property[Bullet.PRO_ANIMATION_ID]]
						.getBoxesInfo((byte) 2,
						bullet.property[PRO_ACTION_ID], bullet.actionSquenceController[0]);

                if (attackBound[0] == 0 && attackBound[1] == 0 && attackBound[2] == 0 && attackBound[3] == 0) {
                    haveAttackBound = false;
                }                
                Tools.translate2MapCoordinate(attackBound, bullet.property[PRO_X], bullet.property[PRO_Y]);
                if ((bullet.property[PRO_FLAG] & Bullet.FLAG_ATTACK_HERO) == Bullet.FLAG_ATTACK_HERO
            			&& haveAttackBound) {
                	// Every hero is checked even after a hit, so one bullet can hurt several
                	// overlapping heroes in a frame. Only non-lightning bullets are marked for
                	// removal by a hero hit.
                	for (int ii = 0; ii < CGame.heros.length; ii++) {
                		short[] collisionBound = CGame.heros[ii].getCollisionBox();
                		if (Tools.isRectIntersect(attackBound, collisionBound)) {
                			boolean isHit = CGame.heros[ii].hurtByBullet(bullet);
                			if (isHit == true &&
                					(bullet.property[PRO_FLAG] & Bullet.FLAG_LIGHTNING) != Bullet.FLAG_LIGHTNING) {
                				isDestroy = true;
                			}
                		}
                	}
                }

                if (haveAttackBound && (bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_ATTACK_ENEMY) == Bullet.FLAG_ATTACK_ENEMY) {
                    short collisionBound[] = null;
                    // Counts down over the first pActorEnemyTeam entries of actorEnemyTeam, each
                    // of which indexes objList.
                    for (int ie = CGame.pActorEnemyTeam; --ie >= 0;) {
                        XObject enemy = CGame.objList[CGame.actorEnemyTeam[ie]];

                        if (enemy != null && enemy.canBeHurt()) {
                            collisionBound = enemy.getCollisionBox();
                            if (Tools.isRectIntersect(attackBound, collisionBound)) {
                                boolean isHit = enemy.hurtByBullet(bullet);
                                if (isHit == true) {
                                    // A PRO_EFFECT_ACTION_ID of -1 means no hit effect is
                                    // attached.
                                    if (bullet.property[Bullet.PRO_EFFECT_ACTION_ID] > -1) {
                                        enemy.addEffect(CGame.effectAniID, (short) bullet.property[Bullet.PRO_EFFECT_ACTION_ID], 0, -50, 1);
                                    }
                                    // Ice bullets add the AA_ICE_STOP addition attack, and fire
                                    // bullets add effect action 13 from the shared effect
                                    // animation. Both are added on top of any per-bullet hit
                                    // effect.
                                    if ((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_ATT_ICE) == Bullet.FLAG_ATT_ICE) {
                                        enemy.setAdditionAttack(XObject.AA_ICE_STOP, 3, (short) 0);
                                    }
                                    if ((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_ATT_FIRE) == Bullet.FLAG_ATT_FIRE) {
                                        enemy.addEffect(CGame.effectAniID, (short) 13, 0, 0, 1);
                                    }
                                    // Bullets that are neither lightning nor run-through are
                                    // removed after a hit. An area bullet keeps testing the
                                    // remaining enemies this frame, while any other stops at the
                                    // first enemy it hits. Lightning and run-through bullets hit
                                    // every overlapping enemy.
                                    if (((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_LIGHTNING) != Bullet.FLAG_LIGHTNING)
                                            && ((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_RUN_THROUGH) != Bullet.FLAG_RUN_THROUGH)) {
                                        isDestroy = true;
                                        
                                        if ((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_ATTACK_AREA) == Bullet.FLAG_ATTACK_AREA) {
                                        	continue;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
 

                // A lightning bullet ends when its action finishes, whether or not it hit
                // anything.
                if (((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_LIGHTNING) == Bullet.FLAG_LIGHTNING)) {
                    if (bullet.isActionOver()) {
                        isDestroy = true;
                    }
                }

                if (!isDestroy) {
                	// Homing re-aims every frame at a point 50 above the target's base position.
                	// Velocity is rebuilt from PRO_V each frame, so acceleration never
                	// accumulates. A target with FL_IN_DIE_STATE or FL_DIED ends the bullet.
                	if (bullet.objTarget != null 
                			&& (bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_FOLLOW_AIM) == Bullet.FLAG_FOLLOW_AIM) {
    	            	int dX = bullet.objTarget.baseInfo[XObject.INFO_OBJ_X] - bullet.property[Bullet.PRO_X];
    	            	int dY = bullet.objTarget.baseInfo[XObject.INFO_OBJ_Y] - 50 - bullet.property[Bullet.PRO_Y];
                		
                		int aimAngle = Tools.arcTan(dX, dY);
                		bullet.property[Bullet.PRO_ANGLE_A] = bullet.property[Bullet.PRO_ANGLE_V] = aimAngle;
                		int disA = bullet.property[PRO_A];
                		int disV = bullet.property[PRO_V];
                		bullet.property[Bullet.PRO_AX] = Tools.lenCos(disA, aimAngle);
                		bullet.property[Bullet.PRO_AY] = Tools.lenSin(disA, aimAngle);
                		bullet.property[Bullet.PRO_VX] = Tools.lenCos(disV, aimAngle);
                		bullet.property[Bullet.PRO_VY] = Tools.lenSin(disV, aimAngle);
                		if (bullet.objTarget.checkFlag(XObject.FL_IN_DIE_STATE)
                				|| bullet.objTarget.checkFlag(XObject.FL_DIED)) {
                			bullet.setToDie();
                			// Skips movement, so a bullet whose target is dying or dead does not
                			// advance this frame.
                			continue;
                		}
                	}
                	
                    // Position moves by the old velocity before acceleration is added. A bullet
                    // with VX 4 and AX 1 therefore moves 4, then 5, then 6.
                    int newX = bullet.property[Bullet.PRO_X];
                    int newY = bullet.property[Bullet.PRO_Y];

                    newX = newX + bullet.property[Bullet.PRO_VX];
                    newY = newY + bullet.property[Bullet.PRO_VY];
                                        
                    bullet.property[Bullet.PRO_VX] = bullet.property[Bullet.PRO_VX] + bullet.property[Bullet.PRO_AX];
                    bullet.property[Bullet.PRO_VY] = bullet.property[Bullet.PRO_VY] + bullet.property[Bullet.PRO_AY];

                    // the bullet has to stay inside both the camera and the map
                    if (ToolsJ2A.isPointInRect(newX, newY,
                    		XCamera.camera_box[0], XCamera.camera_box[1],
                    		XCamera.camera_box[2] - 1, XCamera.camera_box[3] - 1)
                                && ToolsJ2A.isPointInRect(newX, newY,
                                0, 0, Map.getCurrent().getMapWidth() - 1,
                                Map.getCurrent().getMapHeight() - 1)) {
                        
                        // && binds tighter than ||. A FLAG_IN_SKY bullet moves whatever the map
                        // holds, a FLAG_ON_GROUND bullet moves only onto cells where
                        // Map.isCollision returns 0, and a bullet with neither flag dies here.
                        if (((bullet.property[Bullet.PRO_FLAG]
                        		& Bullet.FLAG_IN_SKY) == Bullet.FLAG_IN_SKY) 
                        		|| ((bullet.property[Bullet.PRO_FLAG]
                        		& Bullet.FLAG_ON_GROUND)== Bullet.FLAG_ON_GROUND)
                        				&& Map.isCollision(newX, newY) == 0) {
                            bullet.property[Bullet.PRO_X] = newX;
                            bullet.property[Bullet.PRO_Y] = newY;
                        } else {
                            bullet.setToDie();
                        }
                    } else {
                        bullet.setToDie();
                    }
                } else {
                    bullet.setToDie();
                }
            }
		}
	}
}
