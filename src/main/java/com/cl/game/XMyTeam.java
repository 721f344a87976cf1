/*
 * Defines a player-side tower that waits, finds an enemy, fires and then waits again. initProperty
 * fills the property array from baseInfo and the level table, and leaves the tower in ST_OBJ_STOP.
 * Each frame in that state, doStop counts up attIntervalTime. Once the count reaches property[2],
 * doStop calls getAttObj, stores the first enemy in range in attTargetObj and switches to
 * ST_OBJ_ATTACK. doAttack then fires on the action's attack key frame. The attack takes the form
 * of bullets, a direct hit, a light beam or an area hit, depending on the data id. When the action
 * ends, the tower goes back to stop, which resets the counter through setState. paint draws the
 * base, then the barrel lifted by PAO_OFF_Y.
 */
package com.cl.game;

import android.graphics.Region;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

public class XMyTeam extends XObject
{

	private static final byte TYPE_MYTEAM_BOW = 0;
	private static final byte TYPE_MYTEAM_SLOW = 1;
	private static final byte TYPE_MYTEAM_ADD_ATT = 2;
	private static final byte TYPE_MYTEAM_CATAPULT = 3;
	private static final byte TYPE_MYTEAM_PHY_ATT = 4;
	private static final byte TYPE_MYTEAM_ADD_SPEED = 5;
	private static final byte TYPE_MYTEAM_THROUGH_BOW = 6;
	private static final byte TYPE_MYTEAM_3_BULLET = 7;
	private static final byte TYPE_ALL_ENEMY_DEC_SPEED = 8;
	private static final byte TYPE_MYTEAM_EFFECT_ICE = 9;
	private static final byte TYPE_MYTEAM_ATT_AREA = 10;
	private static final byte TYPE_MYTEAM_EFFECT_ICE_100 = 11;
	private static final byte TYPE_MYTEAM_EFFECT_FIRE = 12;
	private static final byte TYPE_MYTEAM_EFFECT_DIANJI = 13;
	private static final byte TYPE_MYTEAM_LIGHT_BULLET = 14;
	private static final byte TYPE_MYTEAM_JI_GUANG = 15;
	private static final byte TYPE_MYTEAM_4DIR_PAO = 16;
	private static final byte TYPE_MYTEAM_MISSILE = 17;

	public static final byte PRO_MYTEAM_ATTACK_A = 23;
	public static final byte PRO_MYTEAM_TYPE = 25;
	public static final byte PRO_MYTEAM_AA_COOLTIME = 26;
	public static final byte PRO_MYTEAM_AA_DATA = 27;
	public static final byte PRO_MYTEAM_CONSUME_COIN = 28;
	public static final byte PRO_MYTEAM_LENGTH = 29;

	public static final int DATA_ID_T01 = 1;
	public static final int DATA_ID_T02 = 2;
	public static final int DATA_ID_T03 = 3;
	public static final int DATA_ID_T04 = 4;
	public static final int DATA_ID_T05 = 5;
	public static final int DATA_ID_T06 = 6;
	public static final int DATA_ID_T07 = 7;
	public static final int DATA_ID_T08 = 8;
	public static final int DATA_ID_T09 = 9;
	public static final int DATA_ID_T10 = 10;

