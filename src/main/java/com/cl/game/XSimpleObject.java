package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class XSimpleObject extends XObject
{
    @Override
    public void initProperty()
    {
	// Three properties; the move speed starts at 6.
	property = new int[3];
	property[PRO_OBJ_MOVE_SPEED] = 6;
    }
    public static final short[][] ACTION_ID_MAP =
		{
		{0, 0, 1, 2},
    };
    @Override
    public void setAction()
    {
	// Only state 0 selects an action, using the direction as column 0 to 3. Other states keep the
	// current action.
	switch (baseInfo[INFO_OBJ_STATE])
	{
	    case ST_OBJ_STOP:
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][baseInfo[INFO_OBJ_DIR]]);
		break;
	}
    }
    @Override
    public void getSaveInfo(DataOutputStream dos)
    {
    }
    @Override
    public void parseSaveInfo(DataInputStream dis)
    {
    }
}
