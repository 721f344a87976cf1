/*
 * Holds compile-time constants for classes that implement or reference this interface: test and
 * feature switches, build-item offsets, script face and font codes, the hero level cap, bullet
 * limits and map-layer marker values. As interface fields they are implicitly public static final,
 * so their values are compiled into each user and a change needs all of them rebuilt.
 */
package com.cl.game;

public  interface dGame {
	/*************************测试修改值************************************/
	int 	GAME_START_LEVEL					= 0;				//测试关卡号
	
	boolean UI_USE_BUFFER						= false;			//UI双缓冲
	boolean MAP_USE_BUFFER						= true;				//地图双缓冲
	
	
	boolean isUseMusic							= true;			//是否使用音乐
	boolean  GAME_LOAD_ALL_ANIMATION_MODULE  	= true;				//是否处理所有帧结构和动画结构资源
	boolean GAME_LOAD_ALL_MAP_MODULE			= true;				//是否处理所有地图资源
	
	int COLLISION_STEP							= 15;
	byte BUILD_ITEM_IN_SKY_OFFSET				=-1;				//空中高度补正
	byte BUILD_ITEM_IN_GROUND_OFFSET			=-1;				//地面补正
	
	byte BUILD_ITEM_IN_MIDDLE_OFFSET			=0;					//地面左右补正
	
	/*********************脚本值*****************************/
	byte  SCRIPT_FACE_SMILE							=0;				//笑脸
	byte  SCRIPT_FACE_CRY								=1;				//哭脸
	byte  SCRIPT_FACE_ANGER							=2;				//怒脸

	byte  SCRIPT_FACE_NONE							=-1;			//主角不显示


	//首先声明横排常量
	byte  SCRIPT_SMALL_FONT							= 0;			//正文普通字体
	byte  SCRIPT_MIDDLE_FONT						= 1;			//中等字体
	byte  SCRIPT_LARGE_FONT						= 2;			//大标题文字

	//斜正文体
	byte  SCRIPT_SMALL_FONT_ITALIC					= 3;
	//下划线普通字体
	byte  SCRIPT_SMALL_FONT_UNDERLINED				= 4;
	//下划线斜体字体
	byte  SCRIPT_SMALL_FONT_ITALIC_UNDERLINED		= 5;    
	
	
	byte  MAX_LEVEL_HERO = 45;
	
	/*******************子弹管理******************************************************/
	int MAX_NUM_BULLET							= 100;				//子弹最大数量
	byte BULLET_NUM_IN_SKY 						= 90;				//SKY层子弹最大缓冲数量
	/*******************地图层属性*****************************************************/
	byte MAP_LAYER_NONE_DATA					= (byte)0xff;		//地图层无效属性
	byte MAP_LAYER_DATA_NONE_DATA				= (byte)0x00;		//地图数据层无效属性
	
	byte  MAP_MAX_NUM_ACTOR_IN_CELL				= 5;			 	//每格地图最大元素数量
	
	byte TRAILER_RATE_FZ						= 100;				//使用繁主值
	byte TRAILER_RATE_FM						= 100;				//使用繁母值
}
