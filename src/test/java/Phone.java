import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

/**
 * The player's hands. Stepped tests boot GameCanvas and run its frames here as
 * GameCanvas.run does (updateInput, update, then paint), with this class standing
 * as the running MIDlet; the other tests launch the real Midlet and its loop and
 * wait, with a time bound, for the state a key leads to.
 */
public final class Phone extends MIDlet {

    /**
     * Keypad codes are the ASCII digits: '5' fire, '2' up, '8' down, '4' left, '6' right. The soft
     * keys are -6 and -7.
     */
    static final int FIRE = 53, UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static GameCanvas canvas;

    private static Graphics screen;

    /** Stepped: starts the game's canvas and goes from the splash to the main menu. */
    static void boot() {
        // This class becomes the current MIDlet so the game's display calls have one. Its
        // lifecycle methods do nothing.
        MIDletBridge.setCurrentMIDlet(new Phone());
        canvas = new GameCanvas();
        // Frames are painted into an off-screen image of the game's size.
        screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
        // This loop has no bound. It presses fire until the main menu shows.
        while (GameCanvas.currentScreen != GameCanvas.menuScreen) {
            press(FIRE);
        }
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Same order as GameCanvas.run: input, then update, then paint.
            GameCanvas.currentScreen.updateInput();
            GameCanvas.currentScreen.update();
            canvas.paint(screen);
        }
    }

    /** Stepped: holds a key for one frame. */
    static void press(int keyCode) {
        // The key is down for exactly one frame and released before the next one.
        canvas.keyPressed(keyCode);
        frames(1);
        canvas.keyReleased(keyCode);
    }

    /** Stepped: presses a key, then runs frames until the screen shown is the one given. */
    static void pressUntil(int keyCode, Screen shown) {
        press(keyCode);
        framesUntil(shown, 100);
    }

    /** Stepped: runs frames, at most the bound, until the screen shown is the one given. */
    static void framesUntil(Screen shown, int bound) {
        for (int i = 0; i < bound && GameCanvas.currentScreen != shown; i++) {
            frames(1);
        }
        if (GameCanvas.currentScreen != shown) {
            // The failure names the screen that was shown instead.
            fail("another screen: " + GameCanvas.currentScreen);
        }
    }

    /** Stepped: main menu item 1, a new game, with the road emptied of cars. */
    static void newGame() {
        boot();
        pressUntil(FIRE, GameCanvas.worldScreen);
        clearRoad();
    }

    static void clearRoad() {
        // All seven sprite lists are emptied so nothing on the road hits her.
        Vector[] lanes = { GameWorld.foregroundSprites, GameWorld.skySprites, GameWorld.groundSprites,
                GameWorld.bushSprites, GameWorld.flyerSprites, GameWorld.walkerSprites, GameWorld.rollerSprites };
        for (int i = 0; i < lanes.length; i++) {
            lanes[i].removeAllElements();
        }
    }

    /** Stepped: one fire, and the frames a hop of one lane takes. */
    static void hop() {
        press(FIRE);
        // Each hop moves one tile. In PlayTest, four hops take her from row 8 to row 12.
        frames(6);
    }

    /** Stepped: down to the bottom kerb for a duckling and back up with it. */
    static void fetchDuckling() {
        for (int i = 0; i < 8; i++) {
            // Four hops down to the bottom kerb and four back to the top.
            hop();
        }
    }

    /** Stepped: the in-game menu (left soft key), down from the item it remembers, and choose. */
    static void inGameMenu(int downs) {
        // The left soft key both opens the menu and chooses the item.
        press(LEFT_SOFT);
        for (int i = 0; i < downs; i++) {
            press(DOWN);
        }
        press(LEFT_SOFT);
    }

    /** Stepped: a saved game in the given world, resumed from main menu item 0. */
    static void resume(int world, int level) {
        RecordStorage.writeRecord("level", world);
        RecordStorage.writeRecord("life", 3);
        RecordStorage.writeRecord("count", level);
        boot();
        // The cursor starts on item 1, so pressing up selects item 0, resume.
        press(UP);
        pressUntil(FIRE, GameCanvas.worldScreen);
        clearRoad();
    }

    /** The real Midlet: started as the phone starts it, then from the splash to the main menu. */
    static Midlet launch() {
        Midlet midlet = new Midlet();
        // startApp is called from the test thread. The game loop then runs on its own.
        midlet.startApp();
        return launchFrom(midlet);
    }

    static Midlet launchFrom(Midlet midlet) {
        MIDletBridge.setCurrentMIDlet(midlet);
        canvas = Midlet.canvas;
        await(new Condition() {
            public boolean holds() {
                // Fire is tapped on every poll until the splash gives way to the main menu.
                if (GameCanvas.currentScreen != GameCanvas.menuScreen) {
                    tap(FIRE);
                }
                return GameCanvas.currentScreen == GameCanvas.menuScreen;
            }
        });
        return midlet;
    }

    /** The real loop: presses a key and releases it once a frame has taken it. */
    static void tap(int keyCode) {
        // Index into keyTapped: digits by code minus 48, left soft 12, anything else 13. The test
        // waits until a frame has cleared the flag, then releases, so a tap is never lost between
        // frames.
        final int index = keyCode >= 48 ? keyCode - 48 : keyCode == LEFT_SOFT ? 12 : 13;
        canvas.keyPressed(keyCode);
        await(new Condition() {
            public boolean holds() {
                return !GameCanvas.keyTapped[index];
            }
        });
        canvas.keyReleased(keyCode);
    }

    /** The real loop: moves the main menu's cursor to an item and opens it. */
    static void openMenuItem(int item) {
        // Eight presses up reach item 0 from any of the nine items, provided the cursor stops at
        // the top.
        for (int i = 0; i < 8; i++) {
            tap(UP);
        }
        for (int i = 0; i < item; i++) {
            tap(DOWN);
        }
        tap(FIRE);
    }

    interface Condition {
        boolean holds();
    }

    static void await(Condition condition) {
        // A wall-clock bound of 20 seconds, polled every 10 ms. An interrupt fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail("interrupted");
            }
        }
    }

    static void awaitShown(final Displayable shown) {
        await(new Condition() {
            public boolean holds() {
                return Display.getDisplay(Midlet.instance).getCurrent() == shown;
            }
        });
    }

    static boolean closed(MIDlet midlet) {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** Chooses a command of the form on the phone's screen, as its soft key does. */
    static void command(String label) throws Exception {
        Displayable form = Display.getDisplay(Midlet.instance).getCurrent();
        // The command list is read by reflection. The first command whose label matches exactly is
        // fired through the display, as its soft key would fire it.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(form);
        for (int i = 0; i < list.size(); i++) {
            Command command = (Command) list.elementAt(i);
            if (command.getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess(Midlet.instance).getDisplayAccess().commandAction(command, form);
                return;
            }
        }
        fail("no command " + label);
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