	/**
	 * Animation action ids, with one row per object state value and one column per level (0..2).
	 * The state used as the row index must be 0..8.
	 */
	public static final short[][] ACTION_ID_MAP =
	{
	{ 3, 4, 5 }, // 0
			{ 3, 4, 5 },// 1
			{ 3, 4, 5 },// 2
			{ 3, 4, 5 },// 3
			{ 3, 4, 5 },// 4
			{ 6, 7, 8 },// 5

			{ 3, 4, 5 },// 6
			{ 3, 4, 5 },// 7
			{ 12, 12, 12 },// 8,meteor

	};
	public static final short[][] ACTION_ID_MAP_LIGHTING =
	{
	{ 0, 1, 2 }, // 0
			{ 0, 1, 2 },// 1
			{ 0, 1, 2 },// 2
			{ 0, 1, 2 },// 3
			{ 0, 1, 2 },// 4
			{ 0, 1, 2 },// 5
			{ 0, 1, 2 },// 6
			{ 0, 1, 2 },// 7,
			{ 3, 3, 3 },// 8,meteor

	};
	public static final short[][] ACTION_ID_MAP_PHY_ATT =
	{
	{ 0, 1, 2 }, // 0
			{ 0, 1, 2 },// 1
			{ 0, 1, 2 },// 2
			{ 0, 1, 2 },// 3
			{ 0, 1, 2 },// 4
			{ 3, 4, 5 },// 5,wall
			{ 0, 1, 2 },// 6
			{ 0, 1, 2 },// 7
			{ 6, 6, 6 },// 8

	};
	public static final short[][] ACTION_ID_MAP_DIAN_JI =
	{
	{ 0, 1, 2 }, // 0
			{ 0, 1, 2 },// 1
			{ 0, 1, 2 },// 2
			{ 0, 1, 2 },// 3
			{ 0, 1, 2 },// 4
			{ 0, 1, 2 },// 5
			{ 0, 1, 2 },// 6
			{ 0, 1, 2 },// 7,
			{ 4, 4, 4 },// 8,meteor

	};
	public static final short[][] ACTION_ID_MAP_LIGHT_BULLET =
	{
	{ 0, 1, 2 }, // 0
			{ 0, 1, 2 },// 1
			{ 0, 1, 2 },// 2
			{ 0, 1, 2 },// 3
			{ 0, 1, 2 },// 4
			{ 3, 4, 5 },// 5,wall
			{ 0, 1, 2 },// 6
			{ 0, 1, 2 },// 7
			{ 9, 9, 9 },// 8,meteor

	};
	/////////炮开火下移量//////////////////
	public static final int[][] PAO_OFF_Y =

	{

	{ 11, 8, 5 }, { 35, 42, 49 },
			{ 60, 70, 73 },
			{ 14, 15, 9 },
			{ 15, 18, 21 },
			{ 8, 9, 10 },
			{ 2, 2, 2 },
			{ 54, 65, 62 },
			{ 20, 19, 34 },
			{ 0,0,0 },
			

	};

	/**
	 * Animation cursors: paoAsc drives the base animation drawn under the barrel, and
	 * bulletDianAsc drives the clipped beam that DATA_ID_T03 draws in paint.
	 */
	public short[] upasc =new short[2];
	/**
	 * Levels run 0..MAX_LEVEL_MYTEAM-1, so checkMaxLevel reports the top level at 2.
	 */
	byte MAX_LEVEL_MYTEAM=3;
	public short[] paoAsc =new short[2];//小炮、
	public short[] bulletDianAsc =new short[2];
	/**
	 * 事件处理的间隔时间
	 */
	private int attIntervalTime;

	@Override
	public void initProperty()
	{

		// Sized to PRO_MYTEAM_LENGTH so that the tower-only indices 23..28 fit after the shared
		// XObject indices.
		property = new int[PRO_MYTEAM_LENGTH];
		// 2为攻击间隔
		// 4为血(满血100 ),5
		// 8攻击力
		// 11 是 价格
		property[PRO_OBJ_HP] = 100;
		property[PRO_OBJ_MAXHP] = 100;
		// PRO_MYTEAM_ATTACK_A is used as the attack range in pixels by getAttObj, doAttack and
		// lightAttLogic.
		property[PRO_MYTEAM_ATTACK_A] = 300;

		property[PRO_OBJ_PHYSICS_ATTACK] = 10;
		// 攻击间隔
		property[2] = baseInfo[dActorClass.Index_Param_LAJIAO_ATT_INTERVAL];
		// 攻击类型，指炮台
		property[PRO_MYTEAM_TYPE] = baseInfo[dActorClass.Index_Param_LAJIAO_TYPE];

		property[PRO_MYTEAM_AA_COOLTIME] = baseInfo[dActorClass.Index_Param_LAJIAO_AA_COOLTIME];// cooltime

		property[PRO_MYTEAM_AA_DATA] = baseInfo[dActorClass.Index_Param_LAJIAO_AA_DATA];

		baseInfo[INFO_OBJ_DATA_ID] = baseInfo[dActorClass.Index_Param_LAJIAO_DATEID];

		// A nonzero baseInfo[23] lets getAttObj rotate the barrel toward the chosen target.
		isDegree = baseInfo[23] != 0;

		// upLevel(0) replaces the range, attack, interval, cooldown and data values set above with
		// the level-0 entries from getProByLevel, stores level 0 and picks the action.
		upLevel((short) 0, true);

		setState(ST_OBJ_STOP);

		// setState(ST_OBJ_STOP) above zeroed the counter. Setting it to the full interval here lets the
		// first doStop call search for a target at once.
		attIntervalTime = property[2];
		zoom = 1f;
		degrees = 0f;

	}

