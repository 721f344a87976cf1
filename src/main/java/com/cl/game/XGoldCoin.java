/*
 * Pays out money on a timer. doStop counts frames up to PRO_GOLD_ATT_INTERVAL and then switches to
 * ST_OBJ_ATTACK; when that animation ends, PRO_OBJ_MONEY is added through CGame.addMoney and the
 * coin returns to ST_OBJ_STOP. The overridden setState zeroes the counter on every state change,
 * so each wait restarts from 0.
 */
package com.cl.game;

/**
 * 金钱
 */
public class XGoldCoin
    extends XObject {

  /** 攻击间隔 */
  public static final byte PRO_GOLD_ATT_INTERVAL = 23;

  /** 最后一个属性，记录属性的长度 */
  public static final byte PRO_GOLD_LENGTH = PRO_GOLD_ATT_INTERVAL + 1;

  private int attIntervalTime;

  // 初始化属性
  //
  @Override
  public void initProperty() {
    //
    property = new int[PRO_GOLD_LENGTH];

    // HP is fixed at 100, not taken from baseInfo.
    property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = 100;

    property[PRO_GOLD_ATT_INTERVAL] = baseInfo[dActorClass.Index_Param_GOLDCOIN_INTERVAL];
    property[PRO_OBJ_MONEY] = baseInfo[dActorClass.Index_Param_GOLDCOIN_DROPMONEY];
  }

  @Override
  public void setState(short state) {
    super.setState(state);
    attIntervalTime = 0;
  }

  @Override
  public void setAction() {
    switch (baseInfo[INFO_OBJ_STATE]) {
      case ST_OBJ_STOP:
        super.setAnimationAction((short)0);
        break;
      case ST_OBJ_ATTACK:
        super.setAnimationAction((short) 1);
        break;
      default:
        break;
    }
  }

  /**
   * 停止 Stop
   */
  @Override
  public void doStop() {
    attIntervalTime = attIntervalTime + 1;
    // With an interval of 0 or 1, the attack starts on the first stop frame.
    if (attIntervalTime >= property[PRO_GOLD_ATT_INTERVAL]) {
      setState(ST_OBJ_ATTACK);
    }
  }

  /**
   *        攻击 Attack
   */
  @Override
  public void doAttack() {
    if (isActionOver()) {
      CGame.addMoney(property[PRO_OBJ_MONEY]);
      setState(ST_OBJ_STOP);
    }
  }
}
