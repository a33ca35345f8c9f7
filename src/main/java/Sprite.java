/*
 * Abstract base for drawable objects. Subclasses and callers read and write its public position,
 * velocity, animation and flag fields directly, and subclasses implement render and update.
 * EffectSprite and TextSprite set done when finished.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Sprite {

	public int width;

	public int height;

	public int layer;

	public int x;

	public int y;

	public int dx;

	public int dy;

	public boolean hidden;

	public boolean done;

	public int variant;

	public int zOrder;

	public int frame;

	public int frameIndex;

	public int scale;

	public int angle;

	public int transform;

	public String text;

	public int getWidth() {
		return x;
	}

	public int getLeft() {
		return x;
	}

	public int getRight() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getBottom() {
		return y;
	}

	public void reset() {
	}

	public abstract void render(Graphics g);

	public abstract void update();
}