	public void setDegrees(float _degrees)
	{
		degrees = _degrees == 0f ? 0f : _degrees;
	}

	public void setPrice(int price)
	{
		property[11] = price;
	}

	/**
	 * Computes a cubic price from the four coefficients in row 10 of ROLE_FORMULA_PARAM, caps it
	 * at Short.MAX_VALUE and caches it in property[11]. Each term is divided by 100 separately, so
	 * each one is truncated on its own. For example, a=100, b=0, c=0, d=550 at level 2 gives
	 * 8+0+0+5=13. Passing isMax uses level 3 instead of the stored level.
	 */
	public int getUpPrice(boolean isMax)
	{
		short objID = baseInfo[INFO_OBJ_DATA_ID];
		int level = property[PRO_OBJ_LEVEL];
		if (isMax)
		{
			level = 3;
		}
		int a = Data.ROLE_FORMULA_PARAM[objID][10][0];
		int b = Data.ROLE_FORMULA_PARAM[objID][10][1];
		int c = Data.ROLE_FORMULA_PARAM[objID][10][2];
		int d = Data.ROLE_FORMULA_PARAM[objID][10][3];
		int price = a * level * level * level / 100 + b * level * level / 100
				+ c * level / 100 + d / 100;
		if (price > Short.MAX_VALUE) price = Short.MAX_VALUE;
		property[11] = price;
		return price;
	}

	/**
	 * Same formula as getUpPrice, but it uses the coefficients in row 11 and always the current
	 * level. It also overwrites property[11].
	 */
	public int getSellPrice()
	{
		short objID = baseInfo[INFO_OBJ_DATA_ID];
		int level = property[PRO_OBJ_LEVEL];
		int a = Data.ROLE_FORMULA_PARAM[objID][11][0];
		int b = Data.ROLE_FORMULA_PARAM[objID][11][1];
		int c = Data.ROLE_FORMULA_PARAM[objID][11][2];
		int d = Data.ROLE_FORMULA_PARAM[objID][11][3];
		int price = a * level * level * level / 100 + b * level * level / 100
				+ c * level / 100 + d / 100;
		if (price > Short.MAX_VALUE) price = Short.MAX_VALUE;
		property[11] = price;
		return price;
	}

