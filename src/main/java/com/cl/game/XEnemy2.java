/*
 * Runs one enemy or companion actor as a per-frame state machine whose numbers come from baseInfo,
 * which initProperty copies into property slots. action() forces ST_OBJ_DIE at zero HP and lets
 * super.action() handle the frame first; otherwise it drives the pursue and waymark states.
 * Handlers such as doStop, doMove, doPursue and doPursueWayMark choose the next state from sector
 * tests against getMyAim(), and they share waitCounter, cold_time, attackID and hurtID. Team flags
 * decide whom attack() can hit and whether the actor follows waymarks through getWayMark and
 * checkPursueWay. hurtBy and hurtByBullet may turn a hit into ST_OBJ_DEFENCE, and setAction maps
 * state, attack or hurt type and direction to an animation action through ACTION_ID_MAP.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

/**
 * 敌人二
 */
public class XEnemy2 extends XActiveOBJ {

  // 属性编号（property[]）
  //

  /**
   * 攻击间隔 Attack Interval
   */
  public static final byte PRO_ATTACK_INTERVAL = 35;

  /**
   * 改变方向时间 Change Direction Time
   */
  public static final byte PRO_CHANGE_DIR_TIME = 38;

  /**
   * 追击率 Pursue Rate
   */
  public static final byte PRO_PURSUE_RATE = 39;

  /**
   * 人数 Enemy People
   */
  public static final byte PRO_ENEMY_PEOPLE = 45;

  /**
   * 阵营 Camp
   */
  public static final byte PRO_CAMP = 29;

  /**
   * 防御率 Defence Rate
   */
  public static final byte PRO_DEFENCE_RATE = 36;

  /**
   * 反击率 Retort Rate
   */
  public static final byte PRO_RETORT_RATE = 37;

  /**
   * 技能率 Skill Rate
   */
  public static final byte PRO_SKILL_RATE = 34;

  /**
   * 远距离攻击(0=否，1=是)
   */
  public static final byte PRO_IS_REMOTE_ATT = 40;

  /**
   * 远距离攻击, View Angle
   */
  public static final byte PRO_REMOTE_ATT_A = 41;

  /**
   * 远距离攻击, Area Radius
   */
  public static final byte PRO_REMOTE_ATT_R = 42;

  /**
   * 视角度数 View Angle
   */
  public static final byte PRO_VIEW_A = 30;

  /**
   * 视野范围 Area Radius
   */
  public static final byte PRO_VIEW_R = 31;

  /**
   * 购买激活标识 Active By Buy
   */
  public static final byte PRO_ACTIVE_BY_BUY = 47;

  /**
   * 路点激活(0=否，否则为系统变量的编号)
   */
  public static final byte PRO_WAY_ACTIVE = 46;

  /**
   * 攻击角度, Attack Angle
   */
  public static final byte PRO_ATTACK_A = 32;

  /**
   * 攻击范围 Attack Radius
   */
  public static final byte PRO_ATTACK_R = 33;

  /**
   * 投射物编号, Bullet Type
   */
  public static final byte PRO_BULLET_TYPE = 43;

  /**
   * 路点标识 Way Mark (Object 标识)
   */
  public static final byte PRO_WAY_MARK = 44;

  /**
   * 长度 Length
   */
  public static final byte PRO_LENGTH = 48;


  //action map
  public static final short[][] ACTION_ID_MAP =
      {{0, 0, 1, 2}, {3, 3, 4, 5}, {0, 0, 1, 2}, {0, 0, 1, 2}, {3, 3, 4, 5}, {6, 6, 7, 8, 9, 9, 10,
          11}, {15, 15, 16, 17, 18, 18, 19, 20}, {12, 12, 13, 14}, {21, 21, 22, 23},
          {3, 3, 4, 5}, {0, 0, 1, 2}, {3, 3, 4, 5}, {3, 3, 4, 5}, {3, 3, 4, 5}};

  // 状态
  public static final byte ST_PURSUE = 11; // 追逐
  /**
   * action() sends ST_ESCAPE to doEscape, whose body is empty, and then returns true, so this
   * class adds no behaviour of its own while in this state.
   */
  public static final byte ST_ESCAPE = 12; // 逃跑
  public static final byte ST_PURSUE_WAY_MARK = 13; // 按路点追逐
  /**
   * One past the last state; ACTION_ID_MAP has exactly 14 rows, one for each state number 0 to 13,
   * and setAction indexes it by the state.
   */
  public static final byte ST_LENGTH = 14;

