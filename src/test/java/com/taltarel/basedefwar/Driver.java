package com.taltarel.basedefwar;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import com.cl.game.CGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Runs the real CMIDlet for the tests: start, touches in game pixels, time, stop. */
public class Driver {
	public static ActivityController<CMIDlet> controller;

	/** Starts the activity and waits past the logo to the main menu. */
	public static CMIDlet start() {
		controller = Robolectric.buildActivity(CMIDlet.class).setup();
		idle(2500);
		return controller.get();
	}

	/** Ends the activity (destroyApp) unless it already finished. */
	public static void stop() {
		if (!controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	public static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A tap at game coordinates, then two logic ticks. */
	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	/** One touch event (press, move or release) at game coordinates. */
	public static void touch(int action, int x, int y) {
		View v = CMIDlet.display;
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (float) x * v.getWidth() / 480, (float) y * v.getHeight() / 800, 0));
	}

	/** A tap that opens: a first tap selects an entry, a second opens it unless the first did. */
	public static void open(int x, int y) {
		byte state = CGame.gameState;
		tap(x, y);
		if (CGame.gameState == state) {
			tap(x, y);
		}
	}

	/** New game from the main menu: the level's entry in the level select, then start in the default loadout. */
	public static void newGame(int level) {
		open(240, 270);
		open(240, 123 + level * 56);
		open(355, 235);
	}
}
