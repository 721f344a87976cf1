/*
 * Checks the start of the game on a 480 × 800 screen: Driver.start builds the CMIDlet, and each
 * test taps menu entries and reads GameUI's current frame, CGame's state, MusicSound's flags,
 * sound playback through Robolectric shadows and the dialog raised by Back. The music and sound
 * flags are static and the settings tests turn them off, so stop() sets both back on.
 */
package com.taltarel.basedefwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.taltarel.basedefwar.Driver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cl.game.CGame;
import com.cl.game.GameUI;
import com.cl.game.MusicSound;

import java.lang.reflect.Field;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: logo, main menu, help, about, settings and Back. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CMIDletTest {
	private CMIDlet midlet;

	@Before
	public void start() {
		midlet = Driver.start();
	}

	@After
	public void stop() {
		Driver.stop();
		MusicSound.isMusicOn = MusicSound.isSoundOn = true;
	}

	@Test
	public void startsOnTheMainMenu() {
		ViewGroup content = (ViewGroup) midlet.findViewById(android.R.id.content);
		// The game's display view is the first child of the Activity's content view.
		assertSame(CMIDlet.display, content.getChildAt(0));
		assertEquals(2, CGame.gameState);
		assertEquals(GameUI.FRAME_NAME_startMainMenu, GameUI.getCurrentFrame());
	}

	@Test
	public void helpAndAboutOpenAndGoBack() {
		// a first tap selects an entry, a second opens it
		tap(240, 430);
		tap(240, 430);
		assertEquals(GameUI.FRAME_NAME_startMainMenu_help, GameUI.getCurrentFrame());
		// A tap at (430, 780) returns to the main menu.
		tap(430, 780);
		assertEquals(GameUI.FRAME_NAME_startMainMenu, GameUI.getCurrentFrame());
		tap(240, 510);
		tap(240, 510);
		assertEquals(GameUI.FRAME_NAME_startMainMenu_about, GameUI.getCurrentFrame());
		tap(430, 780);
		assertEquals(GameUI.FRAME_NAME_startMainMenu, GameUI.getCurrentFrame());
	}

	@Test
	public void settingsSwitchMusicAndSound() {
		tap(240, 590);
		tap(240, 590);
		// One tap toggles music here, while sound and the later music toggle each take two taps,
		// as the asserts after them show.
		tap(240, 270);
		assertFalse(MusicSound.isMusicOn);
		tap(240, 350);
		tap(240, 350);
		assertFalse(MusicSound.isSoundOn);
		tap(240, 270);
		tap(240, 270);
		assertTrue(MusicSound.isMusicOn);
		tap(430, 780);
		assertFalse(GameUI.showSetting);
	}

	@Test
	public void theMenuMusicLoopsUntilMusicIsOffAndACarryButtonSounds() throws Exception {
		// Reads the Player's private MediaPlayer by reflection to check it plays and loops.
		MediaPlayer music = (MediaPlayer) field(MusicSound.curMusic, "mediaPlayer");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		Driver.open(240, 270);
		Driver.open(240, 123);
		tap(81, 123);
		tap(81, 123);
		// MusicSound's static soundPool, read through its shadow, must have played se006.
		assertTrue(shadowOf((SoundPool) field(null, "soundPool")).wasResourcePlayed(R.raw.se006));
		// Sets the main-menu state directly, then turns music off in settings and checks the
		// looping player stopped.
		CGame.setState(CGame.GS_MAIN_MENU);
		tap(240, 590);
		tap(240, 590);
		tap(240, 270);
		assertFalse(music.isPlaying());
	}

	/** A private field of a Player, or of MusicSound when o is null */
	private static Object field(Object o, String name) throws Exception {
		// With o null the field is looked up on MusicSound and read as a static field.
		Field f = (o == null ? MusicSound.class : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void moreGamesAsksTheBillingSdk() {
		tap(240, 670);
		tap(240, 670);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("计费 SDK 的替身没有游戏目录。", shadowOf(d).getMessage().toString());
	}

	@Test
	public void continueShowsTwoEmptySlotsAndGoesBack() {
		tap(240, 350);
		tap(240, 350);
		assertEquals(GameUI.FRAME_NAME_LOAD, GameUI.getCurrentFrame());
		// A fresh start has neither save slot, and slot 1's info shows STR_EMPTY.
		assertFalse(CGame.hasRecord[0] || CGame.hasRecord[1]);
		assertEquals(GameUI.STR_EMPTY, CGame.getRecordInfo()[1]);
		tap(430, 780);
		assertEquals(2, CGame.gameState);
		assertEquals(GameUI.FRAME_NAME_startMainMenu, GameUI.getCurrentFrame());
	}

	@Test
	public void backAsksNoStaysYesEnds() {
		// Back raises the confirm dialog; one button leaves the Activity running, the other
		// finishes it.
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(ShadowDialog.getLatestDialog(), "否");
		assertFalse(midlet.isFinishing());
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(ShadowDialog.getLatestDialog(), "是");
		assertTrue(midlet.isFinishing());
		// Runs the Activity's onDestroy through the Robolectric controller, after which the static
		// display must be null.
		Driver.controller.destroy();
		assertEquals(null, CMIDlet.display);
	}

	private static void press(Dialog d, String text) {
		assertTrue(d.isShowing());
		find(d.getWindow().getDecorView(), text).performClick();
		// The click must dismiss the dialog.
		assertFalse(d.isShowing());
	}

	/**
	 * Depth-first search in child order for a Button whose text equals text exactly; returns the
	 * first match, or null, on which press() fails.
	 */
	private static Button find(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
