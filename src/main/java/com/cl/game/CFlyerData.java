package com.cl.game;

/**
 * 沿路线移动的对象（XActiveOBJ 的子类，property[PRO_OBJ_PATH] >= 0 时）用的路线数据。
 */
public class CFlyerData {

	/**
	 * 路线段：pathAtom[段][2i], [2i+1] = 第 i 个点相对起点（起点所在格的中心）的 dx, dy。
	 * 移动从第 1 个点开始。
	 */
	public static short[][] pathAtom = {
		// 段 0：向下走两格
		{ 0, 0, 0, 64 },
	};

	/**
	 * 路线组：pathGroupData[路线][序号] = {路线段, 循环次数, 动作}。
	 */
	public static short[][][] pathGroupData = {
		// 路线 0：走一次段 0，动作 0
		{
			{ 0, 1, 0 },
		},
	};
}
