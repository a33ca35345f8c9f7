/*
 * Sprite that follows the player: on each update it moves horizontally by the player's dx, copies
 * the player's dx, dy and layer, and chooses an animation row from that layer. The images are
 * shared statics loaded once by loadImages, which must run before any instance renders or is
 * measured; each of the two images is a vertical strip of four equal rows. While the player stands
 * still, a vertical bob toggles between 0 and 1 pixel every bobRate ticks. Rendering reuses the
 * player's transform, so the sprite mirrors along with the player.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SonSprite extends Sprite {

    public static Image[] frames;
    public static int[] widths;
    public static int[] heights;
    private int tick;
    private int[] walkFrames = {2, 3};
    private int bobOffset;
    private int bobRate;

    public static void loadImages() {
        try {
            if (frames == null) {
                frames = new Image[2];
                widths = new int[2];
                heights = new int[2];

                for (int i = 0; i < frames.length; i++) {
                    frames[i] = Image.createImage("/son/s" + i + ".png");
                    widths[i] = frames[i].getWidth();
                    // Each image stacks four frames, so one frame is a quarter of the image
                    // height.
                    heights[i] = frames[i].getHeight() / 4;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only x, y, index and rate are used. index selects image 0 or 1, and rate is the bob period,
     * which must be nonzero because update computes tick % rate while the player is still.
     */
    public SonSprite(int x, int y, int size, int maxSpeed, int direction, int index, int rate) {
        this.x = x;
        this.y = y;
        dx = 0;
        dy = 0;
        layer = 0;
        frameIndex = 0;
        variant = index;
        bobRate = rate;
    }

    public final void render(Graphics g) {
        g.drawRegion(frames[variant], 0, frameIndex * heights[variant], widths[variant], heights[variant], GameWorld.player.transform, x, y - bobOffset, Anchor.BOTTOM_HCENTER);
    }

    public final void update() {
        tick = ++tick % 100;
        x += GameWorld.player.dx;

        dx = GameWorld.player.dx;
        dy = GameWorld.player.dy;
        layer = GameWorld.player.layer;

        // Layer 8 alternates the rows in walkFrames (2, 3) every second tick, with scale serving
        // as the cycle index; layer 0 shows row 0; any other layer keeps the last row.
        switch (layer) {
            case 8:
                if (tick % 2 == 0) {
                    scale++;
                    if (scale > walkFrames.length - 1)
                        scale = 0;
                }
                frameIndex = walkFrames[scale];
                break;
            case 0:
                frameIndex = 0;
                break;
        }

        // The sprite bobs only when the player is stationary, the player's frame is not 2, and the
        // tick is a multiple of bobRate; with rate 10 that happens at ticks 0, 10, ..., 90.
        if (dx != 0 || dy != 0 || GameWorld.player.frame == 2 || tick % bobRate != 0)
            return;

        ++bobOffset;
        if (bobOffset > 1)
            bobOffset = 0;
    }

    /**
     * Bounds match the BOTTOM_HCENTER anchor used in render: the image width centred on x,
     * spanning from one frame height above y down to y.
     */
    public final int getLeft() {
        return x - widths[variant] / 2;
    }

    public final int getRight() {
        return x + widths[variant] / 2;
    }

    public final int getTop() {
        return y - heights[variant];
    }

    public final int getBottom() {
        return y;
    }
}
