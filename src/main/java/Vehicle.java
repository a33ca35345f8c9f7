import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Vehicle extends Sprite {

    private static Image carImage;
    private static Image starImage;
    public static int imageWidth;
    public static int imageHeight;
    private int frameTick;
    private int animFrames[] = {3, 4, 3, 5};
    private int shootFrames[] = {0, 1, 0, 2};
    private int crashFrames[] = {6, 7, 6, 8};
    private boolean isDropping;
    private boolean isRising;
    public static int shots;
    private int animIndex;
    public static int score = 10000;
    public static int bestScore = 10000;
    public static int highScores[] = {0, 60, 40, 20, 10};
    private int wobble;
    private int lastIndex;
    private int idleCounter;

    public static void loadImages() {
        try {
            if (carImage == null) {
                carImage = Image.createImage("/ac.png");
                imageWidth = carImage.getWidth();
                imageHeight = carImage.getHeight() / 9;
            }
            if (starImage == null) {
                starImage = Image.createImage("/star.png");
                starImage.getWidth();
                starImage.getHeight();
            }
        } catch (Exception exception) {
        }
    }

    public final void reset2() {
        isDropping = false;
        isRising = false;
        bestScore = 0;
        score = 0;
        shots = 5;
        x = 11 * TileMap.tileSize;
        y = 8 * TileMap.tileSize;
        layer = 0;
        frame = 0;
        dx = 0;
        dy = 0;
    }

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

    public final void reset() {
        frameTick = 0;
        wobble = 0;
        if (shots > 0) {
            shots--;
        }
        if ((score -= 500) <= 0) {
            score = 0;
        }
        bestScore = score;
        GameWorld.bulletSprites.removeAllElements();
    }

    public Vehicle(int startX, int startY, int i, int j, int k) {
        isDropping = false;
        isRising = false;
        x = startX;
        y = startY;
        dx = 0;
        dy = 0;
        layer = 0;
        frameIndex = 0;
        shots = 5;
    }

    public final void saveScores() {
        score = bestScore;
        // replace the lowest entry with the current score
        int lowest = highScores[0];
        int lowestIndex = 0;
        for (int i1 = 1; i1 < highScores.length; i1++) {
            if (highScores[i1] < lowest) {
                lowest = highScores[i1];
                lowestIndex = i1;
            }
        }
        highScores[lowestIndex] = score;
        int table[] = highScores;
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
            RecordStorage.writeRecord((new StringBuffer()).append("player").append(i).toString(), highScores[i]);
        }

    }

    public final void render(Graphics graphics) {
        if(angle <=8&&angle>0){
            graphics.setColor(0xF9FA34);
            graphics.drawArc(x-wobble, (y-imageHeight/2)-wobble, wobble+wobble, wobble+wobble, 0, 360);
            graphics.drawArc(x-(wobble+4), (y-imageHeight/2)-(wobble+4), (wobble+4)+(wobble+4), (wobble+4)+(wobble+4), 0, 360);
            graphics.drawArc(x-(wobble+2), (y-imageHeight/2)-(wobble+2), (wobble+2)+(wobble+2), (wobble+2)+(wobble+2), 0, 360);
        }
        if(angle%2 == 0 &&angle <=8){
            if(dx>0){
                transform = 2;
            }else
                transform =0;
            graphics.drawRegion(carImage,0, frameIndex*imageHeight, imageWidth, imageHeight, transform, x, y-5, Anchor.BOTTOM_HCENTER);
        }

    }

    public final void update() {
        frameTick = (frameTick + 1) % 100;
        if (score < bestScore) {
            score += 300;
        } else {
            score = bestScore;
        }
        if (frameTick % 3 == 0) {
            animIndex++;
            if (animIndex > 3) {
                animIndex = 0;
            }
        }
        if (frameTick % 2 == 0) {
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
                if (frame == 0) {
                    frameIndex = 0;
                    int i = 0;
                    Sprite bl;
                    if (GameWorld.bulletSprites.size() > 0) {
                        bl = (Sprite) GameWorld.bulletSprites.elementAt(i);
                        if (!bl.hidden) {
                            bl.scale = 0;
                            int k = GameWorld.randomRange(800, 1000);
                            if (GameWorld.bonusActive) {
                                bestScore += k * 2;
                                GameWorld.addFloatingText(x, y, -5, (new StringBuffer("+")).append(k * 2).toString());
                            } else {
                                bestScore += k;
                                GameWorld.addFloatingText(x, y, -5, (new StringBuffer("+")).append(k).toString());
                            }
                            bl.hidden = true;
                        }
                    }
                    if ((!GameWorld.instance.levelCleared &&
                            !GameWorld.gameOver && !GameWorld.instance.gameWon)&&idleCounter==10&&
                            GameWorld.pickupList.size() <= 0) {
                        int l = GameWorld.absValue(GameWorld.random.nextInt() % 6);
                        GameWorld.addPickup(x, y, l);
                    }
                } else {
                    frameIndex = 3;
                    if ((!GameWorld.instance.levelCleared &&
                        !GameWorld.gameOver && !GameWorld.instance.gameWon)&&idleCounter==10 &&
                            GameWorld.pickupList.size() <= 0) {
                        int kind = GameWorld.absValue(GameWorld.random.nextInt() % 8);
                        GameWorld.addPickup(x, y, kind);
                    }
                }
            break;

            case 1:
                idleCounter = 0;
                if (frameTick % 2 == 0) {
                    scale++;
                    if (scale > animFrames.length - 1) {
                        scale = 0;
                    }
                }
                frameIndex = animFrames[scale];
                if (y <= GameWorld.nextThreshold) {
                    dy = 0;
                    y = GameWorld.nextThreshold;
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
                    if (scale > shootFrames.length - 1) {
                        scale = 0;
                    }
                }
                frameIndex = shootFrames[scale];
                if (y >= GameWorld.nextThreshold) {
                    dy = 0;
                    y = GameWorld.nextThreshold;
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
                if(angle <=10){
                    isDropping = isRising;
                        layer = 0;
                        frame = zOrder;
                        dx = 0;
                        dy = 0;
                        x = 11 * TileMap.tileSize;
                        y = height;
                        if (frame == 2) {
                            GameWorld.bulletSprites.removeAllElements();
                            GameWorld.addBullet(x, y + 4, dx, dy, frame, layer, false, 11 * TileMap.tileSize, lastIndex);
                        }
                        GameWorld.enemyList.removeAllElements();
                        GameWorld.instance.addEnemies(GameWorld.hitEnemyCount);
                }
            break;
            case 8:
                if (frameTick % 2 == 0) {
                    scale++;
                    if (scale > crashFrames.length - 1) {
                        scale = 0;
                    }
                }
                frameIndex = crashFrames[scale];
                if (y >= 12 * TileMap.tileSize) {
                    layer = 0;
                    scale = 0;
                    frameIndex = 3;
                    dx = 0;
                    dy = 0;
                    frame = 2;
                    if (GameWorld.enemyList.size() > 0) {
                        Sprite last;
                        last = (Sprite) GameWorld.enemyList.elementAt(GameWorld.enemyList.size() - 1);
                        GameWorld.addBullet(x, y + 4, dx, dy, frame, layer, false, 11 * TileMap.tileSize, last.variant);
                        lastIndex = last.variant;
                        GameWorld.enemyList.removeElementAt(GameWorld.enemyList.size() - 1);
                    }
                } else if (y <= 8 * TileMap.tileSize - GameWorld.instance.worldIndex *
                        TileMap.tileSize) {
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
        if (x - imageWidth / 2 <= 50 || x + imageWidth / 2 > TileMap.tileSize * TileMap.mapWidth - 60) {
            dx = 0;
        }
        if (layer == 1&&dy!=0) {
            GameCanvas.clearKeyHeld();
        }
        if (!Screen.dialogOpen&&angle <= 0&&shots > 0&&dy==0&&layer!=6 && GameCanvas.keyHeld[5]) {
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
                        GameWorld.instance.refreshMenuTexts();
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
                    GameWorld.instance.refreshMenuTexts();
                    isDropping = false;
                    isRising = true;
                    zOrder = frame;
                }
            }
        }
    }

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
