import java.io.IOException;

// Gửi tin nhắn mua 100.000 xu (cửa hàng)
final class SoundTask implements Runnable {

    private String address;
    private String text;

    SoundTask(String address, String text) {
        this.address = address;
        this.text = text;
    }

    public final void run() {
        try {
            DialogHost.send(address, text);
            Vehicle.score += 100000;
            Vehicle.bestScore = Vehicle.score;
            Dialog.show("Bạn đã nhận được 100.000 xu. Chúc bạn chơi vui!", null, null, new ContinueAction2(this), 0);
        } catch (IOException e) {
            Dialog.show("Gửi tin nhắn không thành công. Vui lòng thử lại sau.", null, null, new RestartAction(this), 0);
        } catch (SecurityException e) {
            Dialog.show("Máy không cho phép gửi tin nhắn.", null, null, new BackToMenuAction(this), 0);
        }
    }
}
