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
    // A nonzero ISSTART marks a path start; ISPATH1 picks path 1 or 2. A later start of
    // the same kind overwrites the earlier one.
    if( baseInfo[dActorClass.Index_Param_GUIDPOST_ISSTART] != 0 ) {
        CGame.pathNum++;
        if (baseInfo[dActorClass.Index_Param_GUIDPOST_ISPATH1] != 0) {
          CGame.startPath1ActorID = baseInfo[INFO_OBJ_ACTOR_ID];
          CGame.path1Len = baseInfo[dActorClass.Index_Param_GUIDPOST_PATHNUM];
        }
        else {
          CGame.startPath2ActorID = baseInfo[INFO_OBJ_ACTOR_ID];
          CGame.path2Len = baseInfo[dActorClass.Index_Param_GUIDPOST_PATHNUM];
        }
    }
    nextLinkID = baseInfo[dActorClass.Index_Param_GUIDPOST_NEXTPOS];
  }

  @Override
  public void setAction() {
  }

  public int getNextLinkID() {
    return nextLinkID;
  }
}
