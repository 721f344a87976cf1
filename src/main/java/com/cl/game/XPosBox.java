package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class XPosBox extends XObject
{
    @Override
    public void initProperty()
    {
        // Fills this box's row of CGame.MYTEAM_POS: column 2 is set to 1, and columns 0 and 1
        // take this object's point.
        CGame.MYTEAM_POS[baseInfo[dActorClass.Index_Param_POSBOX_ID]][2] = 1;
        CGame.MYTEAM_POS[baseInfo[dActorClass.Index_Param_POSBOX_ID]][0] = baseInfo[INFO_OBJ_X];
        CGame.MYTEAM_POS[baseInfo[dActorClass.Index_Param_POSBOX_ID]][1] = baseInfo[INFO_OBJ_Y];
    }
    @Override
    public void setAction()
    {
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