  // 初始化属性
  // 
  @Override
  public void initProperty() {
    // Sized to PRO_LENGTH (48), so PRO_ACTIVE_BY_BUY (47) is the highest slot this class may use.
    property = new int[PRO_LENGTH];
    property[PRO_OBJ_PHYSICS_ATTACK] = baseInfo[dActorClass.Index_Param_ENEMY2_ATTACK];
    property[PRO_OBJ_PHYSICS_DEFENCE] = baseInfo[dActorClass.Index_Param_ENEMY2_DEFENCE];
    property[PRO_ATTACK_A] = baseInfo[dActorClass.Index_Param_ENEMY2_ATTACK_A];
    property[PRO_ATTACK_R] = baseInfo[dActorClass.Index_Param_ENEMY2_ATTACK_R];
    property[PRO_VIEW_A] = baseInfo[dActorClass.Index_Param_ENEMY2_VIEW_A];
    property[PRO_VIEW_R] = baseInfo[dActorClass.Index_Param_ENEMY2_VIEW_R];
    property[PRO_REMOTE_ATT_A] = property[PRO_VIEW_A];
    // The remote sector shares the view angle but is 30 shorter, so it lies inside the view
    // sector. A view radius of 120 gives a remote radius of 90, which isInCircleAttArea also uses
    // as a plain distance limit.
    property[PRO_REMOTE_ATT_R] = property[PRO_VIEW_R] - 30;
    property[PRO_OBJ_MOVE_SPEED] = baseInfo[dActorClass.Index_Param_ENEMY2_MOVESPEED];
    property[PRO_OBJ_NAME_ID] = baseInfo[dActorClass.Index_Param_ENEMY2_SHOWNAME];
    property[PRO_OBJ_NAME_COLOR] = baseInfo[dActorClass.Index_Param_ENEMY2_NAMECOLOR];
    property[PRO_ATTACK_INTERVAL] = baseInfo[dActorClass.Index_Param_ENEMY2_ATTACKINTERVAL];
    property[PRO_CHANGE_DIR_TIME] = baseInfo[dActorClass.Index_Param_ENEMY2_CHANGEDIRECTINTERVAL];
    property[PRO_SKILL_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_SKILLRATE];
    property[PRO_RETORT_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_COUNTERATTACKRATE];
    property[PRO_DEFENCE_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_DEFENCERATE];
    property[PRO_OBJ_ICE_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_ICERATE];
    property[PRO_OBJ_POISON_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_POISONRATE];
    property[PRO_OBJ_FAINT_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_FAINTRATE];

    // Both slots start from the same value. action() switches to ST_OBJ_DIE once the HP drops to
    // 0 or below.
    property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = baseInfo[dActorClass.Index_Param_ENEMY2_MAXHP];
    property[PRO_OBJ_EXP] = baseInfo[dActorClass.Index_Param_ENEMY2_DROPEXP];

    property[PRO_PURSUE_RATE] = baseInfo[dActorClass.Index_Param_ENEMY2_PURSUE_RATE];
    property[PRO_IS_REMOTE_ATT] = baseInfo[41];
    property[PRO_BULLET_TYPE] = baseInfo[dActorClass.Index_Param_ENEMY2_BULLETTYPE];
    property[PRO_WAY_MARK] = baseInfo[dActorClass.Index_Param_ENEMY2_WAYMARK];
    // Runs after every slot above is filled, so the base-class setup sees the final values.
    super.initProperty();
  }

