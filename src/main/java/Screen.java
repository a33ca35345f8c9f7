/*
 * Base for every screen, with no-op hooks for the loop to call. Its static dialog flag and helpers
 * let any screen overlay Dialog and route keys to it.
 */
import javax.microedition.lcdui.Graphics;

public class Screen {

	public static boolean dialogOpen;

	int originX;

	int originY;

	public void update() {
	}

	public void updateInput() {
	}

	public void invoke() {
	}

	public void render(Graphics g) {
	}

	public static void renderDialog(Graphics g) {
		if (dialogOpen) {
			Dialog.render(g);
		}
	}

	public static void handleDialogInput() {
		// Each action consumes its tap, runs its callback and then closes. The center action also
		// clears held keys.
		if (Dialog.leftCallback != null && GameCanvas.keyTapped[12]) {
			GameCanvas.keyTapped[12] = false;
			Dialog.leftCallback.invoke();
			Dialog.close();
		}
		if (Dialog.rightCallback != null && GameCanvas.keyTapped[13]) {
			GameCanvas.keyTapped[13] = false;
			Dialog.rightCallback.invoke();
			Dialog.close();
		}
		if (Dialog.centerCallback != null && GameCanvas.keyTapped[5]) {
			GameCanvas.keyTapped[5] = false;
			Dialog.centerCallback.invoke();
			Dialog.close();
			GameCanvas.clearKeyHeld();
		}
	}
}
