import javax.microedition.lcdui.Graphics;

// Màn hình kết quả trận đấu
public final class ResultScreen extends Screen {

    /**
     * Row order must match the value rows drawn in render.
     */
    private String[] labels = {
        "Lượt chơi còn ",
        "Lượt chơi thua ",
        "Sao may mắn ",
        "Đồng hồ ",
        "Thời gian hoàn thành ",
        "Tổng xu "
    };
    private int tick;                           // Biến đếm
    /**
     * Each shown value counts toward its Target field once per update. Setting the targets before
     * showing the screen produces the tally animation.
     */
    public static int playsLeft;                // Số lượt chơi còn lại hiển thị
    public static int playsLost;                // Số lượt chơi thua hiển thị
    public static int luckyStars;               // Số sao may mắn hiển thị
    public static int clockBonus;               // Số đồng hồ (bonus) hiển thị
    public static int seconds;                  // Thời gian hoàn thành hiển thị
    public static int coins;                    // Tổng xu hiển thị
    public static int playsLeftTarget;          // Số lượt chơi còn lại đích đến
    public static int playsLostTarget;          // Số lượt chơi thua đích đến
    public static int luckyStarsTarget;         // Số sao may mắn đích đến
    public static int clockTarget;              // Số đồng hồ đích đến
    public static int secondsTarget;            // Thời gian hoàn thành đích đến
    public static int coinsTarget;               // Tổng xu đích đến

    public final void render(Graphics g) {
        // Vẽ viền hình chữ nhật
        g.setColor(16382516);
        g.fillRect(-4, 4, GameCanvas.screenWidth / 2 - 16, 1);
        g.fillRect(-4, 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(4, -4, 1, GameCanvas.screenHeight / 2 - 16);
        g.fillRect(6, -4, 1, GameCanvas.screenHeight / 2 - 20);
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 16),
                GameCanvas.screenHeight - 4, GameCanvas.screenWidth / 2 - 16, 1);
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 20),
                GameCanvas.screenHeight - 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(GameCanvas.screenWidth - 4,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 16), 1,
                GameCanvas.screenHeight / 2 - 16);
        g.fillRect(GameCanvas.screenWidth - 6,
                GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 20), 1,
                GameCanvas.screenHeight / 2 - 20);

        // Vẽ 6 hàng
        int startY = GameCanvas.screenHeight / 2 - labels.length * 30 / 2 + 2;
        // Rows are 20 px apart (i*16 + i*4), matching value offsets 0, 20, ..., 100. startY
        // reserves 30 px per row, so with 6 rows it is screenHeight/2 - 88.
        for (int i = 0; i < labels.length; i++) {
            TextRenderer.instance.drawText(g, labels[i], 10, startY + (i << 0x4) + (i << 2), 0);
        }
        TextRenderer.instance.drawText(g, String.valueOf(playsLeft), GameCanvas.screenWidth - 10, startY, 1);
        TextRenderer.instance.drawText(g, String.valueOf(playsLost), GameCanvas.screenWidth - 10, startY + 20, 1);
        TextRenderer.instance.drawText(g, String.valueOf(luckyStars), GameCanvas.screenWidth - 10, startY + 40, 1);
        TextRenderer.instance.drawText(g, String.valueOf(clockBonus), GameCanvas.screenWidth - 10, startY + 60, 1);
        TextRenderer.instance.drawText(g, new StringBuffer(String.valueOf(seconds)).append("s").toString(), GameCanvas.screenWidth - 10, startY + 80, 1);
        TextRenderer.instance.drawText(g, String.valueOf(coins), GameCanvas.screenWidth - 10, startY + 100, 1);

        // Vẽ chữ nút lệnh
        if (!GameWorld.instance.gameWon) {
            TextRenderer.instance.drawText(g, "Chơi tiếp", GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 12 - TextRenderer.instance.getHeight() / 2, 2);
        }
    }

    public final void update() {
        tick = (tick + 1) % 100;
        // A value above its target snaps down at once instead of counting down.
        if (playsLeft < playsLeftTarget) {
            playsLeft++;
        } else {
            playsLeft = playsLeftTarget;
        }
        if (clockBonus < clockTarget) {
            clockBonus++;
        } else {
            clockBonus = clockTarget;
        }
        if (seconds < secondsTarget) {
            seconds++;
        } else {
            seconds = secondsTarget;
        }
        if (luckyStars < luckyStarsTarget) {
            luckyStars++;
        } else {
            luckyStars = luckyStarsTarget;
        }
        if (coins < coinsTarget) {
            // Coins grow 30 per update and may overshoot, and the next update snaps them to the
            // target. Example: target 100 shows 0, 30, 60, 90, 120, then 100.
            coins += 30;
        } else {
            coins = coinsTarget;
        }
        if (playsLost < playsLostTarget) {
            playsLost++;
        } else {
            playsLost = playsLostTarget;
        }
        // Until the coin tally settles, held keys are cleared every update.
        if (coins != coinsTarget) {
            GameCanvas.clearKeyHeld();
        }
        if (GameCanvas.keyTapped[5]) {
            GameCanvas.keyTapped[5] = false;
            // Continue only applies to level numbers up to 24. Above that the tap is consumed and
            // ignored.
            if (GameWorld.levelNumber <= 24) {
                GameWorld.instance.retryLevel();
                GameCanvas.clearKeyHeld();
                GameCanvas.currentScreen = GameCanvas.worldScreen;
                GameCanvas.clearKeyHeld();
            }
        }
    }
}
