/*
 * A hidden marker appears once the current hero's position enters its activation box. After more
 * than SHOW_TIME visible frames it is flagged died and hidden again. Its save and load overrides
 * write and read nothing.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import com.cl.tools.ToolsJ2A;

/**
 * 命中
 */
public class XHit
    extends XObject {

  // 显示时间，5000/帧频
  public static final int SHOW_TIME = 5000 / dConfig.FPS_RATE;
  int visibleCounter;

  // 初始化属性
  //
  @Override
  public void initProperty() {
    clearFlag(FL_VISIBLE);
  }

  @Override
  public void doStop() {
    if(checkFlag(FL_VISIBLE)) {
      visibleCounter ++ ;
      // SHOW_TIME is 5000 divided by the frame rate; at a rate of 20 it is 250, so the marker
      // vanishes on its 251st visible frame.
      if(visibleCounter > SHOW_TIME) {
        //消失
        setFlag(FL_DIED);
        clearFlag(FL_DO_LOGIC);
        clearFlag(FL_VISIBLE);
      }
    }else {
    //英雄进入激活区域
      short[] activeBox = this.getActivateBox();
      if( ToolsJ2A.isPointInRect( CGame.curHero.baseInfo[INFO_OBJ_X] , CGame.curHero.baseInfo[INFO_OBJ_Y] ,
          activeBox[0] , activeBox[1] , activeBox[2] , activeBox[3] ) ) {
        setFlag(FL_VISIBLE);
      }
    }
  }

  @Override
  public void getSaveInfo(DataOutputStream dos) {
    //重写方法忽略
  }

  @Override
  public void parseSaveInfo(DataInputStream dis) {
    //重写方法忽略
  }

  @Override
  public void setAction() {
  }

}
