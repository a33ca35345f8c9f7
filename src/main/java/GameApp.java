import java.io.IOException;

// Gửi tin nhắn kích hoạt để chơi tiếp từ thế giới 3
final class GameApp implements Runnable {

    private String address;
    private String text;

    GameApp(String address, String text) {
        this.address = address;
        this.text = text;
    }

    public final void run() {
        try {
            DialogHost.send(address, text);
            GameWorld.runCount = 1;
            GameWorld.saveInt("run", GameWorld.runCount);
            Dialog.show("Kích hoạt thành công. Chúc bạn chơi vui!", null, null, new ResumeAction(this), 0);
        } catch (IOException e) {
            Dialog.show("Gửi tin nhắn không thành công. Vui lòng thử lại sau.", null, null, new BackAction(this), 0);
        } catch (SecurityException e) {
            Dialog.show("Máy không cho phép gửi tin nhắn.", null, null, new MenuAction(this), 0);
        }
    }
}
