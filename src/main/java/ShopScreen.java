/*
 * A shop where slots 4 and 6 cycle through three items with wrap-around, slot 5 buys and slot 12
 * returns to the world screen. purchase spends Vehicle.score or opens a dialog. While that dialog
 * is open, update and render hand control to it. The item art animates on a two-update step.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends Screen {

	/**
	 * These arrays are indexed by selectedItem, 0 to 2. The prices here are only display text;
	 * update passes the amounts actually charged, so both must change together.
	 */
	private String[] itemNames = { "Sao may mắn", "Đồng hồ", "Thêm lượt" };

	private String[] itemPrices = { "$ 5000", "$ 5000", "$ 8000" };

	private String[] itemDescriptions = { "Nhân đôi số điểm",
			"Tăng thời gian thêm 60s", "Tăng thêm 2 lượt chơi"

	};

	private int selectedItem;

	public static Image[] shopImages;

	public static int[] imageWidths;

	public static int[] imageHeights;

	private int tickCounter;

	public static int doublePointsCount;

	public static int extraTimeCount;

	private int frameIndex;

	private int pulseIndex;

	/**
	 * Gives the number of frames stacked in each shop image; imageHeights holds one frame's
	 * height, and frameIndex wraps at this count.
	 */
	static int[] rowCounts = { 4, 1, 4, 1 };

	/**
	 * Unlike the static counters, this is reset to 0 when leaving the shop, so it shows only the
	 * plays bought during this visit.
	 */
	private int extraPlays;

	public static void loadImages() {
		try {
			if (shopImages == null) {
				shopImages = new Image[4];
				imageWidths = new int[4];
				imageHeights = new int[4];
				for (int i = 0; i < shopImages.length; i++) {
					shopImages[i] = Image
							.createImage(new StringBuffer("/shop/s").append(i)
									.append(".png").toString());
					imageWidths[i] = shopImages[i].getWidth();
					imageHeights[i] = shopImages[i].getHeight() / rowCounts[i];
				}
			}
		} catch (Exception e) {
		}
	}

	public final void render(Graphics g) {

		g.setColor(0xF9FA34);
		// Draws yellow corner brackets, two lines each way from the top-left, mirrored at the
		// bottom-right. On a 240 px wide screen, the top lines span x = -4 to 99 and -4 to 95.
		g.fillRect(-4, 4, GameCanvas.screenWidth / 2 - 16, 1);
		g.fillRect(-4, 6, GameCanvas.screenWidth / 2 - 20, 1);
		g.fillRect(4, -4, 1, GameCanvas.screenHeight / 2 - 16);
		g.fillRect(6, -4, 1, GameCanvas.screenHeight / 2 - 20);

		g.fillRect(GameCanvas.screenWidth + 4
				- (GameCanvas.screenWidth / 2 - 16), GameCanvas.screenHeight
				- 4, GameCanvas.screenWidth / 2 - 16, 1);
		g.fillRect(GameCanvas.screenWidth + 4
				- (GameCanvas.screenWidth / 2 - 20), GameCanvas.screenHeight
				- 6, GameCanvas.screenWidth / 2 - 20, 1);
		g.fillRect(GameCanvas.screenWidth - 4, GameCanvas.screenHeight
				- (GameCanvas.screenHeight / 2 - 16), 1,
				GameCanvas.screenHeight / 2 - 16);
		g.fillRect(GameCanvas.screenWidth - 6, GameCanvas.screenHeight
				- (GameCanvas.screenHeight / 2 - 20), 1,
				GameCanvas.screenHeight / 2 - 20);

		TextRenderer.smallFont.drawText(g, new StringBuffer("$ ").append(
				Vehicle.score).toString(), 10, 10, 0);
		for (int i = 0; i < itemNames.length; i++) {
			if (selectedItem == i) {
				TextRenderer.largeFont.drawText(g, itemNames[i],
						GameCanvas.screenWidth / 2,
						GameCanvas.screenHeight / 2 - 60, 2);
				TextRenderer.smallFont.drawText(g, itemPrices[i],
						GameCanvas.screenWidth / 2,
						GameCanvas.screenHeight / 2 - 40, 2);
				TextRenderer.largeFont.drawText(g, itemDescriptions[i],
						GameCanvas.screenWidth / 2,
						GameCanvas.screenHeight / 2 + 50, 2);
				if (selectedItem == 0) {
					TextRenderer.smallFont
							.drawText(g, new StringBuffer().append(
									doublePointsCount).toString(),
									GameCanvas.screenWidth / 2,
									GameCanvas.screenHeight / 2 + 30,
									2);
				} else if (selectedItem == 1) {
					TextRenderer.smallFont.drawText(g,
							new StringBuffer(String.valueOf(extraTimeCount))
									.toString(), GameCanvas.screenWidth / 2,
							GameCanvas.screenHeight / 2 + 30, 2);
				} else if (selectedItem == 2) {
					TextRenderer.smallFont.drawText(g,
							new StringBuffer(String.valueOf(extraPlays))
									.toString(), GameCanvas.screenWidth / 2,
							GameCanvas.screenHeight / 2 + 30, 2);
				}

				// Item 1's image has a single row, so it bobs instead, shifted up by pulseIndex 0
				// to 3; the other items play their frame strips.
				if (selectedItem != 1) {
					g.drawRegion(shopImages[i], 0, frameIndex
							* imageHeights[i], imageWidths[i], imageHeights[i],
							0, GameCanvas.screenWidth / 2,
							GameCanvas.screenHeight / 2, Anchor.HCENTER_VCENTER);
				} else {
					g.drawImage(shopImages[selectedItem], GameCanvas.screenWidth / 2,
							GameCanvas.screenHeight / 2 - pulseIndex, Anchor.HCENTER_VCENTER);
				}
			}
		}
		// While a dialog is up, it replaces the shop's own soft-key labels.
		if (Screen.dialogOpen) {
			Screen.renderDialog(g);
			return;
		}

		TextRenderer.largeFont.drawText(g, "Quay lại", 4,
				GameCanvas.screenHeight - 12 - TextRenderer.largeFont.getHeight() / 2,
				0);
		TextRenderer.largeFont.drawText(g, "Mua", GameCanvas.screenWidth / 2,
				GameCanvas.screenHeight - 12 - TextRenderer.largeFont.getHeight() / 2,
				2);
	}

	/**
	 * Charges Vehicle.score and keeps scoreTarget equal to it. For example, a score of 12000
	 * buying item 2 leaves 4000 and adds two lives. With too little money, a dialog opens and
	 * nothing changes.
	 */
	private void purchase(int price, int item) {
		if (Vehicle.score >= price) {
			Vehicle.scoreTarget = Vehicle.score -= price;
			if (item == 0) {
				doublePointsCount++;
			} else if (item == 1) {
				extraTimeCount++;
			} else if (item == 2) {
				Vehicle.lives += 2;
				extraPlays += 2;
			}
		} else {
			Dialog
					.show(
							"Bạn không đủ xu. Vui lòng nhắn tin với 10.000vnd=100.000 xu",
							new SmsBuyAction(this),
							new CancelAction(this), null,
							0);
		}
	}

	public final void update() {
		// With a dialog open, keys go only to it, and any other tap is dropped so it cannot act on
		// the shop afterwards.
		if (Screen.dialogOpen) {
			Screen.handleDialogInput();
			GameCanvas.clearKeyTapped();
			return;
		}
		tickCounter = (tickCounter + 1) % 100;
		if (GameCanvas.keyTapped[6]) {
			GameCanvas.keyTapped[6] = false;
			if (selectedItem < 2) {
				selectedItem++;
			} else {
				selectedItem = 0;
			}
			// Restarting at frame 0 keeps the index within the new item's row count.
			frameIndex = 0;
		} else if (GameCanvas.keyTapped[4]) {
			GameCanvas.keyTapped[4] = false;
			if (selectedItem > 0) {
				selectedItem--;
			} else {
				selectedItem = 2;
			}
			frameIndex = 0;
		} else if (GameCanvas.keyTapped[5]) {
			GameCanvas.keyTapped[5] = false;
			switch (selectedItem) {
			case 0:
				purchase(5000, 0);
				break;
			case 1:
				purchase(5000, 1);
				break;
			case 2:
				purchase(8000, 2);
				break;
			}
		} else if (GameCanvas.keyTapped[12]) {
			// Clears keys so this tap does not reach the world screen, then returns there and
			// lowers the menu flag.
			GameCanvas.keyTapped[12] = false;
			GameCanvas.clearKeyHeld();
			GameCanvas.currentScreen = GameCanvas.worldScreen;
			GameWorld.menuOpen = false;
			extraPlays = 0;
		}

		// tickCounter wraps from 99 to 0 and keeps the odd/even alternation, so the animation
		// steps every second update.
		if (tickCounter % 2 == 0) {
			frameIndex++;
			pulseIndex++;
			if (pulseIndex > 3) {
				pulseIndex = 0;
			}
			if (frameIndex > rowCounts[selectedItem] - 1) {
				frameIndex = 0;
			}
		}
	}
}
