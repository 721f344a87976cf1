/*
 * Runs level objects that are never drawn. A script object scans its scripts on each action. A
 * trailer camera object takes over CGame's current trailer when it is active or the hero enters
 * its activate box. Taking over sets the trailer index from this actor id, resets the trailer
 * frame, puts a hero that is doing logic back in the stop state and resets key state.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import com.cl.tools.ToolsJ2A;

public class XSystemObject extends XObject
{
	public static final byte T_SCRIPT = 0;
	public static final byte T_TRAILER_CAMERA = 1;
	public int type;
	public boolean active = false;
	public XSystemObject(int t)
	{
		type = t;
	}
	@Override
	public void initProperty(){}
	@Override
	public void setAction(){}
	@Override
	public boolean action()
	{
		// Returns false only when a script object's scan fires; every other path returns true.
		if (type == T_SCRIPT && scanScript())
		{
			return false;
		}
		if (type == T_TRAILER_CAMERA)
		{

			if (CGame.m_currentTrailerCamera != this)
			{
				XHero hero = CGame.curHero;
				short[] activeBox = getActivateBox();
				if (active || ToolsJ2A.isPointInRect(hero.baseInfo[INFO_OBJ_X],
							hero.baseInfo[INFO_OBJ_Y],
							activeBox[0],
							activeBox[1], activeBox[2], activeBox[3]))
				{
					if (CGame.m_currentTrailerCamera != null && CGame.m_currentTrailerCamera != this)
					{
						CGame.m_currentTrailerCamera.m_timelineIndex = -1;
						setFlag(FL_DIED);
					}
					CGame.m_currentTrailerIndex = CGame.GetTrailerIDByCameraID(baseInfo[INFO_OBJ_ACTOR_ID]);
					CGame.m_currentTrailerCameraActorID = baseInfo[INFO_OBJ_ACTOR_ID];
					CGame.m_currentTrailerCamera = this;
					CGame.m_currentTrailerFrame = -1;
					// Only heros[0] is checked. A hero doing logic is put back to state 0, and key
					// state is reset.
					for (int i = 0; i < 1; i++)
					{
						if (CGame.heros[i].checkFlag(FL_DO_LOGIC))
						{
							CGame.heros[i].setState(ST_OBJ_STOP);
						}
					}
					Key.InitKey();
				}
			}
		}

		return true;
	}
	/**
	 * Trailer cameras save the default info with an empty extra block; other types return null.
	 */
	public byte[][] getSaveInfo()
	{
		if (type == T_TRAILER_CAMERA)
		{
			return new byte[][]
							       {
							       XObject.SAVED_INFO_DEFAULT, new byte[0]
			};
		}

		return null;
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
