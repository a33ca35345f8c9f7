import javax.microedition.lcdui.Graphics;

// Màn hình bảng xếp hạng
public final class LeaderboardScreen extends Screen {

    private int highlightRow;                  // Biến đếm tăng dần tới 3
    private int tick;                           // Biến đếm
    /**
     * Only its length is used here, giving 5 rows. Scores come from Vehicle.highScores, which must
     * have at least that many entries.
     */
    private static int[] playerScores = new int[5];     // Độ dài mảng là số hàng hiển thị

    /**
     * A loader thread is started on every construction.
     */
    public LeaderboardScreen() {
        // Khởi chạy luồng PlayerLoader
        new PlayerLoader(this).start();
    }

    // Vẽ bảng xếp hạng lên màn hình
    public final void render(Graphics g) {
        // Vẽ các góc trang trí bên ngoài
        g.setColor(16382516);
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
                GameCanvas.screenHeight / 2 - 16);                         // góc dưới phải dọc
        g.fillRect(GameCanvas.screenWidth - 6,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 20), 1,
                GameCanvas.screenHeight / 2 - 20);

        // Rows are 20 px apart (i*16 + i*4). Names sit 50 px left of center and scores 50 px right
        // of it.
        int startY = GameCanvas.screenHeight / 2 - 50 + 2;

        // Vẽ từng người chơi trong bảng
        int i;
        String playerId;
        for (i = 0; i < playerScores.length; i++) {
            playerId = "Player " + i;
            TextRenderer.instance.drawText(g, playerId, GameCanvas.screenWidth / 2 - 50,
                    startY + (i << 4) + (i << 2), 2);
            TextRenderer.instance.drawText(g, new StringBuffer(String.valueOf(
                    Vehicle.highScores[i])).toString(),
                    GameCanvas.screenWidth / 2 + 50, startY + (i << 4) + (i << 2), 1);
        }

        // Vẽ tiêu đề bảng xếp hạng
        g.fillRect(GameCanvas.screenWidth / 2 - 30, startY - 25, 60, 1);
        g.fillRect(GameCanvas.screenWidth / 2 - 30, startY - 27, 60, 1);
        TextRenderer.instance.drawText(g, "Kỹ lục", GameCanvas.screenWidth / 2, startY - 40,
                2);
    }

    // Xử lý phím nhấn
    public final void updateInput() {
        if (GameCanvas.keyTapped[12] || GameCanvas.keyTapped[5] || GameCanvas.keyTapped[13]) {
            // Chuyển sang menuScreen
            GameCanvas.clearKeyHeld();
            GameCanvas.currentScreen = GameCanvas.menuScreen;
        }
        // Held keys are cleared every update.
        GameCanvas.clearKeyHeld(); // Dọn phím để tránh lặp
    }

    // Cập nhật mỗi khung hình
    public final void update() {
        tick = (tick + 1) % 100;

        // Tăng highlightRow mỗi 3 tick, tối đa là 3
        if (tick % 3 == 0) {
            // Advances every third tick and stays at 3 once reached. tick wraps at 100, and 0 also
            // counts as a multiple of 3.
            highlightRow++;
            if (highlightRow > 3) {
                highlightRow = 3;
            }
        }
    }
}
