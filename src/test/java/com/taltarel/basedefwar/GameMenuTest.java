package com.taltarel.basedefwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.taltarel.basedefwar.Driver.tap;

import com.cl.game.CGame;
import com.cl.game.GameUI;
import com.cl.game.EnemyPath;
import com.cl.game.Goods;
import com.cl.game.XHero;
import com.cl.game.XObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The menus of a level: pause, save to a slot and continue, the equip shop and the bag. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameMenuTest {
	@Before
	public void start() {
		Driver.start();
	}

	@After
	public void stop() {
		Driver.stop();
		CGame.mapStar[0] = 0;
		CGame.shopSkillInfo[0][0] = 0;
		Goods.SKILL_BASE_INFO[0] = new short[] { -1, -1, -1 };
		GameUI.is_show_prompt_box = false;
		while (GameUI.getCurrentFrame() >= 0) {
			GameUI.hideCurrent();
		}
	}

	@Test
	public void theMenuButtonPausesTheLevelAndBackResumesIt() {
		newGame();
		int time = EnemyPath.stateTime;
		tap(430, 35);
		assertEquals(CGame.GS_PAUSE, CGame.gameState);
		assertEquals(GameUI.FRAME_NAME_GAMEMENU_SYSTEM, GameUI.getCurrentFrame());
		Driver.idle(1000);
		assertEquals(time, EnemyPath.stateTime);
		tap(430, 780);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		Driver.idle(500);
		assertTrue(EnemyPath.stateTime > time);
	}

	@Test
	public void theHudAnswersAfterBackingOutOfTheGameMenu() {
		newGame();
		systemMenu();
		tap(430, 780);
		assertEquals(GameUI.FRAME_NAME_GAMEMENU_SYSTEM, GameUI.getCurrentFrame());
		tap(430, 780);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		tap(430, 35);
		assertEquals(GameUI.FRAME_NAME_GAMEMENU_SYSTEM, GameUI.getCurrentFrame());
	}

	@Test
	public void aSavedSlotContinuesTheLevelTheHeroAndTheMoney() {
		CGame.mapStar[0] = 1;
		newGame();
		CGame.addMoney(70);
		CGame.curHero.property[XObject.PRO_OBJ_HP] = 33;
		saveToSlot1();
		assertTrue(CGame.hasRecord[0]);
		answer(true);
		tap(430, 780);
		quit();
		// another game on level 0 in between
		CGame.mapStar[0] = 0;
		newGame();
		systemMenu();
		quit();
		pick(240, 350);
		tap(240, 315);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		assertEquals(1, CGame.curLevelID);
		assertEquals(570, CGame.getMoney());
		assertEquals(33, CGame.curHero.property[XObject.PRO_OBJ_HP]);
	}

	@Test
	public void anOccupiedSlotIsOverwrittenOnlyAfterAsking() {
		newGame();
		saveToSlot1();
		String first = CGame.getRecordInfo()[0];
		assertTrue(first.contains("金币500"));
		answer(true);
		tap(430, 780);
		pick(240, 235);
		CGame.addMoney(40);
		saveToSlot1();
		assertEquals(first, CGame.getRecordInfo()[0]);
		answer(false);
		assertEquals(first, CGame.getRecordInfo()[0]);
		tap(240, 315);
		answer(true);
		assertTrue(CGame.getRecordInfo()[0].contains("金币540"));
	}

	@Test
	public void aFailedOverwriteShowsItsErrorOnceAndTheSaveScreenCanBeLeft() throws Exception {
		newGame();
		saveToSlot1();
		answer(true);
		// a full disk: the slots' store reads as empty and cannot be written
		File store = new File(Driver.controller.get().getFilesDir(), "rms_def_monkey_Name");
		assertTrue(store.delete());
		Files.createSymbolicLink(store.toPath(), Paths.get("/dev/full"));
		tap(240, 315);
		answer(true);
		assertTrue(GameUI.is_show_prompt_box);
		answer(true);
		assertFalse(GameUI.is_show_prompt_box);
		tap(430, 780);
		assertEquals(GameUI.FRAME_NAME_GAMEMENU, GameUI.getCurrentFrame());
	}

	@Test
	public void aGoodBoughtInTheEquipShopIsInTheBagAndRaisesTheAttackWhenEquipped() {
		CGame.mapStar[0] = 1;
		newGame();
		systemMenu();
		pick(240, 505);
		assertEquals(GameUI.FRAME_NAME_EQUIP_SHOP, GameUI.getCurrentFrame());
		tap(150, 140);
		tap(150, 500);
		assertEquals(400, CGame.curHero.getCurrentMoney());
		tap(430, 780);
		tap(430, 780);
		pick(240, 342);
		assertEquals(1, CGame.curHero.hsEquipList.size());
		int attack = CGame.curHero.property[XObject.PRO_OBJ_PHYSICS_ATTACK];
		tap(77, 187);
		tap(77, 187);
		tap(240, 350);
		assertEquals(attack + 5, CGame.curHero.property[XObject.PRO_OBJ_PHYSICS_ATTACK]);
		tap(430, 780);
		tap(430, 780);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		assertEquals(400, CGame.getMoney());
	}

	@Test
	public void aSkillOwnedInTheShopIsLearnedAndItsUpgradeSpendsSkillPoints() {
		CGame.mapStar[0] = 1;
		CGame.shopSkillInfo[0][0] = 1;
		// level 1; with a row of skills the loadout's 开始 sits a row lower
		Driver.open(240, 270);
		Driver.open(240, 179);
		Driver.open(355, 291);
		assertEquals(CGame.GS_PLAY, CGame.gameState);
		assertTrue(Goods.isSkillUsable(0));
		tap(430, 35);
		pick(240, 437);
		assertEquals(GameUI.FRAME_NAME_SYSTEM_SKILL, GameUI.getCurrentFrame());
		assertFalse(Goods.isSkillUsable(1));
		XHero hero = CGame.curHero;
		// 升级 with no points: 没有足够的技能点, nothing moves
		tap(50, 780);
		assertTrue(GameUI.is_show_prompt_box);
		answer(true);
		assertEquals(0, hero.property[51]);
		hero.addSkillPoint(10);
		for (int i = 0; i < 4; i++) {
			tap(50, 780);
		}
		assertEquals(8, hero.property[51]);
		assertEquals(0, Goods.getSkillLevel(0));
		// the fifth reaches the skill's threshold of 10: 技能提升一级
		tap(50, 780);
		assertEquals(1, Goods.getSkillLevel(0));
		assertEquals(0, hero.property[51]);
		assertEquals(0, hero.getCurrentSkillPoint());
	}

	private static void newGame() {
		Driver.newGame(CGame.getOpenLevel());
		if (CGame.curLevelID == 0) {
			// level 0 opens with its script, then the three tutorial pages
			for (int i = 0; i < 200 && !CGame.isShowFirstHelp; i++) {
				Driver.idle(50);
			}
			for (int i = 0; i < 3; i++) {
				tap(240, 400);
			}
		}
		assertEquals(CGame.GS_PLAY, CGame.gameState);
	}

	/** The menu button, then 系统: the game menu (save, settings, shop, quit). */
	private static void systemMenu() {
		tap(430, 35);
		pick(240, 532);
		assertEquals(CGame.GS_SYSTEM, CGame.gameState);
	}

	private static void saveToSlot1() {
		if (CGame.gameState != CGame.GS_SYSTEM) {
			systemMenu();
		}
		pick(240, 325);
		assertEquals(GameUI.FRAME_NAME_SAVE_GAME, GameUI.getCurrentFrame());
		tap(240, 315);
	}

	/** 退出游戏 and yes: back on the main menu. */
	private static void quit() {
		pick(240, 595);
		answer(true);
		assertEquals(CGame.GS_MAIN_MENU, CGame.gameState);
	}

	/** The left (yes) or right (no) button of the prompt box, once it has opened. */
	private static void answer(boolean yes) {
		Driver.idle(250);
		tap(yes ? 25 : 455, 530);
	}

	/** A menu entry: a first tap selects it unless it is selected already, the next opens it. */
	private static void pick(int x, int y) {
		int frame = GameUI.getCurrentFrame(), state = CGame.gameState;
		tap(x, y);
		if (frame == GameUI.getCurrentFrame() && state == CGame.gameState && !GameUI.is_show_prompt_box) {
			tap(x, y);
		}
	}
}
