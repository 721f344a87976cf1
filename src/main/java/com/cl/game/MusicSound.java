/*
 * Plays the game's audio through two paths: background music as Player objects made from
 * MUSIC_NAME files, and short effects through an Android SoundPool loaded from raw resources.
 * initSound must run before any playSound, pauseSound, stopSound or resumeSound call, because it
 * creates the pool and the maps they read. The isMusicOn and isSoundOn flags gate starting music
 * and effects, and curMusic tracks the player that pauseMusic acts on. Two helpers also drive the
 * device vibrator.
 */
package com.cl.game;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.taltarel.basedefwar.CMIDlet;
import com.taltarel.basedefwar.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

//声音，音乐播放处理
public class MusicSound {
	public final static int MUSIC_MENUBG_INDEX = 0;
	public final static int MUSIC_GAMEBG_INDEX = 1;

	/**
	 * Effect indices are positions in SOUND_NAME: 0 is bt.ogg, 11 is w01attack.ogg, 51 is
	 * youwin.ogg and 52 is youlost.ogg.
	 */
	public final static int SOUND_BT_INDEX = 0;
	public final static int SOUND_BT_OK = 1;
	public final static int SOUND_BT_CANCEL = 2;
	public final static int SOUND_ERROR = 3;
	public final static int SOUND_UNLOCK = 4;
	public final static int SOUND_CARRY = 5;
	public final static int SOUND_UNCARRY = 6;
	public final static int SOUND_EQUIP_UP = 7;
	public final static int SOUND_SKILL_UP = 8;
	public final static int SOUND_MONEY_NOT_ENOUGH = 9;

	public final static int SOUND_TIME_DELAY = 10;
	public final static int SOUND_W01_ATT = 11;
	public static final int ENEMY_6 = 40;
	public static final int ENEMY_9 = 41;
	public static final int ENEMY_10 = 42;

	/**
	 * First of the eight skill sounds, which occupy indices 43 to 50.
	 */
	public final static int SOUND_SKILL_INDEX = 43;
	public final static int SOUND_SKILL4_INDEX = 47;
	public final static int SOUND_MYTEAM_INDEX = 21;
	public final static int SOUND_WIN_INDEX = 51;
	public final static int SOUND_LOST_INDEX = 52;

	public static boolean isMusicOn = true;
	public static boolean isSoundOn = true;

	public static Player curMusic;

	public static final String[] MUSIC_NAME = new String[] { "bgm001.ogg",
			"bgm010.ogg", "bgm011.ogg", "bgm012.ogg", "bgm013.ogg" };

	public static final String[] SOUND_NAME = new String[] { "bt.ogg",
			"se001.ogg", "se002.ogg", "se003.ogg", "se004.ogg", "se005.ogg",
			"se006.ogg", "se007.ogg", "se008.ogg", "se009.ogg", "se010.ogg",
			"w01attack.ogg", "w02attack.ogg", "w03attack.ogg", "w04attack.ogg",
			"w05attack.ogg", "w06attack.ogg", "w07attack.ogg", "w08attack.ogg",
			"w09attack.ogg", "w10attack.ogg", "t01attack.ogg", "t02attack.ogg",
			"t03attack.ogg", "t04attack.ogg", "t05attack.ogg", "t06attack.ogg",
			"t07attack.ogg", "t08attack.ogg", "t09attack.ogg",
			"t10attack.ogg", "ah01.ogg", "ah02.ogg", "ah03.ogg", "bang01.ogg",
			"bang02.ogg", "bang03.ogg", "bigbang01.ogg", "bigbang02.ogg",
			"bigbang03.ogg", "d07die.ogg", "d10die.ogg", "d11die.ogg",
			"skill01.ogg", "skill02.ogg", "skill03.ogg", "skill04.ogg",
			"skill05.ogg", "skill06.ogg", "skill07.ogg", "skill08.ogg",
			"youwin.ogg", "youlost.ogg", };

	/**
	 * Each group is three positions in SOUND_NAME: 31 to 33 are the ah sounds, 34 to 36 the bang
	 * sounds and 37 to 39 the bigbang sounds.
	 */
	public static final int ENEMY_DIE1[] = new int[] { 31, 32, 33 };
	public static final int ENEMY_DIE2[] = new int[] { 34, 35, 36 };
	public static final int ENEMY_DIE3[] = new int[] { 37, 38, 39 };

	// 初始化所有声音或者音乐
	public static void initAllMusicSound() {
		initSound();
	}

