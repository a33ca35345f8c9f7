/*
 * A short-lived effect that moves at a fixed velocity and plays a four-frame strip once.
 * loadImages fills the shared strips a single time. render draws strip 2 and then the variant's
 * strip at the same frame, so variant must be 0 to 2, and loading must succeed before any render.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectSprite extends Sprite {
	private static Image[] effectImages;
	private static int[] imageWidths;
	private static int[] imageHeights;

	public static void loadImages() {
		try {
			if (effectImages == null) {
				effectImages = new Image[3];
				imageWidths = new int[3];
				imageHeights = new int[3];
				for (int i = 0; i < effectImages.length; i++) {
					effectImages[i] = Image.createImage(new StringBuffer(
							"/ef/ef").append(i).append(".png").toString());
					imageWidths[i] = effectImages[i].getWidth();
					// Each PNG stacks four frames vertically, so one frame is a quarter of the
					// height; a failed load leaves the later entries null.
					imageHeights[i] = effectImages[i].getHeight() / 4;
				}
			}
		} catch (Exception e) {
		}
	}

	public EffectSprite(int angle, int px, int py, int type, int speed) {
		x = px;
		y = py;
		variant = type;
		dx = TrigTable.cos(angle, speed);
		dy = TrigTable.sin(angle, speed);
	}

	public final void render(Graphics g) {
		g.drawRegion(effectImages[2], 0, frameIndex * imageHeights[2],
				imageWidths[2], imageHeights[2], transform, x, y,
				Graphics.BOTTOM | Graphics.HCENTER);
		g.drawRegion(effectImages[variant], 0, frameIndex
				* imageHeights[variant],
				imageWidths[variant], imageHeights[variant], transform, x, y,
				Graphics.BOTTOM | Graphics.HCENTER);
	}

	public final void update() {
		x += dx;
		y += dy;
		// Frames advance every fourth world tick. The fourth advance clamps the frame at 3 and
		// sets done, which happens 13 to 16 updates after creation.
		if (GameWorld.tickCount % 4 == 0) {
			frameIndex++;
			if (frameIndex > 3) {
				frameIndex = 3;
				done = true;
			}
		}
	}
}
