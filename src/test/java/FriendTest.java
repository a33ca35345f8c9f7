/*
 * Drives the friend form through three rounds against the SmsCentre stub. First a send is recorded
 * but ends in the failure dialog, then Back records nothing, and after SmsCentre.deliver(true) a
 * send ends in the thanks dialog. Closing that last dialog leads back to the main menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Main menu item 7: a text message to a friend. */
@RunWith(MidletRunner.class)
public class FriendTest {

    /**
     * The form's field 0 holds the phone number and field 1 holds the message text.
     */
    private static Form openForm(String phone, String text) {
        Phone.openMenuItem(7);
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Display.getDisplay(Midlet.instance).getCurrent() instanceof Form;
            }
        });
        Form form = (Form) Display.getDisplay(Midlet.instance).getCurrent();
        ((TextField) form.get(0)).setString(phone);
        ((TextField) form.get(1)).setString(text);
        return form;
    }

    /**
     * Each result dialog is told apart by its centre button: CloseAction follows a failed send and
     * ContinueAction follows a successful one.
     */
    private static void awaitDialog(final Class<?> button) {
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return button.isInstance(Dialog.centerCallback);
            }
        });
    }

    @Test
    public void aMessageToAFriendIsRefusedUnpaidThenSentAndBackReturns() throws Exception {
        Phone.launch();
        openForm("0901234567", "Choi Vit con qua duong nhe");
        Phone.command("Ok");
        // The canvas returns before the result, because the listener switches back at once while
        // the dialog comes later from the send thread.
        Phone.awaitShown(Midlet.canvas);
        awaitDialog(CloseAction.class);
        assertArrayEquals(new String[] { "sms://0901234567", "Choi Vit con qua duong nhe" },
                (String[]) SmsCentre.received.lastElement());
        Phone.tap(Phone.FIRE);
        assertFalse(Screen.dialogOpen);

        // The count is taken first, so that Back can be shown to leave the number of received
        // messages unchanged.
        int sent = SmsCentre.received.size();
        openForm("0907654321", "hello");
        Phone.command("Back");
        Phone.awaitShown(Midlet.canvas);
        assertEquals("Back sends nothing", sent, SmsCentre.received.size());

        // From here the stub accepts messages, so the next send reaches the success path.
        SmsCentre.deliver(true);
        openForm("0912345678", "http://wap.example/");
        Phone.command("Ok");
        awaitDialog(ContinueAction.class);
        assertArrayEquals(new String[] { "sms://0912345678", "http://wap.example/" },
                (String[]) SmsCentre.received.lastElement());
        Phone.tap(Phone.FIRE);
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return !Screen.dialogOpen && GameCanvas.currentScreen == GameCanvas.menuScreen;
            }
        });
    }
}
