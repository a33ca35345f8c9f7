import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Gửi tin nhắn giới thiệu game cho bạn bè (form "Send friends")
final class DialogHost implements Runnable {

    static final String FAILED = "Gửi tin nhắn không thành công. Vui lòng thử lại sau.";
    static final String NOT_ALLOWED = "Máy không cho phép gửi tin nhắn.";

    private String address;
    private String text;
    // Nút "Có" của hộp thoại đang mở lúc bấm gửi (null nếu không có)
    private Callback opener = Dialog.leftCallback;

    DialogHost(String address, String text) {
        this.address = address;
        this.text = text;
    }

    // Gửi một tin nhắn văn bản tới địa chỉ dạng sms://số
    static void send(String address, String text) throws IOException {
        // The cast throws ClassCastException if the address does not open a message connection.
        // The finally block closes the connection even when send throws.
        MessageConnection connection = (MessageConnection) Connector.open(address);
        try {
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
        } finally {
            connection.close();
        }
    }

    // Hiện hộp thoại kết quả khi hộp thoại đã bấm gửi tin đóng lại
    static void show(String message, Callback button, Callback opener) {
        // Polls every 10 ms until the opening dialog's left button is replaced, so the result
        // never covers it. A null opener shows the result at once. Interrupts are ignored.
        while (opener != null && Dialog.leftCallback == opener) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        Dialog.show(message, null, null, button, 0);
    }

    public final void run() {
        try {
            send(address, text);
            show("Đã gửi tin nhắn cho bạn bè. Cảm ơn bạn!", new ContinueAction(this), opener);
        } catch (Exception e) {
            show(FAILED, new CloseAction(this), opener);
        }
    }
}
