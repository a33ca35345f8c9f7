/*
 * Shows a help screen made of yellow corner brackets, an animated logo taken from SplashScreen's
 * frame strip and a wrapped instruction message, plus a title on screens wider than 208 pixels.
 * The message is wrapped once in the constructor to the screen width minus 80. update advances a
 * step counter that drives the logo frame. updateInput leaves either to the menu or back into the
 * world, depending on the static returning flag, and invoke resets the animation.
 */
import javax.microedition.lcdui.Graphics;

public final class GuideScreen extends Screen {

    private String message;
    private int step;
    private int frame;
    private String[] lines;
    /**
     * When true, leaving goes back to the world screen and clears GameWorld.menuOpen; when false,
     * it goes to the main menu.
     */
    public static boolean returning;
    private int tick;

    public GuideScreen() {
        message = "Nhấn phím (5) hoặc phím giữa để Chú vịt bắt đầu công việc của mình. Cố gắng đưa những chú vịt con xinh xắn vào lớp an toàn nhé.";
        lines = TextRenderer.instance.wrapText(message, GameCanvas.screenWidth - 80);
    }

    public final void render(Graphics g) {

        // The top-left corner gets two nested brackets that start off-screen at -4 and are half
        // the width or height minus 16 and minus 20 long; the next four fills mirror them into the
        // bottom-right corner.
        g.setColor(0xf9fa34);
        g.fillRect(-4, 4, GameCanvas.screenWidth / 2 - 16, 1);
        g.fillRect(-4, 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(4, -4, 1, GameCanvas.screenHeight / 2 - 16);
        g.fillRect(6, -4, 1, GameCanvas.screenHeight / 2 - 20);

        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 16), GameCanvas.screenHeight - 4, GameCanvas.screenWidth / 2 - 16, 1);
        g.fillRect(GameCanvas.screenWidth + 4 - (GameCanvas.screenWidth / 2 - 20), GameCanvas.screenHeight - 6, GameCanvas.screenWidth / 2 - 20, 1);
        g.fillRect(GameCanvas.screenWidth - 4, GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 16), 1, GameCanvas.screenHeight / 2 - 16);
        g.fillRect(GameCanvas.screenWidth - 6, GameCanvas.screenHeight - (GameCanvas.screenHeight / 2 - 20), 1, GameCanvas.screenHeight / 2 - 20);

        // Picks row frame of the vertical strip in SplashScreen.logo, centred horizontally with
        // its centre one frame height above the screen's vertical centre.
        g.drawRegion(SplashScreen.logo, 0, frame * SplashScreen.frameHeight, SplashScreen.frameWidth, SplashScreen.frameHeight, 0, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - SplashScreen.frameHeight, Anchor.HCENTER_VCENTER);

        // Lines are 16 pixels apart (i << 4), starting 20 above centre; for example the third line
        // (i = 2) sits 12 below centre.
        for (int i = 0; i < lines.length; i++)
            TextRenderer.instance.drawText(g, lines[i], GameCanvas.screenWidth / 2 - 10, GameCanvas.screenHeight / 2 - 20 + (i << 4), 2);

        // The title and its double underline are drawn only when the width is over 208 pixels.
        if (GameCanvas.screenWidth > 208) {
            g.fillRect(GameCanvas.screenWidth / 2 - 30, GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 37, 70, 1);
            g.fillRect(GameCanvas.screenWidth / 2 - 30, GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 35, 70, 1);
            TextRenderer.instance.drawText(g, "Hướng dẫn", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - SplashScreen.frameHeight - 50, 2);
        }
    }

    public final void updateInput() {
        // Any tap on key slot 12, 5 or 13 dismisses the screen.
        if (GameCanvas.keyTapped[12] || GameCanvas.keyTapped[5] || GameCanvas.keyTapped[13]) {
            if (!returning) {
                GameCanvas.clearKeyHeld();
                GameCanvas.currentScreen = GameCanvas.menuScreen;
            } else {
                GameCanvas.clearKeyHeld();
                GameCanvas.currentScreen = GameCanvas.worldScreen;
                GameWorld.menuOpen = false;
            }
            // Sets the logo animation back to frame 0, so it starts over when the screen is shown
            // again.
            invoke();
        }
        // Held keys are cleared every frame, whether or not the screen was left.
        GameCanvas.clearKeyHeld();
    }

    public final void invoke() {
        step = 0;
        frame = 0;
    }

    /**
     * step climbs to 6 and stops, and frame follows it only while step is below 4: steps 0, 1, 2,
     * 3 show frames 0 to 3, after which frame 3 is held.
     */
    public final void update() {
        tick = ++tick % 100;
        if (step < 4)
            frame = step;

        if (step < 6)
            ++step;
    }
}
