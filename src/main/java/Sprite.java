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

	public int getX() {
		return x;
	}

	public int getLeft() {
		return x;
	}

	public int getCenterX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getTopY() {
		return y;
	}

	public void reset() {
	}

	public abstract void render(Graphics g);

	public abstract void update();
}
