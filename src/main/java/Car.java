import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Car extends Sprite {

    private static Image[] frames;       // Các khung hình của xe
    private static int[] frameWidths;    // Mảng chiều rộng các khung hình
    private static int[] frameHeights;   // Mảng chiều cao các khung hình

    // Tải các khung hình xe từ resource
    public static void loadFrames() {
        try {
            // Images load only once. Any exception stops loading silently, later entries stay
            // null, and the non-null array prevents another attempt.
            if (frames == null) {
                frames = new Image[9];
                frameWidths = new int[9];
                frameHeights = new int[9];

                for (int i = 0; i < frames.length; i++) {
                    frames[i] = Image.createImage("/oto0/ot" + i + ".png");
                    frameWidths[i] = frames[i].getWidth();
                    frameHeights[i] = frames[i].getHeight();
                }
            }
        } catch (Exception e) {
            // Bỏ qua lỗi tải ảnh
        }
    }

    // Khởi tạo xe tại vị trí x,y, với vận tốc dx, loại xe variant
    public Car(int x, int y, int dx, int variant) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        // variant indexes the 9 loaded frames, so it must be 0..8.
        this.variant = variant;
    }

    // Vẽ xe lên canvas
    public final void render(Graphics g) {
        // A dx of 0 keeps the previous transform, so a stopped car keeps facing its last
        // direction.
        if (dx < 0) {
            transform = 0;
        } else if (dx > 0) {
            transform = 2;  // Lật ngang khi chạy sang phải
        }
        int currentVariant = variant;
        // Anchored bottom-center: x is the horizontal middle and y the bottom edge, which the
        // bound getters below rely on.
        g.drawRegion(frames[currentVariant], 0, 0,
                frameWidths[currentVariant], frameHeights[currentVariant],
                transform, x, y, Anchor.BOTTOM_HCENTER);
    }

    // Cập nhật vị trí xe theo vận tốc dx
    public final void update() {
        x += dx;
    }

    // Lấy chiều rộng xe
    public final int getWidth() {
        return frameWidths[variant];
    }

    // Lấy vị trí bên trái của xe
    public final int getLeft() {
        // Example: a car 40 px wide at x 100 gives left 80 and right 120.
        return x - frameWidths[variant] / 2;
    }

    // Lấy vị trí bên phải của xe
    public final int getRight() {
        return x + frameWidths[variant] / 2;
    }

    // Lấy vị trí trên của xe (dựa vào chiều cao và Y)
    public final int getTop() {
        return y - frameHeights[variant];
    }

    // Lấy vị trí y dưới (đáy xe)
    public final int getBottom() {
        return y;
    }
}