	public final static Player loadMusic(String name) {
		// Returns null when music is off or the player cannot be created; the exception is only
		// printed.
		if (!isMusicOn) {
			return null;
		}
		Player player = null;
		try {
			player = Manager.createPlayer(CMIDlet.midlet, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return player;
	}

	public final static void playMusic(Player player) {
		// curMusic changes only when a player actually starts.
		if (!isMusicOn) {
			return;
		}
		if (player != null) {
			player.start();
			curMusic = player;
		}
	}

	public final static void playMusic(Player player, int loop) {
		// Unlike the one-argument form, this records the player even when music is off or the
		// player is null, so pauseMusic targets it later. A Player loop count of -1 repeats
		// without end.
		curMusic = player;
		if (!isMusicOn) {
			return;
		}
		if (player == null) {
			System.out.println("playSound:player is null!");
		} else {

			player.setLoopCount(loop);
			player.start();
		}
	}

	public final static void pauseMusic() {
		if (curMusic != null) {
			curMusic.pause();
		}
	}

	public final static void stopMusic(Player player) {
		// Clears curMusic after a successful stop, even when a different player was current.
		if (player == null) {
			System.out.println("stopSound:player is null!");
		} else {
			try {
				player.stop();
				curMusic = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private static SoundPool soundPool;
	private static Map<Integer, Integer> soundMap;
	private static Map<Integer, Integer> streamIDMap;
	private static int streamVolume;

	public static void initSound() {
		// The pool allows as many streams as there are sound names. Each name loses its extension
		// and is looked up by reflection as a field of R.raw, so bt.ogg needs a raw resource named
		// bt. A failed lookup ends the loop there: sounds before it stay loaded, later ones are
		// never loaded, and play calls for them do nothing.
		soundPool = new SoundPool(SOUND_NAME.length,
				AudioManager.STREAM_MUSIC, 100);
		soundMap = new HashMap<Integer, Integer>();
		streamIDMap = new HashMap<Integer, Integer>();

		String name;
		try {
			for (int i = 0; i < SOUND_NAME.length; i++) {
				name = SOUND_NAME[i];
				int index = name.lastIndexOf(".");
				if (index > 0) {
					name = name.substring(0, index);
				}

				Field field = R.raw.class.getDeclaredField(name);
				int resid = field.getInt(name);
				soundMap.put(i, soundPool.load(CMIDlet.midlet, resid, 1));
				streamIDMap.put(i, soundPool.load(CMIDlet.midlet, resid, 1));
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Volume is read once here, so later changes to the music volume do not reach the effects.
		AudioManager mgr = (AudioManager) CMIDlet.midlet
				.getSystemService(Context.AUDIO_SERVICE);
		// Volume of speaker
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void playSound(int soundIndex) {
		// Plays once at priority 1 and normal rate. Only the newest stream id is kept per index,
		// so pause, stop and resume reach the last play of that sound, not earlier overlapping
		// ones.
		if (!isSoundOn) {
			return;
		}
		Integer soundId = soundMap.get(soundIndex);
		if (soundId != null) {
			int streamID = soundPool.play(soundId, streamVolume, streamVolume,
					1, 0, 1f);
			streamIDMap.put(soundIndex, streamID);
		}
	}

	/** 播放音效 */
	public static void playSound(int soundIndex, int uloop) {
		// uloop is the SoundPool loop count: 0 plays once, 2 plays three times and -1 loops until
		// stopped.
		if (!isSoundOn) {
			return;
		}
		Integer soundId = soundMap.get(soundIndex);
		if (soundId != null) {
			int streamID = soundPool.play(soundId, streamVolume, streamVolume,
					1, uloop, // loop
					1f);
			streamIDMap.put(soundIndex, streamID);
		}
	}

	public static void pauseSound(int soundIndex) {
		// With sound off pause and resume do nothing, even for a stream started while sound was
		// on; stopSound still stops it.
		if (!isSoundOn) {
			return;
		}
		Integer streamID = streamIDMap.get(soundIndex);
		if (streamID != null) {
			soundPool.pause(streamID);
		}
	}

	public static void stopSound(int soundIndex) {
		Integer streamID = streamIDMap.get(soundIndex);
		if (streamID != null) {
			soundPool.stop(streamID);
		}
	}

	public static void resumeSound(int soundIndex) {
		if (!isSoundOn) {
			return;
		}
		Integer streamID = streamIDMap.get(soundIndex);
		if (streamID != null) {
			soundPool.resume(streamID);
		}
	}

	/**
	 * Activate vibrator(振动)
	 * 
	 * @param activity
	 *            The activity of execute task
	 * @param milliseconds
	 *            Length of vibration
	 */
	public static void Vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * Activate vibrator(振动)
	 * 
	 * @param activity
	 *            The activity of execute task
	 * @param pattern
	 *            Pattern of vibration(See the description of Vibrator.vibrate)
	 * @param isRepeat
	 *            If set to true, the vibration would repeat itself until
	 *            cancel() is called.
	 */
	public static void Vibrate(final Activity activity, long[] pattern,
			boolean isRepeat) {
		// With isRepeat the pattern repeats from its second entry (index 1), not from the start;
		// otherwise it runs once.
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
}
