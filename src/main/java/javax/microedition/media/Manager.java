package javax.microedition.media;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

/**
 * Makes Players of the app's raw resources.
 */
public class Manager {
	/** name is a file name such as "bgm001.ogg", played from R.raw.bgm001. */
	public static Player createPlayer(Context context, String name) throws IOException {
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		int id = context.getResources().getIdentifier(name, "raw", MIDlet.getResourcePackage());
		if (id == 0) {
			throw new IOException("no raw resource " + name);
		}
		MediaPlayer mediaPlayer = MediaPlayer.create(context, id);
		if (mediaPlayer == null) {
			throw new IOException("cannot play " + name);
		}
		return new Player(mediaPlayer);
	}
}
