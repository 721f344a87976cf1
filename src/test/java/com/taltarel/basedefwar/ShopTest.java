package com.taltarel.basedefwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.taltarel.basedefwar.Driver.tap;

import cn.cmgame.billing.api.GameInterface;

import com.cl.game.CGame;
import com.cl.game.XHero;
import com.cl.game.XMyBarrack;
import com.cl.game.XObject;
import com.cl.sms.SmsSDK;
import com.cl.tools.AlertPrompt;

import java.util.Arrays;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Level select, loadout, shop, the progress record and the SMS purchases. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ShopTest {
	@Before
	public void start() {
		Driver.start();
	}

	@After
	public void stop() {
		Driver.stop();
		GameInterface.setPaidForTest(false);
		Arrays.fill(SmsSDK.isHaveBuy, false);
		// outside a level addMoney changes the coins
		CGame.gameState = CGame.GS_MAIN_MENU;
		CGame.addMoney(-CGame.getMoney());
		CGame.addZuan(-CGame.getZuan());
		CGame.mapStar = new byte[CGame.mapStar.length];
		CGame.towerOpen = new byte[CGame.towerOpen.length];
		CGame.towerOpen[0] = 1;
		CGame.equipInfo = new int[XHero.HERO_TYPE_NUM][3];
		CGame.equipInfo[0][0] = 1;
		CGame.shopSkillInfo = new int[4][3];
		Arrays.fill(CGame.skillCount, 2);
		CGame.carryEquip = new byte[] { 0, -1 };
		CGame.carryTower = new byte[] { 0, -1 };
		CGame.carrySkill = new byte[] { -1, -1, -1, -1 };
		CGame.dropDefLevel = 0;
	}

	/** New game opens the level select (a first tap selects it unless another test left it selected). */
	private static void newGame() {
		tap(240, 270);
		if (CGame.gameState != CGame.GS_SELECT_LEVEL) {
			tap(240, 270);
		}
	}

	/** A first tap selects an entry, a second opens it. */
	private static void open(int x, int y) {
		tap(x, y);
		tap(x, y);
	}

	/** Playing, or level 0's opening script. */
	private static boolean inLevel() {
		return CGame.gameState == CGame.GS_PLAY || CGame.gameState == CGame.GS_SCRIPT;
	}

	/** Passes the tutorial pages and kills each enemy as it comes, until the level ends. */
	private static void winLevel() {
		for (int i = 0; i < 120 && inLevel(); i++) {
			tap(240, 400);
			for (int j = 0; j < CGame.pActorEnemyTeam; j++) {
				XObject enemy = CGame.getObject(CGame.actorEnemyTeam[j]);
				if (enemy.baseInfo[XObject.INFO_OBJ_STATE] != XObject.ST_OBJ_DIE) {
					enemy.setState(XObject.ST_OBJ_DIE);
				}
			}
			Driver.idle(1000);
		}
	}

	@Test
	public void aClearedLevelOpensTheNextAndKeepsItsStarsAcrossARestart() {
		newGame();
		open(240, 179);
		assertEquals("level 2 is shut", CGame.GS_SELECT_LEVEL, CGame.gameState);
		open(240, 123);
		assertEquals(CGame.GS_CARRY, CGame.gameState);
		open(350, 235);
		assertTrue(inLevel());
		winLevel();
		assertEquals(CGame.GS_WIN, CGame.gameState);
		assertEquals(3, CGame.mapStar[0]);
		int coins = CGame.getMoney();
		assertTrue("the base's gold becomes coins", coins > 0);

		// forgotten in memory, the progress comes back from the record at start-up
		Driver.stop();
		CGame.mapStar[0] = 0;
		CGame.addMoney(-coins);
		Driver.start();
		assertEquals(3, CGame.mapStar[0]);
		assertEquals(coins, CGame.getMoney());
		newGame();
		open(240, 179);
		assertEquals(CGame.GS_CARRY, CGame.gameState);
		assertEquals(1, CGame.curLevelID);
	}

	@Test
	public void theDefenceUpgradesLivesStillGiveThreeStarsWhenNoneIsLost() {
		CGame.dropDefLevel = 1;
		newGame();
		open(240, 123);
		open(350, 235);
		assertEquals(60 + 5, XMyBarrack.myLives);
		winLevel();
		assertEquals(CGame.GS_WIN, CGame.gameState);
		assertEquals(3, CGame.mapStar[0]);
	}

	@Test
	public void aPurchaseWithEnoughMoneyUpgradesAndSavesWithoutBuysNothing() {
		newGame();
		open(240, 403);
		assertEquals(CGame.GS_SHOP, CGame.gameState);
		// hero 1 from Lv1 to Lv2 costs 400 coins
		open(120, 123);
		assertEquals(0, CGame.equipInfo[0][2]);
		CGame.addMoney(500);
		tap(120, 123);
		assertEquals(1, CGame.equipInfo[0][2]);
		assertEquals(100, CGame.getMoney());
		// Lv3 costs 600
		tap(120, 123);
		assertEquals(1, CGame.equipInfo[0][2]);
		assertEquals(100, CGame.getMoney());
		// the defence upgrade, on the shop's second page, is paid in diamonds
		CGame.addZuan(100);
		open(120, 683);
		open(120, 347);
		assertEquals(1, CGame.dropDefLevel);
		assertEquals(0, CGame.getZuan());
		assertEquals(100, CGame.getMoney());

		CGame.equipInfo[0][2] = CGame.dropDefLevel = 0;
		CGame.readFromRMS(CGame.RMS_PROGRESS, 1);
		assertEquals(1, CGame.equipInfo[0][2]);
		assertEquals(1, CGame.dropDefLevel);
	}

	@Test
	public void theLoadoutDecidesWhatTheLevelCarries() {
		// owned: hero 2 and the second skill
		CGame.equipInfo[1][0] = 1;
		CGame.shopSkillInfo[1][0] = 1;
		newGame();
		tap(240, 123);
		assertEquals(CGame.GS_CARRY, CGame.gameState);
		tap(120, 123);
		open(240, 123);
		open(120, 235);
		open(350, 291);
		assertTrue(inLevel());
		assertEquals("[1]", XMyBarrack.carryHeroObj.toString());
		assertEquals(1, CGame.curHero.getTypeID());
		assertEquals("[1]", XMyBarrack.mySkillObj.toString());
		assertEquals("tower 2 is not owned", 1, XMyBarrack.myTeamObj.size());
	}

	@Test
	public void anUnpaidSmsPurchaseGrantsNothingAPaidOneGrantsAndSaves() {
		newGame();
		open(240, 403);
		// the big pack's prompt on the second page; buy, answered not paid
		open(120, 683);
		open(120, 459);
		assertTrue(AlertPrompt.AlertsCheckIn());
		tap(240, 540);
		assertFalse(AlertPrompt.AlertsCheckIn());
		assertEquals(0, CGame.getMoney());
		assertEquals(2, CGame.skillCount[3]);

		GameInterface.setPaidForTest(true);
		tap(120, 459);
		tap(240, 540);
		assertEquals(80000, CGame.getMoney());
		assertEquals(5000, CGame.getZuan());
		assertEquals(4, CGame.skillCount[3]);
		assertEquals(1, CGame.shopSkillInfo[3][0]);

		CGame.skillCount[3] = CGame.shopSkillInfo[3][0] = 0;
		CGame.readFromRMS(CGame.RMS_PROGRESS, 1);
		assertEquals(4, CGame.skillCount[3]);
		assertEquals(1, CGame.shopSkillInfo[3][0]);
	}
}
