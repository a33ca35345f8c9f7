import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Màn hình khởi động game
public final class SplashScreen extends Screen {

    public static Image logo;                   // Hình logo khi khởi động
    public static int frameWidth;               // Chiều rộng khung hình logo
    public static int frameHeight;              // Chiều cao khung hình logo

    private int frameIndex;                     // Khung hình logo đang hiển thị
    private int timer;                          // Biến đếm
    private int progressWidth;                  // Độ rộng progress bar loading
    private boolean loaded;                     // Trạng thái đang loading
    private String siteUrl = "http://gamesite.example";       // URL
    private int bounce = 20;                    // Mức độ nẩy của URL
    /**
     * The URL starts 70 px above the bottom edge and comes to rest 40 px above it.
     */
    private int urlY = GameCanvas.screenHeight - 70;        // Vị trí y của URL
    private int speed;                          // Tốc độ rơi/nẩy của URL
    private boolean urlVisible;                 // Trạng thái URL xuất hiện
    private int frameCounter;

    // Vẽ màn hình lên canvas
    public final void render(Graphics g) {
        // Nothing is drawn until the logo image is set.
        if (logo == null) {
            return;
        }
        if (!loaded) {
            if (frameCounter <= 50) {
                g.drawRegion(logo, 0, frameIndex * frameHeight, frameWidth, frameHeight, 0,
                        GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2,
                        Anchor.HCENTER_VCENTER);
            }
        } else {
            TextRenderer.instance.drawText(g, "GameSite.Example...",
                    GameCanvas.screenWidth / 2,
                    GameCanvas.screenHeight / 2 - 20, 2);
            g.setColor(16514023);
            g.fillRect(GameCanvas.screenWidth / 2 - 40,
                    GameCanvas.screenHeight / 2 - 3, progressWidth, 6);
            g.setColor(16382516);
            g.drawRect(GameCanvas.screenWidth / 2 - 40,
                    GameCanvas.screenHeight / 2 - 3, 80, 6);
            if (progressWidth >= 80 && urlVisible) {
                TextRenderer.instance.drawText(g, siteUrl,
                        GameCanvas.screenWidth / 2, urlY, 2);
            }
        }
    }

    // Cập nhật input
    public final void updateInput() {
        // Input is accepted only once the bar is full and the URL sits exactly at its resting y.
        if (GameCanvas.keyTapped[5] && progressWidth >= 80
                && urlY == GameCanvas.screenHeight - 40) {
            GameCanvas.clearKeyHeld();
            GameCanvas.currentScreen = GameCanvas.menuScreen;
            MusicPlayer.volume = 2;
            if (MusicPlayer.volume > 0) {
                MusicPlayer.play("/m0.mid");
            }
        }
        GameCanvas.clearKeyHeld();
    }

    // Cập nhật màn hình
    public final void update() {
        timer = (timer + 1) % 100;
        // The logo plays frames 0..3 forward and holds. Counter values 47..50 then count it down
        // to frame 0, which starts loading. Example: counter 48 shows frame 2.
        if (frameCounter < 4) {
            frameIndex = frameCounter;
        } else if (frameCounter > 46) {
            frameIndex = 4 - (frameCounter - 46);
            if (frameIndex == 0) {
                loaded = true;
            }
        }
        if (frameCounter < 50) {
            frameCounter++;
        }
        if ((loaded) && (timer % 10 == 0)) {
            // The bar grows 14 px every 10 ticks: 14, 28, ..., 84, clamped to 80 after six steps,
            // which reveals the URL.
            progressWidth = progressWidth + 14;
            if (progressWidth > 80) {
                progressWidth = 80;
                urlVisible = true;
            }
        }
        if (urlVisible) {
            urlY = urlY + speed;
            if (speed < 10) {
                speed = speed + 2;
            }
            if (urlY >= GameCanvas.screenHeight - 40) {
                // speed đổi phía khi chạm đáy
                speed = (-bounce << 1) / 5;
                bounce = (bounce << 1) / 5;
                // At speed 0 the URL is pinned at screenHeight - 40 and stays there, because later
                // landings compute 0 again.
                if (speed == 0) {
                    urlY = GameCanvas.screenHeight - 40;
                }
            }
        }
    }
}
