/*
 * Loads the tile maps of a level from the "map.bin" stream, keeps them in a static cache, draws
 * the current one and answers tile and collision queries on it. loadLevel reads only the maps
 * listed in CGame.map_relation for the level, then the map-item and build-item groups those maps
 * reference, then the MLG image resources. For the MLGs it compares bit sets so that resources no
 * longer needed are destroyed and missing ones are read. setCurrent binds the shared group arrays
 * to the chosen map, and the ground drawing code and setLayerData read those bound fields. Each
 * paint computes the visible tile window and copies the ground from a wrapping off-screen buffer.
 * It then queues buildings into a static, depth-sorted linked table and walks that table to draw
 * buildings, objects and bullets. All of this works through static state keyed by current_map.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cl.tools.ToolsJ2A;

public class Map
{
	public static byte 								objPositionIndex;				//绘制对象时的层
		
	private String 									name;							//名称
	/**
	 * Index into map[] used by every static accessor; written by loadLevel (the level number) and
	 * by setCurrent.
	 */
	public static int 								current_map;					//当前地图
	/**
	 * Selects which entry of the shared bi_* arrays this map uses; read per map from the stream.
	 */
	private byte									buildItemIndex;					//建筑物索引号
	/**
	 * Selects which entry of the shared mi_* arrays this map uses; read per map from the stream.
	 */
	private byte									mapItemIndex;					//地图索引号
	/**
	 * Pixel width of one tile; every pixel-to-cell conversion divides by it.
	 */
	public byte 									cellWidth;						//块宽

	public byte 									cellHeight;						//块高

	/**
	 * Pixel width, widthByTile * cellWidth cast to short, e.g. 100 tiles of 16 px gives 1600.
	 */
	public short 									width;							//宽

	public short 									height;							//高
	
	/**
	 * Row stride of groundData, buildData and phyData: cell (col,row) is at row * widthByTile +
	 * col.
	 */
	private short									widthByTile;					//横行瓦块数

	private short									heightByTile;					//纵列瓦块数

	/**
	 * One byte per cell, read unsigned; 255 means no tile, other values index a two-byte entry of
	 * mi_itemData.
	 */
	private byte[]									groundData;						//地图瓦块信息

	/**
	 * One signed byte per cell; values of 0 or more are building ids into bi_itemData and are
	 * queued for drawing.
	 */
	private byte[]									buildData;						//建筑布局信息

	/**
	 * Collision type per cell, compared with the CELL_TYPE_ constants by isCollision.
	 */
	private byte[]									phyData;						//格子阻挡信息
	
	private short[]									mi_mlg;							//地图对象MLG

	private short[][]								mi_moduleID;					//地图对象组图块

	/**
	 * Two bytes per module id: MLG index, then module offset inside that MLG. Bound by setCurrent.
	 */
	private byte[]									mi_moduleData;					//地图对象图块信息

	/**
	 * Two bytes per ground tile id: module id, then flip value. Bound by setCurrent.
	 */
	private byte[]									mi_itemData;					//地图对象组合

	private short[]									bi_mlg;							//建筑物对象MLG

	private short[][]								bi_moduleID;					//建筑物对象组图块

	private byte[]									bi_moduleData;					//建筑物对象图块信息

	/**
	 * One array per building id, holding four bytes per module: module id, flip, x offset, y
	 * offset.
	 */
	private byte[][]								bi_itemData;					//建筑物对象组合
	
	/**
      * 地图层——索引0
      */
	public static final byte 						MAP_LAYER_GROUND = 0;
	/**
      * 地图建筑层——索引1
      */
	public static final byte 						MAP_LAYER_BUILD = 1;

	/**
      * 地图阻挡层——索引2
      */
	public static final byte 						MAP_LAYER_DATA = 2;
	
	/** 地图建筑层——在建筑数据基数 **/
	public static final byte 						OBJ_IN_BUILD_DATA_BASE = -2;
	
	/**
      * 节点标识——头
      */
	public final static int 						NODE_HEAD = 0;

	/**
      * 节点标识——标识
      */
	public final static int 						NODE_ID = 1;

	/**
      * 节点标识——x坐标
      */
	public final static int 						NODE_POS_X = 2;
	
	/**
      * 节点标识——y坐标
      */
	public final static int 						NODE_POS_Y = 3;

	/**
      * 节点标识——z坐标
      */
	public final static int 						NODE_POS_Z = 4;
	
	/**
      * 节点标识——尾
      */
	public final static int 						NODE_END = 5;
	
	/**
      * 节点类型——物体
      */
	public static final byte 						NODE_TYPE_OBJ = 0;
	
	/**
      * 节点类型——建筑物
      */
	public static final byte 						NODE_TYPE_BUILD = 1;
	
	/**
      * 节点类型——子弹
      */
	public static final byte 						NODE_TYPE_BULLET = 2;
	
	/**
      * 节点类型——卡通
      */
	public static final byte 						NODE_TYPE_CARTOON = 3;
	/**
     * 最大可绘制对象数
     */
	public static final int 						OBJ_DRAW_TABLE_LENGTH = 1101;
	
	/**
	 * Only these three z values are kept; insertDrawObject turns any other z into LAYER_MIDDLE.
	 */
	private static final int						LAYER_BACK_GROUND = 0;//绘制在角色层之下
	private static final short 						LAYER_MIDDLE = 50;//绘制在角色层
	/** 最上层 **/
	private static final int						LAYER_SKY = 100;//绘制在天空层
	
	/** 对象绘制列表 **/
	private static short 							objDrawTable[][] = //可绘制对象表
														new short[OBJ_DRAW_TABLE_LENGTH][NODE_END + 1];
	/** 对象类型 **/
	private static byte 							objDrawTable_type[] = //对象类型（对应对象管理器索引）
														new byte[OBJ_DRAW_TABLE_LENGTH];
	/**
	 * Row index of the first node in draw order, or -1 when the list is empty.
	 */
	private static int 							p_objDrawTable_head; //可绘制对象表头指后
	private static int 							p_objDrawTable_end; //可绘制对象表尾指前
	/**
	 * Next unused row. Rows are handed out in order and only become reusable after
	 * clearObjDrawTable.
	 */
	private static int 							p_objDrawTable_free; //可绘制对象表空余指针
	
	/** 本地图可用ＭＬＧ资源个数 **/
	private static byte 							mi_mlgCount;
	
	/** 地图可用ＭＬＧ资源 **/
	private static short 							mi_mlgs[][];
	
	/** 地图可用组图块数据 **/
	private static byte 							mi_moduleDatas[][];
	
	/** 地图可用图块索引数据 **/
	private static short							mi_moduleIDs[][][];
	
	/** 地图可用贴图组数据 **/
	private static byte 							mi_itemDatas[][];
	
	/** 本地图可用ＭＬＧ资源个数 **/
	private static byte 							bi_mlgCount;
	
	/** 本地图可用ＭＬＧ资源 **/
	private static short 							bi_mlgs[][];
	
	/** 本地图可用组图块数据 **/
	private static byte 							bi_moduleDatas[][];
	
	/** 本地图可用图块索引数据 **/
	private static short 							bi_moduleIDs[][][];
	
	/** 本地图可用贴图组数据 **/
	private static byte 							bi_itemDatas[][][];
	
	/** 所有地图数据 **/
	private static Map 							map[];
	
	/**
	 * Indexed by global MLG id; loadLevel fills the ids the level needs and nulls the ones it
	 * releases.
	 */
	public static ContractionMLG 					mapMLGs[];
	
	/** 当前可用ＭＬＧ标志 **/
	private static long[] 							mlgFlag;
	
	
	/** 以下为临时数据 **/
	private static Image 							bufferBg;	
	/** 临时地图显示偏移量 **/
	private static int								offsetX;
	/**
	 * Negated pixel remainder of the camera inside its first tile, set by paint; e.g. camera x 100
	 * with 16 px tiles gives -4.
	 */
	private static int								offsetY;
	
	/**
	 * Visible tile window set by paint; drawBuildLevel widens these shared fields in place.
	 */
	private static int 							startRow,endRow,startCol,endCol;
	
	public static int								topLeftX,topLeftY;
	
	/** 初始化画布中的数据结构 **/
	public static void initObjDrawTable(){
		// Puts -1 in every field of every row so no stale link or type survives, then resets the
		// pointers.
		for(int i=0;i<objDrawTable.length;i++){
			objDrawTable_type[i] = -1;
			for(int j=0;j<objDrawTable[i].length;j++){
				objDrawTable[i][j] = -1;
			}
		}
		clearObjDrawTable();
	}
	
	/** 清空画布中的数据结构 **/
	public static void clearObjDrawTable(){
		// Leaves row contents in place; the next inserts overwrite rows from index 0 and relink
		// them.
		p_objDrawTable_head = -1;
		p_objDrawTable_end = -1;
		p_objDrawTable_free = 0;
	}
	
	/**
     * 判断新对象是否应排在目标对象之前
     */
	private static boolean countObjDrawOrder(short x,short y,short z,short x1,short y1,short z1){
		// Compares only z and y, never x. For example, new (z 50, y 100) against (z 50, y 120)
		// gives true. New z 100 against z 50 gives false, and new z 0 against z 100 gives true. On
		// equal z and equal y it gives false, so the new node lands after the existing ones and
		// ties keep insertion order.
		boolean is_before = false;
		/* 天空层对象不排在非天空层对象之前 */
		if(z != LAYER_SKY || z1 == LAYER_SKY){
			/* 非天空层对象排在天空层对象之前 */
			if(z != LAYER_SKY && z1 == LAYER_SKY){
				is_before = true;
			/* 层小的对象排在层大的之前 */	
			}else if(z <= z1){
				if(z < z1){
					is_before = true;
				/* 层相同时y坐标小的对象在y坐标大的之前 */
				}else{
					if(y < y1){
						is_before = true;//为true时将目标插入对象之前
					}
				}
			}
		}
		return is_before;
	}
	
	/**
     * 将需要绘制的物体加入可绘制队列
     */
	public static boolean insertDrawObject(short id,byte type,short x,short y,short z){
		// Returns false without inserting once all OBJ_DRAW_TABLE_LENGTH rows are used.
		boolean result = false;
		// For example, z 30 is stored as 50, so it sorts with the middle layer.
		if(z != LAYER_BACK_GROUND  && z != LAYER_MIDDLE && z != LAYER_SKY){
			z = LAYER_MIDDLE;
		}
		/* 将游戏对象插入可绘制队列中 */
		if(p_objDrawTable_free >= 0 && p_objDrawTable_free < objDrawTable.length){
			boolean finish = false;
			int p_cur = p_objDrawTable_end;
			// Non-empty list: walk forward from the head until a node the new one must precede is
			// found, or until the tail is reached.
			if(p_objDrawTable_head >= 0){
				p_cur = p_objDrawTable_head;
				while(!finish){
					// Insert before p_cur: the new row takes p_cur's predecessor as its own and
					// points forward to p_cur.
					if(countObjDrawOrder(x, y, z, objDrawTable[p_cur][NODE_POS_X], objDrawTable[p_cur][NODE_POS_Y], objDrawTable[p_cur][NODE_POS_Z])){
						int n_head = objDrawTable[p_cur][NODE_HEAD];
						objDrawTable[p_objDrawTable_free][NODE_HEAD] = (short) n_head;
						objDrawTable[p_objDrawTable_free][NODE_ID] = id;
						objDrawTable[p_objDrawTable_free][NODE_POS_X] = x;
						objDrawTable[p_objDrawTable_free][NODE_POS_Y] = y;
						objDrawTable[p_objDrawTable_free][NODE_POS_Z] = z;
						objDrawTable[p_objDrawTable_free][NODE_END] = (short) p_cur;
						objDrawTable_type[p_objDrawTable_free] = type;
						
						objDrawTable[p_cur][NODE_HEAD] = (short) p_objDrawTable_free;
						// With no predecessor the new row becomes the head; otherwise the
						// predecessor's forward link is moved to it.
						if(objDrawTable[p_objDrawTable_free][NODE_HEAD] < 0){
							p_objDrawTable_head = p_objDrawTable_free;
						}else{
							objDrawTable[n_head][NODE_END] = (short) p_objDrawTable_free;
						}
						
						p_objDrawTable_free++;
						result = true;
						finish = true;
					}else if(objDrawTable[p_cur][NODE_END] == -1){
						objDrawTable[p_objDrawTable_free][NODE_HEAD] = (short) p_cur;
						objDrawTable[p_objDrawTable_free][NODE_ID] = id;
						objDrawTable[p_objDrawTable_free][NODE_POS_X] = x;
						objDrawTable[p_objDrawTable_free][NODE_POS_Y] = y;
						objDrawTable[p_objDrawTable_free][NODE_POS_Z] = z;
						objDrawTable[p_objDrawTable_free][NODE_END] = -1;
						objDrawTable_type[p_objDrawTable_free] = type;
						objDrawTable[p_cur][NODE_END] = (short) p_objDrawTable_free;
						
						p_objDrawTable_free++;
						result = true;
						finish = true;
					}else{
						p_cur = objDrawTable[p_cur][NODE_END];
					}
				}
			}else{
				// Empty list: the new row is both head and tail.
				objDrawTable[p_objDrawTable_free][NODE_HEAD] = -1;
				objDrawTable[p_objDrawTable_free][NODE_ID] = id;
				objDrawTable[p_objDrawTable_free][NODE_POS_X] = x;
				objDrawTable[p_objDrawTable_free][NODE_POS_Y] = y;
				objDrawTable[p_objDrawTable_free][NODE_POS_Z] = z;
				objDrawTable[p_objDrawTable_free][NODE_END] = -1;
				objDrawTable_type[p_objDrawTable_free] = type;
				
				p_objDrawTable_head = p_objDrawTable_free;
				p_objDrawTable_free++;
				result = true;
			}
		}
		return result;
	}
	
	/** 绘制可绘制对象数组 **/
	private static void drawObject(Graphics g){
		// Draws in list order, so earlier nodes (lower layer, then smaller y) are painted
		// underneath later ones.
		if(p_objDrawTable_head >= 0){
			boolean finish = false;
			int p_cur = p_objDrawTable_head;
			while(!finish){
				int id = objDrawTable[p_cur][NODE_ID];
				switch(objDrawTable_type[p_cur]){
				case NODE_TYPE_OBJ://物件
					// Objects are drawn at their current baseInfo position minus the camera, not
					// at the x/y stored when queued. Invisible or died objects are skipped.
					XObject obj = CGame.getObject(id);
					if(obj != null && obj.checkFlag(XObject.FL_VISIBLE) && !obj.checkFlag(XObject.FL_DIED)){
						int x = obj.baseInfo[XObject.INFO_OBJ_X] - XCamera.getCameraX();
						int y = obj.baseInfo[XObject.INFO_OBJ_Y] - XCamera.getCameraY();
						obj.paint(g, x, y);
					}
					break;
				case NODE_TYPE_BUILD://建筑
					// Buildings use the stored world pixel position, converted to screen
					// coordinates by subtracting the camera.
					int x = objDrawTable[p_cur][NODE_POS_X] - XCamera.getCameraX();
					int y = objDrawTable[p_cur][NODE_POS_Y] - XCamera.getCameraY();
					drawBuild(g,x,y,id);
					break;
				case NODE_TYPE_BULLET://子弹
					Bullet.drawBullet(g,id);
					break;
				// Cartoon nodes are walked past without drawing anything.
				case NODE_TYPE_CARTOON://卡通
					break;
				}
				p_cur = objDrawTable[p_cur][NODE_END];
				if(p_cur < 0){
					finish = true;
				}
			}
		}
	}

	/** 初始化所有地图的空间数组 **/
	public static void initGlobalData(int num){
		// Must run before loadLevel, which indexes map[] with the ids from CGame.map_relation.
		map = new Map[num];
	}
	
	/** 绘制地面层瓦块 **/
	private static void drawGroundLevel(Graphics g,int startRow,int endRow,int startCol,int endCol){
		// Rows past the map bottom end the whole loop, while columns past the right edge end only
		// that row. Negative indices are skipped.
		for(int i=startRow;i<endRow;i++){
			if(i < 0)continue;
			if(i >= map[current_map].heightByTile)return;
			int rowPosIndex = i*map[current_map].widthByTile;
			for(int j=startCol;j<endCol;j++){
				if(j < 0)continue;
				if(j >= map[current_map].widthByTile)break;
				// Example: tile id 3 reads mi_itemData bytes 6 and 7 (module id and flip). The
				// module id m then reads mi_moduleData bytes 2m and 2m+1.
				int tileID = ((int)map[current_map].groundData[rowPosIndex + j])&0xff;
				int tileTopX = (j - startCol)*map[current_map].cellWidth + offsetX;
				int tileTopY = (i - startRow)*map[current_map].cellHeight + offsetY;
				if(tileID != 255){
					int moduleID = ((int)map[current_map].mi_itemData[tileID<<1])&0xff;
					int flip = ((int)map[current_map].mi_itemData[(tileID<<1) + 1])&0xff;
					int MLGID = ((int)map[current_map].mi_moduleData[(moduleID<<1)])&0xff;
					int offsetID = ((int)map[current_map].mi_moduleData[((moduleID<<1)+1)])&0xff;
					mapMLGs[MLGID].drawModule(g, offsetID, tileTopX, tileTopY, Graphics.LEFT|Graphics.TOP, flip);
				}
			}
		}
	}
	
	/** 获取屏幕内的建筑物 **/
	private static void drawBuildLevel(Graphics g){
		// With this flag set, no buildings are queued and drawObject is not called.
		if(CGame.onlyDrawSomeBody){return ;}
		// Widens the window by four tiles on each side so buildings anchored up to four tiles
		// outside the view are still queued; paint recomputes these fields before each call.
		startRow -= 4;
		endRow += 4;
		startCol -= 4;
		endCol += 4;
		
		for(int i=startRow;i<endRow;i++){
			if(i < 0)continue;
			if(i >= map[current_map].heightByTile)break;
			int rowPosIndex = i*map[current_map].widthByTile;
			for(int j=startCol;j<endCol;j++){
				if(j < 0)continue;
				if(j >= map[current_map].widthByTile)break;
				int posIndex = rowPosIndex + j;
				int buildValue = ((int)map[current_map].buildData[posIndex]);
				if(buildValue > -1){
					// World pixel position of the cell, not screen position; drawObject subtracts
					// the camera later.
					int tileTopX = j*getCellWidth();
					int tileTopY = i*getCellHeight();
					// Every building goes on LAYER_BACK_GROUND, so buildings sort among themselves
					// by y and precede middle-layer objects.
					Map.insertDrawObject((short)buildValue, NODE_TYPE_BUILD, (short)tileTopX, (short)tileTopY, (short)LAYER_BACK_GROUND);	
				}
			}
		}
		drawObject(g);
	}
	
	/** 
	 * 绘制建筑物
	 * @param x 屏幕坐标x
	 * @param y 屏幕坐标y
	 * @param bID 建筑物ID
	 */
	private static void drawBuild(Graphics g,int x,int y,int bID){
		// Each module takes four bytes, so an array of 12 bytes draws 3 modules.
		int moduleCount = map[current_map].bi_itemData[bID].length>>2;
		for(int i=0;i<moduleCount;i++){
			int offset = i<<2;
			// These bytes are read signed, so the offsets range from -128 to 127; e.g. offsets -8
			// and 4 draw a module at x-8, y+4.
			int moduleID = ((int)map[current_map].bi_itemData[bID][offset++]);
			int flip = ((int)map[current_map].bi_itemData[bID][offset++]);
			int deltaX = ((int)map[current_map].bi_itemData[bID][offset++]);
			int deltaY = ((int)map[current_map].bi_itemData[bID][offset++]);
			int MLGID = ((int)map[current_map].bi_moduleData[(moduleID<<1)]);
			int offsetID = ((int)map[current_map].bi_moduleData[((moduleID<<1)+1)]);
			mapMLGs[MLGID].drawModule(g, offsetID, x+deltaX, y+deltaY, Graphics.LEFT | Graphics.TOP, flip);
		}
	}
	
	/**
	 * 加载关卡
	 * @param newLevel 关卡号
	 */
	public static void loadLevel(int newLevel){
		// Any exception is printed and swallowed, after which current_map is still set and initMap
		// still runs.
		try{
			if(mlgFlag == null){
				// One long per 64 MLG ids plus one, e.g. a count of 130 gives 3 longs.
				mlgFlag = new long[CGame.mapMLGCount / 64 + 1];
			}
			// Bits for every MLG the new level needs, gathered from both freshly read and cached
			// item groups.
			long mapMlgFlag[] = new long[mlgFlag.length];
			long[] releasef = new long[mlgFlag.length];
			long[] loadf = new long[mlgFlag.length];
			DataInputStream dis = CGame.getFileStream("map.bin");
			/**  read in file offsets begin **/
			int fileCount = (int)dis.readByte();
			int[] fileOffset = new int[fileCount + 1];
			for(int i=0;i<fileOffset.length;i++){
				fileOffset[i] = dis.readInt();
			}
			/**  read in file offsets end **/
			
			/** read in level data begin **/
			int resCount = dis.readByte();
			int[] levelOffset = new int[resCount + 1];
			for(int i=0;i<levelOffset.length;i++){
				levelOffset[i] = dis.readInt();
			}
			
			
			final Vector v_mi_index = new Vector();//当前需要记录的地图MapItem数据索引号
			final Vector v_bi_index = new Vector();//当前需要记录的地图BuildItem数据索引号
			int last_load_id = -1;
			int id;
			// Skips are relative to the end of the last map read, so the stream only moves forward
			// and the ids are expected in ascending order.
			for(int i=0;i<CGame.map_relation[newLevel].length;i++){
				id = CGame.map_relation[newLevel][i];
				if(map[id] == null){
					if(i == 0){
						dis.skip(levelOffset[id]);
					}else{
						dis.skip(levelOffset[id] - levelOffset[last_load_id + 1]);
					}
					Map buf = new Map();
					buf.widthByTile = dis.readShort();
					buf.heightByTile = dis.readShort();
					buf.cellWidth = dis.readByte();
					buf.cellHeight = dis.readByte();
					// Pixel size derived from tile count and tile size; both are cast back to
					// short.
					buf.width = (short) (buf.widthByTile * buf.cellWidth);
					buf.height = (short) (buf.heightByTile * buf.cellHeight);
					buf.mapItemIndex = dis.readByte();
					buf.buildItemIndex = dis.readByte();

					// The three layers follow each other, each widthByTile * heightByTile bytes,
					// in the order ground, build, collision.
					buf.groundData = new byte[buf.widthByTile * buf.heightByTile];
					dis.readFully(buf.groundData);

					buf.buildData = new byte[buf.widthByTile * buf.heightByTile];
					dis.readFully(buf.buildData);
					
					buf.phyData = new byte[buf.widthByTile * buf.heightByTile];//物理信息
					dis.readFully(buf.phyData);
					
					/** 地图数据索引 **/
					if(!v_mi_index.contains(String.valueOf(buf.mapItemIndex))){
						boolean bInserted = false;
						for(int j=0;j<v_mi_index.size();j++){
							int mii = Integer.parseInt((String) v_mi_index.elementAt(j));
							if(buf.mapItemIndex < mii){
								v_mi_index.insertElementAt(String.valueOf(buf.mapItemIndex), j);
								bInserted = true;
								break;
							}
						}
						if(!bInserted){
							v_mi_index.addElement(String.valueOf(buf.mapItemIndex));
						}
					}
					/** 建筑物数据索引 **/
					if(!v_bi_index.contains(String.valueOf(buf.buildItemIndex))){
						boolean bInserted = false;
						for(int j=0;j<v_bi_index.size();j++){
							int bii = Integer.parseInt((String) v_bi_index.elementAt(j));
							if(buf.buildItemIndex < bii){
								v_bi_index.insertElementAt(String.valueOf(buf.buildItemIndex), j);
								bInserted = true;
								break;
							}
						}
						if(!bInserted){
							v_bi_index.addElement(String.valueOf(buf.buildItemIndex));
						}
					}
					
					// The map stays cached across levels until destroy(int) releases it.
					map[id] = buf;
					
					last_load_id = id;
				}else{
					// A kept map still needs its item groups, and through them its MLGs.
					if(!v_mi_index.contains(String.valueOf(map[id].mapItemIndex))){
						v_mi_index.addElement(String.valueOf(map[id].mapItemIndex));
					}
					if(!v_bi_index.contains(String.valueOf(map[id].buildItemIndex))){
						v_bi_index.addElement(String.valueOf(map[id].buildItemIndex));
					}
				}
			}
			// Moves to the end of the map section; with nothing read, last_load_id + 1 is 0 and
			// the skip starts from the first offset.
			dis.skip(levelOffset[resCount] - levelOffset[last_load_id + 1]);
			/** read in level data end **/
			
			/**  read in map_mapItem data begin **/
			{
				// The item group count is read unsigned here, while the build group count below is
				// read signed.
				int mapItemCount = ((int)dis.readByte())&0xff;
				// Arrays are sized on the first load only, so later levels index into them with
				// the first count as the limit.
				if(mi_mlgs == null)
					mi_mlgs = new short[mapItemCount][];
				if(mi_moduleIDs == null)
					mi_moduleIDs = new short[mapItemCount][][];
				if(mi_moduleDatas == null)
					mi_moduleDatas = new byte[mapItemCount][];
				if(mi_itemDatas == null)
					mi_itemDatas = new byte[mapItemCount][];
				
				int[] mapItemOffset = new int[mapItemCount + 1];//记录地图各数据的位置信息
				for(int i=0;i<mapItemOffset.length;i++){
					mapItemOffset[i] = dis.readInt();
				}
				last_load_id = -1;
				
				int mc;
				for(int i=0;i<mapItemCount;i++){
					// Only groups referenced by the level's maps are read or flagged.
					if(!v_mi_index.contains(String.valueOf(i)))continue;
					// A null entry means the group is not cached, and also covers groups cleared
					// by a map's destroy().
					if(mi_mlgs[i] == null){
						if(i == 0){
							dis.skip(mapItemOffset[i]);
						}else{
							dis.skip(mapItemOffset[i] - mapItemOffset[last_load_id + 1]);
						}
						
						/** read in mlgCount **/
						mi_mlgCount = dis.readByte();
						/** read in mlgs **/
						mi_mlgs[i] = new short[mi_mlgCount];
						mi_moduleIDs[i] = new short[mi_mlgCount][];//每组ＭＬＧ资源对应一组图块信息
						for(int j=0;j<mi_mlgCount;j++){
							mi_mlgs[i][j] = dis.readShort();
							// Each MLG id sets one bit: word id / 64, bit id % 64, so id 70 sets
							// bit 6 of word 1. Cached item groups add theirs below.
							mapMlgFlag[mi_mlgs[i][j] / 64] |= (1L << (mi_mlgs[i][j] % 64));
						}
						/** read in moduleIDs **/
						for(int j=0;j<mi_mlgCount;j++){
							mc = dis.readShort();
							mi_moduleIDs[i][j] = new short[mc];
							for(int k=0;k<mc;k++){
								mi_moduleIDs[i][j][k] = dis.readShort();
							}
						}
						/** read in moduleDatas **/
						mi_moduleDatas[i] = new byte[(mc = ((int)dis.readByte())&0xff)<<1];
						dis.readFully(mi_moduleDatas[i]);
						
						/** read in itemDatas **/
						mi_itemDatas[i] = new byte[(mc = ((int)dis.readByte())&0xff)<<1];
						dis.readFully(mi_itemDatas[i]);
						last_load_id = i;
					}else{
						// A cached group still contributes its MLG ids, so they are not released.
						for(int j=0;j<mi_mlgs[i].length;j++){
							mapMlgFlag[mi_mlgs[i][j] / 64] |= (1L << (mi_mlgs[i][j] % 64));
						}
					}
				}
				// Moves past the rest of the map-item section from the end of the last group read.
				dis.skip(mapItemOffset[mapItemCount] - mapItemOffset[last_load_id + 1]);
			}
			/**  read in map_mapItem data end **/
			
			/**  read in map_buildItem data begin **/
			{
				// Same layout as the map-item groups, except that counts are read signed and each
				// building has its own module list.
				int buildItemCount = dis.readByte();
				if(bi_mlgs == null)
					bi_mlgs = new short[buildItemCount][];
				if(bi_moduleIDs == null)
					bi_moduleIDs = new short[buildItemCount][][];
				if(bi_moduleDatas == null)
					bi_moduleDatas = new byte[buildItemCount][];
				if(bi_itemDatas == null)
					bi_itemDatas = new byte[buildItemCount][][];
				int[] buildItemOffset = new int[buildItemCount + 1];//记录地图各数据的位置信息
				for(int i=0;i<buildItemOffset.length;i++){
					buildItemOffset[i] = dis.readInt();
				}
				last_load_id = -1;
				
				int mc;
				for(int i=0;i<buildItemCount;i++){
					if(!v_bi_index.contains(String.valueOf(i)))continue;
					if(bi_mlgs[i] == null){
						if(i == 0){
							dis.skip(buildItemOffset[i]);
						}else{
							dis.skip(buildItemOffset[i] - buildItemOffset[last_load_id + 1]);
						}
						
						/** read in mlgCount **/
						bi_mlgCount = dis.readByte();
						/** read in mlgs **/
						bi_mlgs[i] = new short[bi_mlgCount];
						bi_moduleIDs[i] = new short[bi_mlgCount][];//每组ＭＬＧ资源对应一组图块信息
						for(int j=0;j<bi_mlgCount;j++){
							bi_mlgs[i][j] = dis.readShort();
							// Example: MLG id 70 sets bit 6 of word 1 (70 / 64 = 1, 70 % 64 = 6).
							mapMlgFlag[bi_mlgs[i][j] / 64] |= (1L << (bi_mlgs[i][j] % 64));
						}
						/** read in moduleIDs **/
						for(int j=0;j<bi_mlgCount;j++){
							mc = dis.readShort();
							bi_moduleIDs[i][j] = new short[mc];
							for(int k=0;k<mc;k++){
								bi_moduleIDs[i][j][k] = dis.readShort();
							}
						}
						/** read in moduleDatas **/
						bi_moduleDatas[i] = new byte[(mc = ((int)dis.readByte()))<<1];
						dis.readFully(bi_moduleDatas[i]);
						
						/** read in itemDatas **/
						bi_itemDatas[i] = new byte[(mc = ((int)dis.readByte()))][];
						for(int j=0;j<mc;j++){
							// A per-building module count followed by four bytes per module.
							bi_itemDatas[i][j] = new byte[(((int)dis.readByte())<<2)];
							dis.readFully(bi_itemDatas[i][j]);
						}
						last_load_id = i;
					}else{
						for(int j=0;j<bi_mlgs[i].length;j++){
							mapMlgFlag[bi_mlgs[i][j] / 64] |= (1L << (bi_mlgs[i][j] % 64));
						}
					}
				}
				// Moves past the rest of the build-item section from the end of the last group
				// read.
				dis.skip(buildItemOffset[buildItemCount] - buildItemOffset[last_load_id + 1]);
			}
			/**  read in map_buildItem data end **/
			
			/** mlg资源处理 **/
			{
				// Start offset of each MLG plus an end entry; only the differences are used, as
				// the size to skip.
				int[] mlgOs = new int[CGame.mapMLGCount + 1];
				for(int i=0;i<mlgOs.length;i++){
					mlgOs[i] = dis.readInt();
				}
				for(int i=0;i<mlgFlag.length;i++){
					// Example: loaded bits 0110 and needed bits 0011 give release 0100 and load
					// 0001. The new flag is 0011, equal to the needed set.
					releasef[i] = (mlgFlag[i] ^ mapMlgFlag[i]) & mlgFlag[i];//需要释放掉的ＭＬＧ资源标识
					loadf[i] = (mlgFlag[i] ^ mapMlgFlag[i]) & mapMlgFlag[i];//需要加载的ＭＬＧ资源标识
					mlgFlag[i] = mlgFlag[i] | loadf[i];
					mlgFlag[i] = mlgFlag[i] & (~releasef[i]);
				}
				//--- 释放   ---------------------
				for(int i=0;i<CGame.mapMLGCount;i++){
					// Releases run before loads, so memory from dropped MLGs is freed first.
					if((releasef[i / 64] & (1L << (i % 64))) != 0){
						mapMLGs[i].destroy();
						mapMLGs[i] = null;
					}
				}
				//--- 加载 ---------------------
				for(int i=0;i<CGame.mapMLGCount;i++){
					// MLGs are stored in id order, so each one is either read or skipped by its
					// size, keeping the stream aligned for the next.
					if((loadf[i / 64] & (1L << (i % 64))) != 0){
						mapMLGs[i] = ContractionMLG.read(dis);
						mapMLGs[i].getAllModuleImage(true);
					}else{
						dis.skip(mlgOs[i + 1] - mlgOs[i]);
					}
				}
			}
			dis.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Set even when loading failed, and initMap then reads map[newLevel].
		current_map = newLevel;
		initMap();
	}
	
	/**
	 * A level number keeps the maps in that level's relation list and destroys the rest, leaving
	 * MLGs to loadLevel's flag diff. -1 releases all maps, all MLGs, the flags and the buffer.
	 */
	public static void destroy(int newLevel){
		if(newLevel != -1){
			for(int i=0;i<map.length;i++){
				// 新关卡不再使用的地图才释放
				boolean is_destroy = true;
				for(int j=0;j<CGame.map_relation[newLevel].length;j++){
					if(CGame.map_relation[newLevel][j] == i){
						is_destroy = false;
						break;
					}
				}
				if(is_destroy){
					if(map[i] != null){
						map[i].destroy();
						map[i] = null;
					}
				}
			}
		}else{
			for(int i=0;i<map.length;i++){
				if(map[i] != null){
					map[i].destroy();
					map[i] = null;
				}
			}
			for(int i=0;i<CGame.mapMLGCount;i++){
				if(mapMLGs[i] != null){
					mapMLGs[i].destroy();
					mapMLGs[i] = null;
				}
			}
			// A null flag set makes the next loadLevel allocate it fresh and load every MLG it
			// needs.
			mlgFlag = null;
			destroyBuffer();
		}
	}
	
	/**
	 * Example: a 240 px screen with 16 px tiles gives 15 tiles, plus 1 for a partly shown tile at
	 * either edge, so 16. A width of 250 gives 15, plus 1 for the remainder, plus 1, so 17.
	 */
	private static void initMap(){
		screenWidthByTile = (byte) (dConfig.S_WIDTH / map[current_map].cellWidth);
		screenHeightByTile = (byte) (dConfig.S_HEIGHT / map[current_map].cellHeight);
		if(dConfig.S_WIDTH % map[current_map].cellWidth != 0){
			screenWidthByTile++;
		}
		if(dConfig.S_HEIGHT % map[current_map].cellHeight != 0){
			screenHeightByTile++;
		}
		screenWidthByTile++;
		screenHeightByTile++;
		
		// Makes the next paint refill the whole visible part of the buffer.
		redraw = true;
		initBuffer();
		if(imgHeroBg == null)imgHeroBg = ToolsJ2A.loadImage("run/bghero");
	}
	
	/**
	 * Also clears the shared group entries at this map's indices. loadLevel rereads any group
	 * whose mi_mlgs or bi_mlgs entry is null, so another map using the same index gets it back on
	 * the next load.
	 */
	private void destroy(){
		this.groundData = null;
		this.buildData = null;
		this.phyData = null;
		/** 地图对象MLG **/
		this.mi_mlg = null;
		/** 地图对象图块信息 **/
		this.mi_moduleData = null;
		/** 地图对象组合 **/
		this.mi_itemData = null;
		
		mi_mlgs[mapItemIndex] = null;
		mi_moduleDatas[mapItemIndex] = null;
		mi_itemDatas[mapItemIndex] = null;
		
		/** 建筑物对象MLG **/
		this.bi_mlg = null;
		/** 建筑物对象图块信息 **/
		this.bi_moduleData = null;
		/** 建筑物对象组合 **/
		this.bi_itemData = null;
		
		bi_mlgs[buildItemIndex] = null;
		bi_moduleDatas[buildItemIndex] = null;
		bi_itemDatas[buildItemIndex] = null;
		
		System.gc();
	}
	
	/**
     * 求地图的数据
     * @param layerID 图块层 
     * @param x x坐标
     * @param y y坐标
     * @return 该层数据
     */
	public static int getLayerData(byte layerID,int x,int y){
		// Pixel to cell, e.g. x 37 and y 50 with 16 px tiles and a width of 20 tiles gives row 3,
		// column 2, pos 62. Ground is returned unsigned, build and collision signed, and an
		// unknown layer gives -1.
		int pos = y/map[current_map].cellHeight*map[current_map].widthByTile + x/map[current_map].cellWidth;
		int rv;
		switch(layerID){
		case MAP_LAYER_GROUND:
			rv = ((int)map[current_map].groundData[pos])&0xff;
			break;
		case MAP_LAYER_BUILD:
			rv = ((int)map[current_map].buildData[pos]);
			break;
		case MAP_LAYER_DATA:
			rv = ((int)map[current_map].phyData[pos]);
			break;
		default:
			rv = -1;
			break;
		}
		return rv;
	}
	
	/**
     * 求地图的数据
     * @param layerID 图块层 
     * @param CellX 格子坐标x
     * @param CellY 格子坐标y
     * @return 该层数据
     */
	public static int getLayerDataByCell(byte layerID,int CellX,int CellY){
		// Same as getLayerData but with cell coordinates; pos is row * widthByTile + column.
		int pos = map[current_map].widthByTile*CellY + CellX;
		int rv;
		switch(layerID){
		case MAP_LAYER_GROUND:
			rv = ((int)map[current_map].groundData[pos])&0xff;
			break;
		case MAP_LAYER_BUILD:
			rv = ((int)map[current_map].buildData[pos]);
			break;
		case MAP_LAYER_DATA:
			rv = ((int)map[current_map].phyData[pos]);
			break;
		default:
			rv = -1;
			break;
		}
		return rv;
	}
	
	/**
     * 为地图数据赋值
     * @param layerID 图块层
     * @param gridX 地图格子坐标x
     * @param gridY 地图格子坐标y
     * @param value 地图数据
     */
	public static short setLayerDataByCell(byte layerID,int gridX,int gridY,byte value){
		// Writes without checking the value and returns the flat position cast to short.
		int pos = map[current_map].widthByTile*gridY + gridX;
		setLayer(layerID,value,pos);
		return (short) pos;
	}
	
	/**
     * 为地图数据赋值
     * @param layerID 图块层
     * @param x 像素坐标x
     * @param y 像素坐标y
     * @param value 地图数据
     */
	public static short setLayerData(byte layerID,int x,int y,byte value){
		// Ground values must be below the ground entry count (mi_itemData.length / 2), and build
		// values below the number of buildings. Negative values always pass this check. A rejected
		// value returns -1 and changes nothing.
		short rv = -1;
		int miv = 0;
		if(layerID == MAP_LAYER_GROUND){
			miv = map[current_map].mi_itemData.length>>1;
		}else if(layerID == MAP_LAYER_BUILD){
			miv = map[current_map].bi_itemData.length;
		}
		if((layerID != MAP_LAYER_GROUND && layerID != MAP_LAYER_BUILD) || value <= miv-1){
			int pos = y/map[current_map].cellHeight*map[current_map].widthByTile + x/map[current_map].cellWidth;
			setLayer(layerID,value,pos);
			rv = (short) pos;
		}
		return rv;
	}
	
	/**
	 * Flat cell index of a pixel position on the current map.
	 */
	public static int getCurMapPos(int x,int y){
		return y/map[current_map].cellHeight*map[current_map].widthByTile + x/map[current_map].cellWidth;
	}
	
	/**
	 * Writes the ground, build or collision layer; any other layer id leaves the data unchanged.
	 */
	private static void setLayer(byte layerID,byte value,int pos){
		switch(layerID){
		case MAP_LAYER_GROUND:
			map[current_map].groundData[pos] = value;
			break;
		case MAP_LAYER_BUILD:
			map[current_map].buildData[pos] = value;
			break;
		case MAP_LAYER_DATA:
			map[current_map].phyData[pos] = value;
			break;
		}
	}
	
	/**
     * 为地图数据赋值
     * @param layerID 图块层
     * @param gridX 地图格子坐标x
     * @param gridY 地图格子坐标y
     * @param value 地图数据
     */
	public static short setLayerDataByGrid(byte layerID,int gridX,int gridY,byte value){
		// Same bound check as setLayerData, but a rejected value is also printed with the layer
		// name before -1 is returned.
		int miv = 0;
		if(layerID == MAP_LAYER_GROUND){
			miv = map[current_map].mi_itemData.length>>1;
		}else if(layerID == MAP_LAYER_BUILD){
			miv = map[current_map].bi_itemData.length;
		}
		if((layerID == MAP_LAYER_GROUND || layerID == MAP_LAYER_BUILD) && value > miv-1){
			String layerName = layerID == MAP_LAYER_GROUND ? "MAP" : (layerID == MAP_LAYER_BUILD ? "BUILD" : "DATA"); 
			System.out.println("ERROR! setLayerData():value is invalid, exceed the max index, oprate \"" 
					+ layerName + "\", value=" + value);
			return -1;
		}
		int pos = map[current_map].widthByTile*gridY + gridX;
		setLayer(layerID,value,pos);
		return (short) pos;
	}
	
	/**
     * 为地图数据赋值
     * @param layerID 图块层
     * @param pos 地图块流水号
     * @param value 地图数据
     */
	public static short setLayerData(byte layerID,short pos,byte value){
		// Writes at a flat position with no bound check and returns that position.
		setLayer(layerID,value,pos);
		return pos;
	}
	
	/**
     * 检查此处的碰撞信息
     * @param x x处的坐标
     * @param y y处的坐标
     * @return 碰撞情况
     */
	public static int isCollision(int x,int y){
		// Returns a bit mask of the COLLISION_ constants, starting from fully blocked. Cells
		// outside groundData's range also get COLLISION_OUT_OF_MAP.
		int result = COLLISION_CANT_STAND | COLLISION_CANT_THROUGH;
		int pos = y/map[current_map].cellHeight*map[current_map].widthByTile + x/map[current_map].cellWidth;
		if(pos >= 0 && pos < map[current_map].groundData.length){
			int value = ((int)map[current_map].phyData[pos]);
			// These collision types return at once; other positive values fall through.
			if(value > 0){
				switch(value){
				case CELL_TYPE_COLLISION_NO_THROUGH:
					return COLLISION_CANT_STAND | COLLISION_CANT_THROUGH;
				case CELL_TYPE_COLLISION_THROUGH:
					return COLLISION_CANT_STAND;
				case CELL_TYPE_FLY_ON_SWORD:
					return COLLISION_CAN_FLY;
				case CELL_TYPE_WATER:
					return COLLISION_THIS_IS_WATER;
				case CELL_TYPE_AUTO_ADRESS:
					return COLLISION_AUTO_REDRESS;
				}
			}
			// Any collision value above CELL_TYPE_AUTO_TOWER, e.g. 40, gives
			// COLLISION_AUTO_REDRESS.
			if(value > CELL_TYPE_AUTO_TOWER){
				result = COLLISION_AUTO_REDRESS;
			}else{
				// A byte lies in -128..127, so the -303 bound always holds and the three cases
				// cover every value: a cell that reaches here yields 0.
				int buildValue = ((int)map[current_map].buildData[pos]);
				if(buildValue == -1){
					result = 0;
				}else if(buildValue > -1){
					result = 0;
				}else if(buildValue <= OBJ_IN_BUILD_DATA_BASE && -303 < buildValue){//in build data ,may will change
					result = 0;
				}
			}
		}else{
			result = COLLISION_CANT_STAND | COLLISION_CANT_THROUGH | COLLISION_OUT_OF_MAP;
		}
		return result;
	}
	
	/**
     * 检查此处的碰撞信息
     * @param x x处的坐标
     * @param y y处的坐标
     * @return 碰撞情况
     */
	public static int isCollisionExceptRoll(int x,int y){
		// Differs from isCollision in three ways: CELL_TYPE_AUTO_ADRESS blocks fully, values above
		// CELL_TYPE_AUTO_TOWER get no special case, and a cell with building id 0 or more stays
		// blocked.
		int result = COLLISION_CANT_STAND | COLLISION_CANT_THROUGH;
		int pos = y/map[current_map].cellHeight*map[current_map].widthByTile + x/map[current_map].cellWidth;
		if(pos >= 0 && pos < map[current_map].groundData.length){
			int value = ((int)map[current_map].phyData[pos]);
			if(value > 0){
				switch(value){
				case CELL_TYPE_AUTO_ADRESS:
				case CELL_TYPE_COLLISION_NO_THROUGH:
					return COLLISION_CANT_STAND | COLLISION_CANT_THROUGH;
				case CELL_TYPE_COLLISION_THROUGH:
					return COLLISION_CANT_STAND;
				case CELL_TYPE_FLY_ON_SWORD:
					return COLLISION_CAN_FLY;
				case CELL_TYPE_WATER:
					return COLLISION_THIS_IS_WATER;
				}
			}
			int buildValue = ((int)map[current_map].buildData[pos]);
			if(buildValue == -1){
				result = 0;
			}else if(buildValue <= OBJ_IN_BUILD_DATA_BASE && -303 < buildValue){//in build data ,may will change
				result = 0;
			}
		}else{
			result = COLLISION_CANT_STAND | COLLISION_CANT_THROUGH | COLLISION_OUT_OF_MAP;
		}
		return result;
	}
	
	/**
	 * When true, the next paint redraws every visible tile into the buffer and then clears the
	 * flag.
	 */
	private static boolean redraw;
	/**
	 * Inclusive tile range last drawn into the buffer, used by updateBuffer to draw only newly
	 * exposed tiles.
	 */
	private static int m_prevX0, m_prevY0, m_prevX1, m_prevY1;
	private static byte screenWidthByTile,screenHeightByTile;
	/**
	 * Collision values stored in phyData.
	 */
	public final static byte CELL_TYPE_COLLISION_NO_THROUGH = 1;
	public final static byte CELL_TYPE_COLLISION_THROUGH = 2;
	public final static byte CELL_TYPE_FLY_ON_SWORD = 3;
	public final static byte CELL_TYPE_AUTO_ADRESS = 9;
	public final static byte CELL_TYPE_AUTO_TOWER = 30;
	public final static byte CELL_TYPE_WATER = 7;
	/**
	 * Result bits of the collision queries, combined with OR.
	 */
	public final static int COLLISION_CANT_STAND = 1;
	public final static int COLLISION_CANT_THROUGH = 2;
	public final static int COLLISION_THIS_IS_WATER = 4;
	public final static int COLLISION_THIS_IS_HEYE = 8;
	public final static int COLLISION_CAN_FLY = 16;
	public final static int COLLISION_AUTO_REDRESS = 32;
	public final static int COLLISION_OUT_OF_MAP = 64;
	private static Image imgHeroBg;
	
	private static final int CAMERA_LEFT = 0;
	private static final int CAMERA_TOP = 0;
	
	/**
	 * The arguments are the camera's top-left in world pixels, e.g. x 100 with 16 px tiles gives
	 * startCol 6 and offsetX -4.
	 */
	public static void paint(Graphics g,int topLeftX,int topLeftY) {
		Map.topLeftX = topLeftX;
		Map.topLeftY = topLeftY;
		startRow = topLeftY / map[current_map].cellHeight;
		startCol = topLeftX / map[current_map].cellWidth;
		endRow = startRow + screenHeightByTile;
		endCol = startCol + screenWidthByTile;
		offsetY = -(topLeftY % map[current_map].cellHeight);
		offsetX = -(topLeftX % map[current_map].cellWidth);
		
		// Screen corners mapped into the wrapping buffer, where each world pixel lives at its
		// coordinate modulo the buffer size.
		final int bg_offsetX0 = topLeftX % bufferWidth;
		final int bg_offsetY0 = topLeftY % bufferHeight;
		final int bg_offsetX1 = (topLeftX + dConfig.S_WIDTH) % bufferWidth;
		final int bg_offsetY1 = (topLeftY + dConfig.S_HEIGHT) % bufferHeight;
		
		if (redraw) {
			updateBuffer(topLeftX, topLeftY, redraw);
			redraw = !redraw;
		}

		{
			// 画地图背景
			if (bg_offsetX1 > bg_offsetX0) {
				if (bg_offsetY1 > bg_offsetY0) {
					copyFromBackImage(g,
							bg_offsetX0, bg_offsetY0, dConfig.S_WIDTH, dConfig.S_HEIGHT,
							0, 0);
				} else {
					copyFromBackImage(g,
							bg_offsetX0, bg_offsetY0, dConfig.S_WIDTH, dConfig.S_HEIGHT-bg_offsetY1,
							0, 0);
					copyFromBackImage(g,
							bg_offsetX0, 0, dConfig.S_WIDTH, bg_offsetY1,
							0, dConfig.S_HEIGHT-bg_offsetY1);
				}
			} else {
				if (bg_offsetY1 > bg_offsetY0) {
					copyFromBackImage(g,
							bg_offsetX0, bg_offsetY0, dConfig.S_WIDTH-bg_offsetX1, dConfig.S_HEIGHT,
							0, 0);
					copyFromBackImage(g,
							0, bg_offsetY0, bg_offsetX1, dConfig.S_HEIGHT,
							dConfig.S_WIDTH-bg_offsetX1, 0);
				} else {
					copyFromBackImage(g,
							bg_offsetX0, bg_offsetY0, dConfig.S_WIDTH-bg_offsetX1, dConfig.S_HEIGHT-bg_offsetY1,
							0, 0);
					copyFromBackImage(g,
							bg_offsetX0, 0, dConfig.S_WIDTH-bg_offsetX1, bg_offsetY1,
							0, dConfig.S_HEIGHT-bg_offsetY1);
					copyFromBackImage(g,
							0, bg_offsetY0, bg_offsetX1, dConfig.S_HEIGHT-bg_offsetY1,
							dConfig.S_WIDTH-bg_offsetX1, 0);
					copyFromBackImage(g,
							0, 0, bg_offsetX1, bg_offsetY1,
							dConfig.S_WIDTH-bg_offsetX1, dConfig.S_HEIGHT-bg_offsetY1);
				}
			}
			// Drawn after the ground and before buildings and objects, anchored at the bottom
			// centre of the screen.
			g.drawImage(imgHeroBg, dConfig.S_WIDTH_HALF, dConfig.S_HEIGHT, Graphics.BOTTOM|Graphics.HCENTER);
			drawBuildLevel(g);
		}
		
		// Head dialogs are painted last, over the map, except in pause state and state value 8.
		for(int i = 0; i < CGame.objList.length; i++){
			XObject obj = CGame.objList[i];
			if(obj != null && CGame.gameState != CGame.GS_PAUSE && CGame.gameState != 8){
				if(obj instanceof XShowHeadDialog){
					(((XShowHeadDialog)obj)).paint(g);
				}
			}
		}
	}
	
	/**
	 * The buffer is at least one tile wider and taller than the screen, in whole tiles. Example:
	 * 240 px with 16 px tiles gives 240 + 16 = 256, and 250 px gives (15 + 2) * 16 = 272. Height
	 * adds two tiles when the screen height divides evenly.
	 */
	private static void initBuffer(){
		int bw = map[current_map].cellWidth + dConfig.S_WIDTH;
		if(dConfig.S_WIDTH % map[current_map].cellWidth != 0)
			bw = (dConfig.S_WIDTH / map[current_map].cellWidth + 2) * map[current_map].cellWidth;
		int bh = map[current_map].cellHeight * 2 + dConfig.S_HEIGHT;
		if(dConfig.S_HEIGHT % map[current_map].cellHeight != 0)
			bh = (dConfig.S_HEIGHT / map[current_map].cellHeight + 2) * map[current_map].cellHeight;
		// The existing buffer is kept when both dimensions match. destroyBuffer zeroes both, so
		// the next call reallocates.
		if(bw == bufferWidth && bh == bufferHeight)return ;
		bufferWidth = bw;
		bufferHeight = bh;
		bufferBg = Image.createImage(bufferWidth, bufferHeight);
		bgGrap = bufferBg.getGraphics();
	}
	
	/**
	 * Zeroing the sizes makes the next initBuffer allocate a new image.
	 */
	public static void destroyBuffer(){
		bufferWidth = 0;
		bufferHeight = 0;
		bgGrap = null;
		bufferBg = null;
	}
	
	private static int bufferWidth, bufferHeight;
	private static Graphics bgGrap;
	/**
	 * Tile ranges are inclusive. x1 adds the screen width in tiles rounded up, and y1 adds the
	 * screen height in tiles plus one.
	 */
	public static void updateBuffer(int cameraX, int cameraY, boolean bRedraw) {
		final int x0 = cameraX / map[current_map].cellWidth;
		final int x1 = x0 + (dConfig.S_WIDTH + map[current_map].cellWidth - 1) / map[current_map].cellWidth;
		final int y0 = cameraY / map[current_map].cellHeight;
		final int y1 = y0 + dConfig.S_HEIGHT / map[current_map].cellHeight + 1;
		if (bRedraw) {
			drawBuffer(x0, y0, x1, y1);
			m_prevX0 = x0;
			m_prevY0 = y0;
			m_prevX1 = x1;
			m_prevY1 = y1;
		}

		// When the column range changes, only exposed columns are drawn. For example, previous
		// 5..20 and now 6..21 draws only column 21, and moving left draws from the new x0 to the
		// old x0 - 1.
		if (m_prevX0 != x0 || (m_prevX1 != x1)) {
			int tx0, tx1;
			if (m_prevX0 < x0) {
				tx0 = m_prevX1 + 1;
				tx1 = x1;
			} else {
				tx0 = x0;
				tx1 = m_prevX0 - 1;
			}
			drawBuffer(tx0, y0, tx1, y1);
			m_prevX0 = x0;
			m_prevX1 = x1;
		}

		// Same for rows, drawn across the new column range.
		if (m_prevY0 != y0 || (m_prevY1 != y1)) {
			int ty0, ty1;
			if (m_prevY0 < y0) {
				ty0 = m_prevY1 + 1;
				ty1 = y1;
			} else {
				ty0 = y0;
				ty1 = m_prevY0 - 1;
			}
			drawBuffer(x0, ty0, x1, ty1);
			m_prevY0 = y0;
			m_prevY1 = y1;
		}
	}

	/**
	 * Clamps the range to the map, then draws each tile at its world pixel position modulo the
	 * buffer size. Tiles wrap around the buffer in the same way paint reads them back.
	 */
	private static void drawBuffer(int tileX0, int tileY0, int tileX1,
			int tileY1) {
		if (tileX0 < 0) {
			tileX0 = 0;
		}
		if (tileY0 < 0) {
			tileY0 = 0;
		}
		if (tileX1 >= map[current_map].widthByTile) {
			tileX1 = map[current_map].widthByTile - 1;
		}
		if (tileY1 >= map[current_map].heightByTile) {
			tileY1 = map[current_map].heightByTile - 1;
		}
		
		int posY = (map[current_map].cellHeight * tileY0) % bufferHeight;
		int id;
		for (int j = tileY0; j <= tileY1; j++) {
			int posX = (map[current_map].cellWidth * tileX0) % bufferWidth;
			for (int i = tileX0; i <= tileX1; i++) {
				id = ((int)map[current_map].groundData[map[current_map].widthByTile * j + i])&0xff;
				if(id != 255){
					int moduleID = ((int)map[current_map].mi_itemData[id<<1])&0xff;
					int flip = ((int)map[current_map].mi_itemData[(id<<1) + 1])&0xff;
					int MLGID = ((int)map[current_map].mi_moduleData[(moduleID<<1)])&0xff;
					int offsetID = ((int)map[current_map].mi_moduleData[((moduleID<<1)+1)])&0xff;
					// A tile whose MLG is not loaded prints the id and is left undrawn.
					if(mapMLGs[MLGID] == null){
						System.out.println(">> MLGID = " + MLGID);
					}else{
						mapMLGs[MLGID].drawModule(bgGrap, offsetID, posX, posY, Graphics.LEFT|Graphics.TOP, flip);
					}
				}
				posX += map[current_map].cellWidth;
				if (posX >= bufferWidth) {
					posX -= bufferWidth;
				}
			}
			posY += map[current_map].cellHeight;
			if (posY >= bufferHeight) {
				posY -= bufferHeight;
			}
		}
	}

	/**
	 * Clips to the destination rectangle and draws the whole buffer shifted so buffer point (modX,
	 * modY) lands on (screenX, screenY). The clip is then reset to the full screen.
	 */
	private static void copyFromBackImage(Graphics g, int modX, int modY, int w,
			int h, int screenX, int screenY) {
		g.setClip(screenX, screenY, w, h);
		g.drawImage(bufferBg, screenX - modX, screenY - modY, Graphics.TOP
				| Graphics.LEFT);
		g.setClip(CAMERA_LEFT, CAMERA_TOP, dConfig.S_WIDTH, dConfig.S_HEIGHT);
	}
	
	/**
     * 地图切换
     * @param id 转换号
     */
	public static void setCurrent(int id){
		// The id must be listed in CGame.map_relation for the current map; otherwise a message is
		// printed and nothing changes.
		boolean hasError = true;
		for(int i=0;i<CGame.map_relation[current_map].length;i++){
			if(CGame.map_relation[current_map][i] == id){
				hasError = false;
				break;
			}
		}
		if(hasError){
			System.out.println("地图加载错误：ID="+id+"，不在当前地图缓存中!");
			return;
		}
		current_map = id;
		// Binds the shared group arrays to this map's fields. Ground drawing and setLayerData read
		// only these fields, so they depend on this binding.
		int mi_index = map[current_map].mapItemIndex;
		map[current_map].mi_mlg = mi_mlgs[mi_index];
		map[current_map].mi_itemData = mi_itemDatas[mi_index];
		map[current_map].mi_moduleData = mi_moduleDatas[mi_index];
		
		int bi_index = map[current_map].buildItemIndex;
		map[current_map].bi_mlg = bi_mlgs[bi_index];
		map[current_map].bi_itemData = bi_itemDatas[bi_index];
		map[current_map].bi_moduleData = bi_moduleDatas[bi_index];
		// Recomputes the screen tile counts and forces a full buffer redraw for the new map.
		initMap();
	}
	
	public static Map getCurrent() {
		return map[current_map];
	}
	
	/**
     * 取得地图的宽度
     * @return short 地图的宽
     */
	public static int getMapWidth(){
		// Pixel width of the current map as computed at load time.
		return map[current_map].width;
	}
	
	/**
     * 取得地图的高度
     * @return short 地图的高
     */
	public static int getMapHeight(){
		return map[current_map].height;
	}
	
	/**
     * 取得当前地图块的宽度
     * @return byte 地图块的宽
     */
	public static int getCellWidth(){
		return map[current_map].cellWidth;
	}
	
	/**
     * 取得当前地图块的高度
     * @return byte 地图块的高
     */
	public static int getCellHeight(){
		return map[current_map].cellHeight;
	}
	
	/**
     * 取得地图的宽度
     * @return 地图块宽的个数
     */
	public static int getWidthByTile(){
		return map[current_map].widthByTile;
	}
	
	/**
     * 取得地图块的高度
     * @return 地图块高的个数
     */
	public static int getHeightByTile(){
		return map[current_map].heightByTile;
	}
	
	/**
	 * Zeroes every collision cell of the current map. Each cell then passes the early type checks
	 * in isCollision and is decided by the build layer.
	 */
	public static void clearBuildDrawPosInfo(){
		for(int i=0;i<map[current_map].phyData.length;i++){
			map[current_map].phyData[i] = 0;
		}
	}
}
