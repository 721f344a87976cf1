package javax.microedition.media;

import android.media.MediaPlayer;

/**
 * Plays one sound over an android.media.MediaPlayer.
 */
public class Player {
	private final MediaPlayer mediaPlayer;

	Player(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	/** -1 loops forever; any other count plays once. */
	public void setLoopCount(int count) {
		mediaPlayer.setLooping(count == -1);
	}

	public void start() {
		mediaPlayer.start();
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/** As in MIDP, stops where it is: start() goes on from there. */
	public void stop() {
		pause();
	}
}