	@Override
	public void setAction()
	{
		// Restarts the base animation whenever the action changes, so the base and barrel
		// animations begin together.
		paoAsc[Animation.ASC_FRAME_DELAY] = 0;
		paoAsc[Animation.ASC_SQUENCE_INDEX] = 0;
		int id = 0;
		switch (baseInfo[INFO_OBJ_STATE])
		{
			case ST_OBJ_STOP:
			case ST_OBJ_WAIT:
			case ST_OBJ_DIALOG:
			case ST_OBJ_AUTOMOVE:
			case ST_OBJ_ATTACK:
			case ST_OBJ_HURT:
			case ST_OBJ_DEFENCE:
				// Only these states pick the column by level. ST_OBJ_MOVE, ST_OBJ_DIE and any
				// other state always use column 0.
				id = property[PRO_OBJ_LEVEL];
				break;
		}
		// Picks the action table by tower type. Both TYPE_MYTEAM_LIGHT_BULLET and
		// TYPE_MYTEAM_JI_GUANG share ACTION_ID_MAP_LIGHT_BULLET, and every type not listed uses
		// ACTION_ID_MAP.
		switch (property[PRO_MYTEAM_TYPE])
		{
			case TYPE_MYTEAM_PHY_ATT:
				super.setAnimationAction(ACTION_ID_MAP_PHY_ATT[baseInfo[INFO_OBJ_STATE]][id]);
				break;
			case TYPE_MYTEAM_EFFECT_DIANJI:
				super.setAnimationAction(ACTION_ID_MAP_DIAN_JI[baseInfo[INFO_OBJ_STATE]][id]);
				break;
			case TYPE_MYTEAM_LIGHT_BULLET:
			case TYPE_MYTEAM_JI_GUANG:
				super.setAnimationAction(ACTION_ID_MAP_LIGHT_BULLET[baseInfo[INFO_OBJ_STATE]][id]);
				break;
			case TYPE_MYTEAM_ATT_AREA:
				super.setAnimationAction(ACTION_ID_MAP_LIGHTING[baseInfo[INFO_OBJ_STATE]][id]);
				break;
			default:
				super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][id]);
				break;
		}
	}

	@Override
	public void setState(short state)
	{
		// Every state change restarts the interval count. After an attack ends, doStop therefore
		// waits a full property[2] frames before searching again.
		attIntervalTime = 0;
		super.setState(state);
	}

	public boolean checkMaxLevel()
	{
		// True at level 2 or above.
		if (property[PRO_OBJ_LEVEL] >= MAX_LEVEL_MYTEAM - 1) return true;
		else return false;
	}

	@Override
	public void upLevel(short level, boolean is_init)
	{

		// The level entry is read as follows: [0] attack interval, [1] range, [2] cooldown, [5]
		// physical attack, [7] data.
		short[] pro = getProByLevel(level);

		property[PRO_MYTEAM_ATTACK_A] = pro[1];
		property[PRO_OBJ_PHYSICS_ATTACK] = pro[5];
		// 攻击间隔此处根据等级计算
		property[2] = pro[0];

		property[PRO_MYTEAM_AA_COOLTIME] = pro[2];// cooltime

		property[PRO_MYTEAM_AA_DATA] = pro[7];

		// setAction reads property[PRO_OBJ_LEVEL], so the level must be stored before it is called.
		property[PRO_OBJ_LEVEL] = level;
		setAction();

	}

	@Override
	public boolean action()
	{
		return super.action();
	}

	@Override
	public void paint(Graphics g, int x, int y)
	{
		// Meteor objects (state ST_OBJ_DIE) skip the base and barrel logic and draw only their own
		// action.
		if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_DIE)
		{
			// paint meteor//
			super.paint(g, x, y);
		} else
		{
			int offYPao = 0;// 炮开火下移量
			// The five types listed draw no separate base animation, so their barrel offset stays
			// 0.
			switch (property[PRO_MYTEAM_TYPE])
			{
				case TYPE_MYTEAM_PHY_ATT:
				case TYPE_MYTEAM_ATT_AREA:
				case TYPE_MYTEAM_EFFECT_DIANJI:
				case TYPE_MYTEAM_LIGHT_BULLET:
				case TYPE_MYTEAM_JI_GUANG:
					break;
				default:

					int animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
					Animation anim = CGame.animations[animationID];

					anim.drawAction(g, property[PRO_OBJ_LEVEL], paoAsc, x, y,
							false);

					// The barrel is drawn this many pixels higher than the base. PAO_OFF_Y rows
					// are indexed by the animation id - 17, so the animation id must be in 17..26, and
					// the level must be in 0..2.
					offYPao = PAO_OFF_Y[baseInfo[INFO_OBJ_ANIMATION_ID] - 17][property[PRO_OBJ_LEVEL]];
					break;

			}

			// Draws the barrel, scaled by zoom and rotated by degrees. doAttack and getAttObj set
			// degrees.
			super.paint(g, x, y - offYPao, zoom, degrees);

			switch (baseInfo[INFO_OBJ_DATA_ID])
			{
				case DATA_ID_T03:

					// DATA_ID_T03 draws a beam from the tower top to its target for as long as the
					// target lives.
					if (attTargetObj != null && !attTargetObj.isDie()) // 一次只能对付其中一个目标
					{
						// 炮台当前坐标
						int x1 = baseInfo[INFO_OBJ_X], y1 = baseInfo[INFO_OBJ_Y] - 60;
						// 目标当前坐标
						int x2 = attTargetObj.baseInfo[INFO_OBJ_X], y2 = attTargetObj.baseInfo[INFO_OBJ_Y] - 50;

						// 矩形的左上角坐标，和矩形的宽度，高度

						int clipX = Math.min(x1, x2), clipY = Math.min(y1, y2);
						int w = Math.abs(x1 - x2), h = Math.abs(y1 - y2);

						// The clip circle is centred on the tower top, and its radius equals the
						// distance to the target, so the beam is cut off at the target. For
						// example, w=30 and h=40 give a radius of 50.
						float radius = (float) Math.sqrt(w * w + h * h);

						// 裁剪 圆形区域 半径
						g.clipCirclePath(x1, y1, radius, Region.Op.INTERSECT);

						double bulletAngle = XHero.getRad(x1, y1, x2, y2);
						// Adding 90 degrees turns the atan-style angle into the sprite's rotation,
						// because the sprite points up at 0 degrees.
						float bulletDegrees = (float) Math.toDegrees(bulletAngle) + 90;

						int animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
						Animation anim = CGame.animations[animationID];
						anim.drawAction(g, 3, bulletDianAsc, x1, y1,
								baseInfo[INFO_OBJ_DIR] == DIR_RIGHT,
								1f,// zoom
								bulletDegrees);
						// Restores the full-screen clip, so later drawing is not limited to the
						// circle.
						g.setClip(0 , 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
					}
					break;

			}

		}
	}

	@Override
	public void doStop()
	{

		// Counts frames spent in ST_OBJ_STOP.
		attIntervalTime++;

		if (attIntervalTime >= property[2])
		{
			switch (baseInfo[INFO_OBJ_DATA_ID])	
			{
				case DATA_ID_T01:
				case DATA_ID_T02:
				case DATA_ID_T04:
				case DATA_ID_T05:
				case DATA_ID_T06:
				case DATA_ID_T07:
				case DATA_ID_T08:
				case DATA_ID_T09:
				case DATA_ID_T10:
					{
						attTargetObj = getAttObj();
						if (attTargetObj != null)
						{
							setState(ST_OBJ_ATTACK);
						}
					}
					break;
				case DATA_ID_T03:
					{

						attTargetObj = getAttObj();
						if (attTargetObj != null)
						{
							setState(ST_OBJ_ATTACK);

							// DATA_ID_T03 also attaches action 5 of its own animation to the
							// target as an effect when the attack begins, matching the hit effect
							// in doAttack.
							attTargetObj.addEffect(baseInfo[INFO_OBJ_ANIMATION_ID], (short) 5, 0,
									-50, 4);
						}

					}
					break;
				default:

					break;
			}
		}

	}

	/**
	 * Hits every opposing object whose collision box overlaps this object's attack box. My-team
	 * objects hit the enemy team. Enemy-team objects hit the heroes and the my-team list. Returns
	 * true if any hurtBy call returned true. Objects that are on neither team hit nothing and
	 * return false.
	 */
	public boolean attack()
	{
		boolean beAttacked = false;
		if (isMyTeam())
		{
			// Counts down from the list length over the index list into CGame.objList.
			for (int i = CGame.pActorEnemyTeam; --i >= 0;)
			{

				XObject obj = CGame.objList[CGame.actorEnemyTeam[i]];
				// 同一个td不发生碰撞
				if (obj == null
						|| obj == this
						|| !obj.canBeHurt()
						|| !Tools.isRectIntersect(getAttackBox(),
								obj.getCollisionBox())) continue;
				// 经过忽略排除，碰撞已经发生
				beAttacked |= obj.hurtBy(this);
			}

		} else if (isEnemyTeam())
		{
			for (int i = 0; i < CGame.heros.length; i++)
			{

				if (CGame.heros[i] == null
						|| !Tools.isRectIntersect(this.getAttackBox(),
								CGame.heros[i].getCollisionBox())) continue;
				beAttacked |= CGame.heros[i].hurtBy(this);
			}
			for (int i = CGame.pActorMyTeam; --i >= 0;)
			{

				XObject obj = CGame.objList[CGame.actorMyTeam[i]];
				// 同一个td不发生碰撞
				if (obj == null
						|| obj == this
						|| !obj.canBeHurt()
						|| !Tools.isRectIntersect(getAttackBox(),
								obj.getCollisionBox())) continue;
				// 经过忽略排除，碰撞已经发生
				beAttacked |= obj.hurtBy(this);
			}
		}

		return beAttacked;
	}

	XObject attTargetObj = null;
	private float zoom=1f;
	private float degrees=0f;
	private boolean isDegree=false;

	/** 光束：沿角度每 26 像素取一点，伤到点上的敌人（塔与主角的激光武器共用，att 为攻击者） */
	public static void lightAttLogic(XObject att, int startX, int startY, double radAngle, int distance)
	{
		float stepDistance = 26;
		// Samples points every 26 pixels along the angle while i*26 < distance. A distance of 100
		// gives points at 0, 26, 52 and 78. hurtBy is called only for an enemy whose collision box
		// contains a point, and is called again for each further point inside that box. The hit
		// effect is added only when hurtBy returns true.
		for (int i = 0; i * stepDistance < distance; i++)
		{

			int posX = (int) ((float) startX + (float) (i * stepDistance
					* Math.cos(radAngle)));
			int posY = (int) ((float) startY + (float) (i * stepDistance
					* Math.sin(radAngle)));
			// 注意遍历所有敌人
			for (int j = CGame.pActorEnemyTeam; --j >= 0;)

			{

				XObject obj = CGame.objList[CGame.actorEnemyTeam[j]];

				if (obj == null
						|| !obj.canBeHurt()
				) continue;

				short[] collisionBound = obj.getCollisionBox();
				if (ToolsJ2A
						.isPointInRect_XYXY(posX, posY, collisionBound)&&obj.hurtBy(att))
				{
					obj.addEffect(CGame.effectAniID, (short) 13, 0,
							-50, 2);
				}

			}

		}
	}

	@Override
	public void doAttack()
	{

		// Fires once per attack, on a key frame that is also marked as an attack frame.
		if (isKeyFrame() && isAttackFrame())
		{
			// The sound index is the data id plus 20, so DATA_ID_T01 plays sound 21.
			MusicSound.playSound(baseInfo[INFO_OBJ_DATA_ID] + 21 - 1);
			// By default one bullet is fired from the muzzle toward the target. bulletActionID
			// picks the bullet sprite for the current level (level+9). The switch below can change
			// the type, speed, count, angles or sprite.
			int bulletType = 9 //功能类型
			, bulletV = 40 // 子弹速度
					, bulletActionID = property[PRO_OBJ_LEVEL] + 9 // 子弹动画，紧跟炮台动画
					, effectHurtActionID = 15 // 与灭亡特效固化在一起
			;
			// The muzzle sits offYPao pixels above the tower position, and the shot aims 40 pixels
			// above the target's position. This relies on doStop having set attTargetObj before
			// entering ST_OBJ_ATTACK.
			int offYPao = PAO_OFF_Y[baseInfo[INFO_OBJ_ANIMATION_ID] - 17][property[PRO_OBJ_LEVEL]];
			// 角度
			double bulletAngle = XHero.getRad(
					// 从炮口发出的子弹
					baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y] - offYPao,
					// 朝向之前已经被选定的攻击目标
					attTargetObj.baseInfo[INFO_OBJ_X], attTargetObj.baseInfo[INFO_OBJ_Y] - 40);

			// 角度变成炮管的角度
			setDegrees((float) Math.toDegrees(bulletAngle) + 90);

			int bulletNum = 1;
			// Six slots hold each bullet's angle and x offset, and bulletNum tells how many are
			// used.
			double[] bulletsAngleID = new double[6];
			int[] bulletsOffXID = new int[6];
			bulletsAngleID[0] = bulletAngle;
			bulletsOffXID[0] = 0;

			switch (baseInfo[INFO_OBJ_DATA_ID])
			{
				case DATA_ID_T02:
					setDegrees(0);
					bulletActionID = property[PRO_OBJ_LEVEL] + 6;
					break;//
				case DATA_ID_T03:// 激光
					setDegrees(0);
					// The laser fires no bullet. It damages the target directly on each attack
					// frame and adds the same effect that doStop adds.
					bulletNum = 0;
					if (attTargetObj != null)
					{
						attTargetObj.hurtBy(this);

						attTargetObj.addEffect(baseInfo[INFO_OBJ_ANIMATION_ID], (short) 5, 0, -50,
								4);

					}

					break;

				case DATA_ID_T06:// through arrow can attack two units
					if (property[PRO_OBJ_LEVEL] > 0)
					{
						bulletNum = 2;
						bulletsOffXID[0] = -20;
						bulletsOffXID[1] = 20;
						bulletsAngleID[0] = bulletAngle;
						bulletsAngleID[1] = bulletAngle;

					}
					break;
				case DATA_ID_T07:
					bulletType = 16457;
					bulletV = 0;

					// The beam starts at the tower position (not the muzzle) and reaches as far as
					// the tower range. One bullet of type 16457 with speed 0 is still spawned
					// below.
					lightAttLogic(this, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], bulletAngle, property[PRO_MYTEAM_ATTACK_A]);

					break;
				case DATA_ID_T08:
					setDegrees(0);
					bulletActionID = property[PRO_OBJ_LEVEL] + 6;
					break;
				
				case DATA_ID_T09:// dianJi
					bulletsAngleID[0] = bulletAngle;
					// Spreads the bullets evenly around the aim angle. Level 0 fires 2 bullets 180
					// degrees apart, level 1 fires 3 bullets 120 degrees apart, and level 2 fires
					// 4 bullets 90 degrees apart. Slot 0 always keeps the aim angle.
					for (int i = 0; i <= property[PRO_OBJ_LEVEL]; i++)
					{
						if (property[PRO_OBJ_LEVEL] == 0)
						{
							bulletsAngleID[1] = Math.PI + bulletAngle;
							bulletNum = 2;
						}
						if (property[PRO_OBJ_LEVEL] == 1 && i == 0)
						{
							bulletNum = 3;
							bulletsAngleID[1] = 2 * Math.PI / 3 + bulletAngle;
						}
						if (property[PRO_OBJ_LEVEL] == 1 && i == 1)
							bulletsAngleID[2] = bulletAngle - 2 * Math.PI / 3;
						if (property[PRO_OBJ_LEVEL] == 2 && i == 0)
						{
							bulletNum = 4;
							bulletsAngleID[1] = Math.PI / 2 + bulletAngle;
						}
						if (property[PRO_OBJ_LEVEL] == 2 && i == 1)
							bulletsAngleID[2] = bulletAngle - Math.PI / 2;
						if (property[PRO_OBJ_LEVEL] == 2 && i == 2)
							bulletsAngleID[3] = Math.PI + bulletAngle;
					}
					break;
				case DATA_ID_T10:
					{
						// Fires no bullet. Instead it calls attack(), which hits every enemy whose
						// collision box overlaps the attack box.
						bulletNum = 0;
						setDegrees(0);
						this.attack();

					}
					break;
			}

			for (int i = 0; i < bulletNum; i++)
			{
				Bullet bObj = Bullet.add(null, bulletType, baseInfo[INFO_OBJ_ANIMATION_ID],
						bulletActionID, -1, effectHurtActionID, baseInfo[INFO_OBJ_X]
								+ bulletsOffXID[i], baseInfo[INFO_OBJ_Y] - offYPao,
						0, 0, bulletsAngleID[i], bulletV, property[PRO_OBJ_PHYSICS_ATTACK], this,
						attTargetObj, false, 100);

				// Rotates each bullet sprite along its own flight angle, using the same +90 rule
				// as the barrel.
				bObj.setDegrees((float) Math.toDegrees(bulletsAngleID[i]) + 90);
			}

		}

		if (isActionOver())
		{

			// DATA_ID_T03 stays in ST_OBJ_ATTACK and keeps its target while the target lives and
			// is within range. It drops back to stop only when the target dies or leaves the
			// range. Every other data id returns to stop after each attack action.
			if (baseInfo[INFO_OBJ_DATA_ID] == DATA_ID_T03)
			{
				if (attTargetObj != null
						&& !attTargetObj.isDie())
				{
					int dx = Math.abs(baseInfo[INFO_OBJ_X] - attTargetObj.baseInfo[INFO_OBJ_X]);
					int dy = Math.abs(baseInfo[INFO_OBJ_Y] - attTargetObj.baseInfo[INFO_OBJ_Y]);
					int d = Tools.getDistance(dx, dy);
					if (d > property[PRO_MYTEAM_ATTACK_A])
					{
						attTargetObj = null;
						this.setState(ST_OBJ_STOP);
					}
				} else
				{
					attTargetObj = null;
					this.setState(ST_OBJ_STOP);
				}
			} else
			{
				this.setState(ST_OBJ_STOP);
			}

		}

	}

	/**
	 * 根据myTeam的数据，选择合适的要攻击的对象
	 */

	public XObject getAttObj()
	{
		XObject o = null;

		// Returns the first enemy in range, counting down the enemy index list, not the nearest
		// one. The two ice types skip enemies already frozen by AA_ICE_STOP.
		for (int i = CGame.pActorEnemyTeam; --i >= 0;)
		{

			o = CGame.objList[CGame.actorEnemyTeam[i]];
			if (o == null || o == this
					|| !o.canBeHurt() ||
					(property[PRO_MYTEAM_TYPE] == TYPE_MYTEAM_EFFECT_ICE && o.aaOpen[AA_ICE_STOP])
					||(property[PRO_MYTEAM_TYPE] == TYPE_MYTEAM_EFFECT_ICE_100 && o.aaOpen[AA_ICE_STOP])
					) continue;

			int offYPao = PAO_OFF_Y[baseInfo[INFO_OBJ_ANIMATION_ID] - 17][property[PRO_OBJ_LEVEL]];

			int dx = Math.abs(baseInfo[INFO_OBJ_X] - o.baseInfo[INFO_OBJ_X]);
			// Distance is measured from the muzzle to a point 50 pixels above the enemy's
			// position. The range test is strict, so an enemy exactly at the range is not picked.
			int dy = Math.abs(baseInfo[INFO_OBJ_Y]-offYPao - (o.baseInfo[INFO_OBJ_Y] - 50));
			int d = Tools.getDistance(dx, dy);
			if (d < property[PRO_MYTEAM_ATTACK_A])
			{
				if (isDegree)
				{
						int angle=	Tools.arcTan(o.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X],o.baseInfo[INFO_OBJ_Y]-50 - (baseInfo[INFO_OBJ_Y] - offYPao));
						// Treats the arcTan result as 256 steps per full turn and converts it to
						// degrees, so 64 becomes 90.
						setDegrees(angle*360/256);
				}

				return o;
			}

		}

		return null;
	}

}
