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
		int pId = baseInfo[16];
		int dir = baseInfo[7];		
		// For example, baseInfo[10]=10 and baseInfo[12]=70 give 60. pId must index
		// PathInfo.pathID.
		int dis = baseInfo[12] - baseInfo[10];
		PathInfo.pathID[pId][0] = baseInfo[8];
		PathInfo.pathID[pId][1] = baseInfo[9];
		PathInfo.pathID[pId][2] = dir;
		PathInfo.pathID[pId][3] = dis;
	}

	public void setAction() {
	}
}
