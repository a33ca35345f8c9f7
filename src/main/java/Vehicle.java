/*
 * Player sprite that shuttles vertically between a home row and a far row across lanes, driven by
 * a layer state: 0 idle on a side, 2 moving down, 1 moving up, 8 resting on a lane and 6
 * recovering from a hit. A fire press while stationary starts or continues a trip. Reaching
 * GameWorld.nextStop parks the sprite on that lane with the horizontal speed of a sprite sharing
 * its row. Arriving at the far row drops the last duckling as a crossing entry, and back home that
 * entry is collected for points. Static fields hold the images, lives, the counting score and a
 * five-entry high-score table.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Vehicle extends Sprite {

    private static Image duckImage;
    private static Image starImage;
    public static int imageWidth;
    public static int imageHeight;
    private int frameTick;
    /**
     * Animation cycles of sprite-sheet rows for moving up, moving down and riding a lane; the
     * sheet holds nine rows, matching imageHeight = height / 9.
     */
    private int upFrames[] = {3, 4, 3, 5};
    private int downFrames[] = {0, 1, 0, 2};
    private int laneFrames[] = {6, 7, 6, 8};
    /**
     * Remember the direction of the current trip so planLaneStops runs once per trip rather than
     * on every lane step.
     */
    private boolean isDropping;
    private boolean isRising;
    public static int lives;
    private int animIndex;
    /**
     * score is the displayed value and counts up toward scoreTarget in update.
     */
    public static int score = 10000;
    public static int scoreTarget = 10000;
    public static int highScores[] = {0, 60, 40, 20, 10};
    /**
     * Radius of the hit-effect rings, growing by 2 per tick while angle is non-zero and wrapping
     * after 30.
     */
    private int wobble;
    /**
     * Variant of the last duckling dropped on the far side, kept so hit recovery can recreate its
     * crossing entry.
     */
    private int carriedVariant;
    /**
     * Advances by one every 8 frames and wraps after 10; a bubble can spawn only while it equals
     * 10.
     */
    private int idleCounter;

    /**
     * Each image loads once. Load failures are swallowed, leaving the fields null.
     */
    public static void loadImages() {
        try {
            if (duckImage == null) {
                duckImage = Image.createImage("/ac.png");
                imageWidth = duckImage.getWidth();
                imageHeight = duckImage.getHeight() / 9;
            }
            if (starImage == null) {
                starImage = Image.createImage("/star.png");
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Full new-game reset: score 0, five lives and the start cell at column 11, row 8.
     */
    public final void reset2() {
        isDropping = false;
        isRising = false;
        scoreTarget = 0;
        score = 0;
        lives = 5;
        x = 11 * TileMap.tileSize;
        y = 8 * TileMap.tileSize;
        layer = 0;
        frame = 0;
        dx = 0;
        dy = 0;
    }

    /**
     * The start row is 8 minus worldIndex tiles for worlds 0 to 4; with 30-pixel tiles, world 2
     * starts at y 180. This is the same row the lane branch in update treats as home, and any
     * other world index leaves y unchanged.
     */
    public final void resetLevel() {
        x = 11 * TileMap.tileSize;
        isDropping = false;
        isRising = false;
        dx = 0;
        dy = 0;
        layer = 0;
        scale = 0;
        frameIndex = 0;
        frame = 0;
        switch (GameWorld.instance.worldIndex) {
            case 0:
                y = 8 * TileMap.tileSize;
            break;
            case 1:
                y = 7 * TileMap.tileSize;
            break;
            case 2:
                y = 6 * TileMap.tileSize;
            break;
            case 3:
                y = 5 * TileMap.tileSize;
            break;
            case 4:
                y = 4 * TileMap.tileSize;
            break;
        }
    }

    /**
     * Costs one life, never going below zero, and 500 points, floored at 0. scoreTarget is snapped
     * to score so the count-up does not restore the loss.
     */
    public final void reset() {
        frameTick = 0;
        wobble = 0;
        if (lives > 0) {
            lives--;
        }
        if ((score -= 500) <= 0) {
            score = 0;
        }
        scoreTarget = score;
        GameWorld.crossingList.removeAllElements();
    }

    /**
     * The last three arguments are unused. Because lives is static, constructing a Vehicle sets
     * the shared count back to 5.
     */
    public Vehicle(int startX, int startY, int i, int j, int k) {
        isDropping = false;
        isRising = false;
        x = startX;
        y = startY;
        dx = 0;
        dy = 0;
        layer = 0;
        frameIndex = 0;
        lives = 5;
    }

    /**
     * The score is first snapped to scoreTarget so a pending count-up is included.
     */
    public final void saveScores() {
        score = scoreTarget;
        // replace the lowest entry with the current score
        int lowest = highScores[0];
        int lowestIndex = 0;
        // Strict < keeps the first of several equal lowest entries.
        for (int i1 = 1; i1 < highScores.length; i1++) {
            if (highScores[i1] < lowest) {
                lowest = highScores[i1];
                lowestIndex = i1;
            }
        }
        highScores[lowestIndex] = score;
        int table[] = highScores;
        // Exchange sort into descending order. Starting from {0, 60, 40, 20, 10} with score 30,
        // index 0 is replaced, giving {30, 60, 40, 20, 10}, which sorts to {60, 40, 30, 20, 10}.
        for (int first = 0; first < 4; first++) {
            for (int second = first + 1; second < 5; second++) {
                if (table[first] < table[second]) {
                    int tmp = table[second];
                    table[second] = table[first];
                    table[first] = tmp;
                }
            }

        }

        for (int i = 0; i < 5; i++) {
            // Each rank is stored under its own key, from player0 for the highest to player4.
            RecordStorage.writeRecord((new StringBuffer()).append("player").append(i).toString(), highScores[i]);
        }

    }

    public final void render(Graphics graphics) {
        // While angle is between 1 and 8, three yellow rings of radius wobble, wobble+2 and
        // wobble+4 are centred half a frame above the feet.
        if(angle <=8&&angle>0){
            graphics.setColor(0xF9FA34);
            graphics.drawArc(x-wobble, (y-imageHeight/2)-wobble, wobble+wobble, wobble+wobble, 0, 360);
            graphics.drawArc(x-(wobble+4), (y-imageHeight/2)-(wobble+4), (wobble+4)+(wobble+4), (wobble+4)+(wobble+4), 0, 360);
            graphics.drawArc(x-(wobble+2), (y-imageHeight/2)-(wobble+2), (wobble+2)+(wobble+2), (wobble+2)+(wobble+2), 0, 360);
        }
        // The sprite is drawn only on even angle values up to 8, so it is hidden while angle
        // exceeds 8 and blinks as angle counts down. Transform 2 mirrors the frame when moving
        // right.
        if(angle%2 == 0 &&angle <=8){
            if(dx>0){
                transform = 2;
            }else
                transform =0;
            graphics.drawRegion(duckImage,0, frameIndex*imageHeight, imageWidth, imageHeight, transform, x, y-5, Anchor.BOTTOM_HCENTER);
        }

    }

    public final void update() {
        frameTick = (frameTick + 1) % 100;
        // The score climbs 300 per tick and can overshoot for one tick before being snapped: going
        // from 900 toward 1000, it shows 1200, then 1000.
        if (score < scoreTarget) {
            score += 300;
        } else {
            score = scoreTarget;
        }
        if (frameTick % 3 == 0) {
            animIndex++;
            if (animIndex > 3) {
                animIndex = 0;
            }
        }
        if (frameTick % 2 == 0) {
            // angle drops by one every second tick, so a value set by a hit runs down to 0 over
            // twice as many ticks.
            angle--;
            if (angle <= 0) {
                angle = 0;
            }

        }
        if(angle !=0){
            wobble =wobble+2;
            if(wobble >30){
                wobble=0;
            }
            
        }
        x += dx;
        y += dy;
        switch (layer) {
            case 0:
                if (frameTick % 8 == 0) {
                    idleCounter++;
                    if (idleCounter > 10) {
                    idleCounter = 0;
                    }
                }
                // frame 0 is the home side and frame 2 the far side. At home, the first crossing
                // entry, if still shown, is collected once: it is hidden and worth
                // randomRange(800, 1000), doubled while bonusActive.
                if (frame == 0) {
                    frameIndex = 0;
                    if (GameWorld.crossingList.size() > 0) {
                        Sprite crossing = (Sprite) GameWorld.crossingList.elementAt(0);
                        if (!crossing.hidden) {
                            crossing.scale = 0;
                            int k = GameWorld.randomRange(800, 1000);
                            if (GameWorld.bonusActive) {
                                scoreTarget += k * 2;
                                GameWorld.addFloatingText(x, y, -5, (new StringBuffer("+")).append(k * 2).toString());
                            } else {
                                scoreTarget += k;
                                GameWorld.addFloatingText(x, y, -5, (new StringBuffer("+")).append(k).toString());
                            }
                            crossing.hidden = true;
                        }
                    }
                    // A bubble spawns only while play continues, idleCounter is exactly 10 and no
                    // bubble is shown. Home picks phrases 0 to 5 and the far side 0 to 7, both
                    // within SpeechBubble's eight phrases.
                    if ((!GameWorld.instance.levelCleared &&
                            !GameWorld.gameOver && !GameWorld.instance.gameWon)&&idleCounter==10&&
                            GameWorld.bubbleList.size() <= 0) {
                        int l = GameWorld.absValue(GameWorld.random.nextInt() % 6);
                        GameWorld.addBubble(x, y, l);
                    }
                } else {
                    frameIndex = 3;
                    if ((!GameWorld.instance.levelCleared &&
                        !GameWorld.gameOver && !GameWorld.instance.gameWon)&&idleCounter==10 &&
                            GameWorld.bubbleList.size() <= 0) {
                        int kind = GameWorld.absValue(GameWorld.random.nextInt() % 8);
                        GameWorld.addBubble(x, y, kind);
                    }
                }
            break;

            case 1:
                idleCounter = 0;
                if (frameTick % 2 == 0) {
                    scale++;
                    if (scale > upFrames.length - 1) {
                        scale = 0;
                    }
                }
                frameIndex = upFrames[scale];
                // On reaching the planned stop, the sprite is snapped to it and takes the
                // horizontal speed of any sprite sharing its row, then rests on the lane as layer
                // 8.
                if (y <= GameWorld.nextStop) {
                    dy = 0;
                    y = GameWorld.nextStop;
                    adjustLevel(GameWorld.foregroundSprites);
                    adjustLevel(GameWorld.skySprites);
                    adjustLevel(GameWorld.groundSprites);
                    adjustLevel(GameWorld.bushSprites);
                    adjustLevel(GameWorld.flyerSprites);
                    adjustLevel(GameWorld.walkerSprites);
                    adjustLevel(GameWorld.rollerSprites);
                    layer = 8;
                    scale = 0;
                }
            break;
            case 2:
                idleCounter = 0;
                if (frameTick % 2 == 0) {
                    scale++;
                    if (scale > downFrames.length - 1) {
                        scale = 0;
                    }
                }
                frameIndex = downFrames[scale];
                if (y >= GameWorld.nextStop) {
                    dy = 0;
                    y = GameWorld.nextStop;
                    adjustLevel(GameWorld.foregroundSprites);
                    adjustLevel(GameWorld.skySprites);
                    adjustLevel(GameWorld.groundSprites);
                    adjustLevel(GameWorld.bushSprites);
                    adjustLevel(GameWorld.flyerSprites);
                    adjustLevel(GameWorld.walkerSprites);
                    adjustLevel(GameWorld.rollerSprites);
                    layer = 8;
                    scale = 0;
                }
            break;
            case 6:
                // Hit recovery waits until angle has fallen to 10. Copying isRising into
                // isDropping makes the next fire press from the restored side call planLaneStops
                // again: a downward trip leaves isDropping false for the frame-0 check, and an
                // upward trip leaves it true for the frame-2 check.
                if(angle <=10){
                    isDropping = isRising;
                        layer = 0;
                        // The sprite returns to the side its trip started from, as saved in
                        // zOrder, at column 11 and the row held in height. On the far side the
                        // dropped crossing entry is recreated, and the ducklings carried at the
                        // hit are restored.
                        frame = zOrder;
                        dx = 0;
                        dy = 0;
                        x = 11 * TileMap.tileSize;
                        y = height;
                        if (frame == 2) {
                            GameWorld.crossingList.removeAllElements();
                            GameWorld.addCrossing(x, y + 4, dx, dy, frame, layer, false, 11 * TileMap.tileSize, carriedVariant);
                        }
                        GameWorld.ducklingList.removeAllElements();
                        GameWorld.instance.addDucklings(GameWorld.ducklingsAtHit);
                }
            break;
            case 8:
                if (frameTick % 2 == 0) {
                    scale++;
                    if (scale > laneFrames.length - 1) {
                        scale = 0;
                    }
                }
                frameIndex = laneFrames[scale];
                // Twelve tiles down is the far edge: the trip ends on side 2, and the last
                // duckling, if any, becomes a crossing entry at the feet.
                if (y >= 12 * TileMap.tileSize) {
                    layer = 0;
                    scale = 0;
                    frameIndex = 3;
                    dx = 0;
                    dy = 0;
                    frame = 2;
                    if (GameWorld.ducklingList.size() > 0) {
                        Sprite last = (Sprite) GameWorld.ducklingList.elementAt(GameWorld.ducklingList.size() - 1);
                        GameWorld.addCrossing(x, y + 4, dx, dy, frame, layer, false, 11 * TileMap.tileSize, last.variant);
                        carriedVariant = last.variant;
                        GameWorld.ducklingList.removeElementAt(GameWorld.ducklingList.size() - 1);
                    }
                } else if (y <= 8 * TileMap.tileSize - GameWorld.instance.worldIndex *
                        TileMap.tileSize) {
                    // Reaching this world's home row ends the trip on side 0 and restarts the idle
                    // counters.
                    layer = 0;
                    scale = 0;
                    frameIndex = 3;
                    dx = 0;
                    dy = 0;
                    frame = 0;
                    frameTick = 0;
                    idleCounter = 0;
                }
            break;
            default:
            break;
        }
        // Near either horizontal edge (50 pixels in from the left, 60 from the right end of the
        // map), horizontal motion stops, but the sprite is not pushed back.
        if (x - imageWidth / 2 <= 50 || x + imageWidth / 2 > TileMap.tileSize * TileMap.mapWidth - 60) {
            dx = 0;
        }
        // Held keys are discarded while moving up, so presses made during the climb are lost.
        if (layer == 1&&dy!=0) {
            GameCanvas.clearKeyHeld();
        }
        // A press is accepted only with no dialog open, no hit effect running, lives left and no
        // vertical motion, and it is consumed so it acts once. From home it starts or continues a
        // downward step, from the far side an upward one, and zOrder records the starting side for
        // hit recovery.
        if (!Screen.dialogOpen&&angle <= 0&&lives > 0&&dy==0&&layer!=6 && GameCanvas.keyHeld[5]) {
            GameCanvas.keyHeld[5] = false;
            if (frame == 0) {
                if (layer != 2) {
                    layer = 2;
                    frameTick = 0;
                    if (dy == 0) {
                        dy = 8;
                    }
                    dx = 0;
                    frame = 0;
                    if (!isDropping) {
                        GameWorld.instance.planLaneStops();
                        isDropping = true;
                        isRising = false;
                        zOrder = frame;
                    }
                }
            } else if (frame == 2 && layer != 1) {
                layer = 1;
                frameTick = 0;
                if (dy == 0) {
                    dy = -8;
                }
                dx = 0;
                frame = 2;
                if (isDropping) {
                    GameWorld.instance.planLaneStops();
                    isDropping = false;
                    isRising = true;
                    zOrder = frame;
                }
            }
        }
    }

    /**
     * Sets dx to the dx of any sprite in the list whose y equals the player's, with later matches
     * and later lists winning. In world 3 an empty list sets dx to 2, so an empty list passed
     * after a matching one replaces the matched speed.
     */
    private void adjustLevel(Vector vector) {
        if (GameWorld.instance.worldIndex != 3) {
            for (int i = 0; i < vector.size(); i++) {
                Sprite sprite = (Sprite) vector.elementAt(i);
                if (sprite.y == y) {
                    dx = sprite.dx;
                }
            }
        } else if (vector.size() > 0) {
            for (int j = 0; j < vector.size(); j++) {
                Sprite sprite1 = (Sprite) vector.elementAt(j);
                if (sprite1.y == y) {
                    dx = sprite1.dx;
                }
            }

        } else {
            dx = 2;
        }
    }

    public final int getWidth() {
        return imageWidth;
    }

    /**
     * The bounds treat x as the horizontal centre and y as the bottom edge.
     */
    public final int getLeft() {
        return x - imageWidth / 2;
    }

    public final int getRight() {
        return x + imageWidth / 2;
    }

    public final int getTop() {
        return y - imageHeight;
    }

    public final int getBottom() {
        return y;
    }
}
