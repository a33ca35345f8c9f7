import javax.microedition.lcdui.Graphics;

// Màn hình cài đặt của game
public final class SettingsScreen extends Screen {

    private int selectedRow;
    private int tick;
    /**
     * When set, exiting returns to the world screen with the in-game music instead of the main
     * menu with the menu music.
     */
    public static boolean returning;
    private int step;          // Biến để tạo hiệu ứng bật xuất hiện (hiện logo)
    private int counter;       // Biến đếm frame dùng cho hiệu ứng nhấp nháy
    /**
     * Toggles between 0 and 3 every third update, moving the two arrows apart and back.
     */
    private int wobble;        // Biến dùng cho hiệu ứng rung con trỏ (trạng thái rung trái/phải)

    public final void render(Graphics g) {
        // Vẽ viền khung màn hình
        g.setColor(16382516);
        // Corner lines start at -4 so they run off the top-left edge. The bottom-right ones end 4
        // px past the right edge.
        g.fillRect(-4, 4, GameCanvas.screenWidth / 2 - 16, 1);           // góc trên trái ngang
        g.fillRect(-4, 6, GameCanvas.screenWidth / 2 - 20, 1);           // góc trên trái ngang phụ
        g.fillRect(4, -4, 1, GameCanvas.screenHeight / 2 - 16);          // góc trên trái dọc
        g.fillRect(6, -4, 1, GameCanvas.screenHeight / 2 - 20);          // góc trên trái dọc phụ
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 16),
                GameCanvas.screenHeight - 4, GameCanvas.screenWidth / 2 - 16, 1);    // góc dưới phải ngang
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 20),
                GameCanvas.screenHeight - 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(GameCanvas.screenWidth - 4,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 16), 1,
                GameCanvas.screenHeight / 2 - 16);                           // góc dưới phải dọc
        g.fillRect(GameCanvas.screenWidth - 6,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 20), 1,
                GameCanvas.screenHeight / 2 - 20);
        // Hiển thị logo theo khung hình originY
        g.drawRegion(SplashScreen.logo, 0, originY * SplashScreen.frameHeight,
                SplashScreen.frameWidth, SplashScreen.frameHeight, 0,
                GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - SplashScreen.frameHeight,
                Anchor.HCENTER_VCENTER);

        // Hiển thị menu "Nhạc" (âm lượng nhạc)
        TextRenderer.instance.drawText(g, "Nhạc", GameCanvas.screenWidth / 2 - 70,
                GameCanvas.screenHeight / 2, 0);

        // Vẽ thanh âm lượng nhạc (volume bar)
        g.setColor(16514023);
        // Volume ranges 0..6, so the bar is 0..60 px wide and fills the 60 px outline at full
        // volume.
        g.fillRect(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + 6, MusicPlayer.volume * 10, 6);
        g.setColor(16382516);
        g.drawRect(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + 6, 60, 6);

        // Hiển thị menu "Rung" (cài đặt rung)
        TextRenderer.instance.drawText(g, "Rung", GameCanvas.screenWidth / 2 - 70,
                GameCanvas.screenHeight / 2 + 16, 0);

        // Hiển thị trạng thái bật tắt rung (BẬT hoặc TẮT)
        if (Midlet.vibration) {
            TextRenderer.instance.drawText(g, "Bật", GameCanvas.screenWidth / 2 + 30,
                    GameCanvas.screenHeight / 2 + 16, 2);
        } else {
            TextRenderer.instance.drawText(g, "Tắt", GameCanvas.screenWidth / 2 + 30,
                    GameCanvas.screenHeight / 2 + 16, 2);
        }

        // Vẽ mũi tên chỉ vị trí con trỏ, có hiệu ứng rung trái phải
        g.drawRegion(ShopScreen.shopImages[3], 0, 0, 8, 11, 0, GameCanvas.screenWidth / 2 + 70 + wobble,
                GameCanvas.screenHeight / 2 + (selectedRow * 13) + 3, Anchor.TOP_HCENTER);
        // Transform 2 draws a mirrored copy of the arrow on the left side. Each row moves the
        // arrows down 13 px.
        g.drawRegion(ShopScreen.shopImages[3], 0, 0, 8, 11, 2, GameCanvas.screenWidth / 2 - wobble - 10,
                GameCanvas.screenHeight / 2 + (selectedRow * 13) + 3, Anchor.TOP_HCENTER);

        // Nếu màn hình đủ rộng thì hiển thị tiêu đề "Tùy chọn"
        if (GameCanvas.screenWidth > 208) {
            g.fillRect(GameCanvas.screenWidth / 2 - 30,
                    GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 37, 70, 1);
            g.fillRect(GameCanvas.screenWidth / 2 - 30,
                    GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 35, 70, 1);
            TextRenderer.instance.drawText(g, "Tùy chọn", GameCanvas.screenWidth / 2,
                    GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 50,
                    2);
        }
    }

    public final void updateInput() {
        // Exiting applies the volume and starts music only above 0. invoke then resets the logo
        // animation for the next visit.
        if (GameCanvas.keyTapped[13] || GameCanvas.keyTapped[12] || GameCanvas.keyTapped[5]) {
            if (!returning) {
                MusicPlayer.setVolume(MusicPlayer.volume);
                if (MusicPlayer.volume > 0) {
                    MusicPlayer.play("/m0.mid");
                }
                GameCanvas.clearKeyHeld();
                GameCanvas.currentScreen = GameCanvas.menuScreen;
            } else {
                MusicPlayer.setVolume(MusicPlayer.volume);
                if (MusicPlayer.volume > 0) {
                    MusicPlayer.play("/m1.mid");
                }
                GameCanvas.clearKeyHeld();
                GameCanvas.currentScreen = GameCanvas.worldScreen;
                GameWorld.menuOpen = false;
            }
            invoke();
        }
        // Up and down wrap between row 0 (music) and row 1 (vibration).
        if (GameCanvas.keyTapped[2]) {
            if (selectedRow > 0) {
                selectedRow--;
            } else if (selectedRow <= 0) {
                selectedRow = 1;
            }
        }
        if (GameCanvas.keyTapped[8]) {
            if (selectedRow <= 0) {
                selectedRow++;
            } else {
                selectedRow = 0;
            }
        }
        // Left and right change the selected setting. Volume is clamped to 0..6; for vibration,
        // left turns it off and right turns it on.
        if (selectedRow == 0) {
            if (GameCanvas.keyTapped[4] && MusicPlayer.volume > 0) {
                MusicPlayer.volume--;
            }
            if (GameCanvas.keyTapped[6] && MusicPlayer.volume < 6) {
                MusicPlayer.volume++;
            }
        } else if (selectedRow == 1) {
            if (GameCanvas.keyTapped[4] && Midlet.vibration) {
                Midlet.vibration = false;
            }
            if (GameCanvas.keyTapped[6] && !Midlet.vibration) {
                Midlet.vibration = true;
            }
        }
        // Held keys are cleared at the end of every input pass.
        GameCanvas.clearKeyHeld();
    }

    public final void invoke() {
        step = 0;
        originY = 0;
    }

    public final void update() {
        tick = (tick + 1) % 100;
        // Logo frames 0..3 play over the first four updates, then frame 3 holds. step stops
        // counting at 6.
        if (step < 4) {
            originY = step;
        }
        if (step < 6) {
            step++;
        }
        counter++;
        if (counter == 100) {
            counter = 0;
        }
        if (counter % 3 == 0) {
            if (wobble == 3) {
                wobble = 0;
            } else {
                wobble = 3;
            }
        }
        // Volume is applied every update so changes are heard while adjusting.
        MusicPlayer.setVolume(MusicPlayer.volume);
    }
}
