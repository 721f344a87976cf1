/*
 * Drives a stationary tower that fires at its aim. action refreshes the aim and runs the base
 * logic, handling only the break state here. doStop moves the tower to a damaged stage below 70
 * and 40 percent HP by playing the break state; otherwise it starts an attack when the aim is in
 * the activate box. doAttack fires a bullet at the attack frame and sets cold_time, which doStop
 * waits on. standID holds the stage and selects the stand, attack and hurt animations through
 * ACTION_ID_MAP.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

public class XTower extends XActiveOBJ
{
    @Override
    public void init(short[] objInfo)
    {
	super.init(objInfo);
    }
    /**
     * Damage stage 0 to 2, set by doStop and copied into attackID and hurtID.
     */
    public byte standID;
    /**
     * Picks the break animation for state 11: 0 for the first stage change, 1 for the second.
     */
    public byte breakID;
    public static final byte PRO_OBJ_ATTACK_INTERVAL = 29;
    public static final byte PRO_OBJ_BULLET_TYPE = 30;
    public static final byte PRO_OBJ_ATT_AREA = 31;
    public static final int PRO_LENGTH = PRO_OBJ_ATT_AREA + 1;
    public static final byte ST_OBJ_TRANSLATE = 11;
    public static final short ST_LENGTH = ST_OBJ_TRANSLATE + 1;
    /**
     * Indexed as [state][(id << 2) + baseInfo[INFO_OBJ_DIR]], where id picks a block of four directions.
     * State 5, attackID 1 and direction 2 give index 6, which is action 6. Rows with four entries
     * allow only id 0; row 11 allows id 0 or 1.
     */
    public static final short[][] ACTION_ID_MAP =
		{
		{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2}, //ST_STAND
		{},
				{0, 0, 0, 0},
				{0, 0, 0, 0},
				{0, 0, 0, 0},
				{5, 5, 5, 5, 6, 6, 6, 6, 7, 7, 7, 7}, //ST_ACTION
				{8, 8, 8, 8, 9, 9, 9, 9, 10, 10, 10, 10}, //ST_HURT
				{},
				{11, 11, 11, 11},
				{3, 3, 4, 5},
				{0, 0, 1, 2},
				{3, 3, 3, 3, 4, 4, 4, 4}, //ST_BREAK
    };

    @Override
    public void initProperty()
    {
	property = new int[PRO_LENGTH];
	// The HP starts equal to the max HP, and doStop compares the two.
	property[PRO_OBJ_HP] =
			property[PRO_OBJ_MAXHP] = baseInfo[dActorClass.Index_Param_TOWER_MAXHP];
	property[PRO_OBJ_PHYSICS_ATTACK] = baseInfo[dActorClass.Index_Param_TOWER_ATTACK];
	property[PRO_OBJ_ATTACK_INTERVAL] = baseInfo[dActorClass.Index_Param_TOWER_ATTACKINTERVAL];
	property[PRO_OBJ_BULLET_TYPE] = baseInfo[dActorClass.Index_Param_TOWER_BULLETTYPE];
	standID = 0;
	super.initProperty();
    }

    @Override
    public void setAction()
    {
	int id = 0;
	switch (baseInfo[INFO_OBJ_STATE])
	{
	    case ST_OBJ_STOP:
		id = standID;
		break;
	    case ST_OBJ_ATTACK:
		id = attackID;
		break;
	    case ST_OBJ_HURT:
		id = hurtID;
		break;
	    case ST_OBJ_TRANSLATE:
		id = breakID;
		break;
	}
	// Each id selects a block of four directions, so id 2 and direction 1 give column 9.
	super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][(id <<
			2) + baseInfo[INFO_OBJ_DIR]]);
    }
    public boolean aimInActiveArea()
    {
	short[] activeBox = getActivateBox();
	XObject aim = getMyAim();
	// A tower on the hero's team never counts a hero aim as in range.
	if(isMyTeam()&&aim instanceof XHero)
	    return false;
	return ToolsJ2A.isPointInRect(aim.baseInfo[INFO_OBJ_X],
				   aim.baseInfo[INFO_OBJ_Y],
				   activeBox[0], activeBox[1], activeBox[2], activeBox[3]);
    }
    @Override
    public boolean action()
    {
	// The aim is refreshed before the base logic, so every state uses the current target.
	setMyAim();
	if (super.action())
	{
	    return true;
	}
	switch (baseInfo[INFO_OBJ_STATE])
	{
	    case ST_OBJ_TRANSLATE:
		doBreak();
		break;
	    default:
		// States other than the break state are left to the base class.
		return false;
	}
	return true;
    }
    @Override
    public void doStop()
    {
	if (cold_time > 0)
	{
	    return;
	}
	else
	{
	    // The max HP * 40 / 10 / 10 is 40 percent: with 200 the limits are 80 and 140. Each stage
	    // plays state 11 once, guarded by standID. Dropping below 40 percent at once skips stage
	    // 1.
	    if (property[PRO_OBJ_HP] <
				property[PRO_OBJ_MAXHP] * 40 /
				10 / 10)
	    {
		if (standID != 2)
		{
		    breakID = 1;
		    standID = 2;
		    setState(ST_OBJ_TRANSLATE);
		    return;
		}
	    }
	    else if (property[PRO_OBJ_HP] <
				       property[PRO_OBJ_MAXHP] * 70 / 10 / 10)
	    {
		if (standID != 1)
		{
		    breakID = 0;
		    standID = 1;
		    setState(ST_OBJ_TRANSLATE);
		    return;
		}
	    }
	    if (aimInActiveArea())
	    {
		// The attack animation matches the damage stage.
		switch (standID)
		{
		    case 0:
			attackID = 0;
			break;
		    case 1:
			attackID = 1;
			break;
		    case 2:
			attackID = 2;
			break;
		}
		setState(ST_OBJ_ATTACK);
	    }
	}
    }
    @Override
    public void doAttack()
    {
	// 高速攻击处理
	if (!isHurt && getAttackFrameSkipNum() > 0)
	{
	    // Fast attacks skip frames by advancing the sequence controller.
	    asc[1] +=
			    getAttackFrameSkipNum();
	}

	if (isKeyFrame() && isAttackFrame())
	{
	                // Bullet type 9 is used for towers on the player's team, and 0x0405 otherwise.
	                int bulletType = 0x0405;
	                if (checkClassFlag(FL_CLASS_IS_MYTEAM))
	                {
	                    bulletType = 9;
	                }
	                short[] attBox = getAttackBox();
	                // The target point is 18 pixels above the aim's position; the angle is later
	                // scaled by PI / 128, so 128 units make a half turn.
	                int angle = Tools.arcTan(
	                                getMyAim().baseInfo[INFO_OBJ_X] - attBox[0],
	                                getMyAim().baseInfo[INFO_OBJ_Y] - 18 - attBox[1]);
	                int bulletDir = get8or16DirectionTo(angle, 8);
	                // Bullet actions come in blocks of nine per bullet type, eight directions and
	                // then the ninth slot, so bullet type 2 and direction 3 give actions 21 and
	                // 26.
	                Bullet.add(null, bulletType, CGame.effectAniID, property[
	                                PRO_OBJ_BULLET_TYPE] * 9 +
	                                0 + bulletDir, property[
	                                PRO_OBJ_BULLET_TYPE] * 9 +
	                                8, -1, attBox[0],
	                                attBox[1],
	                                0, 0, angle * Math.PI / 128, 13,
	                                property[PRO_OBJ_PHYSICS_ATTACK], this, null,
	                                false, 100);
	}
	if (isActionOver())
	{
	    // The cooldown stops doStop from attacking again while cold_time is above 0.
	    cold_time = (short) property[PRO_OBJ_ATTACK_INTERVAL];
	    setState(ST_OBJ_STOP);
	}
    }

    @Override
    public void doHurt()
    {
	logicRunTime++;
	// The first call is skipped before the end of the action is tested.
	if (logicRunTime > 1)
	{
	    if (isActionOver())
	    {
		setState(ST_OBJ_STOP);
		hurtID = 0;
	    }
	}
    }
    public void doBreak()
    {
	logicRunTime++;
	if (logicRunTime > 1)
	{
	    if (isActionOver())
	    {
		setState(ST_OBJ_STOP);
		hurtID = 0;
	    }
	}
    }
    @Override
    public void setState(short state)
    {
	if (state == ST_OBJ_HURT)
	{
	    // The hurt animation follows the damage stage.
	    hurtID = standID;
	}
	super.setState(state);
    }

    @Override
    public void paint(Graphics g, int x, int y)
    {
	try
	{
	    int animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
	    if (animationID >= 0)
	    {
		Animation anim = CGame.animations[animationID];
		if (anim != null)
		{
		    // The hero class flag hides the body, and FL_DIED hides hint and face info. Errors are
		    // printed, not thrown.
		    if (!checkClassFlag(FL_CLASS_IS_HERO))
			anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID],
				asc[0], x, y, false);
		    if (!checkFlag(FL_DIED))
		    {
			showHintInfo(g, x, y);
			showFaceInfo(g, x, y - 25);
			showRuntimeFace(g, x, y - 25);
		    }
		}
	    }
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
    }
}
