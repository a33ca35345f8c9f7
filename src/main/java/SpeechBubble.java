/*
 * Short-lived sprite that shows one of eight fixed phrases in a bubble above the player sprite.
 * The constructor wraps the phrase chosen by its variant index, and render draws the shared bubble
 * image and the wrapped lines. update marks the bubble done as soon as the player moves or play
 * stops or ends.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble extends Sprite {

    private String phrases[] = {"ôi mệt quá !", "Xe nhiều quá", "Cẩn thận các con", "sắp vào lớp rồi!", "cạp cạp cạp...",
		"còn mấy em nữa ta", "trời nắng quá ah", "Đi theo cô nè"};
    private String wrappedLines[];
    private static Image bubbleImage;
    private int tickCounter;
    private int animFrame;

    public SpeechBubble(int i, int j, int k) {
        x = i;
        y = j;
        variant = k;
        // k indexes the eight-entry phrases array, so it must be between 0 and 7.
        wrappedLines = TextRenderer.instance.wrapText(phrases[k], 35);
    }

    public final void render(Graphics graphics) {
        graphics.drawImage(bubbleImage, x, y - Vehicle.imageHeight, Anchor.BOTTOM_LEFT);
        for (int i = 0; i < wrappedLines.length; i++) {
            // Lines start 57 pixels above the bubble's bottom edge and 30 pixels right of its left
            // edge, spaced 13 pixels apart.
            TextRenderer.instance.drawText(graphics, wrappedLines[i], x + 30, y - Vehicle.imageHeight - 57 + i * 13, 2);
        }
    }

    public final void update() {
        tickCounter = (tickCounter + 1) % 100;
        if (tickCounter % 2 == 0) {
            animFrame++;
            if (animFrame > 10) {
                animFrame = 0;
            }
        }
        if (GameWorld.player.dx != 0 || GameWorld.player.dy != 0 ||GameWorld.gameOver||GameWorld.instance.levelCleared||GameWorld.instance.gameWon ||!GameWorld.playing) {
            done = true;
        }
    }

    static {
        try {
            if (bubbleImage == null) {
                bubbleImage = Image.createImage("/c0.png");
            }
        } catch (Exception exception) {
        }
    }
}
