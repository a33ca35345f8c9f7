/*
 * Shows one of two boost items at a time with its name, description, owned count and an animated
 * picture, and lets the player spend one during a game. update reads GameCanvas.keyTapped: indexes
 * 6 and 4 cycle the selection, 5 spends one item from the ShopScreen counters, and 12 returns to
 * GameCanvas.worldScreen. Spending item 0 sets GameWorld.bonusActive and item 1 adds 60 to
 * GameWorld.timeLeft; when none are left, a Dialog opens instead. While Screen.dialogOpen is set,
 * update only feeds input to the dialog, and render draws the dialog in place of the key labels.
 */
import javax.microedition.lcdui.Graphics;

///màn hình này là UI game để bật đồng hồ và tăng điểm/////
public final class BoostMenuScreen extends Screen {

    private int selected;  //phục vụ: chỉ vị trí đang chọn vật phẩm
    /**
     * Counts 0 to 99; the picture animation steps on even values, so once every second update.
     */
    private int tick;
    /**
     * Indexed by selected, together with optionDescriptions, and in the same order as the
     * ShopScreen image arrays and the two counters read below.
     */
    private String[] optionNames = new String[]{
        "Sao may mắn",
        "Đồng hồ"
    };
    private String[] optionDescriptions = new String[]{
        "Nhân đôi số điểm",
        "Tăng thời gian thêm 60s"
    };
    /**
     * Sheet row shown for item 0; it goes back to 0 once it passes ShopScreen.rowCounts[selected]
     * - 1.
     */
    private int frame;
    /**
     * Lift in pixels for item 1's picture, cycling 0, 1, 2, 3.
     */
    private int bobOffset;

    public final void render(Graphics g) {

        g.setColor(16382516); // Màu viền
        g.fillRect(-4, 4, GameCanvas.screenWidth / 2 - 16, 1);              // góc trên trái ngang
        g.fillRect(-4, 6, GameCanvas.screenWidth / 2 - 20, 1);              // góc trên trái ngang phụ
        g.fillRect(4, -4, 1, GameCanvas.screenHeight / 2 - 16);             // góc trên trái dọc
        g.fillRect(6, -4, 1, GameCanvas.screenHeight / 2 - 20);             // góc trên trái dọc phụ
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 16),
                GameCanvas.screenHeight - 4, GameCanvas.screenWidth / 2 - 16, 1); // góc dưới phải ngang
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 20),
                GameCanvas.screenHeight - 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(GameCanvas.screenWidth - 4,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 16), 1,
                GameCanvas.screenHeight / 2 - 16); // góc dưới phải dọc
        g.fillRect(GameCanvas.screenWidth - 6,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 20), 1,
                GameCanvas.screenHeight / 2 - 20);
        // The loop body acts only for the entry equal to selected, so exactly one item is drawn.
        for (int i = 0; i < optionNames.length; i++) {
            if (selected == i) {
                TextRenderer.instance.drawText(g, optionNames[i], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 60, 2);
                TextRenderer.instance.drawText(g, optionDescriptions[i], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + 50, 2);
                if (selected == 0) {
                    TextRenderer.largeInstance.drawText(g, new StringBuffer(String.valueOf(ShopScreen.doublePointsCount)).toString(), GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + 30, 2);
                } else if (selected == 1) {
                    TextRenderer.largeInstance.drawText(g, new StringBuffer(String.valueOf(ShopScreen.extraTimeCount)).toString(), GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + 30, 2);
                }
                // Item 0 is cut from a vertical strip whose source y is frame times the frame
                // height, so frame 2 with a 20 px height reads rows 40 to 59. Item 1 is drawn
                // whole and raised by bobOffset.
                if (selected != 1) {
                    g.drawRegion(ShopScreen.shopImages[i], 0, frame * ShopScreen.imageHeights[i], ShopScreen.imageWidths[i], ShopScreen.imageHeights[i], 0, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, Anchor.HCENTER_VCENTER);
                } else {
                    g.drawImage(ShopScreen.shopImages[selected], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - bobOffset, Anchor.HCENTER_VCENTER);
                }
            }
        }
        // While a dialog is open, the soft-key labels are not drawn.
        if (Screen.dialogOpen) {
            Screen.renderDialog(g);
            return;
        }

        TextRenderer.instance.drawText(g, "Quay lại", 4, GameCanvas.screenHeight - 12 - TextRenderer.instance.getHeight() / 2, 0);
        TextRenderer.instance.drawText(g, "Dùng", GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 12 - TextRenderer.instance.getHeight() / 2, 2);
    }

    public final void update() {
        // Other tapped keys are cleared so that nothing queued acts on this screen after the
        // dialog closes.
        if (Screen.dialogOpen) {
            Screen.handleDialogInput();
            GameCanvas.clearKeyTapped();
            return;
        }
        tick = (tick + 1) % 100;
        // Each tapped flag is reset before acting, so one press moves the selection once. Key 6
        // steps 0 to 1 and 1 back to 0, and key 4 steps the other way, so both keys wrap over the
        // two items.
        if (GameCanvas.keyTapped[6]) {
            GameCanvas.keyTapped[6] = false;
            if (selected <= 0) {
                selected++;
            } else {
                selected = 0;
            }
        } else if (GameCanvas.keyTapped[4]) {
            GameCanvas.keyTapped[4] = false;
            if (selected > 0) {
                selected--;
            } else {
                selected = 1;
            }
        } else if (GameCanvas.keyTapped[5]) { // Dùng vật phẩm
            // Reset để tránh lặp
            GameCanvas.keyTapped[5] = false;

            // With a zero count nothing is consumed; the dialog gets a callback object built from
            // this screen.
            switch (selected) {
                case 0: // Điểm x2
                    if (ShopScreen.doublePointsCount > 0) {
                        // Còn vật phẩm, dùng và trừ số lượng
                        ShopScreen.doublePointsCount--;
                        GameWorld.bonusActive = true;
                    } else {
                        // Hết vật phẩm, nhắc người chơi mua
                        Dialog.show(
                                "Bạn đã dùng hết vật phẩm. Vui lòng vào cửa hàng để mua",
                                null, null,
                                new RecordStorage(this),
                                0
                        );
                    }
                    break;

                case 1: // +60 giây
                    if (ShopScreen.extraTimeCount > 0) {
                        // Còn vật phẩm, dùng và cộng thời gian
                        ShopScreen.extraTimeCount--;
                        // There is no upper limit, so each use stacks another 60.
                        GameWorld.timeLeft += 60;
                    } else {
                        // Hết vật phẩm, nhắc người chơi mua
                        Dialog.show(
                                "Bạn đã dùng hết vật phẩm. Vui lòng vào cửa hàng để mua",
                                null, null,
                                new Ticker(this),
                                0
                        );
                    }
                    break;
            }
        } else if (GameCanvas.keyTapped[12]) {
            // Held keys are cleared and GameWorld.menuOpen is dropped, so the game resumes without
            // acting on this press.
            GameCanvas.keyTapped[12] = false;
            GameCanvas.clearKeyHeld();
            GameCanvas.currentScreen = GameCanvas.worldScreen;
            GameWorld.menuOpen = false;
        }
        // For example, a rowCounts[selected] of 4 gives frames 0, 1, 2, 3, 0 over eight updates.
        // frame is shared by both items and is checked against the count of whichever item is
        // selected now.
        if (tick % 2 == 0) {
            frame++;
            bobOffset++;
            if (bobOffset > 3) {
                bobOffset = 0;
            }
            if (frame > ShopScreen.rowCounts[selected] - 1) {
                frame = 0;
            }
        }

    }
}
