import javax.microedition.lcdui.Graphics;

// Màn hình giới thiệu (Credits) của game
public final class CreditsScreen extends Screen {

    private int frame;                // Khung hình logo đang hiển thị
    private int tick;               // Biến đếm
    // Đoạn text giới thiệu game
    private String creditsText = "Sản phẩm được phát triển bởi Acme Studio năm 2011. "
            + "Truy cập www.gamesite.example để tải thêm game khác...";
    // Các dòng của creditsText sau khi tách theo chiều rộng màn hình
    private String[] wrappedLines;
    // Bước đếm dùng chọn khung hình logo
    private int scroll;

    // Constructor, chuẩn bị text
    public CreditsScreen() {
        // Text is wrapped once, at construction, to screenWidth - 80.
        wrappedLines = TextRenderer.instance.wrapText(creditsText, GameCanvas.screenWidth - 80);
    }

    // Phương thức chạy khi vào màn hình này, reset scroll và frame
    public final void invoke() {
        // Resetting here replays the logo animation the next time the screen is shown.
        scroll = 0;
        frame = 0;
    }

    // Vẽ màn hình giới thiệu
    public final void render(Graphics g) {
        // Vẽ khung viền chữ nhật quanh màn hình
        g.setColor(16382516);
        // Corner lines start at -4 so they run off the top-left edge. The bottom-right ones end 4
        // px past the right edge.
        g.fillRect(-4, 4, GameCanvas.screenWidth / 2 - 16, 1);            // góc trên trái ngang
        g.fillRect(-4, 6, GameCanvas.screenWidth / 2 - 20, 1);            // góc trên trái ngang phụ
        g.fillRect(4, -4, 1, GameCanvas.screenHeight / 2 - 16);           // góc trên trái dọc
        g.fillRect(6, -4, 1, GameCanvas.screenHeight / 2 - 20);           // góc trên trái dọc phụ
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 16),
                GameCanvas.screenHeight - 4, GameCanvas.screenWidth / 2 - 16, 1);    // góc dưới phải ngang
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 20),
                GameCanvas.screenHeight - 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(GameCanvas.screenWidth - 4,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 16), 1,
                GameCanvas.screenHeight / 2 - 16);                          // góc dưới phải dọc
        g.fillRect(GameCanvas.screenWidth - 6,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 20), 1,
                GameCanvas.screenHeight / 2 - 20);
        // Vẽ logo theo khung hình frame
        g.drawRegion(SplashScreen.logo, 0, frame * SplashScreen.frameHeight,
                SplashScreen.frameWidth, SplashScreen.frameHeight, 0,
                GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - SplashScreen.frameHeight,
                Anchor.HCENTER_VCENTER);
        // Vẽ từng dòng text giới thiệu wrap ở trung tâm, cách nhau 16 px
        for (int i = 0; i < wrappedLines.length; i++) {
            // Lines are 16 px apart, the first 16 px above the vertical center.
            TextRenderer.instance.drawText(g, wrappedLines[i], GameCanvas.screenWidth / 2 - 10,
                    -16 + GameCanvas.screenHeight / 2 + (i << 0x4), 2);
        }
        // Nếu chiều rộng màn hình đủ lớn thì vẽ tiêu đề "Giới thiệu" phía trên logo
        if (GameCanvas.screenWidth > 208) {
            g.fillRect(GameCanvas.screenWidth / 2 - 30,
                    GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 37, 70, 1);
            g.fillRect(GameCanvas.screenWidth / 2 - 30,
                    GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 35, 70, 1);
            TextRenderer.instance.drawText(g, "Giới thiệu", GameCanvas.screenWidth / 2,
                    GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 50, 2);
        }
    }

    // Xử lý input phím trên màn hình Credits
    public final void updateInput() {
        // Any of the three exit keys returns to the menu after resetting the logo animation.
        if (GameCanvas.keyTapped[12] || GameCanvas.keyTapped[5] || GameCanvas.keyTapped[13]) {
            // Reset scroll & frame rồi chuyển sang menuScreen
            this.invoke();
            GameCanvas.clearKeyHeld();
            GameCanvas.currentScreen = GameCanvas.menuScreen;
        }
        // Held keys are cleared every update, whether or not the screen changes.
        GameCanvas.clearKeyHeld(); // Clear phím giữ để tránh lặp
    }

    // Cập nhật logic màn hình mỗi frame
    public final void update() {
        tick = (tick + 1) % 100;
        // The logo shows frames 0..3 over the first four updates and then holds frame 3. scroll
        // stops counting at 6.
        if (scroll < 4) {
            frame = scroll;
        }
        if (scroll < 6) {
            scroll++;
        }
    }
}
