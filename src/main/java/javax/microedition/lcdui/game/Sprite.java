package javax.microedition.lcdui.game;

/**
 * The transform values of MIDP's Sprite, as Graphics.drawRegion and Image.createImage take them.
 */
public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR = 2;
}
