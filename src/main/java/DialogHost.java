import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Gửi tin nhắn giới thiệu game cho bạn bè (form "Send friends")
final class DialogHost implements Runnable {

    private String address;
    private String text;

    DialogHost(String address, String text) {
        this.address = address;
        this.text = text;
    }

    // Gửi một tin nhắn văn bản tới địa chỉ dạng sms://số
    static void send(String address, String text) throws IOException {
        MessageConnection connection = (MessageConnection) Connector.open(address);
        try {
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
        } finally {
            connection.close();
        }
    }

    public final void run() {
        try {
            send(address, text);
            Dialog.show("Đã gửi tin nhắn cho bạn bè. Cảm ơn bạn!", null, null, new ContinueAction(this), 0);
        } catch (Exception e) {
            Dialog.show("Gửi tin nhắn không thành công. Vui lòng thử lại sau.", null, null, new CloseAction(this), 0);
        }
    }
}
