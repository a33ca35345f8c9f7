/*
 * Main menu drawn over the still-running game world: nine items scroll inside a three-row band
 * while a title slides in from above. Each update eases the title's vertical position (kept in
 * originX), the item block offset and the scroll position toward their targets through approach.
 * It then reads the tapped keys to move the selection or to mark an action pending. A pending
 * action first slides the title and items off screen, and only when both have arrived does the
 * switch run the chosen entry: restoring a saved game from RecordStorage, starting a new one,
 * opening another screen or an SMS form, or exiting.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MenuScreen extends Screen {

    /**
     * Resting vertical position of the title's bottom edge; originX eases toward it while no
     * action is pending.
     */
    private int menuTargetY;
    /**
     * The label sheets stack one strip per menu item vertically, and render cuts row index times
     * the matching height, so both sheets need at least nine rows.
     */
    public static Image selectedItemImage;
    public static Image itemImage;
    public static Image titleImage;
    public static Image unselectedItemImage;
    public static int selectedItemWidth;
    public static int selectedItemHeight;
    public static int unselectedItemWidth;
    public static int unselectedItemHeight;
    private int animFrame;
    private int tickCounter;
    /**
     * Off-screen targets for the exit slide: the title rises to hiddenY and the item offset falls
     * to shownY, which is also where the items start.
     */
    private int hiddenY;
    private int shownY;
    private boolean actionPending;
    private int scrollY;
    private int scrollTarget;
    private int selectedIndex;
    /**
     * Set when the selection is pinned to the first or last item, so the next move away from that
     * end changes only the highlighted row instead of scrolling.
     */
    private boolean atTopLimit;
    private boolean atBottomLimit;
    private int itemOffsetY;
    private int itemTargetY;

    /**
     * With screenHeight 320, scrollY starts at 140 and the title target is 130; items start at
     * offset 520 and ease to 0. That puts item 0 at y 140, the top of the clipped band, with the
     * preselected item 1 in its middle row.
     */
    public MenuScreen() {
        actionPending = false;
        selectedIndex = 1;
        scrollTarget = scrollY = GameCanvas.screenHeight / 2 - 20;
        hiddenY = -60;
        originX = -60;
        menuTargetY = GameCanvas.screenHeight / 2 - 30;
        shownY = itemOffsetY = GameCanvas.screenHeight + 60 + scrollY;
        itemTargetY = GameCanvas.screenHeight / 2 - 20 - scrollY;
    }

    /**
     * The world is drawn first so the menu overlays the live game. Item y is itemOffsetY + scrollY
     * + index * 40, and only the 120-pixel band starting 22 pixels above mid-screen is painted,
     * about three rows.
     */
    public final void render(Graphics graphics) {
        GameWorld.instance.render(graphics);
        graphics.setClip(0, GameCanvas.screenHeight / 2 - 22, GameCanvas.screenWidth, 120);
        for (int index = 0; index < 9; index++) {
            graphics.drawImage(itemImage, GameCanvas.screenWidth / 2, itemOffsetY + (scrollY + index * 40), Anchor.TOP_HCENTER);
            if (selectedIndex == index) {
                graphics.drawRegion(selectedItemImage, 0, index * selectedItemHeight, selectedItemWidth, selectedItemHeight, 0, GameCanvas.screenWidth / 2, itemOffsetY + (scrollY + index * 40 + 5), Anchor.TOP_HCENTER);
            } else {
                graphics.drawRegion(unselectedItemImage, 0, index * unselectedItemHeight, unselectedItemWidth, unselectedItemHeight, 0, GameCanvas.screenWidth / 2, itemOffsetY + (scrollY + index * 40 + 5), Anchor.TOP_HCENTER);
            }
        }

        // The clip is reset to the full screen so the title, which sits above the band, is not cut
        // off.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (GameCanvas.screenWidth < 208) {
            graphics.drawImage(titleImage, GameCanvas.screenWidth / 2, originX, Anchor.BOTTOM_HCENTER);
        } else {
            graphics.drawImage(titleImage, GameCanvas.screenWidth / 2, originX - 20, Anchor.BOTTOM_HCENTER);
        }
    }

    /**
     * Moves current half the remaining distance per call and jumps to target once the halved step
     * is zero; the whole difference is shifted because shift binds looser than subtraction. From 0
     * toward 5 it yields 2, 3, 4, 5; toward a lower target the shift rounds down, so from 5 toward
     * 0 it yields 2, 1, 0.
     */
    private static int approach(int current, int target) {
        if (current != target) {
            int step = target - current >> 1;
            current = step == 0 ? target : current + step;
        }
        return current;
    }

    public final void update() {
        tickCounter = (tickCounter + 1) % 100;
        if (tickCounter % 2 == 0) {
            animFrame++;
            if (animFrame > 3) {
                animFrame = 0;
            }
        }
        // The world keeps updating behind the menu on every tick.
        GameWorld.instance.update();
        // While idle, the title and items ease in; once an action is pending, they ease back out
        // to their off-screen targets.
        if (!actionPending) {
            originX = approach(originX, menuTargetY);
            itemOffsetY = approach(itemOffsetY, itemTargetY);
        } else {
            originX = approach(originX, hiddenY);
            itemOffsetY = approach(itemOffsetY, shownY);
        }
        // The chosen entry runs only after both slides finish. Clearing actionPending afterwards
        // makes the menu slide back in if the entry did not switch screens.
        if (actionPending && originX == hiddenY && itemOffsetY == shownY) {
            switch (selectedIndex) {
               case 0: // resume saved game
                    // Saved-game fields are read key by key and missing keys read as 0, so play
                    // resumes only when the stored life count is positive.
                    GameWorld.instance.worldIndex = RecordStorage.readInt("level");
                    Vehicle.lives = RecordStorage.readInt("life");
                    Vehicle.scoreTarget = Vehicle.score = RecordStorage.readInt("mark");
                    ShopScreen.extraTimeCount = RecordStorage.readInt("soDH");
                    ShopScreen.doublePointsCount = RecordStorage.readInt("soDU");
                    GameWorld.timeLeft = RecordStorage.readInt("time");
                    GameWorld.levelNumber = RecordStorage.readInt("count");
                    GameWorld.runCount = RecordStorage.readInt("run");
                    if (Vehicle.lives > 0) {
                        GameWorld.playing = true;
                        GameWorld.instance.startLevel();
                        GameCanvas.clearKeyHeld();
                        GameCanvas.currentScreen = GameCanvas.worldScreen;
                        GameWorld.menuOpen = false;
                        if (MusicPlayer.volume > 0) {
                            MusicPlayer.play("/m1.mid");
                        }
                    }
               break;
               case 1:
                    // A new game keeps the stored run count after resetState, then restarts the
                    // level.
                    GameWorld.instance.resetState();
                    GameWorld.runCount = RecordStorage.readInt("run");
                    GameWorld.instance.restartLevel();
                    GameWorld.playing = true;
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.worldScreen;
                    if (MusicPlayer.volume > 0) {
                        MusicPlayer.play("/m1.mid");                       
                    }
                    GameCanvas.clearKeyHeld();
               break;
               case 2:
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.leaderboardScreen;
               break;
               case 3:
                    SettingsScreen.returning = false;
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.settingsScreen;
               break;
               case 4:
                    GuideScreen.returning = false;
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.guideScreen;
               break;
               case 5:
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.creditsScreen;
               break;
               case 6:
                // Exits after handing the request to the platform, and also exits when the request
                // throws.
                try {
                    Midlet.instance.platformRequest("http://wap.example");
                    Midlet.instance.notifyDestroyed();
                } catch (Exception exception) {
                        Midlet.instance.notifyDestroyed();
                        exception.printStackTrace();
                }

               break;
               case 7:
                    // Builds a form with a phone-number field and a prefilled message field.
                    // FriendsFormListener receives both commands and both fields, and the form
                    // replaces the canvas as the current display.
                    Form form = new Form("Send friends");
                    TextField textField1 = new TextField("Phone number", "", 50, TextField.PHONENUMBER);
                    form.append(textField1);
                    TextField textField = new TextField("SMS", "http://wap.example/", 50, TextField.ANY);
                    form.append(textField);
                    Command okCommand = new Command("Ok", Command.OK, 1);
                    form.addCommand(okCommand);
                    Command backCommand = new Command("Back", Command.BACK, 1);
                    form.addCommand(backCommand);
                    form.setCommandListener(new FriendsFormListener(this, okCommand,textField1,textField,backCommand));

                    Display.getDisplay(Midlet.instance).setCurrent(form);
               break;
               case 8:
                    Midlet.instance.notifyDestroyed();
               break;
            }
            actionPending = false;
        }

        // scrollY eases toward scrollTarget on every tick, whether or not an action is pending.
        scrollY = approach(scrollY, scrollTarget);
        // Key index 2 moves the selection up. originY tracks the highlight's row offset, clamped
        // to -6..0; each step that stays inside that range shifts scrollTarget by 40 so the
        // highlight keeps its screen row, while a step at either end moves the highlight instead.
        if (GameCanvas.keyTapped[2]) {
            if (selectedIndex != 8) {
                originY++;
            }
            selectedIndex--;
            if (selectedIndex <= 0) {
                selectedIndex = 0;
                atTopLimit = true;
            }
            if (selectedIndex == 6) {
                atBottomLimit = false;
            }
            if (originY > 0) {
                originY = 0;
            } else if (!atBottomLimit) {
                scrollTarget += 40;
            }
        } else if (GameCanvas.keyTapped[8]) {
            if (selectedIndex != 0) {
                originY--;
            }
            selectedIndex++;
            if (selectedIndex >= 8) {
                selectedIndex = 8;
                atBottomLimit = true;
            }
            if (selectedIndex == 2) {
                atTopLimit = false;
            }
            if (originY < -6) {
                originY = -6;
            } else if (!atTopLimit) {
                scrollTarget -= 40;
            }
        } else if (GameCanvas.keyTapped[5] && (selectedIndex != 0 || RecordStorage.readInt("life") > 0)) {
            actionPending = true;
        }
        GameCanvas.clearKeyHeld();
    }
}
