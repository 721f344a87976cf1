package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class XBornID extends XObject {

	/**
	 * Nothing is saved. The path entry is rebuilt by initProperty.
	 */
	public void getSaveInfo(DataOutputStream dos) {
	}

	public void parseSaveInfo(DataInputStream dis) {
	}

	public void initProperty() {
		int pId = baseInfo[dActorClass.Index_Param_BORNID_BORN_ID];
		int dir = baseInfo[7];		
		// For example, an activation box from x 10 to x 70 gives 60. pId must index
		// PathInfo.pathID.
		int dis = baseInfo[INFO_OBJ_ACTIVE_X1] - baseInfo[INFO_OBJ_ACTIVE_X0];
		PathInfo.pathID[pId][0] = baseInfo[INFO_OBJ_X];
		PathInfo.pathID[pId][1] = baseInfo[INFO_OBJ_Y];
		PathInfo.pathID[pId][2] = dir;
		PathInfo.pathID[pId][3] = dis;
	}

	public void setAction() {
	}
}
