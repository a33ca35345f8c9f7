/*
 * STAND-IN: the phone network's SMS centre. Not the carrier's service, which
 * can't be had here (and sending to the game's numbers is the carrier's billing).
 * MicroEmulator's own "sms" connection does nothing, so this one is plugged in
 * with `--impl SmsCentre`: it registers itself as the connector for "sms://".
 * It keeps each message handed to it (address and text) and prints it, then
 * answers unpaid: send() fails with an IOException. Only a test's own call to
 * SmsCentre.deliver(true) lets messages through; no start option does.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsCentre extends ConnectorAdapter implements ImplementationInitialization {

    /** Every message handed in, oldest first: {address, text}. */
    public static final Vector received = new Vector();

    private static boolean delivering;

    /** For tests only: let sent messages through (true) or refuse them (false). */
    public static void deliver(boolean on) {
        delivering = on;
    }

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) {
        return new Link(name);
    }

    /** One "sms://number" connection. */
    static final class Link implements MessageConnection {

        private final String address;

        Link(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        /**
         * The type is ignored: this stub always gives a text message, while WMA gives a binary
         * message for the binary type.
         */
        public Message newMessage(String type, String to) {
            return new Text(to);
        }

        /**
         * Always one here, whatever the length; WMA counts the segments a message needs.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        public Message receive() throws IOException {
            throw new IOException("SMS centre stand-in: nothing to receive");
        }

        public void send(Message message) throws IOException {
            String text = ((TextMessage) message).getPayloadText();
            received.addElement(new String[] { message.getAddress(), text });
            System.out.println("SMS centre: " + message.getAddress() + " <- " + text
                    + (delivering ? " (delivered)" : " (refused: unpaid)"));
            if (!delivering) {
                throw new IOException("SMS centre: message refused, unpaid");
            }
        }

        public void setMessageListener(MessageListener listener) throws IOException {
            throw new IOException("SMS centre stand-in: no incoming messages");
        }

        public void close() {
        }
    }

    /** A text message. */
    static final class Text implements TextMessage {

        private String address;
        private String text;
        private final Date timestamp = new Date();

        Text(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
