/*
 * Small-font text that moves by dy each update and sets done once y drops below 0, past the top.
 */
import javax.microedition.lcdui.Graphics;

public final class TextSprite extends Sprite {

	public TextSprite(int px, int py, int speedY, String text) {
		x = px;
		y = py;
		dy = speedY;
		this.text = text;
	}

	public final void render(Graphics g) {
		TextRenderer.smallFont.drawText(g, text, x, y, 2);
	}

	public final void update() {
		y += dy;
		if (y < 0) {
			done = true;
		}
	}
}
