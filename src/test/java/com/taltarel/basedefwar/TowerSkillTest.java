/*
 * Drives level 1 through Driver's taps, touches and idle steps, and checks the results in CGame's
 * static fields and objects. Before each test, a fixed loadout (towers 0 and 9, skills 0 to 3) and
 * a seeded random generator make runs repeat. After each test, the stars, skill counts, getZuan
 * and loadout are set back, because these live in static state that outlasts the test. Waits that
 * need game time poll with until. The tests read towers through MYTEAM_POS and bullets through the
 * live slots of Bullet.bullets.
 */
package com.taltarel.basedefwar;

import static com.taltarel.basedefwar.Driver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.cl.game.Bullet;
import com.cl.game.CGame;
import com.cl.game.DataConfig;
import com.cl.game.XDropGoods;
import com.cl.game.XEnemy;
import com.cl.game.XHero;
import com.cl.game.XMyBarrack;
import com.cl.game.XMyTeam;
import com.cl.game.XObject;
import com.cl.tools.ToolsJ2A;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.MidpTestRunner;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Level 1: building, upgrading and selling towers on the slots; tower and hero types; the consumable skills. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class TowerSkillTest {
	/** Level 1's first slot, and the two buttons of its menu (the carried towers 1 and 10, or upgrade and sell) */
	private static final int SLOT_X = 240, SLOT_Y = 300, LEFT_X = 188, RIGHT_X = 288, MENU_Y = 222;

	@Before
	public void start() {
		newGame(1);
	}

	/** Opens the first level without stars (the menu's first tap may only select new game) */
	static void newGame(int cleared) {
		Driver.start();
		// Sets the first `cleared` entries of mapStar to 1; with newGame(1) that is entry 0 only.
		Arrays.fill(CGame.mapStar, 0, cleared, (byte) 1);
		// Indices 0 and 9 are what the slot menu's left and right buttons build; the area-tower
		// test finds data id 10 for the right one.
		CGame.carryTower = new byte[] { 0, 9 };
		CGame.carrySkill = new byte[] { 0, 1, 2, 3 };
		// A fixed seed gives the game's random draws the same sequence in every run, so the waits
		// and counts below repeat.
		ToolsJ2A.randomClass.setSeed(5);
		Driver.newGame(cleared);
	}

	/** The default loadout back */
	static void resetLoadout() {
		// Puts back what newGame replaced, so the loadout set by one test does not stay in the
		// static fields.
		CGame.carryTower = new byte[] { 0, -1 };
		CGame.carrySkill = new byte[] { -1, -1, -1, -1 };
	}

	@After
	public void stop() {
		Driver.stop();
		Arrays.fill(CGame.mapStar, (byte) 0);
		// Every skill starts the next test with a count of 2, so one use leaves the 1 that the
		// skill test expects.
		Arrays.fill(CGame.skillCount, 2);
		// Adding the negated balance brings getZuan back to zero.
		CGame.addZuan(-CGame.getZuan());
		resetLoadout();
	}

	static boolean until(BooleanSupplier done, int ms) {
		// Advances game time in 50 ms steps until done holds or ms runs out; for example, 20000
		// allows at most 400 steps.
		for (int t = 0; t < ms && !done.getAsBoolean(); t += 50) {
			Driver.idle(50);
		}
		// Checked once more after the loop, so a condition that becomes true on the last step
		// still counts.
		return done.getAsBoolean();
	}

	private static XEnemy hurtEnemy() {
		// Returns the first match in objList order: a visible enemy below its maximum HP. Returns
		// null if there is none.
		for (XObject o : CGame.objList) {
			if (o instanceof XEnemy && o.checkFlag(XObject.FL_VISIBLE) && o.property[XObject.PRO_OBJ_HP] < o.property[XObject.PRO_OBJ_MAXHP]) {
				return (XEnemy) o;
			}
		}
		return null;
	}

	private static XMyTeam tower() {
		// Row 0 of MYTEAM_POS is the upper slot, and column 2 holds the actor id standing there;
		// the sell test expects 1 once the slot is empty.
		return (XMyTeam) CGame.getObject(CGame.MYTEAM_POS[0][2]);
	}

	private static int price() {
		// The tests take this as the cost of a build; the first test expects the money to drop by
		// exactly this much.
		return ((XMyTeam) CGame.getObject(6)).getUpPrice(false);
	}

	@Test
	public void aTowerOnASlotCostsItsPriceAndShootsAndItsKillDropsACoin() {
		int money = CGame.getMoney();
		// The first tap opens the slot's menu, and the left button builds the first carried tower.
		tap(SLOT_X, SLOT_Y);
		tap(LEFT_X, MENU_Y);
		assertEquals(money - price(), CGame.getMoney());
		assertEquals(SLOT_X, tower().getX());
		// The tower has up to 20 s to hurt an enemy and 10 s more for a kill to leave a drop on
		// the field.
		assertTrue(until(() -> hurtEnemy() != null, 20000));
		assertTrue(until(() -> Arrays.stream(CGame.objList).anyMatch(o -> o instanceof XDropGoods), 10000));
		// Collecting the drop must bring getZuan to at least 10 within 3 s.
		assertTrue(until(() -> CGame.getZuan() >= 10, 3000));
	}

	@Test
	public void upgradeAndSellFollowTheTowersPrices() {
		tap(SLOT_X, SLOT_Y);
		tap(LEFT_X, MENU_Y);
		XMyTeam tower = tower();
		for (int level = 1; level <= 2; level++) {
			int money = CGame.getMoney(), up = tower.getUpPrice(false);
			// Taps 10 px above the slot's centre, on the built tower; this opens its upgrade/sell
			// menu.
			tap(SLOT_X, SLOT_Y - 10);
			tap(LEFT_X, MENU_Y);
			assertEquals(money - up, CGame.getMoney());
			assertEquals(level, tower.property[XObject.PRO_OBJ_LEVEL]);
		}
		// at the top level the upgrade does nothing
		int money = CGame.getMoney(), sell = tower.getSellPrice();
		tap(SLOT_X, SLOT_Y - 10);
		tap(LEFT_X, MENU_Y);
		assertEquals(money, CGame.getMoney());
		assertEquals(2, tower.property[XObject.PRO_OBJ_LEVEL]);
		tap(SLOT_X, SLOT_Y - 10);
		tap(RIGHT_X, MENU_Y);
		// Selling adds getSellPrice as it was read before the refused upgrade.
		assertEquals(money + sell, CGame.getMoney());
		assertEquals(1, CGame.MYTEAM_POS[0][2]);
		// The sold tower's actor id no longer resolves to an object.
		assertNull(CGame.getObject(tower.baseInfo[XObject.INFO_OBJ_ACTOR_ID]));
	}

	@Test
	public void tooLittleMoneyBuildsAndUpgradesNothing() {
		// The key actor's property array holds the money; writing into it changes getMoney
		// directly.
		int[] gold = CGame.getObject(CGame.myKeyActorID).property;
		// One coin short: the build is refused, the money is unchanged and the slot still reads 1.
		gold[XMyBarrack.PRO_MYKEY_GOLD_COIN] = price() - 1;
		tap(SLOT_X, SLOT_Y);
		tap(LEFT_X, MENU_Y);
		assertEquals(price() - 1, CGame.getMoney());
		assertEquals(1, CGame.MYTEAM_POS[0][2]);
		// Exactly the price: the build leaves 0. The upgrade after it is then refused and the
		// level stays at 0.
		gold[XMyBarrack.PRO_MYKEY_GOLD_COIN] = price();
		tap(SLOT_X, SLOT_Y);
		tap(LEFT_X, MENU_Y);
		assertEquals(0, CGame.getMoney());
		tap(SLOT_X, SLOT_Y - 10);
		tap(LEFT_X, MENU_Y);
		assertEquals(0, CGame.getMoney());
		assertEquals(0, tower().property[XObject.PRO_OBJ_LEVEL]);
	}

	private static boolean hasShot(XObject by) {
		// A bullet slot is live while PRO_SHELL_ID >= 0; a null `by` matches any shooter.
		return Arrays.stream(Bullet.bullets).anyMatch(b -> b.property[Bullet.PRO_SHELL_ID] >= 0 && (by == null || b.objAttack == by));
	}

	@Test
	public void anAreaTowerHurtsWithoutBulletsWhereAnArrowTowerShoots() {
		// the area tower (type 10, the tenth tower) on the lower slot: enemies passing it are hurt, by no bullet
		tap(SLOT_X, SLOT_Y + 200);
		// The lower slot and its menu are both 200 px below the upper ones; the right button
		// builds the second carried tower.
		tap(RIGHT_X, MENU_Y + 200);
		XMyTeam area = (XMyTeam) CGame.getObject(CGame.MYTEAM_POS[1][2]);
		assertEquals(10, area.baseInfo[XObject.INFO_OBJ_DATA_ID]);
		assertTrue(until(() -> hurtEnemy() != null, 20000));
		// An enemy has been hurt while no bullet slot is live.
		assertFalse(hasShot(null));
		// the first tower on the upper slot shoots its arrows
		tap(SLOT_X, SLOT_Y);
		tap(LEFT_X, MENU_Y);
		assertTrue(until(() -> hasShot(tower()), 10000));
	}

	@Test
	public void eachHeroTypeFiresItsOwnWayAndALaserHurtsTheEnemyOnItsLine() {
		// Waits until the first enemy of the enemy team is below y 200, so a press 20 px above it
		// lands on the field.
		assertTrue(until(() -> CGame.pActorEnemyTeam > 0 && CGame.getObject(CGame.actorEnemyTeam[0]).getY() > 200, 20000));
		XObject enemy = CGame.getObject(CGame.actorEnemyTeam[0]);
		long[] fired = new long[XHero.HERO_TYPE_NUM];
		for (int t = 0; t < fired.length; t++) {
			CGame.curHero.setTypeID(t);
			// Clears the previous type's bullets, and HP is restored below, so each type's count
			// and damage come from its own first 50 ms only.
			Bullet.destroyAll();
			int hp = enemy.property[XObject.PRO_OBJ_HP] = enemy.property[XObject.PRO_OBJ_MAXHP];
			Driver.touch(MotionEvent.ACTION_DOWN, enemy.getX(), enemy.getY() - 20);
			Driver.idle(50);
			fired[t] = Arrays.stream(Bullet.bullets).filter(b -> b.property[Bullet.PRO_SHELL_ID] >= 0).count();
			// Only TYPE_LIGHT and TYPE_W9 must lower the HP within that first step.
			assertEquals("type " + t, t == XHero.TYPE_LIGHT || t == XHero.TYPE_W9, enemy.property[XObject.PRO_OBJ_HP] < hp);
			Driver.touch(MotionEvent.ACTION_UP, enemy.getX(), enemy.getY() - 20);
			// The release and 300 ms of idling end this type's firing before the next type is set.
			Driver.idle(300);
		}
		// bullets on the first shot: two guns, the lasers none, the shotgun three, three at the nearest enemies
		assertArrayEquals(new long[] { 1, 2, 0, 1, 1, 1, 3, 2, 0, 3 }, fired);
	}

	@Test
	public void aSkillSpendsACountAndWaitsForItsCoolDown() {
		assertTrue(until(() -> CGame.pActorEnemyTeam > 0, 15000));
		XObject target = CGame.getObject(CGame.actorEnemyTeam[0]);
		// This button is skill 0: one use takes its count from 2 to 1 and kills the first enemy.
		tap(445, 495);
		assertEquals(1, CGame.skillCount[0]);
		// The delta of 4 allows for ticks that pass between the cast and the read.
		assertEquals(DataConfig.skillCD[0][0], CGame.skillCDTime[0], 4);
		assertTrue(target.property[XObject.PRO_OBJ_HP] <= 0);
		// still cooling down: nothing
		tap(445, 495);
		assertEquals(1, CGame.skillCount[0]);
		// Clearing the cool-down by hand makes the next tap a real use, taking the count to 0.
		CGame.skillCDTime[0] = 0;
		tap(445, 495);
		assertEquals(0, CGame.skillCount[0]);
		// no count left: nothing, not even a cool-down
		CGame.skillCDTime[0] = 0;
		tap(445, 495);
		assertEquals(0, CGame.skillCount[0]);
		assertEquals(0, CGame.skillCDTime[0]);
	}

	@Test
	public void iceFreezesTheEnemiesItHits() {
		assertTrue(until(() -> CGame.pActorEnemyTeam > 0, 15000));
		// The button 55 px below skill 0's; the first hurt enemy afterwards is taken as the one
		// the ice hit.
		tap(445, 550);
		XEnemy frozen = hurtEnemy();
		assertTrue(frozen.aaOpen[XObject.AA_ICE_STOP]);
		int y = frozen.getY();
		Driver.idle(1000);
		// Frozen for 1000 ms of game time, its y does not change.
		assertEquals(y, frozen.getY());
	}

	private static long liveShots() {
		return Arrays.stream(Bullet.bullets).filter(b -> b.property[Bullet.PRO_SHELL_ID] >= 0).count();
	}

	/** The hero's first shot straight up, still in flight */
	private static Bullet shootUp() {
		// A press and release at 240,200 fires one shot toward the top. findFirst().get() throws
		// if no slot is live.
		Driver.touch(MotionEvent.ACTION_DOWN, 240, 200);
		Driver.idle(50);
		Driver.touch(MotionEvent.ACTION_UP, 240, 200);
		return Arrays.stream(Bullet.bullets).filter(b -> b.property[Bullet.PRO_SHELL_ID] >= 0).findFirst().get();
	}

	@Test
	public void oneBulletUpdateMovesABulletOneStep() {
		Bullet shot = shootUp();
		int y = shot.property[Bullet.PRO_Y], vy = shot.property[Bullet.PRO_VY];
		// A single logicBullet call must add PRO_VY to PRO_Y exactly once.
		Bullet.logicBullet();
		assertEquals(y + vy, shot.property[Bullet.PRO_Y]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawingTheBulletsLeavesOutThoseThatAreGone() throws Exception {
		// the shot leaves the screen; its free slot keeps its last place
		shootUp();
		// Waits up to 2 s for the shot to leave and its slot to be freed.
		assertTrue(until(() -> liveShots() == 0, 2000));
		// A new image is white, so any pixel the drawing touches would differ from 0xFFFFFFFF.
		Image image = Image.createImage(480, 800);
		Bullet.drawBullet(image.getGraphics());
		// Image keeps its Bitmap in a private field, so reflection reads it.
		Field bitmap = Image.class.getDeclaredField("bitmap");
		bitmap.setAccessible(true);
		int[] pixels = new int[480 * 800];
		((Bitmap) bitmap.get(image)).getPixels(pixels, 0, 480, 0, 0, 480, 800);
		assertTrue(Arrays.stream(pixels).allMatch(p -> p == 0xFFFFFFFF));
	}

	@Test
	public void aHomingShotWhoseTargetDiesAsItLeavesTheScreenFreesItsSlotOnce() {
		assertTrue(until(() -> CGame.pActorEnemyTeam > 0, 15000));
		XObject enemy = CGame.getObject(CGame.actorEnemyTeam[0]);
		// a homing shot that frees its slot at once (die action -1), near the top, aimed above the enemy
		Bullet.add(null, Bullet.TYPE_COMMON_HERO_FOLLOW_AREA, CGame.curHero.baseInfo[6], 7, -1, -1, 240, 90, 0, 0, -Math.PI / 2, 40, 10,
				null, enemy, false, 100);
		// The target enters its dying state in the same step as the homing shot, which is placed
		// near the top.
		enemy.setFlag(XObject.FL_IN_DIE_STATE);
		Driver.idle(50);
		// bulletCount must still equal the live slots: the shot's slot was freed once, not counted
		// off twice.
		assertEquals(liveShots(), Bullet.bulletCount);
		// the next shot gets a slot
		shootUp();
		// A new shot finds a free slot and is the only live one.
		assertEquals(1, liveShots());
	}
}
