/*
 * Sends the coin-purchase text message on its own thread. Only after the send returns does it add
 * 100000 to the score and set scoreTarget to the new total. A failed send shows the failure
 * dialog, and a refused permission shows the not-allowed dialog, each with a different button
 * action.
 */
import java.io.IOException;

// Gửi tin nhắn mua 100.000 xu (cửa hàng)
final class SoundTask implements Runnable {

    private String address;
    private String text;
    private Callback opener = Dialog.leftCallback;

    SoundTask(String address, String text) {
        this.address = address;
        this.text = text;
    }

    public final void run() {
        try {
            DialogHost.send(address, text);
            Vehicle.score += 100000;
            Vehicle.scoreTarget = Vehicle.score;
            DialogHost.show("Bạn đã nhận được 100.000 xu. Chúc bạn chơi vui!", new ContinueAction2(this), opener);
        } catch (IOException e) {
            DialogHost.show(DialogHost.FAILED, new RestartAction(this), opener);
        } catch (SecurityException e) {
            DialogHost.show(DialogHost.NOT_ALLOWED, new BackToMenuAction(this), opener);
        }
    }
}
