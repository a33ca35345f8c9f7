/*
 * Sends the activation text message on its own thread. On success it stores 1 as the "run" record
 * and shows a success dialog. An IOException shows the failure dialog and a SecurityException
 * shows the not-allowed dialog, each with its own button action.
 */
import java.io.IOException;

// Gửi tin nhắn kích hoạt để chơi tiếp từ thế giới 3
final class GameApp implements Runnable {

    private String address;
    private String text;
    /**
     * This is read when the task is built, so the result dialog waits for the dialog open at that
     * moment to close.
     */
    private Callback opener = Dialog.leftCallback;

    GameApp(String address, String text) {
        this.address = address;
        this.text = text;
    }

    public final void run() {
        try {
            DialogHost.send(address, text);
            GameWorld.runCount = 1;
            GameWorld.saveInt("run", GameWorld.runCount);
            DialogHost.show("Kích hoạt thành công. Chúc bạn chơi vui!", new ResumeAction(this), opener);
        } catch (IOException e) {
            DialogHost.show(DialogHost.FAILED, new BackAction(this), opener);
        } catch (SecurityException e) {
            DialogHost.show(DialogHost.NOT_ALLOWED, new MenuAction(this), opener);
        }
    }
}
