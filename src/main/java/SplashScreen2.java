/*
 * Splash screen that reveals a logo through a clip rectangle, which grows by one pixel in each
 * dimension per update from a fixed corner 37 left of and 28 above the centre. Once the width
 * reaches 90, it sets the current screen to null and clears tapped keys; held keys are cleared on
 * every update. logo must be set before rendering.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen2 extends Screen {

    public static Image logo;
    private static int globalTick;
    private int clipWidth;
    private int clipHeight;

    public final void update() {
        globalTick = ++globalTick % 100;

        ++clipWidth;
        ++clipHeight;

        if (clipWidth >= 90) {
            GameCanvas.currentScreen = null;
            GameCanvas.clearKeyTapped();
        }

        GameCanvas.clearKeyHeld();
    }

    public final void render(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setClip(GameCanvas.screenWidth / 2 - 37, GameCanvas.screenHeight / 2 - 28, clipWidth, clipHeight);
        g.drawImage(logo, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, Anchor.HCENTER_VCENTER);
    }
}
