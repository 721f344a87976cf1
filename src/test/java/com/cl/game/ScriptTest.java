package com.cl.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.taltarel.basedefwar.Driver.idle;
import static com.taltarel.basedefwar.Driver.tap;

import com.taltarel.basedefwar.Driver;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Level 0's story: its script object (actor 12) starts task 0, waits 500 ms, sets variable 1 to 1
 * and starts the cut-scene of two scouts (actors 14, 15); the head dialog (actor 11) waits for
 * variable 1 to be 1 and sets it to 2; the script's second part then finishes task 0 and starts
 * task 1. Each test starts a new game; the script's first tick (T) has run when it begins.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScriptTest {
	private XObject script;
	private XObject dialog;

	@Before
	public void start() {
		Driver.start();
		Driver.newGame(0);
		script = CGame.objList[12];
		dialog = CGame.objList[11];
	}

	@After
	public void stop() {
		Driver.stop();
	}

	@Test
	public void aScriptRunsItsConductsInOrderWaitingOutItsDelay() {
		assertEquals(1, CGame.systemTasks[0]);
		assertEquals(0, CGame.systemVariates[1]);
		assertTrue(script.isInScriptRunning);
		assertEquals(CGame.GS_SCRIPT, CGame.gameState);
		idle(450);
		assertEquals(0, CGame.systemVariates[1]);
		idle(50);
		assertEquals(1, CGame.systemVariates[1]);
		assertNotNull(CGame.m_currentTrailerCamera);
		assertFalse(script.isInScriptRunning);
	}

	@Test
	public void scriptsWhoseConditionFailsDoNotRun() {
		idle(450);
		assertFalse(dialog.isInScriptRunning);
		// variable 1 is 1 now, but the hero is outside the head dialog's box
		CGame.curHero.baseInfo[XObject.INFO_OBJ_Y] = 500;
		idle(100);
		assertFalse(dialog.isInScriptRunning);
		CGame.curHero.baseInfo[XObject.INFO_OBJ_Y] = 744;
		idle(50);
		assertTrue(dialog.isInScriptRunning);
		// the second part waits for variable 1 to be 2, which the dialog sets at its end
		assertEquals(0, CGame.systemTasks[1]);
		idle(4000);
		assertArrayEquals(new int[] { 100, 1 }, CGame.systemTasks);
		// past the tutorial, with variable 1 at 3, no part runs again
		tap(240, 400);
		tap(240, 400);
		tap(240, 400);
		idle(2000);
		assertArrayEquals(new int[] { 100, 1 }, CGame.systemTasks);
		assertEquals(3, CGame.systemVariates[1]);
		assertFalse(dialog.isInScriptRunning || script.isInScriptRunning);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
	}

	@Test
	public void aSecondHeadDialogSetsItsOwnVariables() {
		idle(4500);
		// the script's dialog box, then the three tutorial pages
		for (int i = 0; i < 4; i++) {
			tap(240, 400);
			idle(500);
		}
		assertEquals(3, CGame.systemVariates[1]);
		// the head dialog's second script: its two lines again, then variable 1 set to 5
		byte[] second = CGame.SCRIPT_CONDUCTS[0][0].clone();
		second[second.length - 1] = 5;
		dialog.currentConditions = new byte[][] { { 0, 0, 1, 3 } };
		dialog.currentConducts = new byte[][] { second };
		idle(3000);
		assertEquals(5, CGame.systemVariates[1]);
	}

	@Test
	public void theCutSceneMovesItsActorsToTheirKeyFramesAndGivesControlBack() {
		XObject first = CGame.objList[14];
		XObject second = CGame.objList[15];
		idle(500);
		assertEquals(100, first.getY());
		assertTrue(first.checkFlag(XObject.FL_VISIBLE));
		assertFalse(second.checkFlag(XObject.FL_VISIBLE));
		idle(1500);
		assertEquals(330, first.getY());
		idle(450);
		assertEquals(260, second.getY());
		idle(1050);
		assertNull(CGame.m_currentTrailerCamera);
		assertEquals(-1, second.m_timelineIndex);
		assertFalse(first.checkFlag(XObject.FL_VISIBLE) || second.checkFlag(XObject.FL_VISIBLE));
		assertEquals(CGame.GS_PLAY, CGame.gameState);
	}

	@Test
	public void tasksSetByScriptsShowInTheMissionList() {
		idle(5000);
		tap(240, 400);
		tap(240, 400);
		tap(240, 400);
		tap(50, 35);
		assertEquals(GameUI.FRAME_NAME_GAMEMENU_MISSION, GameUI.getCurrentFrame());
		assertEquals("守住基地(未完成)", GameUI.strTaskInf[0][0]);
		tap(350, 92);
		assertEquals("侦察敌情(已完成)", GameUI.strTaskInf[0][0]);
		assertEquals(1, GameUI.strTaskInf.length);
		tap(430, 780);
		assertEquals(-1, GameUI.getCurrentFrame());
		assertEquals(CGame.GS_PLAY, CGame.gameState);
	}
}
