/*
 * Runs the play screen of a game in which a player vehicle moves between map rows while rows of
 * cars scroll past. The constructor creates the single player and loads tiles. resetState or
 * retryLevel then prepares a level, which loads a tile map, builds the obstacles, the car lanes
 * and the ducklingList, and picks the world and time limit from levelNumber. Each tick,
 * updateInput and update advance the camera, lanes, effects, timers and the clear or game-over
 * transitions, and render draws the world and a HUD. Nearly all state is static, so other screens
 * read and change it directly, and loadImages must succeed before render draws the popups.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One instance is kept in instance, and the per-level counters, lists and flags below are static,
 * so clearing or resetting them affects every screen that reads them.
 */
public final class GameWorld extends Screen {
    /**
     * Viewport size in pixels, copied from GameCanvas by computeView; the half sizes centre the
     * camera on the player.
     */
    private static int viewWidth;
    private static int viewHeight;
    private static int halfViewWidth;
    private static int halfViewHeight;
    /**
     * Tile window covered by the camera, recomputed whenever the camera moves; lastCol and lastRow
     * are exclusive end bounds derived from the visible counts.
     */
    public static int firstCol;
    public static int firstRow;
    private static int visibleCols;
    private static int visibleRows;
    public static int lastCol;
    public static int lastRow;
    /**
     * The camera eases from cameraX/cameraY toward the target each tick; the max values clamp it
     * so the view stays inside the map.
     */
    private static int cameraTargetX;
    private static int cameraTargetY;
    private static int velocityX;
    private static int velocityY;
    /**
     * Sub-pixel remainders of the camera easing, kept in the low 4 bits between ticks so slow
     * moves still add up to whole pixels.
     */
    private static int fractionX;
    private static int fractionY;
    private static int cameraX;
    private static int cameraY;
    private static int maxCameraX;
    private static int maxCameraY;
    /**
     * Counts 0 to 99 and wraps; the tickCount % 20, % 4 and % 2 checks in update pace the timer,
     * animations and effects from it.
     */
    public static int tickCount;
    public static Random random = new Random(System.currentTimeMillis());
    public static GameWorld instance;
    public static int nextStop;
    /**
     * Lane groups: update passes foreground, sky and flyer to updateGroup in mode 1 (moving right,
     * recycled past the map's right edge) and ground, bush, walker and roller in mode 0 (recycled
     * once x drops below 0).
     */
    public static Vector foregroundSprites = new Vector();
    public static Vector skySprites = new Vector();
    public static Vector groundSprites = new Vector();
    public static Vector bushSprites = new Vector();
    public static Vector flyerSprites = new Vector();
    public static Vector walkerSprites = new Vector();
    public static Vector rollerSprites = new Vector();
    private static Vector effectSprites = new Vector();
    /**
     * The lists from here to bubbleList hold short-lived sprites that update removes as soon as
     * their done flag is set.
     */
    public static Vector crossingList = new Vector();
    private static Vector particleList = new Vector();
    private static Vector sparkList = new Vector();
    private static Vector textList = new Vector();
    private static Vector obstacleList = new Vector();
    public static Vector bubbleList = new Vector();
    /**
     * Pending row y values, stored as decimal strings, that update parses and removes in order as
     * the player reaches each one.
     */
    private static Vector laneStops = new Vector();
    /**
     * Seconds left on the level clock; update lowers it once every 20 ticks, and reaching 0 ends
     * the game.
     */
    public static int timeLeft = 150;
    public static int runCount;
    private static int elapsedSeconds;
    private static int hitCount;
    private int popOffsetX;
    private int popTargetX;
    /**
     * Row positions from 11 tiles down to 4 tiles; planLaneStops takes a prefix of them when the
     * player starts at the bottom, and update treats rowYs[3 + worldIndex] as the goal row.
     */
    private int[] rowYs = {11 * TileMap.tileSize, 10 * TileMap.tileSize, 9 * TileMap.tileSize, 8 * TileMap.tileSize, 7 * TileMap.tileSize, 6 * TileMap.tileSize, 5 * TileMap.tileSize, 4 * TileMap.tileSize};
    /**
     * Row positions from 5 tiles up to 12 tiles, used by planLaneStops when the player starts near
     * the top.
     */
    private int[] altRowYs = {5 * TileMap.tileSize, 6 * TileMap.tileSize, 7 * TileMap.tileSize, 8 * TileMap.tileSize, 9 * TileMap.tileSize, 10 * TileMap.tileSize, 11 * TileMap.tileSize, 12 * TileMap.tileSize};
    public static Vehicle player;
    /**
     * Size of ducklingList at the moment of the last collision, recorded before the player is
     * reset.
     */
    public static int ducklingsAtHit;
    private static int menuIndex;
    /**
     * Order here must match the cases of the selection switch in updateInput: index 0 opens
     * boostMenuScreen and index 4 returns to the main menu.
     */
    private static String[] menuLabels = {"Vật phẩm", "Hướng dẫn", "Cài đặt", "Cửa hàng", "Về Menu"};
    public static boolean menuOpen;
    private static Image shopImage;
    private static Image upgradeImage;
    private static Image loseImage;
    private static Image winImage;
    /**
     * Set once by render when the clear popup first appears, so its slide-in starts only once.
     */
    private boolean popupShown = false;
    boolean levelCleared;
    boolean gameWon;
    public static boolean gameOver;
    public static boolean playing = false;
    public static boolean bonusActive;
    private int animFrame;
    private int holdTicks = 0;
    private int overTicks = 0;
    public static int levelNumber;
    public int worldIndex = 0;
    private int warnFrame;
    private boolean shaking;
    private int shakeTicks = 0;
    /**
     * Holds the most recently built sprite while it is added to a list; it is not read back in
     * this class.
     */
    private Sprite lastEnemy = null;
    public static Vector ducklingList = new Vector();
    /**
     * Types picked by spawnDucklings, reused by addDucklings so re-added ducklings keep the same
     * types.
     */
    private static int[] ducklingTypes;
    /**
     * Wall-clock time of the last one-second step of bonusCountdown.
     */
    private static long lastSecondMs;
    private static long bonusCountdown = 70L;
    /**
     * Extra lane speed for the hardest levels of a world: -1 added to leftward lanes and +1 to
     * rightward lanes makes both faster; otherwise both are 0.
     */
    private int speedBonusLeft;
    private int speedBonusRight;

