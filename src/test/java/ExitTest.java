/*
 * Launches the real game, opens main menu item 8 and waits, within Phone.await's 20-second bound,
 * for the emulator to drop the MIDlet's context.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Main menu item 8 closes the game. */
@RunWith(MidletRunner.class)
public class ExitTest {

    @Test
    public void exitClosesTheGame() {
        final Midlet midlet = Phone.launch();
        Phone.openMenuItem(8);
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Phone.closed(midlet);
            }
        });
    }
}
