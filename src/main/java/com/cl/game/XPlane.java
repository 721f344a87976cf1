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
		// While flag 2 is set, the plane neither moves nor changes state.
		if (!aaOpen[AA_FAINT])
		{
			moveAStepTowards(baseInfo[15]);

			// Direction 0 moves left and leaves once x reaches property[2]. Direction 1 leaves the
			// same distance from the right edge.
			if (baseInfo[15] == 0)
				if (baseInfo[8] <= property[2])
					setState((short) 8);
			if (baseInfo[15] == 1)
				if (baseInfo[8] >= Map.getMapWidth() - property[2])
					setState((short) 8);
		}
	}

	@Override
	public void doMove()
	{
		if (!aaOpen[AA_FAINT])
		{
			moveAStepTowards(baseInfo[15]);

			if (baseInfo[9] >= Map.getMapHeight() - property[2])// 離開地圖
			{
				setState((short) 8);
			} else
			{
				switch (baseInfo[15])
				{
					case 3:// 正上方飛行的狀態
					{
						// 飛機此時接近目標
						if (baseInfo[9] >= 800 - property[25]
								&& baseInfo[9] <= (800 - property[25] + 12))
							if (ToolsJ2A.isHappened(30))
								setState((short) 5);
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

			int bulletType = 1029 //功能類型
			, bulletV = 30 // 子彈速度
					, bulletActionID = 6 //子彈樣式
					, effectHurtActionID = 0xF // 與灭亡特效固化在一起
			;
			// Aims at the current hero's position on the key frame only.
			double bulletAngle = XHero.getRad(baseInfo[8], baseInfo[9],
					CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9]);
			Bullet bObj = Bullet.add(null, bulletType, baseInfo[6],
					bulletActionID, -1, effectHurtActionID, baseInfo[8],
					baseInfo[9], 0, 0, bulletAngle, bulletV, property[8],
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
