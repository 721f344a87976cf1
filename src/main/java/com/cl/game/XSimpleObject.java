package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class XSimpleObject extends XObject
{
    @Override
    public void initProperty()
    {
	// Three properties; property[2] starts at 6.
	property = new int[3];
	property[2] = 6;
    }
    public static final short[][] ACTION_ID_MAP =
		{
		{0, 0, 1, 2},
    };
    @Override
    public void setAction()
    {
	// Only state 0 selects an action, using baseInfo[15] as column 0 to 3. Other states keep the
	// current action.
	switch (baseInfo[3])
	{
	    case 0:
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][baseInfo[15]]);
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
