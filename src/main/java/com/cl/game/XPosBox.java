package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class XPosBox extends XObject
{
    @Override
    public void initProperty()
    {
        // Fills row baseInfo[16] of CGame.MYTEAM_POS: column 2 is set to 1, and columns 0 and 1
        // take this object's point.
        CGame.MYTEAM_POS[baseInfo[16]][2] = 1;
        CGame.MYTEAM_POS[baseInfo[16]][0] = baseInfo[8];
        CGame.MYTEAM_POS[baseInfo[16]][1] = baseInfo[9];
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
