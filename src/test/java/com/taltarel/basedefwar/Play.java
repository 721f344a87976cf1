package com.taltarel.basedefwar;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the game: runs the real CMIDlet (with the manifest's SmsSDKApplication),
 * feeds it the lines of the input list named by -Dinput (tap X Y, drag X1 Y1 X2 Y2, press X Y, release X Y, key back,
 * wait MS, restart; coordinates in the game's 480x800) and saves a screenshot after each line in
 * target/play/. A touch that starts while a dialog is open goes to the dialog, drawn centred on the
 * screen.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Play {
	private ActivityController<CMIDlet> controller;
	private int shots;

	@Test
	public void play() throws Exception {
		File out = new File("target/play");
		out.mkdirs();
		controller = Robolectric.buildActivity(CMIDlet.class).setup();
		shot(out, "start");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].length() == 0 || w[0].startsWith("#")) {
				continue;
			}
			step(w);
			shot(out, line.trim());
		}
	}

	private void step(String... w) {
		if (w[0].equals("tap")) {
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			idle(100);
			touch(MotionEvent.ACTION_UP, w[1], w[2]);
		} else if (w[0].equals("drag")) {
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			for (int i = 1; i <= 5; i++) {
				idle(50);
				touch(MotionEvent.ACTION_MOVE, mid(w[1], w[3], i), mid(w[2], w[4], i));
			}
			touch(MotionEvent.ACTION_UP, w[3], w[4]);
		} else if (w[0].equals("press") || w[0].equals("release")) {
			touch(w[0].equals("press") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, w[1], w[2]);
		} else if (w[0].equals("key")) {
			int code = w[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else if (w[0].equals("wait")) {
			idle(Integer.parseInt(w[1]));
			return;
		} else if (w[0].equals("restart")) {
			controller.pause().stop().destroy();
			controller = Robolectric.buildActivity(CMIDlet.class).setup();
		}
		idle(200);
	}

	private static String mid(String a, String b, int i) {
		return String.valueOf(Integer.parseInt(a) + (Integer.parseInt(b) - Integer.parseInt(a)) * i / 5);
	}

	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private View screen() {
		return controller.get().getWindow().getDecorView();
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private Dialog touched;

	private void touch(int action, String gx, String gy) {
		View v = screen();
		float x = Float.parseFloat(gx) * v.getWidth() / 480;
		float y = Float.parseFloat(gy) * v.getHeight() / 800;
		// the rest of a touch goes where its start went, as on a device
		if (action == MotionEvent.ACTION_DOWN) {
			touched = dialog();
		}
		Dialog d = touched;
		if (d != null) {
			v = d.getWindow().getDecorView();
			x -= (screen().getWidth() - v.getWidth()) / 2;
			y -= (screen().getHeight() - v.getHeight()) / 2;
		}
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void shot(File dir, String name) throws Exception {
		View v = screen();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			c.translate((v.getWidth() - dv.getWidth()) / 2, (v.getHeight() - dv.getHeight()) / 2);
			dv.draw(c);
		}
		String file = String.format("%02d-%s.png", shots++, name.replaceAll("[^A-Za-z0-9]+", "_"));
		FileOutputStream fos = new FileOutputStream(new File(dir, file));
		b.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
	}
}
