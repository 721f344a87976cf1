package javax.microedition.media;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's sound device: Robolectric's media player plays a data source only when it knows the
 * source's length, so each source (the app's music, made by Manager from its raw resources) is
 * given one of ten minutes, longer than any run: Robolectric's player spins on a loop's end.
 * MidpTestRunner calls this in the sandbox before every test, as Robolectric forgets it after each.
 */
public class HostSounds {
	public static void register() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}
}
