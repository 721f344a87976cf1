package com.cl.game;

/**
 * 敌人出兵路线与每关的出兵波次（EnemyPath 读取）。
 */
public class PathInfo {

	/**
	 * 出兵点：pathID[j] = {x, y, 方向, 横走距离}，由关卡中的 XBornID 填写（共 EnemyPath.PATH_POINTER_NUM 条）。
	 * 方向 0/1：先向左/右横走"横走距离"再向下；3：直接向下。
	 */
	public static int[][] pathID = new int[EnemyPath.PATH_POINTER_NUM][4];

	/**
	 * pathInfo2[关卡][波次] = 该波的各行：
	 * 第 0 行 {等级, 速度(像素/帧, 不能为 0), 波前等待(帧), 行间距离(像素), 警告(CGame.EffAlerts 的序号+1, 0 为无)}；
	 * 第 1.. 行每行一批，第 j 个数是出兵点 j 上的敌人类型（0 为空，t 为出兵营模板中第 t 种敌人）。
	 */
	public static int[][][][] pathInfo2 = {
		// 关卡 0：一波，三批，每批在出兵点 0 出一个 1 类敌人
		{
			{
				{ 1, 2, 50, 60, 0 },
				{ 1 },
				{ 1 },
				{ 1 },
			},
		},
	};
}
