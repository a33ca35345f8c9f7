import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Drives the game as GameCanvas.run does (a frame is updateInput, update, then
 * paint), without the Midlet's own loop; it stands as the running MIDlet.
 */
public final class Phone extends MIDlet {

    static final int FIRE = 53, UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static GameCanvas canvas;

    private static Graphics screen;

    /** Starts the game's canvas and goes from the splash to the main menu. */
    static void boot() {
        new Phone();
        canvas = new GameCanvas();
        screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
        for (int i = 0; i < 400 && GameCanvas.currentScreen != GameCanvas.playScreen; i++) {
            press(FIRE);
        }
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            GameCanvas.currentScreen.updateInput();
            GameCanvas.currentScreen.update();
            canvas.paint(screen);
        }
    }

    /** Holds a key for one frame. */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        frames(1);
        canvas.keyReleased(keyCode);
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
