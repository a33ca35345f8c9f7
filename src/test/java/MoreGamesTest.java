/*
 * Launches the real game and opens main menu item 6. It collects the text of each message the
 * emulator shows and waits until the game has closed and at least one message has arrived. It then
 * checks that the collected text contains the games' address.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Main menu item 6 asks the phone to open the games' address, then closes the game. */
@RunWith(MidletRunner.class)
public class MoreGamesTest {

    @Test
    public void moreGamesOpensTheAddressAndClosesTheGame() {
        final Vector shown = new Vector();
        // The listener is registered before launch, so no message shown while the item runs is
        // missed.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable thrown) {
                shown.addElement(text);
            }
        });
        final Midlet midlet = Phone.launch();
        Phone.openMenuItem(6);
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Phone.closed(midlet) && shown.size() > 0;
            }
        });
        assertTrue(shown.toString(), shown.toString().indexOf("http://wap.example") >= 0);
    }
}
