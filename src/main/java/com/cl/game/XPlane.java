/*
 * Defines an enemy plane that flies along its direction while not stunned and removes itself by
 * dying once it nears a map edge. Flying downward, it may switch to attack inside a band of y
 * values set by PRO_ENEMY_DIS. Its attack fires one bullet aimed at the current hero.
 */
package com.cl.game;

import com.cl.tools.ToolsJ2A;

public class XPlane extends XEnemy
{
	// 飛機//////////

	@Override
	public void setState(short state)
	{
		super.setState(state);
	}

	@Override
	public void doWait()
	{
		// While stunned (AA_FAINT), the plane neither moves nor changes state.
		if (!aaOpen[AA_FAINT])
		{
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);

			// Moving left it leaves once x reaches the move speed; moving right it leaves the
			// same distance from the right edge.
			if (baseInfo[INFO_OBJ_DIR] == DIR_LEFT)
				if (baseInfo[INFO_OBJ_X] <= property[PRO_OBJ_MOVE_SPEED])
					setState(ST_OBJ_DIE);
			if (baseInfo[INFO_OBJ_DIR] == DIR_RIGHT)
				if (baseInfo[INFO_OBJ_X] >= Map.getMapWidth() - property[PRO_OBJ_MOVE_SPEED])
					setState(ST_OBJ_DIE);
		}
	}

	@Override
	public void doMove()
	{
		if (!aaOpen[AA_FAINT])
		{
			moveAStepTowards(baseInfo[INFO_OBJ_DIR]);

			// It dies once y comes within one move step of the map bottom, before any attack
			// check.
			if (baseInfo[INFO_OBJ_Y] >= Map.getMapHeight() - property[PRO_OBJ_MOVE_SPEED])// 離開地圖
			{
				setState(ST_OBJ_DIE);
			} else
			{
				switch (baseInfo[INFO_OBJ_DIR])
				{
					case DIR_DOWN:// 正上方飛行的狀態
					{
						// 飛機此時接近目標
						if (baseInfo[INFO_OBJ_Y] >= 800 - property[PRO_ENEMY_DIS]
								&& baseInfo[INFO_OBJ_Y] <= (800 - property[PRO_ENEMY_DIS] + 12))
							if (ToolsJ2A.isHappened(30))
								setState(ST_OBJ_ATTACK);
					}
						break;

				}
			}
		}
	}

	@Override
	public void doAttack()
	{

		if (isKeyFrame() && isAttackFrame())
		{

			int bulletType = Bullet.TYPE_COMMON_ENEMY //功能類型
			, bulletV = 30 // 子彈速度
					, bulletActionID = 6 //子彈樣式
					, effectHurtActionID = 0xF // 與灭亡特效固化在一起
			;
			// The aim uses the hero's position at the moment of firing, and the bullet is passed
			// CGame.curHero as its target.
			double bulletAngle = XHero.getRad(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
					CGame.curHero.baseInfo[INFO_OBJ_X], CGame.curHero.baseInfo[INFO_OBJ_Y]);
			Bullet bObj = Bullet.add(null, bulletType, baseInfo[INFO_OBJ_ANIMATION_ID],
					bulletActionID, -1, effectHurtActionID, baseInfo[INFO_OBJ_X],
					baseInfo[INFO_OBJ_Y], 0, 0, bulletAngle, bulletV, property[PRO_OBJ_PHYSICS_ATTACK],
					this, CGame.curHero, false, 100);

			bObj.setDegrees((float) Math.toDegrees(bulletAngle) + 90);
		}
	}

	@Override
	public void doDie()
	{
		super.doDie();
	}

}
