/*
 * Checks, on level 2, the rule of each actor placed there, from its path posts, camera,
 * battlefield, turret, door, mine, box, hint, check box and flag to the walkers, plane and boss
 * that the waves bring in. Each test starts the level through TowerSkillTest's helper, finds
 * placed actors by their fixed ids and spawned ones by class, then advances the main looper
 * through Driver or polls a condition under a millisecond limit with until. Teardown clears the
 * stars, diamonds and loadout, because that CGame state is static and would reach the next test.
 */
package com.taltarel.basedefwar;

import static com.taltarel.basedefwar.TowerSkillTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cl.game.Bullet;
import com.cl.game.CFlyerData;
import com.cl.game.CGame;
import com.cl.game.XActiveOBJ;
import com.cl.game.XBattleField;
import com.cl.game.XBoss1;
import com.cl.game.XDropGoods;
import com.cl.game.XEnemy;
import com.cl.game.XEnemy2;
import com.cl.game.XHero;
import com.cl.game.XMyBarrack;
import com.cl.game.XObject;
import com.cl.game.XPlane;

import java.util.Arrays;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Level 2, which holds every other actor class: each one's main rule. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelActorsTest {
	/** Level 2's actor ids */
	private static final int CHECK_BOX = 13, FIELD = 14, TURRET = 15, CAMERA = 16, GUIDE = 17, MINE = 19, BOX = 20, DOOR = 21,
			ENEMY2 = 22, HIT = 23, FLAG = 24;
	/**
	 * The level's hero, read once after the level has started; the tests move it and read its
	 * properties directly.
	 */
	private XObject hero;

	@Before
	public void start() {
		TowerSkillTest.newGame(2);
		hero = CGame.curHero;
	}

	@After
	public void stop() {
		Driver.stop();
		// Clearing every star, and not just level 2's, leaves the level select as later tests
		// expect to find it.
		Arrays.fill(CGame.mapStar, (byte) 0);
		// Adding the negative of the current count brings the diamonds to zero, whatever the box
		// test picked up.
		CGame.addZuan(-CGame.getZuan());
		TowerSkillTest.resetLoadout();
	}

	private static XObject get(int id) {
		return CGame.getObject(id);
	}

	/** The first enemy of this class that the wave brought in */
	private static <T extends XEnemy> T spawned(Class<T> c) {
		// Only slots past FLAG are searched, so the placed actors are skipped. The class must
		// match exactly, so a subclass of XEnemy does not count as an XEnemy; null means nothing
		// of that class has come in yet.
		for (int i = FLAG + 1; i < CGame.objList.length; i++) {
			if (CGame.objList[i] != null && CGame.objList[i].getClass() == c) {
				return c.cast(CGame.objList[i]);
			}
		}
		return null;
	}

	private static boolean shotBy(XObject o) {
		// Only slots with a non-negative shell id are counted, so a slot that still names the
		// actor as attacker but has a negative id is ignored.
		return Arrays.stream(Bullet.bullets).anyMatch(b -> b.property[Bullet.PRO_SHELL_ID] >= 0 && b.objAttack == o);
	}

	@Test
	public void guidePostsRegisterTheirPath() {
		assertEquals(1, CGame.pathNum);
		assertEquals(GUIDE, CGame.startPath1ActorID);
		assertEquals(2, CGame.path1Len);
	}

	@Test
	public void theCameraTakesOverWhileTheHeroIsInItsBox() {
		assertEquals(1, get(CAMERA).baseInfo[XObject.INFO_OBJ_STATE]);
		// Variate 11 holds the camera's switch, 1 while the hero stands in its box at the start.
		assertEquals(1, CGame.systemVariates[11]);
	}

	@Test
	public void theBattlefieldLocksWhileTheHeroIsInsideAndClosesAfterItsTime() {
		assertSame(get(FIELD), XBattleField.cur_bf);
		// The field holds at 9000 ms and is closed by 10500 ms, which brackets its timer between
		// the two.
		Driver.idle(9000);
		assertEquals(0, CGame.systemVariates[10]);
		Driver.idle(1500);
		assertEquals(1, CGame.systemVariates[10]);
		assertEquals(null, XBattleField.cur_bf);
		assertTrue(get(FIELD).checkFlag(XObject.FL_DIED));
	}

	@Test
	public void aFieldEnteredAgainCountsItsTimeAfresh() {
		XObject field = get(FIELD);
		Driver.idle(6000);
		// Moving the hero to y 400 takes it out of the field's box after 6000 ms of its time.
		hero.baseInfo[XObject.INFO_OBJ_Y] = 400;
		Driver.idle(100);
		assertEquals(null, XBattleField.cur_bf);
		// a script's show and state conducts bring the closed field back, and the hero comes in again
		field.setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
		field.setState(XObject.ST_OBJ_STOP);
		hero.baseInfo[XObject.INFO_OBJ_Y] = 744;
		// Another 6000 ms, 12000 in all, would already be past 10500, so a field still current
		// here shows its count began again on re-entry; 4500 ms more brings the new count to
		// 10500.
		Driver.idle(6000);
		assertSame(field, XBattleField.cur_bf);
		Driver.idle(4500);
		assertEquals(null, XBattleField.cur_bf);
	}

	private static XObject dropped() {
		return Arrays.stream(CGame.objList).filter(o -> o instanceof XDropGoods).findFirst().orElse(null);
	}

	@Test
	public void aFieldThatWaitsForItsLinkedObjectsClosesWhenTheyAreGone() {
		XBattleField field = (XBattleField) get(FIELD);
		// The centre key is the OK key that opens the box next to the hero, which drops the
		// diamond.
		Driver.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		Driver.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(until(() -> dropped() != null, 2000));
		// the box's diamond is linked to the field, which now closes once its linked objects are dead
		XObject diamond = dropped();
		field.addLinker(diamond);
		field.property[XBattleField.PRO_CLOSE_CONDITION] = XBattleField.CHANGE_OVER_ALL_OBJECT_DIE;
		// A single tick confirms that linking alone does not close the field while the diamond is
		// still alive.
		Driver.idle(100);
		assertSame(field, XBattleField.cur_bf);
		// picked up, it is gone from the list
		assertTrue(until(() -> CGame.getObject(diamond.baseInfo[XObject.INFO_OBJ_ACTOR_ID]) == null, 3000));
		Driver.idle(100);
		assertEquals(null, XBattleField.cur_bf);
	}

	@Test
	public void theTurretWakesWithTheFieldAndFiresAtTheHero() {
		XObject turret = get(TURRET);
		Driver.idle(9000);
		// After 9000 ms the turret is still not visible, yet it must fire within the next 3000 ms.
		assertFalse(turret.checkFlag(XObject.FL_VISIBLE));
		assertTrue(until(() -> shotBy(turret), 3000));
		Bullet shot = Arrays.stream(Bullet.bullets).filter(b -> b.objAttack == turret).findFirst().get();
		// A negative x and positive y velocity shows the shot was aimed from the turret toward the
		// hero's side.
		assertTrue(shot.property[Bullet.PRO_VX] < 0 && shot.property[Bullet.PRO_VY] > 0);
	}

	@Test
	public void theEnemyBehindTheDoorBreaksItThenGoesForTheHero() {
		XObject enemy = get(ENEMY2);
		assertTrue(until(() -> get(DOOR).checkFlag(XObject.FL_DIED), 3000));
		// The door broke without touching the hero's HP, so the enemy's blows hit only the door.
		assertEquals(hero.property[XObject.PRO_OBJ_MAXHP], hero.property[XObject.PRO_OBJ_HP]);
		assertSame(hero, enemy.getMyAim());
		assertTrue(until(() -> enemy.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_ATTACK
				&& Math.abs(enemy.getX() - hero.getX()) + Math.abs(enemy.getY() - hero.getY()) <= 60, 20000));
	}

	@Test
	public void killingTheEnemyBehindTheDoorLevelsTheHeroUpForSkillPoints() {
		XObject enemy = get(ENEMY2);
		assertTrue(until(() -> get(DOOR).checkFlag(XObject.FL_DIED), 3000));
		// hold fire on it as it walks down to the hero
		Driver.touch(MotionEvent.ACTION_DOWN, enemy.getX(), enemy.getY());
		for (int i = 0; i < 400 && enemy.baseInfo[XObject.INFO_OBJ_STATE] != XObject.ST_OBJ_DIE; i++) {
			Driver.touch(MotionEvent.ACTION_MOVE, enemy.getX(), enemy.getY());
			Driver.idle(50);
		}
		assertEquals(1, hero.property[XObject.PRO_OBJ_LEVEL]);
		assertEquals(50, hero.property[10]);
		assertEquals(150, hero.property[XHero.PRO_HERO_LEVEL_UP_EXP]);
		assertEquals(168, hero.property[XHero.PRO_HERO_SKILL_POINT]);
	}

	/** The enemy behind the door walks the given group as path 0: how often it went segment 0's 64 pixels down */
	private static int walkPath(short[][] group) {
		// The level's path groups are swapped for one holding only the given group, so path 0 is
		// that group; finally puts them back even when the wait fails.
		short[][][] groups = CFlyerData.pathGroupData;
		CFlyerData.pathGroupData = new short[][][] { group };
		try {
			XActiveOBJ enemy = (XActiveOBJ) get(ENEMY2);
			int y = enemy.getY();
			enemy.property[XActiveOBJ.PRO_OBJ_PATH] = 0;
			enemy.initPathControl(0);
			enemy.setState(XActiveOBJ.ST_OBJ_PATHMOVE);
			assertTrue(until(() -> enemy.property[XActiveOBJ.PRO_OBJ_PATH] < 0, 10000));
			// Each segment loop moves the enemy 64 pixels down. For example {0, 3, 0} runs three
			// times for 192 pixels, giving 3.
			return (enemy.getY() - y) / 64;
		} finally {
			CFlyerData.pathGroupData = groups;
		}
	}

	@Test
	public void aPathSegmentPlaysAsOftenAsItsLoopCount() {
		assertEquals(3, walkPath(new short[][] { { 0, 3, 0 } }));
	}

	@Test
	public void eachEntryOfAPathPlaysItsOwnLoopCount() {
		// Loop counts 1 and 2 add up to the same 3 segments, 192 pixels, as one entry of 3.
		assertEquals(3, walkPath(new short[][] { { 0, 1, 0 }, { 0, 2, 0 } }));
	}

	@Test
	public void theEnemyBehindTheDoorTakesAnAnyDirectionKnockBack() {
		XObject enemy = get(ENEMY2);
		enemy.setHurt(hero, 2);
		enemy.setState(XObject.ST_OBJ_HURT);
		// The hurt row is read at column 4 plus the facing, the second block of four directions.
		assertEquals(XEnemy2.ACTION_ID_MAP[XObject.ST_OBJ_HURT][4 + enemy.baseInfo[XObject.INFO_OBJ_DIR]], enemy.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
		assertTrue(until(() -> enemy.baseInfo[XObject.INFO_OBJ_STATE] != XObject.ST_OBJ_HURT, 3000));
	}

	@Test
	public void aHurtDoorBreaksAndIsGone() {
		XObject door = get(DOOR);
		assertEquals(XObject.ST_OBJ_WAIT, door.baseInfo[XObject.INFO_OBJ_STATE]);
		assertTrue(until(() -> door.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_DIE, 3000));
		// Action 3 is the breaking animation the door plays in its die state before it is flagged
		// dead.
		assertEquals(3, door.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
		assertTrue(until(() -> door.checkFlag(XObject.FL_DIED), 1000));
		assertFalse(door.checkFlag(XObject.FL_VISIBLE));
	}

	@Test
	public void theGoldMineAddsItsMoneyEveryInterval() {
		int money = CGame.getMoney();
		assertEquals(0, get(MINE).baseInfo[XObject.INFO_OBJ_STATE]);
		Driver.idle(6000);
		// The first 10 arrives by 6000 ms and the next by 11500, one interval of about 5.5 s
		// apart.
		assertEquals(money + 10, CGame.getMoney());
		Driver.idle(5500);
		assertEquals(money + 20, CGame.getMoney());
	}

	@Test
	public void theBoxOpensWithOkWhileTheHeroIsByAndDropsItsMoney() {
		XObject box = get(BOX);
		Driver.idle(1000);
		assertEquals(0, box.baseInfo[XObject.INFO_OBJ_STATE]);
		Driver.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		Driver.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		// State 2 is the opened box; its drop is then picked up by the hero, raising the diamonds
		// to 1.
		assertTrue(until(() -> box.baseInfo[XObject.INFO_OBJ_STATE] == 2, 2000));
		assertTrue(Arrays.stream(CGame.objList).anyMatch(o -> o instanceof XDropGoods));
		assertTrue(until(() -> CGame.getZuan() == 1, 3000));
	}

	@Test
	public void theHintShowsWhileTheHeroIsInsideForFiveSeconds() {
		XObject hit = get(HIT);
		Driver.idle(500);
		assertTrue(hit.checkFlag(XObject.FL_VISIBLE));
		// Still alive at 4500 ms and dead by 6000 ms, so the five seconds count from when the hero
		// is inside.
		Driver.idle(4000);
		assertFalse(hit.checkFlag(XObject.FL_DIED));
		Driver.idle(1500);
		assertTrue(hit.checkFlag(XObject.FL_DIED));
	}

	@Test
	public void theCheckBoxSendsWalkersAroundIt() {
		// The box is cloned so the bounds checked stay those read at the start, even if the actor
		// changes its own array.
		short[] box = get(CHECK_BOX).getActivateBox().clone();
		assertTrue(until(() -> spawned(XEnemy.class) != null && spawned(XEnemy.class).getY() > box[3], 20000));
		// A walker below the box's bottom edge but left of its left edge went around it, not
		// through it.
		assertTrue(spawned(XEnemy.class).getX() < box[0]);
	}

	@Test
	public void theFlagShowsTheActionOfItsFacingAndPlaysIt() {
		XObject flag = get(FLAG);
		assertEquals(2, flag.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
		assertTrue(until(() -> flag.asc[0] == 1, 1000));
		// Turning to facing 2 switches the action to 1 at once, without waiting for a tick.
		flag.setDirection((short) 2);
		assertEquals(1, flag.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
	}

	@Test
	public void thePlaneBombsTheHeroNearItsLine() {
		assertTrue(until(() -> spawned(XPlane.class) != null, 12000));
		XPlane plane = spawned(XPlane.class);
		assertTrue(until(() -> plane.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_ATTACK, 10000));
		// The plane only starts its attack within 600 to 612 in y, the band around the hero's
		// line.
		assertTrue(plane.getY() >= 600 && plane.getY() <= 612);
		assertTrue(until(() -> shotBy(plane), 1000));
	}

	@Test
	public void theBossDiesBlastingTheHeroWithoutCostingALife() {
		int lives = XMyBarrack.myLives;
		assertTrue(until(() -> spawned(XBoss1.class) != null, 12000));
		XBoss1 boss = spawned(XBoss1.class);
		assertTrue(until(() -> boss.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_DIE, 15000));
		int hp = hero.property[XObject.PRO_OBJ_HP];
		assertTrue(until(() -> boss.checkFlag(XObject.FL_DIED), 2000));
		// The boss's death blast costs the hero at least 18 HP, while the barrack's lives are left
		// as they were.
		assertTrue(hp - hero.property[XObject.PRO_OBJ_HP] >= 18);
		assertEquals(lives, XMyBarrack.myLives);
	}
}
