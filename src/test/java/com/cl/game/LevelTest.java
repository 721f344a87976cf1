/*
 * Drives one level through the Driver, with simulated taps, touches and idle time, then checks the
 * game's static state in CGame, XMyBarrack, EnemyPath and Map. That state outlives a test, so
 * stop() puts back every field the tests change. Many cases are set up directly rather than played
 * out: a test forces the wave counters, clones an enemy from object 5 and sets its state, or sets
 * payment and random seed before the level starts.
 */
package com.cl.game;

import static com.taltarel.basedefwar.Driver.idle;
import static com.taltarel.basedefwar.Driver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cl.tools.AlertPrompt;
import com.cl.tools.ToolsJ2A;
import com.taltarel.basedefwar.Driver;

import cn.cmgame.billing.api.GameInterface;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A level: enemies, the hero, win and lose. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelTest {
	@Before
	public void start() {
		Driver.start();
	}

	@After
	public void stop() {
		Driver.stop();
		GameInterface.setPaidForTest(false);
		// A fresh zeroed array of the same length, so stars won here do not open levels for
		// aClearedLevelOpensTheNextForNewGame, which expects getOpenLevel() to be 0.
		CGame.mapStar = new byte[CGame.mapStar.length];
		CGame.systemFlag = 0;
		CGame.isBeatMode = false;
		// Undoes the two-weapon loadout set by theWeaponButtonSwitchesTheHerosType.
		CGame.carryEquip = new byte[] { 0, -1 };
		// a paid revive also grants the four skills
		CGame.shopSkillInfo = new int[4][3];
		java.util.Arrays.fill(CGame.skillCount, 2);
	}

	/** The first living enemy spawned in the level, or null. */
	private static XObject firstEnemy() {
		// Scans objList in index order, so the lowest-numbered visible enemy is returned;
		// visibility is what counts as spawned here.
		for (int i = 0; i < CGame.objList.length; i++) {
			XObject o = CGame.objList[i];
			if (o instanceof XEnemy && o.checkFlag(XObject.FL_VISIBLE)) {
				return o;
			}
		}
		return null;
	}

	private static XObject waitForEnemy() {
		// At most 400 polls of 50 ms; if no enemy shows up it returns null and the caller fails on
		// its first getY().
		for (int i = 0; i < 400 && firstEnemy() == null; i++) {
			idle(50);
		}
		return firstEnemy();
	}

	private static void startLevel1() {
		CGame.startLevel(1);
		// Gives the game 50 ms to run before a test reads the level's objects.
		idle(50);
	}

	@Test
	public void newGameLoadsLevelZeroWithItsTutorialAndEnemiesWalkDownTheirPath() {
		Driver.newGame(0);
		assertEquals(0, CGame.curLevelID);
		// the opening script plays first, then the countdown ends with the tutorial
		idle(5100);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		assertTrue(CGame.isShowFirstHelp);
		// Three taps, one per tutorial page, clear the help.
		tap(240, 400);
		tap(240, 400);
		tap(240, 400);
		assertFalse(CGame.isShowFirstHelp);
		XObject enemy = waitForEnemy();
		int y = enemy.getY();
		idle(1000);
		// Y grows, so the enemy walks down the screen, staying within 4 px of the centre column x
		// = 240.
		assertTrue(enemy.getY() > y);
		assertTrue(Math.abs(enemy.getX() - 240) <= 4);
	}

	@Test
	public void theHerosShotHurtsAnEnemy() {
		startLevel1();
		XObject enemy = waitForEnemy();
		idle(1000);
		Driver.touch(MotionEvent.ACTION_DOWN, enemy.getX(), enemy.getY() - 20);
		idle(1500);
		// The shot may kill outright, so a lowered HP, the died flag or the die state all count as
		// a hit.
		assertTrue(enemy.property[XObject.PRO_OBJ_HP] < enemy.property[XObject.PRO_OBJ_MAXHP]
				|| enemy.checkFlag(XObject.FL_DIED) || enemy.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_DIE);
	}

	@Test
	public void theWeaponButtonSwitchesTheHerosType() {
		// Set before the level starts, so the level is loaded with a second weapon of type 1 to
		// switch to.
		CGame.carryEquip = new byte[] { 0, 1 };
		startLevel1();
		assertEquals(0, CGame.curHero.getTypeID());
		tap(65, 770);
		assertEquals(1, CGame.curHero.getTypeID());
		assertEquals(1, CGame.curHero.baseInfo[XObject.INFO_OBJ_ANIMATION_ID]);
	}

	/** Kills the enemies of every wave but the last, then the given number of lives, then the last enemy. */
	private static void killLastEnemyAfterLosingLives(int lives) {
		startLevel1();
		XObject base = CGame.getObject(CGame.myKeyActorID);
		for (int i = 0; i < lives; i++) {
			// Each pass waits 500 ms so one lost life plays out before the next.
			base.setState((short) 1);
			idle(500);
		}
		// Marks the current wave as the last and leaves one enemy to produce, so the death of the
		// clone below ends the level.
		EnemyPath.waveCount = EnemyPath.WAVE_NUM - 1;
		XBarrack.produceCount = 1;
		XEnemy enemy = (XEnemy) CGame.createObject(CGame.getObject(5));
		enemy.setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
		enemy.setState(XObject.ST_OBJ_DIE);
		idle(200);
	}

	@Test
	public void theLastEnemysDeathWinsWithStarsForTheLivesKept() {
		killLastEnemyAfterLosingLives(0);
		assertEquals(CGame.GS_WIN, CGame.gameState);
		// Stars are 3 minus the lives lost: 0 lost gives 3, 1 gives 2, 2 gives 1.
		assertEquals(3, CGame.mapStar[1]);
		idle(1500);
		tap(240, 400);
		assertEquals(CGame.GS_MAIN_MENU, CGame.gameState);

		killLastEnemyAfterLosingLives(1);
		// A later, worse win replaces mapStar[1], so the stored stars are the latest result, not
		// the best.
		assertEquals(2, CGame.mapStar[1]);
		killLastEnemyAfterLosingLives(2);
		assertEquals(1, CGame.mapStar[1]);
	}

	@Test
	public void aLevelWonAsTheLastEnemyReachesTheBaseHasItsStars() {
		CGame.startLevel(2);
		idle(50);
		XBarrack.produceCount = 1;
		enemyReachesTheBase();
		idle(500);
		assertEquals(CGame.GS_WIN, CGame.gameState);
		// One life lost to the attacking enemy, so 3 - 1 = 2 stars.
		assertEquals(2, CGame.mapStar[2]);
	}

	@Test
	public void aTimedLevelClearedInTimeIsWon() {
		CGame.isBeatMode = true;
		// A fixed seed keeps the waves the same on every run.
		ToolsJ2A.randomClass.setSeed(5);
		startLevel1();
		// hold the touch on the enemy nearest the base until the level ends
		for (int i = 0; i < 600 && CGame.gameState == CGame.GS_PLAY; i++) {
			XObject near = null;
			for (XObject o : CGame.objList) {
				// Picks the living enemy with the largest Y, the one furthest down its path.
				if (o instanceof XEnemy && o.checkFlag(XObject.FL_VISIBLE) && o.getY() > 70
						&& o.baseInfo[XObject.INFO_OBJ_STATE] != XObject.ST_OBJ_DIE && (near == null || o.getY() > near.getY())) {
					near = o;
				}
			}
			if (near != null) {
				Driver.touch(MotionEvent.ACTION_DOWN, near.getX(), near.getY() - 10);
			}
			idle(100);
		}
		assertEquals(CGame.GS_WIN, CGame.gameState);
	}

	@Test
	public void aTimedLevelIsLostWhenTheTimeRunsOut() {
		CGame.isBeatMode = true;
		startLevel1();
		idle(10000);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		// Waits out the leftTime still shown after the first 10 s, converted with FPS_RATE as idle
		// time, plus 100 ms of margin.
		idle(XMyBarrack.leftTime * dConfig.FPS_RATE + 100);
		assertEquals(CGame.GS_LOST, CGame.gameState);
	}

	@Test
	public void aClearedLevelOpensTheNextForNewGame() {
		assertEquals(0, CGame.getOpenLevel());
		CGame.mapStar[0] = 2;
		// Any stars on level 0 open level 1.
		assertEquals(1, CGame.getOpenLevel());
	}

	@Test
	public void anEnemyReachingTheBaseCostsALifeAndLivesAtZeroLose() {
		startLevel1();
		// three lives left, so that they are gone before the first wave comes
		CGame.getObject(CGame.myKeyActorID).property[XMyBarrack.PRO_MYKEY_LIVES] = XMyBarrack.myLives = 3;
		for (int life = 3; life > 0; life--) {
			assertEquals(life, XMyBarrack.myLives);
			// Each call costs one life, so three calls bring myLives to 0.
			enemyReachesTheBase();
		}
		assertEquals(0, XMyBarrack.myLives);
		assertEquals(CGame.GS_LOST, CGame.gameState);
	}

	/** An enemy attacks the base. */
	private static void enemyReachesTheBase() {
		XEnemy enemy = (XEnemy) CGame.createObject(CGame.getObject(5));
		enemy.setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
		// Placed at the bottom of the screen and set to attack; the helper asserts the enemy dies
		// after its attack.
		enemy.setXY((short) 240, (short) 720);
		enemy.setState(XObject.ST_OBJ_ATTACK);
		idle(1500);
		assertEquals(XObject.ST_OBJ_DIE, enemy.baseInfo[XObject.INFO_OBJ_STATE]);
	}

	/** Kills the hero and waits for the revive offer. */
	private static void killHero() {
		startLevel1();
		CGame.curHero.property[XObject.PRO_OBJ_HP] = 0;
		CGame.curHero.setState(XObject.ST_OBJ_DIE);
		// Waits at most 100 × 50 ms for the revive alert.
		for (int i = 0; i < 100 && !AlertPrompt.AlertsCheckIn(); i++) {
			idle(50);
		}
		assertTrue(AlertPrompt.getAlert(0).isInAlertPrompt);
		// the buy button of the revive offer
		tap(240, 540);
		idle(200);
	}

	@Test
	public void anUnpaidReviveLoses() {
		killHero();
		// Without payment the alert closes and the level is lost.
		assertFalse(AlertPrompt.AlertsCheckIn());
		assertEquals(CGame.GS_LOST, CGame.gameState);
	}

	@Test
	public void aPaidReviveBringsTheHeroBack() {
		GameInterface.setPaidForTest(true);
		killHero();
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		assertFalse(CGame.curHero.checkFlag(XObject.FL_DIED));
		assertEquals(CGame.curHero.property[XObject.PRO_OBJ_MAXHP], CGame.curHero.property[XObject.PRO_OBJ_HP]);
	}

	@Test
	public void theFirstRowOfAWaveComesAfterTheCountdownTheWaitAndOneRowInterval() {
		startLevel1();
		// countdown 5000 ms, wave wait 20 ticks, row interval 40 px / 2 px a tick + 1
		int ticks = 5000 / dConfig.FPS_RATE + 20 + 40 / 2 + 1;
		// Starts at 1 to count the tick startLevel1 already idled; the assert allows 2 ticks
		// either way.
		int t = 1;
		while (firstEnemy() == null && t < 400) {
			idle(50);
			t++;
		}
		assertEquals(ticks, t, 2);
	}

	@Test
	public void aLevelStartedAgainKeepsTheTileSetsOfItsKeptMap() {
		startLevel1();
		ContractionMLG tiles = Map.mapMLGs[0];
		assertNotNull(tiles);
		startLevel1();
		// The same instance, so a restart of the level reuses its tile sets rather than loading
		// them again.
		assertSame(tiles, Map.mapMLGs[0]);
	}

	@Test
	public void theMapIsFreeInsideAndBlockedOutside() {
		startLevel1();
		assertEquals(0, Map.isCollision(144, 400));
		// With an 800-pixel-high screen, y = 801 lies just below the map and sets the out-of-map
		// bit.
		assertTrue((Map.isCollision(240, 801) & Map.COLLISION_OUT_OF_MAP) != 0);
	}
}
