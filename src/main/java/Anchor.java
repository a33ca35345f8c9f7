/*
 * Named MIDP Graphics anchor combinations, each built by OR-ing one vertical and one horizontal
 * bit, for drawImage and drawRegion calls.
 */
import javax.microedition.lcdui.Graphics;

public final class Anchor {
	public static int TOP_HCENTER = Graphics.TOP | Graphics.HCENTER;

	public static int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

	public static int TOP_RIGHT = Graphics.TOP | Graphics.RIGHT;

	public static int BOTTOM_HCENTER = Graphics.BOTTOM | Graphics.HCENTER;

	public static int BOTTOM_LEFT = Graphics.BOTTOM | Graphics.LEFT;

	public static int HCENTER_VCENTER = Graphics.HCENTER | Graphics.VCENTER;
}