  @Override
  public void setAction() {
    int atkType = 0;
    // Only the attack and hurt states can pick the second half of a row; every other state uses
    // atkType 0.
    switch (baseInfo[INFO_OBJ_STATE]) {
      case ST_OBJ_ATTACK:
        atkType = attackID;
        break;
      case ST_OBJ_HURT:
        atkType = hurtID == 2 ? 1 : hurtID;
        break;
      default:
        break;
    }
    // Each row holds four entries per atkType, indexed by direction 0..3. Rows 5 and 6 have eight
    // entries, so atkType may be 0 or 1 there; every other row only allows 0. For example,
    // attackID 1 with direction 2 gives index 6, which in row 5 is 10. hurtID 2, the
    // any-direction knock-back, shares the second half of row 6 with hurtID 1.
    super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][(atkType << 2) +
                             baseInfo[INFO_OBJ_DIR]]);
  }

  /**
   * 怪物AI
   */
  @Override
  public boolean action() {
    boolean bIsSuperActionRun = true;

    // Called at the start of every frame, before any handler below tests the aim's position.
    setMyAim();

    // The state check stops ST_OBJ_DIE from being restarted on every frame once it has been entered.
    if (property[PRO_OBJ_HP] <= 0 && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE) {
      setState(ST_OBJ_DIE);
    }

    ///////////////////////////////////////////////////////////////////////////
    bIsSuperActionRun = super.action();
    // A true result from the base class ends the frame here, so the states below run only when the
    // base class does not claim the frame.
    if (bIsSuperActionRun) {
      return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    switch (baseInfo[INFO_OBJ_STATE]) {
      case ST_ESCAPE:
        doEscape();
        return true;

      case ST_PURSUE:
        doPursue();
        return true;

      case ST_PURSUE_WAY_MARK:
        doPursueWayMark();
        // Unlike the two cases above, this case falls through to return false after its handler
        // runs.
        break;

      default:
        break;
    }

    return false;
  }

  @Override
  public void doStop() {
    // The handlers that enter ST_OBJ_STOP set waitCounter to 10 or 15, so the actor idles for that
    // many frames before this branch decides again.
    if (waitCounter > 0) {
      waitCounter--;
    }
    else {
      // Order of checks: remote sector first, and inside it melee reach takes priority. On
      // cooldown within melee reach the state becomes ST_OBJ_MOVE; on cooldown outside melee reach the state
      // is left unchanged. Next comes the view check, then waymark following for teammates, or
      // ST_OBJ_MOVE for everyone else.
      if (isInRemoteAttArea() && property[PRO_IS_REMOTE_ATT] > 0) {
        if (isInAttackArea()) {
          if (cold_time == 0) {
            attackID = 0;
            setState(ST_OBJ_ATTACK);
          }
          else {
            setState(ST_OBJ_MOVE);
          }
        }
        else {
          if (cold_time == 0) {
            attackID = 1;
            setState(ST_OBJ_ATTACK);
          }
        }
      }
      else {
        if (isInViewArea()) {
          setState(ST_PURSUE);
        }
        else {
          // A teammate with no waymark to pursue stays in ST_OBJ_STOP, though checkPursueWay has
          // already turned it toward the waymark.
          if (this.isMyTeam()) {
            if (checkPursueWay()) {
              setState(ST_PURSUE_WAY_MARK);
            }
          }
          else {
            setState(ST_OBJ_MOVE);
          }
        }
      }
    }
  }

  @Override
  public void doMove() {
    //沿当前方向移动
    boolean moved = moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
    // After a blocked step, the checks below still run and may replace ST_OBJ_STOP in the same frame.
    if (moved == false) { //撞墙了
      // Reversing and stopping for 10 frames makes a blocked actor turn back from the wall instead
      // of pushing into it.
      setDirection(getBackDirection());
      waitCounter = (byte) 10;
      setState(ST_OBJ_STOP);
    }

    if (isInRemoteAttArea() && property[PRO_IS_REMOTE_ATT] > 0) {
      if (isInAttackArea()) {
        if (cold_time == 0) {
          attackID = 0;
          setState(ST_OBJ_ATTACK);
        }
        else {
          setState(ST_OBJ_MOVE);
        }
      }
      else {
        if (cold_time == 0) {
          attackID = 1;
          setState(ST_OBJ_ATTACK);
        }
      }
    }
    else {
      if (this.isInViewArea()) {
        setState(ST_PURSUE);
      }
      else {
        // Wandering changes course only when the move animation ends. The new direction is random
        // from 0 to 3, or, half the time when the aim is within the remote radius, the direction
        // facing the aim.
        if (isActionOver()) {
          int rand = ToolsJ2A.getRandomInt(4);
          if (this.isInCircleAttArea()
              && ToolsJ2A.isHappened(50)) {
            rand = getDirFaceWith(getMyAim());
          }
          setDirection((short) rand);
          waitCounter = (byte) 10;
          setState(ST_OBJ_STOP);
        }
      }
    }
  }

  /** Pursue的WayMark */
  public void doPursueWayMark() {
    //沿当前方向移动
    boolean moved = moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
    // When the step is blocked, a random new direction is tried at once with one more step in the
    // same frame, and setState re-enters the same state.
    if (moved == false) { //撞墙了
      int rand = ToolsJ2A.getRandomInt(4);
      setDirection((short) rand);
      moved = moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
      setState(ST_PURSUE_WAY_MARK);
    }

    if (isInRemoteAttArea() && property[PRO_IS_REMOTE_ATT] > 0) {
      if (isInAttackArea()) {
        if (cold_time == 0) {
          attackID = 0;
          setState(ST_OBJ_ATTACK);
        }
        else {
          setState(ST_OBJ_MOVE);
        }
      }
      else {
        if (cold_time == 0) {
          attackID = 1;
          setState(ST_OBJ_ATTACK);
        }
      }
    }
    else {
      if (this.isInViewArea()) {
       setState(ST_PURSUE);
      }
      else {
        // This fallback is checked only when the move animation ends, so until then the actor
        // keeps walking in its current direction.
        if (isActionOver()) {
          if (checkPursueWay()) {
            setState(ST_PURSUE_WAY_MARK);
          }
          else {
            // With no waymark to follow, wait 10 frames in ST_OBJ_STOP.
            waitCounter = (byte) 10;
            setState(ST_OBJ_STOP);
          }
        }
      }
    }
  }

  /**
   * 追击 Pursue
   */
  public void doPursue() {
    this.logicRunTime++ ;
    //根据需要改变方向
    /* 追击的时候每一次都调整方向 */
    if ((this.logicRunTime >= 1 || isActionOver()) && change_dir_timer == 0) {
      // The direction is retaken only when change_dir_timer is 0; the timer is then reloaded from
      // PRO_CHANGE_DIR_TIME, cast to byte.
      setDirection(getDirFaceWith(getMyAim()));
      change_dir_timer = (byte) property[PRO_CHANGE_DIR_TIME];
    }

    boolean moved = moveAStepTowards(baseInfo[INFO_OBJ_DIR]);
    // Losing sight of the aim or being blocked drops the actor to ST_OBJ_STOP for 15 frames, but
    // the attack checks below can still replace that state in the same frame.
    if ( !isInViewArea() || moved == false) {
      waitCounter = (byte) 15;
      setState(ST_OBJ_STOP);
    }
    
    if(isInRemoteAttArea() && property[PRO_IS_REMOTE_ATT] > 0) {
      if (isInAttackArea()) {
        if (cold_time == 0) {
          attackID = 0;
          setState(ST_OBJ_ATTACK);
        }
        else {
          setState(ST_OBJ_MOVE);
        }
      }
      else {
        if (cold_time == 0) {
          attackID = 1;
          setState(ST_OBJ_ATTACK);
        }
      }
    }
    
    //检查近身攻击
    if(isInAttackArea() && cold_time == 0) {
      attackID = 0;
      setState(ST_OBJ_ATTACK);
    }
  }

  /**
   * 攻击 Attack
   */
  @Override
  public void doAttack() {
    // Until this swing has hit (isHurt), the delay jumps ahead by the skip count on each frame.
    if (!isHurt && getAttackFrameSkipNum() > 0)
      asc[Animation.ASC_FRAME_DELAY] += getAttackFrameSkipNum();

    // On key frames the attacker first moves by the attack's lunge distance; damage and any bullet
    // are resolved only on the attack frame among them.
    if (isKeyFrame()) {
      moveAttackDistance();
      if (isAttackFrame()) {
        isHurt = attack();
        // A bullet is fired only for the ranged attack (attackID 1) and only when
        // PRO_IS_REMOTE_ATT is exactly 1. It comes on top of any melee hits that attack() found.
        if (attackID == 1 &&
            property[PRO_IS_REMOTE_ATT] == 1) {
          int bulletType = Bullet.TYPE_COMMON_ENEMY;
          if (checkClassFlag(FL_CLASS_IS_MYTEAM)) {
            bulletType = Bullet.TYPE_COMMON_MYTEAM;
          }
            short[] attBox = getAttackBox();
            // The target point is 18 units above the aim's y.
            int angle = Tools.arcTan(
                getMyAim().baseInfo[INFO_OBJ_X] -
                attBox[0],
                getMyAim().
                baseInfo[INFO_OBJ_Y] - 18 -
                attBox[1]);
            // The angle is reduced to one of 8 directions. The two frame arguments below then
            // index groups of nine per bullet type, so type 2 aimed in direction 3 gives 21 and
            // 26.
            int dir = get8or16DirectionTo(angle, 8);
            Bullet.add(null,
                       bulletType,
                       CGame.effectAniID,
                       0 + property[PRO_BULLET_TYPE] * 9 + dir,
                       8 + property[PRO_BULLET_TYPE] * 9,
                       -1, attBox[0],
                       attBox[1],
                       0, 0, angle,
                       13, this.property[PRO_OBJ_PHYSICS_ATTACK],
                       this, null, false, 100);
        }
      }
    }
    
    if(isActionOver()) {
      // The reloaded cold_time holds back the next attack, since every handler starts an attack
      // only when cold_time is 0.
      cold_time = (short)property[PRO_ATTACK_INTERVAL];
      setState(ST_OBJ_STOP);
    }
    
    // This runs after the state may already have been set to ST_OBJ_STOP.
    super.doAttack();
  }

  public void doEscape() {
  }

  @Override
  public void doDefence() {
    // The defence label is shown once, on the first frame of the defence.
    logicRunTime++ ;
    if (logicRunTime == 1) {
      addSubHPShow( -1, "防御");
    }
    //移动
    short old_speed = (short)property[PRO_OBJ_MOVE_SPEED];
    // The move speed is swapped for the animation's per-frame attack distance, so moveAStepTowards
    // slides the actor backward by exactly that amount. The old speed is then put back; without
    // the restore, the actor would keep moving at the animation's distance.
    property[PRO_OBJ_MOVE_SPEED] = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID],
        asc[Animation.ASC_SQUENCE_INDEX]);
    moveAStepTowards( getBackDirection());
    property[PRO_OBJ_MOVE_SPEED] = old_speed;

    if (isActionOver()) {
      // When the defence animation ends, PRO_RETORT_RATE is the chance of a melee counterattack;
      // otherwise the actor returns to ST_OBJ_STOP.
      if (ToolsJ2A.isHappened(property[PRO_RETORT_RATE])) {
        attackID = 0;
        setState(ST_OBJ_ATTACK);
      }
      else {
        setState(ST_OBJ_STOP);
      }
    }
  }

  @Override
  public void doHurt() {
    logicRunTime++ ;
    boolean bExitHurt = false;
    // 距离移动
    switch (hurtID) {
      // hurtID 0 and 1 are knock-backs handled by moveHurtDistance; hurtID 2 uses the
      // any-direction move below.
      case 0:
      case 1:
        moveHurtDistance();
        break;

      case 2:
        // 任意方向移动
        moveHurtDistanceAnyDirect();
        // After the last sequence step and with the delay above 20, each frame makes a random roll
        // that can end the hurt state early.
        if (asc[Animation.ASC_SQUENCE_INDEX] + 1
            >= CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].actionSequenceCounts[baseInfo[
            INFO_OBJ_ACTION_ID]] && asc[Animation.ASC_FRAME_DELAY] > 20) {
          // A 1 in 100 chance on each qualifying frame.
          if (ToolsJ2A.isHappened(1,
                               100))
            bExitHurt = true;
        }
        break;
      default:
        break;
    }

    // The logicRunTime > 1 check keeps the hurt state from ending on its first frame. Resetting
    // hurtID to 0 means later code sees the default hurt type.
    if (bExitHurt || (logicRunTime > 1 && isActionOver())) {
      setState(ST_OBJ_STOP);
      hurtID = 0;
    }
  }

  @Override
  public void doDie() {
    logicRunTime++ ;
    // The first frame after entering ST_OBJ_DIE does nothing, not even super.doDie().
    if(logicRunTime > 1) {
      // Dropping items and adjusting the team count only happen once the death animation is over
      // and deathHandled is false.
      if (isActionOver() && deathHandled == false) {
        XDropGoods xo;
        // Drops are placed one unit inside the top-left corner of the cell the actor stands in;
        // with a cell width of 16 and x at 37, x1 is 32 + 1 = 33.
        int x1 = (baseInfo[INFO_OBJ_X] / Map.getCellWidth()) * Map.getCellWidth() + 1;
        int y1 = (baseInfo[INFO_OBJ_Y] / Map.getCellHeight()) * Map.getCellHeight() +
            1;
        int x2 = x1 + Map.getCellWidth() - 2;
        int y2 = y1 + Map.getCellWidth() - 2;

        //随机生成掉落物品
        if (ToolsJ2A.isHappened(baseInfo[dActorClass.Index_Param_ENEMY2_DROPRATE])
            && baseInfo[dActorClass.Index_Param_ENEMY2_DROPEQUIP] >= 0) {
          xo = XDropGoods.create(XDropGoods.T_EQUIP,
                                 baseInfo[dActorClass.Index_Param_ENEMY2_DROPEQUIP]);
          if (xo != null)
            xo.setXY((short) x1, (short) y1);
        }
        if (ToolsJ2A.isHappened(baseInfo[dActorClass.Index_Param_ENEMY2_DROPRATE])
            && baseInfo[dActorClass.Index_Param_ENEMY2_DROPGOOD] >= 0) {
          xo = XDropGoods.create(XDropGoods.T_DRUG,
                                 baseInfo[dActorClass.Index_Param_ENEMY2_DROPGOOD]);
          if (xo != null)
            xo.setXY((short) x1, (short) y1);
        }
        if (ToolsJ2A.isHappened(baseInfo[dActorClass.Index_Param_ENEMY2_DROPRATE])
            && baseInfo[dActorClass.Index_Param_ENEMY2_DROPMONEY] > 0) {
          xo = XDropGoods.create(XDropGoods.T_MONEY, baseInfo[dActorClass.Index_Param_ENEMY2_DROPMONEY]);
          if (xo != null)
            xo.setXY((short) x1, (short) y1);
        }

        //死亡时影响队伍人数
        if(property[PRO_ACTIVE_BY_BUY] > 0){
          CGame.curHero.addPepNum(-property[PRO_ENEMY_PEOPLE]);
          CGame.curHero.hsPeopleList.remove(String.valueOf(property[PRO_ACTIVE_BY_BUY]));
          property[PRO_ACTIVE_BY_BUY] = 0;
        }
      }

      // Runs on every frame after the first, whether or not the drops were made.
      super.doDie();
    }
  }

  public void doGetup() {
    // Getting up ends in ST_OBJ_STOP once its animation is over.
    if (isActionOver())
      setState(ST_OBJ_STOP);
  }

  public boolean amIInActiveArea() {
    // Tests the actor's own position, not the hero's, against its activation box.
    short[] activeBox = getActivateBox();
    return ToolsJ2A.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                               activeBox[0], activeBox[1], activeBox[2],
                               activeBox[3]);
  }

  /**
   * 是否在视野中 Is in View Area
   * @return
   *     boolean true:在；false:不在
   */
  @Override
  public boolean isInViewArea() {
    boolean isInViewArea = false;
    //若是地方角色则判断有无通路，若不通路则不用判断两点之间的区域
    if(this.isEnemyTeam() && this.myAim instanceof XHero) {
      boolean isConnective = Tools.testConnectivity(this.baseInfo[INFO_OBJ_X],
                            this.baseInfo[INFO_OBJ_Y],
              this.myAim.baseInfo[INFO_OBJ_X],
              this.myAim.baseInfo[INFO_OBJ_Y]);
      if(!isConnective) {
        return isInViewArea;
      }
    }
    
    // A teammate whose aim is a hero never sees it, so teammates react only to aims that are not
    // heroes. isInRemoteAttArea and isInAttackArea repeat this pattern.
    if(!this.isMyTeam() || !(this.myAim instanceof XHero)) {
      //视野扇形
      isInViewArea = Tools.isPointInSector(
          XObject.getDirectionAngle(baseInfo[INFO_OBJ_DIR]),
          baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
          property[PRO_VIEW_A],
          property[PRO_VIEW_R],
          getMyAim().baseInfo[INFO_OBJ_X],
          getMyAim().baseInfo[INFO_OBJ_Y]);
    }
    return isInViewArea;
  }
  
  /** 远程攻击范围 */
  public boolean isInRemoteAttArea() {
    boolean isInRemoteAttArea = false;
    //若是地方角色则判断有无通路，若不通路则不用判断两点之间的区域
    if(this.isEnemyTeam() && this.myAim instanceof XHero) {
      boolean isConnective = Tools.testConnectivity(this.baseInfo[INFO_OBJ_X],
                            this.baseInfo[INFO_OBJ_Y],
              this.myAim.baseInfo[INFO_OBJ_X],
              this.myAim.baseInfo[INFO_OBJ_Y]);
      if(!isConnective) {
        return isInRemoteAttArea;
      }
    }
    
    if(!this.isMyTeam() || !(this.myAim instanceof XHero)) {
      //远程攻击扇形
      isInRemoteAttArea = Tools.isPointInSector(
          XObject.getDirectionAngle(baseInfo[INFO_OBJ_DIR]),
          baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
          property[PRO_REMOTE_ATT_A],
          property[PRO_REMOTE_ATT_R],
          getMyAim().baseInfo[INFO_OBJ_X],
          getMyAim().baseInfo[INFO_OBJ_Y]);
    }
    return isInRemoteAttArea;
  }
  
  /** 判断追击范围内 */
  public boolean isInCircleAttArea() {
    // A plain distance check in every direction, with no sector, connectivity or team test,
    // against the remote radius.
    int dis = Tools.getDistance(getMyAim().baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X],
                        getMyAim().baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y]);
    return (property[PRO_REMOTE_ATT_R] > dis);
  }

  /**
   * 是否在攻击范围中 Is in Attack Area
   */
  @Override
  public boolean isInAttackArea() {
    boolean isInAttackArea = false;
    if(this.isEnemyTeam() && this.myAim instanceof XHero) {
      boolean isConnective = Tools.testConnectivity(this.baseInfo[INFO_OBJ_X],
                                                    this.baseInfo[INFO_OBJ_Y],
                                                    this.myAim.baseInfo[INFO_OBJ_X],
                                                    this.myAim.baseInfo[INFO_OBJ_Y]);
      if(!isConnective) {
        return isInAttackArea;
      }
    }
    
    if(!this.isMyTeam() || !(this.myAim instanceof XHero)) {
      //攻击扇形
      isInAttackArea = Tools.isPointInSector(
          XObject.getDirectionAngle(baseInfo[INFO_OBJ_DIR]),
          baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
          property[PRO_ATTACK_A],
          property[PRO_ATTACK_R],
          this.getMyAim().baseInfo[INFO_OBJ_X],
          this.getMyAim().baseInfo[INFO_OBJ_Y]);
    }
    return isInAttackArea;
  }
  
  /**
   * Used for waymark following: the same view angle, with the radius stretched by 30.
   */
  public boolean isMyTeamInViewArea() {
    XObject aim = getWayMark();
    if(aim == null)
      return false;
    else
      return Tools.isPointInSector(XObject.getDirectionAngle(baseInfo[INFO_OBJ_DIR]),
                               baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                               property[PRO_VIEW_A],
                               property[PRO_VIEW_R] + 30,
                               aim.baseInfo[INFO_OBJ_X],
                               aim.baseInfo[INFO_OBJ_Y]);
  }
  
  /**
   * The radius is the attack radius plus 20, so checkPursueWay stops following a hero waymark once
   * the hero is that close.
   */
  public boolean isMyTeamInRemoteAttArea() {
    XObject aim = getWayMark();
    if(aim == null)
      return false;
    else
      return Tools.isPointInSector(XObject.getDirectionAngle(baseInfo[INFO_OBJ_DIR]),
                               baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                               256,
                               property[PRO_ATTACK_R] + 20,
                               aim.baseInfo[INFO_OBJ_X],
                               aim.baseInfo[INFO_OBJ_Y]);
  }
  
  /** 队友按照路点标识进行追击 */
  public boolean checkPursueWay() {
    // The actor is turned to face the waymark even when the result is false. A hero waymark is
    // pursued only while it is inside the stretched view sector but outside the close sector; any
    // other waymark is always pursued. Non-teammates always get false.
    boolean isPursue = false;
    if(isMyTeam()) {
      XObject obj = getWayMark();
      setDirection(getDirFaceWith(obj));
      if( obj instanceof XHero) {
        if(isMyTeamInViewArea() && !isMyTeamInRemoteAttArea()) {
          isPursue = true;
        }
      }else {
        isPursue = true;
      }
    }
    return isPursue;
  }

  
  /** 获得队伍老大或者route找到路点标识 */
  public XObject getWayMark(){
    XObject object,aim;
    aim = CGame.curHero;
    // A negative PRO_WAY_MARK, or an id with no object, falls back to the current hero.
    if (property[PRO_WAY_MARK] >= 0) {
      object = CGame.getObject(property[PRO_WAY_MARK]);
      if(object == null)
        return aim;
        
      //判断下一个目标是否是老大
      property[PRO_WAY_ACTIVE] = object.baseInfo[17];
      // When the mark names a system variable that is above 0, the actor follows the hero instead
      // of the mark.
      if (property[PRO_WAY_ACTIVE] > 0
          && CGame.systemVariates[property[PRO_WAY_ACTIVE]] > 0) {
        aim = CGame.curHero;
        return aim;
      }
      //判断是否已经到达路点标识
      if (ToolsJ2A.isPointInRect_XYXY(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                                    object.getActivateBox()))
        property[PRO_WAY_MARK] = object.baseInfo[16];
      // If the actor already stands inside the mark's activation box, PRO_WAY_MARK has just
      // advanced to the id stored in the mark. The next call then looks up the following mark,
      // while this call still returns the current one.
      return object;
    }
    return aim;
  }
  
  /**
   * 攻击 Attack
   */
  public boolean attack() {
    boolean bResult = false;

    // Teammates hit enemy-team actors; enemy-team actors hit every hero and every my-team actor;
    // an actor in neither team hits nothing. The result is true if any hurtBy call accepts the
    // hit.
    if (this.isMyTeam()) {
      //检查与敌对队伍的碰撞
      for (int i = CGame.pActorEnemyTeam; --i >= 0;) {
        XObject xo = CGame.objList[CGame.actorEnemyTeam[i]];
        if (xo == null || xo == this ||
            !xo.canBeHurt()) {
          continue;
        }

        if (Tools.isRectIntersect(getAttackBox(), xo.getCollisionBox())) {
          if (xo.hurtBy(this)) {
            bResult = true;
          }
        }
      }
    }
    else {
      if (this.isEnemyTeam()) {
        //检查与英雄的碰撞
        for( int i = 0 ; i < CGame.heros.length ; i++ ) {
          if( Tools.isRectIntersect( getAttackBox() , CGame.heros[i].getCollisionBox() ) ) {
            if(CGame.heros[i].hurtBy( this )){
              bResult = true ;
            }
          }
        }

        //检查与相同队伍的NPC碰撞
        for (int i = CGame.pActorMyTeam; --i >= 0;) {
          XObject xo = CGame.objList[CGame.actorMyTeam[i]];
          if (xo == null || xo == this || !xo.canBeHurt()) {
            continue;
          }
          if (Tools.isRectIntersect(getAttackBox(), xo.getCollisionBox())) {
            if (xo.hurtBy(this)) {
              bResult = true;
            }
          }
        }
      }
    }
    return bResult;
  }

  /** 使自身被攻击
   *  实现防反击
   */
  @Override
  public boolean hurtBy(XObject attacker) {
    // Hits are ignored while the actor is hidden, defending or waiting, or in the hurt state with
    // hurt_timer above 0.
    boolean bHurt = false;
    // Requires FL_VISIBLE; hurtByBullet does not check it.
    if (! checkFlag(FL_VISIBLE)) {
      return bHurt;
    }
    else if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_DEFENCE ||
        baseInfo[INFO_OBJ_STATE] == ST_OBJ_WAIT) {
      //当前状态下不受伤害
      return bHurt;
    }
    else if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_HURT && hurt_timer > 0) {
      //刚受伤完，因此免除该伤害，以便让玩家稍微休息下
      return bHurt;
    }

    //根据当前的运动方向，计算接下来的防御发生率
    int rate = 0;
    // The defence chance depends on facing the current hero, not the attacker. With
    // PRO_DEFENCE_RATE 30 it is 30 when facing the hero, 10 with the hero behind and 20 otherwise;
    // with a rate of 10, integer division gives 3 and 6.
    if( getDirFaceWith( CGame.curHero ) == baseInfo[INFO_OBJ_DIR] ) {
      rate = property[PRO_DEFENCE_RATE];
    } else {
      if( getBackDirection() == getDirFaceWith( CGame.curHero ) ){
        rate = (property[PRO_DEFENCE_RATE] / 3) * 1;
      }else{
        rate = (property[PRO_DEFENCE_RATE] / 3) * 2;
      }
    }

    // No defence is possible while fainted. A defence turns the actor toward the attacker and
    // returns false, so the attacker does not count a hit.
    if (ToolsJ2A.isHappened(rate)  && !aaOpen[AA_FAINT]) {
      //开始防御，无需减血
      setDirection(getDirFaceWith(attacker));
      setState(ST_OBJ_DEFENCE);
    }
    else {
      bHurt = super.hurtBy(attacker);
    }

    return bHurt;
  }

  @Override
  public boolean hurtByBullet(Bullet bullet) {
    boolean bHurt = false;
    if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_DEFENCE ||
        baseInfo[INFO_OBJ_STATE] == ST_OBJ_WAIT) {
      //当前状态下不受伤害
      return bHurt;
    }
    else if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_HURT && hurt_timer > 0) {
      //刚受伤完，因此免除该伤害，以便让玩家稍微休息下
      return bHurt;
    }

    //根据当前的运动方向，计算接下来的防御发生率
    int rate = 0;
    if( getDirFaceWith( CGame.curHero ) == baseInfo[INFO_OBJ_DIR] ) {
      rate = property[PRO_DEFENCE_RATE];
    } else {
      if( getBackDirection() == getDirFaceWith( CGame.curHero ) ){
        rate = (property[PRO_DEFENCE_RATE] / 3) * 1;
      }else{
        rate = (property[PRO_DEFENCE_RATE] / 3) * 2;
      }
    }

    // Unlike hurtBy, a defence against a bullet does not turn the actor.
    if (ToolsJ2A.isHappened(rate)  && !aaOpen[AA_FAINT]) {
      //开始防御，无需减血
      setState(ST_OBJ_DEFENCE);
    }
    else {
      bHurt = super.hurtByBullet(bullet);
    }

    return bHurt;
  }

  @Override
  public void paint( Graphics g , int camX , int camY ){

    // Drawing is left entirely to the base class.
    super.paint( g, camX, camY);
  }

}
