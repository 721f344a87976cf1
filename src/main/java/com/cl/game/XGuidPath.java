package com.cl.game;

/**
 * 路径对象的类
 */
public class XGuidPath
    extends XObject {

  private int nextLinkID = -1;

  // 初始化属性
  //
  @Override
  public void initProperty() {
    // A nonzero baseInfo[16] marks a path start; baseInfo[17] picks path 1 or 2. A later start of
    // the same kind overwrites the earlier one.
    if( baseInfo[16] != 0 ) {
        CGame.pathNum++;
        if (baseInfo[17] != 0) {
          CGame.startPath1ActorID = baseInfo[INFO_OBJ_ACTOR_ID];
          CGame.path1Len = baseInfo[20];
        }
        else {
          CGame.startPath2ActorID = baseInfo[INFO_OBJ_ACTOR_ID];
          CGame.path2Len = baseInfo[20];
        }
    }
    nextLinkID = baseInfo[19];
  }

  @Override
  public void setAction() {
  }

  public int getNextLinkID() {
    return nextLinkID;
  }
}
