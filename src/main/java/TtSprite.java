/*
 * Non-animated sprite drawing one of nine images, which loadImages loads once into shared arrays.
 * Each instance draws the image chosen by its index with the image's bottom centre at (x, y), and
 * its bounds are computed from that image's size. loadImages must run before any instance is
 * rendered or measured.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TtSprite extends Sprite {

    private static Image[] frames;
    private static int[] widths;
    private static int[] heights;

    public static void loadImages() {
        try {
            if (frames == null) {
                frames = new Image[9];
                widths = new int[9];
                heights = new int[9];

                for (int i = 0; i < frames.length; i++) {
                    frames[i] = Image.createImage("/tt/tt" + i + ".png");
                    widths[i] = frames[i].getWidth();
                    heights[i] = frames[i].getHeight();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * index must lie in 0 to 8, the range of loaded images.
     */
    public TtSprite(int x, int y, int index) {
        this.x = x;
        this.y = y;
        variant = index;
    }

    public final void render(Graphics g) {
        g.drawImage(frames[variant], x, y, Anchor.BOTTOM_HCENTER);
    }

    /**
     * There is nothing to animate, so update leaves all state unchanged.
     */
    public final void update() {
    }

    /**
     * Bounds follow the BOTTOM_HCENTER anchor: the image width centred on x, with the full image
     * height above y.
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
