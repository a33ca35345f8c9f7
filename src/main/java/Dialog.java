/*
 * Holds one modal message box in static fields shared by every screen. show wraps the text, sizes
 * a box centred on screenHeight - 50, stores up to three callbacks and raises Screen.dialogOpen.
 * render draws the box and a label for each non-null callback. Screen.handleDialogInput runs the
 * callbacks, and close clears them.
 */
import javax.microedition.lcdui.Graphics;

public final class Dialog {

	private static String[] messageLines;

	private static int state;

	public static Callback leftCallback;

	public static Callback rightCallback;

	public static Callback centerCallback;

	private static int top;

	private static int height;

	public static void render(Graphics g) {
		if (state == 0) {
			g.setColor(0);
			g.fillRoundRect(2, GameCanvas.screenHeight - 50 - height / 2,
					GameCanvas.screenWidth - 4, height, 0, 0);
			g.setColor(0xFFFFFF);
			g.drawRoundRect(2, GameCanvas.screenHeight - 50 - height / 2,
					GameCanvas.screenWidth - 4, height, 0, 0);
			for (int i = 0; i < messageLines.length; i++) {
				TextRenderer.largeFont.drawText(g, messageLines[i],
						GameCanvas.screenWidth / 2 - 20, top + i * 20,
						2);
			}
		}

		if (leftCallback != null) {
			TextRenderer.largeFont.drawText(g, "Có", 4, GameCanvas.screenHeight
					- 12 - TextRenderer.largeFont.getHeight() / 2, 0);
		}

		if (rightCallback != null) {
			TextRenderer.largeFont.drawText(g, "Không",
					GameCanvas.screenWidth - 8, GameCanvas.screenHeight - 12
							- TextRenderer.largeFont.getHeight() / 2,
					1);
		}

		if (centerCallback != null) {
			TextRenderer.largeFont.drawText(g, "Đóng",
					GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 12
							- TextRenderer.largeFont.getHeight() / 2,
					2);
		}
	}

	public static void show(String message, Callback leftCb,
			Callback rightCb, Callback centerCb, int unused) {
		Screen.dialogOpen = true;

		messageLines = TextRenderer.largeFont.wrapText(message,
				GameCanvas.screenWidth - 50);
		// One line gets a fixed 35 px box; otherwise each line takes 20 px plus 5. For example,
		// three lines give height 65 and top = screenHeight - 78, which matches render's 20 px
		// line spacing.
		if (messageLines.length == 1) {
			height = 35;
			top = GameCanvas.screenHeight - 50
					- TextRenderer.largeFont.getHeight() / 2;
		} else {
			height = 20 * messageLines.length + 5;
			top = GameCanvas.screenHeight - 50 - 20 * messageLines.length / 2
					+ 2;
		}

		leftCallback = leftCb;
		rightCallback = rightCb;
		centerCallback = centerCb;
		state = 0;
	}

	public static void close() {
		leftCallback = null;
		rightCallback = null;
		centerCallback = null;
		Screen.dialogOpen = false;
		// Drops pending taps so the key that closed the dialog is not also handled by the screen
		// underneath.
		GameCanvas.clearKeyTapped();
	}
}