    /**
     * Loads each popup image only while its field is still null, so repeated calls do no work. An
     * exception stops the remaining loads and is swallowed, which leaves the later images null
     * until a later call succeeds.
     */
    public static void loadImages() {
        try {
            if (shopImage == null) {
                shopImage = Image.createImage("/shop/s1.png");
            }
            if (upgradeImage == null) {
                upgradeImage = Image.createImage("/uplv.png");
            }
            if (loseImage == null) {
                loseImage = Image.createImage("/lose.png");
            }
            if (winImage != null) {
                return;
            }
            winImage = Image.createImage("/win.png");
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Fills laneStops with the rows the player will cross from its current y, and sets
     * player.height from the first row. A player between the two thresholds gets no stops, because
     * the list was already emptied.
     */
    public final void planLaneStops() {
        laneStops.removeAllElements();
        // For a top start the threshold is (8 - worldIndex) tiles. For worldIndex 1 it is 7 tiles,
        // the loop queues altRowYs[3..7] (8 to 12 tiles), and the height becomes 8 - 1 = 7 tiles.
        if (player.y <= 8 * TileMap.tileSize - worldIndex * TileMap.tileSize) {
            for (int i = 4 - worldIndex; i < altRowYs.length; i++) {
                laneStops.addElement(String.valueOf(altRowYs[i]));
            }
            player.height = altRowYs[4 - worldIndex] - TileMap.tileSize;
        } else if (player.y >= 11 * TileMap.tileSize) {
            for (int i = 0; i < 4 + worldIndex; i++) {
                laneStops.addElement(String.valueOf(rowYs[i]));
            }
            player.height = rowYs[0] + TileMap.tileSize;
        } else {
            return;
        }
    }

    /**
     * Full restart of a run: clears the flags, the menu, the timers, shop counts and world, and
     * resets the player. player must already exist, which the constructor guarantees.
     */
    public final void resetState() {
        shaking = false;
        timeLeft = 60;
        menuIndex = 0;
        ducklingsAtHit = 0;
        menuOpen = false;
        popupShown = false;
        levelCleared = false;
        gameWon = false;
        gameOver = false;
        bonusActive = false;
        player.reset2();
        ShopScreen.extraTimeCount = 0;
        ShopScreen.doublePointsCount = 0;
        hitCount = 0;
        elapsedSeconds = 0;
        worldIndex = 0;
        // -1 makes setupLevel leave worldIndex 0 and timeLeft 60 unchanged, and the first clear
        // raises it to 0.
        levelNumber = -1;
    }

    /**
     * Loads the map of the current worldIndex, adds 3 to 5 ducklings, resets the camera and adds
     * the level objects. setupLevel then chooses the world from levelNumber and loads that map
     * before the player is reset for the level.
     */
    public final void startLevel() {
        TileMap.loadMap(new StringBuffer("/map/map").append(worldIndex).toString());
        // random.nextInt() % 3 keeps the sign of the dividend, so absValue brings it to 0..2, and
        // +3 gives 3, 4 or 5 ducklings.
        spawnDucklings(absValue(random.nextInt() % 3) + 3);
        computeView();
        spawnLevelObjects();
        hitCount = 0;
        setupLevel();
        player.resetLevel();
    }

    /**
     * Forces world 0 and reloads its map and objects without recomputing the view or touching the
     * flags, the time limit or the player.
     */
    public final void restartLevel() {
        if (worldIndex != 0) {
            worldIndex = 0;
        }
        TileMap.loadMap(new StringBuffer("/map/map").append(worldIndex).toString());
        spawnDucklings(absValue(random.nextInt() % 3) + 3);
        spawnLevelObjects();
        hitCount = 0;
        elapsedSeconds = 0;
    }

    /**
     * Repeats the current levelNumber: it clears the same flags as resetState but keeps the world,
     * score, lives, shop counts and levelNumber, then rebuilds the level through setupLevel.
     */
    public final void retryLevel() {
        shaking = false;
        timeLeft = 60;
        elapsedSeconds = 0;
        hitCount = 0;
        menuIndex = 0;
        ducklingsAtHit = 0;
        menuOpen = false;
        popupShown = false;
        levelCleared = false;
        gameWon = false;
        gameOver = false;
        bonusActive = false;
        setupLevel();
        player.resetLevel();
    }

    /**
     * Empties every sprite list, including laneStops and the ducklings. The player, the counters
     * and the flags are left as they are.
     */
    public static void clearAllLists() {
        foregroundSprites.removeAllElements();
        skySprites.removeAllElements();
        groundSprites.removeAllElements();
        bushSprites.removeAllElements();
        flyerSprites.removeAllElements();
        walkerSprites.removeAllElements();
        rollerSprites.removeAllElements();
        effectSprites.removeAllElements();
        crossingList.removeAllElements();
        particleList.removeAllElements();
        bubbleList.removeAllElements();
        textList.removeAllElements();
        obstacleList.removeAllElements();
        laneStops.removeAllElements();
        sparkList.removeAllElements();
        ducklingList.removeAllElements();
    }

    /**
     * Handles the in-game pause menu only. It ignores input while a dialog is up, when not
     * playing, and once the level is cleared, won or lost.
     */
    public final void updateInput() {
        if (Screen.dialogOpen) {
            return;
        }
        if (!playing) {
            return;
        }
        if (!gameOver && !levelCleared && !gameWon) {
            if (menuOpen) {
                // Each keyTapped flag is cleared as soon as it is used, so one tap acts only once
                // even if later code reads the same flag.
                if (GameCanvas.keyTapped[13]) {
                    GameCanvas.keyTapped[13] = false;
                    menuOpen = false;
                }
                if (GameCanvas.keyTapped[2]) {
                    GameCanvas.keyTapped[2] = false;
                    // Index 2 moves the highlight up and index 8 moves it down, wrapping: from 0,
                    // up goes to 4, and from 4, down goes to 0.
                    if (--menuIndex < 0) {
                        menuIndex = menuLabels.length - 1;
                    }
                }
                if (GameCanvas.keyTapped[8]) {
                    GameCanvas.keyTapped[8] = false;
                    if (++menuIndex == menuLabels.length) {
                        menuIndex = 0;
                    }
                }
                // Index 12 confirms the highlighted entry while the menu is open; when the menu is
                // closed it opens it (the else branch below).
                if (GameCanvas.keyTapped[12]) {
                    GameCanvas.keyTapped[12] = false;
                    switch (menuIndex) {
                        case 0:
                            {
                                // Held keys are cleared before each screen switch so a key still
                                // held down does not carry into the new screen.
                                GameCanvas.clearKeyHeld();
                                GameCanvas.currentScreen = GameCanvas.boostMenuScreen;
                                GameCanvas.clearKeyHeld();
                                break;
                            }
                        case 1:
                            {
                                GuideScreen.returning = true;
                                GameCanvas.clearKeyHeld();
                                GameCanvas.currentScreen = GameCanvas.guideScreen;
                                break;
                            }
                        case 2:
                            {
                                SettingsScreen.returning = true;
                                MusicPlayer.play("/m0.mid");
                                GameCanvas.clearKeyHeld();
                                GameCanvas.currentScreen = GameCanvas.settingsScreen;
                                break;
                            }
                        case 3:
                            {
                                GameCanvas.clearKeyHeld();
                                GameCanvas.currentScreen = GameCanvas.shopScreen;
                                break;
                            }
                        case 4:
                            {
                                // Progress, lives and score are written before leaving, and
                                // playing is set false so update stops the clock and the player.
                                saveState();
                                SettingsScreen.returning = false;
                                menuOpen = false;
                                playing = false;
                                GameCanvas.clearKeyHeld();
                                GameCanvas.currentScreen = GameCanvas.menuScreen;
                                if (MusicPlayer.volume > 0) {
                                    MusicPlayer.play("/m0.mid");
                                }
                                break;
                            }
                    }
                }
            } else if (GameCanvas.keyTapped[12]) {
                GameCanvas.keyTapped[12] = false;
                menuOpen = true;
            }
        }
    }

    /**
     * Derives the viewport, tile window and camera limits from the current screen and map sizes,
     * and puts the camera back at the origin. It must run after a map is loaded for the limits to
     * match that map.
     */
    private static void computeView() {
        viewHeight = GameCanvas.screenHeight;
        halfViewWidth = (viewWidth = GameCanvas.screenWidth) / 2;
        halfViewHeight = viewHeight / 2;
        // One column more than fits, plus one more when the width is not a whole number of tiles,
        // covers partly visible tiles at both edges; rows get two extra.
        visibleCols = viewWidth / TileMap.tileSize + 1;
        visibleRows = viewHeight / TileMap.tileSize + 2;
        if (viewWidth % TileMap.tileSize != 0) {
            visibleCols++;
        }
        // (mapWidth - 1) * tileSize + tileSize equals the map width in pixels, less the view and
        // 60 more pixels. With 24 tiles of 16 px and a 240 px view the limit is 384 - 240 - 60 =
        // 84.
        maxCameraX = (TileMap.mapWidth - 1) * TileMap.tileSize - viewWidth + TileMap.tileSize - 60;
        maxCameraY = (TileMap.mapHeight - 1) * TileMap.tileSize - viewHeight + TileMap.tileSize;
        // Camera and target both start at 0; update's easing then moves the view to the player on
        // later ticks.
        cameraTargetX = 0;
        cameraX = 0;
        cameraTargetY = 0;
        cameraY = 0;
        if (maxCameraX < 0) {
            maxCameraX = 0;
        }
        if (cameraX < 0) {
            cameraX = 0;
        }
        if (cameraX > maxCameraX) {
            cameraX = maxCameraX;
        }
        if (cameraY < 0) {
            cameraY = 0;
        }
        if (cameraY > maxCameraY) {
            cameraY = maxCameraY;
        }
        firstCol = cameraX / TileMap.tileSize;
        firstRow = cameraY / TileMap.tileSize;
        lastCol = firstCol + visibleCols;
        lastRow = firstRow + visibleRows;
    }

    /**
     * Registers this object as the shared instance, loads the tile sheet and sizes the view before
     * creating the player at tile column 11, row 5.
     */
    public GameWorld() {
        instance = this;
        TileMap.loadTiles("/t.png");
        computeView();
        player = new Vehicle(11 * TileMap.tileSize, 5 * TileMap.tileSize, 0, 0, 0);
    }

    /**
     * Maps levelNumber to a world and a time limit: 0-3 give world 0 and 60 s, 4-8 world 1 and 70
     * s, 9-13 world 2 and 70 s, 14-18 world 3 and 80 s, 19-23 world 4 and 120 s. Any other value,
     * such as -1 or 24, keeps the previous world and timeLeft.
     */
    private void setupLevel() {
        if (levelNumber >= 0 && levelNumber <= 3) {
            worldIndex = 0;
            timeLeft = 60;
        } else if (levelNumber >= 4 && levelNumber <= 8) {
            worldIndex = 1;
            timeLeft = 70;
        } else if (levelNumber >= 9 && levelNumber <= 13) {
            worldIndex = 2;
            timeLeft = 70;
        } else if (levelNumber >= 14 && levelNumber <= 18) {
            worldIndex = 3;
            timeLeft = 80;
        } else if (levelNumber >= 19 && levelNumber <= 23) {
            worldIndex = 4;
            timeLeft = 120;
        }
        // Map files are named by world, so world 2 loads "/map/map2"; the view limits are
        // recomputed for the new map before objects are placed.
        TileMap.loadMap(new StringBuffer("/map/map").append(worldIndex).toString());
        computeView();
        spawnDucklings(absValue(random.nextInt() % 3) + 3);
        spawnLevelObjects();
    }

    /**
     * Builds count ducklings in a row starting at tile column 11 and spaced 20 px apart, half a
     * tile below row 11. They are appended to ducklingList, which is not emptied here.
     */
    private void spawnDucklings(int count) {
        ducklingTypes = new int[count];
        for (int index = 0; index < count; index++) {
            // Type is 0 or 1, and it is saved so addDucklings can rebuild the same lineup.
            int type = absValue(random.nextInt() % 2);
            // The last argument is 2, 3 or 4, drawn again for each duckling.
            lastEnemy = new SonSprite(11 * TileMap.tileSize + index * 20, 11 * TileMap.tileSize + TileMap.tileSize / 2, 0, 0, 0, type, absValue(random.nextInt() % 3) + 2);
            ducklingTypes[index] = type;
            ducklingList.addElement(lastEnemy);
        }
    }

    /**
     * Re-adds ducklings with the types recorded by the last spawnDucklings call. count must not
     * exceed that call's count, or ducklingTypes[index] throws ArrayIndexOutOfBoundsException.
     */
    public final void addDucklings(int count) {
        for (int index = 0; index < count; index++) {
            lastEnemy = new SonSprite(11 * TileMap.tileSize + index * 20, 11 * TileMap.tileSize + TileMap.tileSize / 2, 0, 0, 0, ducklingTypes[index], absValue(random.nextInt() % 3) + 2);
            ducklingList.addElement(lastEnemy);
        }
    }

    /**
     * Returns a value from min up to max - 1, for example 30 to 59 for (30, 60). max must be
     * greater than min, since Random.nextInt rejects a bound of 0 or less.
     */
    public static int randomRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Writes the level progress without lives or score. The game-over and win paths call it after
     * resetting world, level and shop counts, so the saved run starts again from the beginning.
     */
    private void saveLevelProgress() {
        RecordStorage.writeRecord("level", worldIndex);
        RecordStorage.writeRecord("soDH", ShopScreen.extraTimeCount);
        RecordStorage.writeRecord("soDU", ShopScreen.doublePointsCount);
        RecordStorage.writeRecord("run", runCount);
        RecordStorage.writeRecord("time", timeLeft);
        RecordStorage.writeRecord("count", levelNumber);
    }

    /**
     * Same records as saveLevelProgress, plus the current lives and score.
     */
    public final void saveState() {
        RecordStorage.writeRecord("level", worldIndex);
        RecordStorage.writeRecord("life", Vehicle.lives);
        RecordStorage.writeRecord("mark", Vehicle.score);
        RecordStorage.writeRecord("soDH", ShopScreen.extraTimeCount);
        RecordStorage.writeRecord("soDU", ShopScreen.doublePointsCount);
        RecordStorage.writeRecord("run", runCount);
        RecordStorage.writeRecord("time", timeLeft);
        RecordStorage.writeRecord("count", levelNumber);
    }

    /**
     * Integer.MIN_VALUE stays negative here; the callers pass remainders of %, which stay small.
     */
    public static int absValue(int value) {
        if (value < 0) {
            return -value;
        }
        return value;
    }

    /**
     * One game tick. Clear and game-over transitions run first; an open menu or dialog then stops
     * the world. Otherwise the camera, lanes, player and effect lists advance, followed by the
     * clock, animation counters and shake.
     */
    public final void update() {
        // A clear needs an empty ducklingList and the player exactly on rowYs[3 + worldIndex], the
        // last stop planLaneStops queues from rowYs: 8 tiles in world 0 and 4 tiles in world 4.
        if (ducklingList.size() <= 0 && player.y == rowYs[3 + worldIndex]) {
            GameCanvas.clearKeyHeld();
            if (!levelCleared) {
                // The levelCleared guard raises levelNumber once per clear; clearing level 24
                // reaches 25, which ends the game as won.
                if (++levelNumber >= 25) {
                    levelNumber = 25;
                    gameWon = true;
                }
                levelCleared = true;
            }
        }
        // tickCount is advanced later in this method, so the check sees last tick's value.
        // holdTicks grows every 20 ticks, so the clear popup stays for about 100 ticks before
        // moving on.
        if (playing && levelCleared && tickCount % 20 == 0) {
            holdTicks++;
            if (holdTicks >= 5) {
                if (!gameWon) {
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.resultScreen;
                    // ResultScreen receives each start value paired with its target: clocks from
                    // extra time, plays from lives, seconds used, lucky stars and plays lost from
                    // hitCount.
                    ResultScreen.clockBonus = 0;
                    ResultScreen.clockTarget = ShopScreen.extraTimeCount;
                    ResultScreen.playsLeft = 0;
                    ResultScreen.playsLeftTarget = Vehicle.lives;
                    // The 1000 bonus is added to both scoreTarget and score at once. With
                    // scoreTarget 2500, coins start at 2500 and the target and score become 3500.
                    int bonus = 1000;
                    ResultScreen.coins = Vehicle.scoreTarget;
                    ResultScreen.coinsTarget = Vehicle.scoreTarget + bonus;
                    Vehicle.scoreTarget = ResultScreen.coinsTarget;
                    Vehicle.score = Vehicle.scoreTarget;
                    ResultScreen.seconds = 0;
                    ResultScreen.secondsTarget = elapsedSeconds;
                    ResultScreen.luckyStars = 0;
                    ResultScreen.luckyStarsTarget = ShopScreen.doublePointsCount;
                    ResultScreen.playsLost = 0;
                    ResultScreen.playsLostTarget = hitCount;
                } else {
                    // After the final level, lives are set to 0 and saved, the world, level, time
                    // and shop counts are reset and saved, and play ends on the leaderboard.
                    new WorkerThreadA(this).start();
                    popOffsetX = -10;
                    popTargetX = viewWidth / 2;
                    Vehicle.lives = 0;
                    RecordStorage.writeRecord("life", Vehicle.lives);
                    worldIndex = 0;
                    levelNumber = -1;
                    timeLeft = 60;
                    ShopScreen.extraTimeCount = 0;
                    ShopScreen.doublePointsCount = 0;
                    saveLevelProgress();
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.leaderboardScreen;
                    overTicks = 0;
                    playing = false;
                }
                levelCleared = false;
                holdTicks = 0;
            }
        }
        // While playing in world index 2 with runCount 0, this shows the purchase dialog every
        // tick that no dialog is already open.
        if (playing && worldIndex == 2 && runCount == 0 && !Screen.dialogOpen) {
            Dialog.show("Gửi tin nhắn kích hoạt chỉ với 10.000 vnd để tiếp tục chơi.", new SmsBuyAction2(this), new ExitCommand(this), null, 0);
        }
        // An open menu stops everything below, so lanes, the player, the timer and the camera are
        // frozen while the transitions above keep running.
        if (menuOpen) {
            return;
        }
        // Only the head of laneStops is checked, so at most one stop is removed per tick.
        if (0 < laneStops.size()) {
            nextStop = Integer.parseInt((String) laneStops.elementAt(0));
            // With player.frame 0 a stop is passed once y is at or beyond it (y grows); with frame
            // 2, once y is at or above it (y shrinks).
            if (player.frame == 0) {
                if (player.y >= nextStop) {
                    laneStops.removeElementAt(0);
                }
            } else if (player.frame == 2 && player.y <= nextStop) {
                laneStops.removeElementAt(0);
            }
        }
        // While a dialog is up, it alone receives input, and taps are cleared so they do not reach
        // the game after it closes.
        if (Screen.dialogOpen) {
            Screen.handleDialogInput();
            GameCanvas.clearKeyTapped();
            return;
        }
        // Lowers bonusCountdown once for each wall-clock gap of more than a second, stopping at 0.
        if (System.currentTimeMillis() - lastSecondMs > 1000L) {
            if (bonusCountdown > 0L) {
                bonusCountdown -= 1L;
            }
            lastSecondMs = System.currentTimeMillis();
        }
        // At 0 the countdown restarts at 70. lastSecondMs is zeroed so the next tick's
        // elapsed-time test passes at once.
        if (bonusCountdown <= 0L) {
            lastSecondMs = 0L;
            bonusCountdown = 70L;
        }
        // ease the camera towards its target using 4-bit fixed-point steps
        if (cameraX != cameraTargetX || cameraY != cameraTargetY) {
            // The gap is multiplied by 4 and later divided by 16, so the camera covers a quarter
            // of the gap per tick. A gap of 40 gives 160 and a move of 10 px.
            velocityX = cameraTargetX - cameraX << 2;
            velocityY = cameraTargetY - cameraY << 2;
            fractionX += velocityX;
            // An arithmetic shift rounds toward negative infinity. A gap of -3 gives -12 and a
            // move of -1, and -12 & 0xf leaves 4 carried.
            cameraX += fractionX >> 4;
            // Small gaps still arrive. A gap of 3 adds 12: 0 px on the first tick, then 24 gives 1
            // px with 8 carried.
            fractionX &= 0xf;
            fractionY += velocityY;
            cameraY += fractionY >> 4;
            fractionY &= 0xf;
            // This minimum of 50 differs from computeView's 0. The maxCameraX test runs after it,
            // so a map narrower than that limit still clamps to maxCameraX.
            if (cameraX < 50) {
                cameraX = 50;
            }
            if (cameraX > maxCameraX) {
                cameraX = maxCameraX;
            }
            if (cameraY < 0) {
                cameraY = 0;
            }
            if (cameraY > maxCameraY) {
                cameraY = maxCameraY;
            }
            firstCol = cameraX / TileMap.tileSize;
            if ((firstRow = cameraY / TileMap.tileSize) < 0) {
                firstRow = 0;
            }
            lastCol = firstCol + visibleCols;
            // The tile window is clamped to the map size here, while computeView leaves it
            // unclamped.
            if ((lastRow = firstRow + visibleRows) > TileMap.mapHeight) {
                lastRow = TileMap.mapHeight;
            }
            if (lastCol > TileMap.mapWidth) {
                lastCol = TileMap.mapWidth;
            }
        }
        // The target is set after the easing step, so the camera follows the player's position
        // from the previous tick.
        cameraTargetX = player.x - halfViewWidth;
        cameraTargetY = player.y - halfViewHeight;
        tickCount = (tickCount + 1) % 100;
        // The mode argument sets the direction each group is recycled in; see updateGroup.
        updateGroup(foregroundSprites, 1);
        updateGroup(skySprites, 1);
        updateGroup(flyerSprites, 1);
        updateGroup(groundSprites, 0);
        updateGroup(bushSprites, 0);
        updateGroup(walkerSprites, 0);
        updateGroup(rollerSprites, 0);
        // The popup slides halfway to its target each tick and snaps when the half-step reaches 0.
        // From -10 toward 120 it goes 55, 87, 103, 111, 115, 117, 118, 119, then 120.
        if ((popupShown || gameOver) && popOffsetX != popTargetX) {
            if (popTargetX - popOffsetX >> 1 == 0) {
                popOffsetX = popTargetX;
            } else {
                popOffsetX += popTargetX - popOffsetX >> 1;
            }
        }
        // The player moves only while playing and not lost, so after game over only the world
        // keeps moving.
        if (!gameOver && playing) {
            player.update();
        }
        // After removing an element the index steps back one, so the element that moved into the
        // freed slot is not skipped.
        for (int index = 0; index < textList.size(); index++) {
            Sprite sprite;
            (sprite = (Sprite) textList.elementAt(index)).update();
            if (sprite.done) {
                textList.removeElement(sprite);
                index--;
            }
        }
        // Crossings and ducklings move only while playing but are still removed when done, so a
        // paused list does not keep finished sprites.
        for (int index = 0; index < crossingList.size(); index++) {
            Sprite sprite = (Sprite) crossingList.elementAt(index);
            if (playing) {
                sprite.update();
            }
            if (sprite.done) {
                crossingList.removeElement(sprite);
                index--;
            }
        }
        for (int index = 0; index < bubbleList.size(); index++) {
            Sprite sprite;
            (sprite = (Sprite) bubbleList.elementAt(index)).update();
            if (sprite.done) {
                bubbleList.removeElement(sprite);
                index--;
            }
        }
        for (int index = 0; index < particleList.size(); index++) {
            Sprite sprite;
            (sprite = (Sprite) particleList.elementAt(index)).update();
            if (sprite.done) {
                particleList.removeElement(sprite);
                index--;
            }
        }
        for (int index = 0; index < sparkList.size(); index++) {
            Sprite sprite;
            (sprite = (Sprite) sparkList.elementAt(index)).update();
            if (sprite.done) {
                sparkList.removeElement(sprite);
                index--;
            }
        }
        for (int index = 0; index < ducklingList.size(); index++) {
            Sprite sprite = (Sprite) ducklingList.elementAt(index);
            if (playing) {
                sprite.update();
            }
            if (sprite.done) {
                ducklingList.removeElement(sprite);
                index--;
            }
        }
        if (playing) {
            // One time unit every 20 ticks, paused after a clear; elapsedSeconds feeds the result
            // screen and timeLeft is clamped at 0.
            if (!levelCleared && tickCount % 20 == 0) {
                timeLeft--;
                elapsedSeconds++;
                if (timeLeft <= 0) {
                    timeLeft = 0;
                }
            }
            // The gameOver flag makes this branch run once: the lose popup starts sliding, lives
            // are saved as 0 and crossings are cleared.
            if ((timeLeft == 0 || Vehicle.lives <= 0) && !gameOver) {
                new WorkerThreadB(this).start();
                popOffsetX = -10;
                popTargetX = viewWidth / 2;
                Vehicle.lives = 0;
                crossingList.removeAllElements();
                RecordStorage.writeRecord("life", Vehicle.lives);
                gameOver = true;
            }
            // After 10 steps of 20 ticks (about 200 ticks) the run is reset and saved as on a win,
            // and play ends on the leaderboard.
            if (gameOver && tickCount % 20 == 0) {
                overTicks++;
                if (overTicks >= 10) {
                    worldIndex = 0;
                    levelNumber = -1;
                    timeLeft = 60;
                    ShopScreen.extraTimeCount = 0;
                    ShopScreen.doublePointsCount = 0;
                    saveLevelProgress();
                    GameCanvas.clearKeyHeld();
                    GameCanvas.currentScreen = GameCanvas.leaderboardScreen;
                    overTicks = 0;
                    playing = false;
                }
            }
            // animFrame cycles 0 to 3 every 4 ticks and picks the row of the animated HUD icons in
            // render.
            if (tickCount % 4 == 0) {
                animFrame++;
                if (animFrame > 3) {
                    animFrame = 0;
                }
            }
            // Only during the last 10 seconds, warnFrame cycles 0 to 2 and makes the clock icon
            // bob in render.
            if (timeLeft <= 10 && timeLeft > 0 && tickCount % 2 == 0) {
                warnFrame++;
                if (warnFrame > 2) {
                    warnFrame = 0;
                }
            }
        }
        // originY, inherited from Screen, is the radius of the pulsing rings in render. It grows
        // by 2 every other tick and wraps from 22 back to 0.
        if (tickCount % 2 == 0) {
            originY += 2;
            if (originY > 20) {
                originY = 0;
            }
        }
        // shakeTicks grows every other tick and the shake ends when it passes 5, about 12 ticks
        // after a hit.
        if (shaking) {
            if (tickCount % 2 == 0) {
                shakeTicks++;
                if (shakeTicks > 5) {
                    shaking = false;
                    shakeTicks = 0;
                }
            }
            System.out.println(holdTicks);
        }
    }

    /**
     * Updates one lane group, checks each updated sprite against the player, and recycles the
     * group's leading sprite. This relies on the group being kept sorted by x: ascending for mode
     * 0, descending for mode 1.
     */
    private void updateGroup(Vector group, int mode) {
        if (group.size() > 0) {
            for (int index = 0; index < group.size(); index++) {
                Sprite sprite;
                (sprite = (Sprite) group.elementAt(index)).update();
                // collision between the player and a sprite on the same row
                if (sprite.y == player.y && player.layer != 6 && player.angle == 0 && playing) {
                    // Both boxes shrink by 5 px on each side. For two 30 px wide sprites a hit
                    // needs at least 10 px of horizontal overlap; the vertical test uses the full
                    // boxes.
                    int playerLeft = player.getLeft() + 5;
                    int playerRight = player.getRight() - 5;
                    int spriteLeft = sprite.getLeft() + 5;
                    int spriteRight = sprite.getRight() - 5;
                    if (playerLeft <= spriteRight && playerRight >= spriteLeft && player.getTop() <= sprite.getBottom() && player.getBottom() >= sprite.getTop()) {
                        // layer 6 and a non-zero angle block further hits until the player's own
                        // code clears them, so one collision counts once.
                        player.layer = 6;
                        ducklingsAtHit = ducklingList.size();
                        player.reset();
                        player.dx = 0;
                        player.dy = 0;
                        hitCount++;
                        player.angle = 20;
                        shaking = true;
                        // Nine angles, 0 to 320 in steps of 40, each with a type 1 and a type 2
                        // particle, give 18 particles at the player's middle height.
                        for (int i = 0; i < 9; i++) {
                            addParticle(i * 40, player.x, player.y - Vehicle.imageHeight / 2, absValue(random.nextInt() % 2), 1);
                            addParticle(i * 40, player.x, player.y - Vehicle.imageHeight / 2, absValue(random.nextInt() % 2), 2);
                        }
                        // Vibrates for 100 ms only when the vibration setting is on.
                        if (Midlet.vibration) {
                            Display.getDisplay(Midlet.instance).vibrate(100);
                        }
                    }
                }
                // recycle the leading sprite once it leaves the map, then keep the group ordered by x
                Sprite first = (Sprite) group.elementAt(0);
                // This runs inside the per-sprite loop, so the leading sprite is checked after
                // every sprite update rather than once per tick.
                if (mode == 0) {
                    if (first.x < 0) {
                        // The leading sprite jumps behind the last one. With the last at x 900 and
                        // a width of 40 it lands at 970 to 999.
                        first.x = ((Sprite) group.elementAt(group.size() - 1)).x + first.getWidth() + randomRange(30, 60);
                        int size = group.size();
                        // The exchange sort puts the list back in ascending x, so element 0 is
                        // again the leftmost for the next check.
                        for (int i = 0; i < size - 1; i++) {
                            for (int j = i + 1; j < size; j++) {
                                Sprite current = (Sprite) group.elementAt(i);
                                Sprite other = (Sprite) group.elementAt(j);
                                if (current.x > other.x) {
                                    group.setElementAt(current, j);
                                    group.setElementAt(other, i);
                                }
                            }
                        }
                    }
                } else if (mode == 1 && first.x > TileMap.tileSize * TileMap.mapWidth) {
                    // A fixed 500 px gap replaces the random one when the sprite updated in this
                    // pass has variant 8.
                    if (sprite.variant != 8) {
                        first.x = ((Sprite) group.elementAt(group.size() - 1)).x - first.getWidth() - randomRange(30, 60);
                    } else {
                        first.x = ((Sprite) group.elementAt(group.size() - 1)).x - first.getWidth() - 500;
                    }
                    int size = group.size();
                    for (int i = 0; i < size - 1; i++) {
                        for (int j = i + 1; j < size; j++) {
                            Sprite current = (Sprite) group.elementAt(i);
                            Sprite other = (Sprite) group.elementAt(j);
                            if (current.x < other.x) {
                                group.setElementAt(other, i);
                                group.setElementAt(current, j);
                            }
                        }
                    }
                }
            }
        }
    }

    private void spawnLevelObjects() {
        // Fourteen fixed obstacles are appended; those in the upper rows are raised by worldIndex
        // tiles, matching planLaneStops' threshold.
        lastEnemy = new TtSprite(6 * TileMap.tileSize, 7 * TileMap.tileSize + 10 - worldIndex * TileMap.tileSize, 7);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(16 * TileMap.tileSize, 7 * TileMap.tileSize + 10 - worldIndex * TileMap.tileSize, 7);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(9 * TileMap.tileSize - 10, 12 * TileMap.tileSize, 8);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(15 * TileMap.tileSize - 10, 12 * TileMap.tileSize, 8);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(8 * TileMap.tileSize, 12 * TileMap.tileSize, 6);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(14 * TileMap.tileSize, 12 * TileMap.tileSize, 6);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(8 * TileMap.tileSize, 7 * TileMap.tileSize + 10 - worldIndex * TileMap.tileSize, 5);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(14 * TileMap.tileSize, 7 * TileMap.tileSize + 10 - worldIndex * TileMap.tileSize, 5);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(11 * TileMap.tileSize, 7 * TileMap.tileSize - worldIndex * TileMap.tileSize, 3);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(16 * TileMap.tileSize, 6 * TileMap.tileSize - worldIndex * TileMap.tileSize, 4);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(5 * TileMap.tileSize, 6 * TileMap.tileSize - worldIndex * TileMap.tileSize, 4);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(14 * TileMap.tileSize, 5 * TileMap.tileSize - worldIndex * TileMap.tileSize, 2);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(6 * TileMap.tileSize, 5 * TileMap.tileSize - worldIndex * TileMap.tileSize, 0);
        obstacleList.addElement(lastEnemy);
        lastEnemy = new TtSprite(8 * TileMap.tileSize, 5 * TileMap.tileSize - worldIndex * TileMap.tileSize, 1);
        obstacleList.addElement(lastEnemy);
        GameWorld self = this;
        // Each world adds more lanes of ten cars. Negative third arguments go to groups recycled
        // in mode 0 and positive ones to mode 1, and two levelNumbers per world get the extra
        // speed.
        switch (worldIndex) {
            case 0:
                if (levelNumber == 3 || levelNumber == 4) {
                    self.speedBonusLeft = -1;
                    self.speedBonusRight = 1;
                } else {
                    self.speedBonusLeft = 0;
                    self.speedBonusRight = 0;
                }
                for (int i = 0; i < 10; i++) {
                    // Leftward lanes start at cameraX and step right by 100 or 110, and rightward
                    // lanes start at the view's right edge and step left. This gives the ascending
                    // and descending x order updateGroup needs.
                    self.lastEnemy = new Car(cameraX + i * 100, 11 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 3));
                    walkerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 10 * TileMap.tileSize, 3, absValue(random.nextInt() % 3));
                    flyerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 110, 9 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 3));
                    groundSprites.addElement(self.lastEnemy);
                }
                return;
            case 1:
                if (levelNumber == 9 || levelNumber == 8) {
                    self.speedBonusLeft = -1;
                    self.speedBonusRight = 1;
                } else {
                    self.speedBonusLeft = 0;
                    self.speedBonusRight = 0;
                }
                for (int i = 0; i < 10; i++) {
                    self.lastEnemy = new Car(cameraX + i * 100, 11 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 4));
                    walkerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 10 * TileMap.tileSize, 2 + self.speedBonusRight, absValue(random.nextInt() % 4));
                    flyerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 8 * TileMap.tileSize, 3, absValue(random.nextInt() % 4));
                    foregroundSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 9 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 4));
                    groundSprites.addElement(self.lastEnemy);
                }
                return;
            case 2:
                if (levelNumber == 13 || levelNumber == 14) {
                    self.speedBonusLeft = -1;
                    self.speedBonusRight = 1;
                } else {
                    self.speedBonusLeft = 0;
                    self.speedBonusRight = 0;
                }
                for (int i = 0; i < 10; i++) {
                    self.lastEnemy = new Car(cameraX + i * 100, 11 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 2) + 5);
                    walkerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 110, 10 * TileMap.tileSize, 2 + self.speedBonusRight, absValue(random.nextInt() % 5));
                    flyerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 8 * TileMap.tileSize, 3 + self.speedBonusRight, 7);
                    foregroundSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 9 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 5));
                    groundSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 7 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 5));
                    bushSprites.addElement(self.lastEnemy);
                }
                return;
            case 3:
                if (levelNumber == 19 || levelNumber == 18) {
                    self.speedBonusLeft = -1;
                    self.speedBonusRight = 1;
                } else {
                    self.speedBonusLeft = 0;
                    self.speedBonusRight = 0;
                }
                for (int i = 0; i < 10; i++) {
                    self.lastEnemy = new Car(cameraX + i * 100, 11 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 5));
                    walkerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 6 * TileMap.tileSize, 2 + self.speedBonusRight, absValue(random.nextInt() % 5));
                    flyerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 10 * TileMap.tileSize, 2, 7);
                    skySprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 110, 9 * TileMap.tileSize, -3 + self.speedBonusLeft, absValue(random.nextInt() % 5));
                    rollerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 7 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 2) + 5);
                    bushSprites.addElement(self.lastEnemy);
                }
                return;
            case 4:
                if (levelNumber == 24 || levelNumber == 23) {
                    self.speedBonusLeft = -1;
                    self.speedBonusRight = 1;
                } else {
                    self.speedBonusLeft = 0;
                    self.speedBonusRight = 0;
                }
                for (int i = 0; i < 10; i++) {
                    // World 4 uses fixed speeds on some lanes, so speedBonusLeft changes only the
                    // ground and bush lanes there.
                    self.lastEnemy = new Car(cameraX + i * 100, 11 * TileMap.tileSize, -3, absValue(random.nextInt() % 5));
                    walkerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 100, 10 * TileMap.tileSize, 3 + self.speedBonusRight, absValue(random.nextInt() % 2) + 5);
                    flyerSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 110, 8 * TileMap.tileSize, 2 + self.speedBonusRight, 7);
                    foregroundSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + viewWidth - i * 500, 7 * TileMap.tileSize, 1, 8);
                    skySprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 5 * TileMap.tileSize, -2 + self.speedBonusLeft, absValue(random.nextInt() % 2) + 5);
                    groundSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 6 * TileMap.tileSize, -1 + self.speedBonusLeft, absValue(random.nextInt() % 5));
                    bushSprites.addElement(self.lastEnemy);
                    self.lastEnemy = new Car(cameraX + i * 100, 9 * TileMap.tileSize, -2, absValue(random.nextInt() % 5));
                    rollerSprites.addElement(self.lastEnemy);
                }
                return;
        }
    }

    /**
     * Draws the world in map coordinates under a camera translation, then draws the HUD, popups,
     * menu and dialog in screen coordinates.
     */
    public final void render(Graphics graphics) {
        // Translation is reset to 0 first, since Graphics translations add up and the previous
        // frame's offset may remain.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        int[] shakeOffsets = {2, -2, 2, -2, 2};
        if (shaking) {
            // While shaking, one random offset of +2 or -2 is applied to both axes on each frame.
            int offset = shakeOffsets[absValue(random.nextInt() % shakeOffsets.length)];
            graphics.translate(-cameraX + offset, -cameraY + offset);
        } else {
            graphics.translate(-cameraX, -cameraY);
        }
        TileMap.drawMap(graphics);
        // Obstacles with variant 8 are drawn right after the map and before the sorted sprites, so
        // everything else covers them.
        for (int i = 0; i < obstacleList.size(); i++) {
            Sprite sprite;
            if ((sprite = (Sprite) obstacleList.elementAt(i)).variant == 8) {
                sprite.render(graphics);
            }
        }
        // The draw list is rebuilt each frame from the player (only while alive and playing), the
        // lanes, the other obstacles, the ducklings and the crossings.
        Vector vector = new Vector();
        if (!gameOver && playing) {
            vector.addElement(player);
        }
        for (int i = 0; i < foregroundSprites.size(); i++) {
            vector.addElement(foregroundSprites.elementAt(i));
        }
        for (int i = 0; i < obstacleList.size(); i++) {
            Sprite sprite;
            if ((sprite = (Sprite) obstacleList.elementAt(i)).variant != 8) {
                vector.addElement(sprite);
            }
        }
        for (int i = 0; i < skySprites.size(); i++) {
            vector.addElement(skySprites.elementAt(i));
        }
        for (int i = 0; i < groundSprites.size(); i++) {
            vector.addElement(groundSprites.elementAt(i));
        }
        for (int i = 0; i < bushSprites.size(); i++) {
            vector.addElement(bushSprites.elementAt(i));
        }
        for (int i = 0; i < flyerSprites.size(); i++) {
            vector.addElement(flyerSprites.elementAt(i));
        }
        for (int i = 0; i < walkerSprites.size(); i++) {
            vector.addElement(walkerSprites.elementAt(i));
        }
        for (int i = 0; i < rollerSprites.size(); i++) {
            vector.addElement(rollerSprites.elementAt(i));
        }
        for (int i = 0; i < ducklingList.size(); i++) {
            vector.addElement(ducklingList.elementAt(i));
        }
        for (int i = 0; i < crossingList.size(); i++) {
            vector.addElement(crossingList.elementAt(i));
        }
        if (vector.size() > 0) {
            Sprite[] sprites = new Sprite[vector.size()];
            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = (Sprite) vector.elementAt(i);
            }
            // After sorting by y, sprites higher on the map are drawn first and lower ones overlap
            // them.
            sortByDepth(sprites);
            for (int i = 0; i < sprites.length; i++) {
                // Culling is horizontal only, against the camera's pixel span.
                boolean visible = sprites[i].getLeft() <= cameraX + viewWidth && sprites[i].getRight() >= cameraX;
                if (visible) {
                    sprites[i].render(graphics);
                }
            }
        }
        // Bubbles, text, particles and sparks are drawn after the sorted sprites in list order, so
        // they always appear on top.
        for (int i = 0; i < bubbleList.size(); i++) {
            ((Sprite) bubbleList.elementAt(i)).render(graphics);
        }
        for (int i = 0; i < textList.size(); i++) {
            ((Sprite) textList.elementAt(i)).render(graphics);
        }
        for (int i = 0; i < particleList.size(); i++) {
            ((Sprite) particleList.elementAt(i)).render(graphics);
        }
        for (int i = 0; i < sparkList.size(); i++) {
            ((Sprite) sparkList.elementAt(i)).render(graphics);
        }
        // Back to screen coordinates for the HUD.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        if (playing && !Screen.dialogOpen) {
            if (!menuOpen) {
                TextRenderer.menuFont.drawText(graphics, "Menu", 7, GameCanvas.screenHeight - 12 - TextRenderer.smallFont.getHeight() / 2, 0);
            } else {
                TextRenderer.menuFont.drawText(graphics, "Chọn", 7, GameCanvas.screenHeight - 11 - TextRenderer.smallFont.getHeight() / 2, 0);
                TextRenderer.menuFont.drawText(graphics, "Đóng", GameCanvas.screenWidth - 12, GameCanvas.screenHeight - 11 - TextRenderer.smallFont.getHeight() / 2, 1);
            }
        }
        if (timeLeft <= 10 && timeLeft > 0) {
            graphics.setColor(16321068);
            // Two rings of radius originY and originY + 2, centred on (viewWidth - 15, 30), pulse
            // near the clock during the last 10 seconds.
            graphics.drawArc(viewWidth - 15 - originY, 30 - originY, originY + originY, originY + originY, 0, 360);
            graphics.drawArc(viewWidth - 15 - (originY + 2), 30 - (originY + 2), originY + 2 + (originY + 2), originY + 2 + (originY + 2), 0, 360);
        }
        if (playing) {
            // warnFrame lifts the icon by 0 to 2 px while the warning is active.
            graphics.drawImage(shopImage, viewWidth - 4, 20 - warnFrame, Anchor.TOP_RIGHT);
            TextRenderer.hudFont.drawText(graphics, new StringBuffer().append(timeLeft).toString(), viewWidth - 22, 28, 1);
            if (bonusActive) {
                graphics.setColor(16382516);
                graphics.drawArc(viewWidth / 2 - originY, 20 - originY, originY + originY, originY + originY, 0, 360);
                graphics.drawArc(viewWidth / 2 - (originY + 2), 20 - (originY + 2), originY + 2 + (originY + 2), originY + 2 + (originY + 2), 0, 360);
                graphics.drawRegion(ShopScreen.shopImages[0], 0, animFrame * ShopScreen.imageHeights[0], ShopScreen.imageWidths[0], ShopScreen.imageHeights[0], 0, viewWidth / 2, 10, Anchor.TOP_HCENTER);
            }
        }
        if (playing) {
            if (Vehicle.score <= 0) {
                TextRenderer.hudFont.drawText(graphics, "$ 0", 4, 28, 0);
            } else {
                TextRenderer.hudFont.drawText(graphics, new StringBuffer("$ ").append(Vehicle.score).toString(), 4, 28, 0);
            }
            graphics.drawRegion(ShopScreen.shopImages[2], 0, animFrame * ShopScreen.imageHeights[2], ShopScreen.imageWidths[2], ShopScreen.imageHeights[2], 0, 4, 10, Anchor.TOP_LEFT);
            TextRenderer.hudFont.drawText(graphics, new StringBuffer("+ ").append(Vehicle.lives).toString(), 6 + ShopScreen.imageWidths[2], 10, 0);
            // Same condition as the clear test in update. The first frame that meets it starts the
            // slide from -10 to the centre, and later frames draw at the current offset.
            if (ducklingList.size() <= 0 && player.y == rowYs[3 + worldIndex]) {
                if (!popupShown) {
                    popOffsetX = -10;
                    popTargetX = viewWidth / 2;
                    popupShown = true;
                }
                if (!gameWon) {
                    graphics.drawImage(upgradeImage, popOffsetX, viewHeight / 2, Anchor.HCENTER_VCENTER);
                } else {
                    graphics.drawImage(winImage, popOffsetX, viewHeight / 2, Anchor.HCENTER_VCENTER);
                }
            }
            if (gameOver) {
                graphics.drawImage(loseImage, popOffsetX, viewHeight / 2, Anchor.HCENTER_VCENTER);
            }
            // drawMenu returns at once when the menu is closed.
            drawMenu(graphics);
        }
        if (Screen.dialogOpen) {
            Dialog.render(graphics);
        }
    }

    /**
     * The panel height grows with the number of labels. With 5 labels, top is screenHeight - 80 -
     * 40, the box is 100 px tall, and the highlight moves in 20 px steps with menuIndex.
     */
    private static void drawMenu(Graphics graphics) {
        if (!menuOpen) {
            return;
        }
        int top = GameCanvas.screenHeight - (menuLabels.length << 4) - 40;
        graphics.setColor(0);
        graphics.fillRect(2, top - 4, 70, menuLabels.length * 20);
        graphics.setColor(16382516);
        graphics.drawRect(2, top - 4, 70, menuLabels.length * 20);
        graphics.setColor(16382516);
        graphics.drawRect(5, top - 2 + menuIndex * 20, 64, 17);
        for (int index = 0; index < menuLabels.length; index++) {
            TextRenderer.smallFont.drawText(graphics, menuLabels[index], 8, top + index * 20, 0);
        }
    }

    /**
     * An in-place exchange sort by ascending y. Sprites with equal y are not swapped by the
     * comparison, but later swaps can still reorder them, so the order among equal y values is not
     * kept.
     */
    private static void sortByDepth(Sprite[] sprites) {
        int length = sprites.length;
        for (int i = 0; i < length - 1; i++) {
            for (int j = i + 1; j < length; j++) {
                if (sprites[i].y > sprites[j].y) {
                    Sprite temp = sprites[j];
                    sprites[j] = sprites[i];
                    sprites[i] = temp;
                }
            }
        }
    }

    /**
     * Starts a new thread that runs a task built from address and text, in that order, without
     * waiting for it.
     */
    public static void sendBuyMessage(String text, String address) {
        new Thread(new SoundTask(address, text)).start();
    }

    /**
     * Like sendBuyMessage, but runs the task through GameApp.
     */
    public static void sendActivationMessage(String text, String address) {
        new Thread(new GameApp(address, text)).start();
    }

    public static void saveInt(String key, int value) {
        RecordStorage.writeRecord(key, value);
    }

    /**
     * Wraps the arguments in a MovingObstacle on crossingList; update advances it only while
     * playing and render sorts it by depth with the lanes.
     */
    public static void addCrossing(int startX, int startY, int velX, int velY, int reserved, int state, boolean reservedFlag, int schoolX, int variant) {
        crossingList.addElement(new MovingObstacle(startX, startY, velX, velY, state, false, schoolX, variant));
    }

    /**
     * Particles are updated and removed by update and drawn above the sorted sprites.
     */
    private static void addParticle(int angle, int x, int y, int variant, int type) {
        particleList.addElement(new EffectSprite(angle, x, y, variant, type));
    }

    public static void addBubble(int x, int y, int type) {
        bubbleList.addElement(new SpeechBubble(x, y, type));
    }

    /**
     * Text sprites always get -5 as their third constructor argument; update removes them once
     * done.
     */
    public static void addFloatingText(int x, int y, int speed, String text) {
        textList.addElement(new TextSprite(x, y, -5, text));
    }
}
