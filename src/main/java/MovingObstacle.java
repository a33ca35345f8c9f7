/*
 * A sprite drawn from the SonSprite sheets that either copies the player or moves on its own,
 * depending on hidden. With hidden false, each update copies the player's dx, dy, y and layer, and
 * drawing uses the player's transform. With hidden true and dy zero, it enters layer 18 and walks
 * 4 px per update toward the x held in width. It then switches to layer 1 and climbs 4 px per
 * update until y reaches 0 and done is set.
 */
import javax.microedition.lcdui.Graphics;

// Đối tượng di chuyển trên màn hình
public final class MovingObstacle extends Sprite {

    private int tick;               // Biến đếm để dùng trong cập nhật
    /**
     * Sheet rows cycled while layer is 1.
     */
    private int[] frames = new int[]{
        0,
        1                           // Các chỉ số khung hình bình thường
    };                              // Khung hình bình thường
    /**
     * Sheet rows cycled while layer is 8 or 18.
     */
    private int[] alternateFrames = new int[]{2, 3};                  // Khung hình thay thế

    // Constructor khởi tạo
    public MovingObstacle(int x, int y, int dx, int dy, int layer, boolean hidden, int width, int variant) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        // width holds a target x rather than a size; layer 18 walks toward it.
        this.width = width;
        this.layer = layer;
        this.hidden = hidden;
        this.frameIndex = 0;
        this.variant = variant;
    }

    @Override
    public final void render(Graphics g) {
        // Nothing is drawn unless GameWorld.playing is set.
        if (!GameWorld.playing) {
            return;
        }
        // Drawn 5 px above y with a bottom-centre anchor; with hidden false it faces the same way
        // as the player.
        if (!this.hidden) {
            g.drawRegion(SonSprite.frames[this.variant], 0, this.frameIndex * SonSprite.heights[this.variant],
                    SonSprite.widths[this.variant], SonSprite.heights[this.variant], GameWorld.player.transform,
                    this.x, this.y - 5, Anchor.BOTTOM_HCENTER);
            return;
        }
        if (this.dx > 0) {
            this.transform = 2;
        } else if (this.dx < 0) {
            this.transform = 0;
        }
        g.drawRegion(SonSprite.frames[this.variant], 0, this.frameIndex * SonSprite.heights[this.variant],
                SonSprite.widths[this.variant], SonSprite.heights[this.variant], this.transform,
                this.x, this.y - 5, Anchor.BOTTOM_HCENTER);
    }

    @Override
    public final void update() {
        tick = (tick + 1) % 100;
        // Motion is applied before the player's velocity is copied, so the copied dx and dy only
        // take effect on the next update.
        this.x += this.dx;
        this.y += this.dy;
        if (!this.hidden) {
            this.dx = GameWorld.player.dx;
            this.dy = GameWorld.player.dy;
            if (this.y != GameWorld.player.y) {
                this.y = GameWorld.player.y;
            }
        }
        if (!this.hidden) {
            this.layer = GameWorld.player.layer;
        } else if (this.dy == 0) {
            this.layer = 18;
        }

        switch (this.layer) {
            case 8:
                if (tick % 2 == 0) {
                    scale++;
                    if (scale > alternateFrames.length - 1) {
                        scale = 0;
                    }
                    frameIndex = alternateFrames[scale];
                }
                break;
            case 1:
                if (tick % 2 == 0) {
                    scale++;
                    if (scale > frames.length - 1) {
                        scale = 0;
                    }
                    frameIndex = frames[scale];
                }
                break;
            case 0:
                frameIndex = 0;
                break;
            case 18:
                if (tick % 2 == 0) {
                    scale++;
                    if (scale > alternateFrames.length - 1) {
                        scale = 0;
                    }
                }
                // Unlike case 8, the frame is reassigned on every update, but scale only advances
                // on even ticks.
                frameIndex = alternateFrames[scale];

                // Di chuyển theo trục x tới vị trí width, tới nơi thì đi lên
                if (this.x - 4 > this.width) {
                    this.dx = -4;
                    this.dy = 0;
                } else if (this.x + 4 < this.width) {
                    this.dx = 4;
                    this.dy = 0;
                } else {
                    layer = 1;
                    this.dx = 0;
                    scale = 0;
                    this.dy = -4;
                }
                break;
        }

        // Nếu đối tượng di chuyển vượt quá y = 0 thì đánh dấu xong
        if (this.y <= 0) {
            this.done = true;
        }
    }

    @Override
    public final int getLeft() {
        // Bounds are centred on x and sized from the variant's sheet; the bottom is y, although
        // drawing sits 5 px higher.
        return this.x - SonSprite.widths[this.variant] / 2;
    }

    @Override
    public final int getRight() {
        return this.x + SonSprite.widths[this.variant] / 2;
    }

    @Override
    public final int getTop() {
        return this.y - SonSprite.heights[this.variant];
    }

    @Override
    public final int getBottom() {
        return this.y;
    }
}
