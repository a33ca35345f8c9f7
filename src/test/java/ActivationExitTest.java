/*
 * Launches the real game over a saved game with level 2, 3 lives and count 9, then opens main menu
 * item 0. It waits for the dialog whose left button is SmsBuyAction2 and presses the right soft
 * key. Once the game has closed, it checks that level and count stay saved and that lives read 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** "Không" in world 2's activation dialog saves the game and closes it. */
@RunWith(MidletRunner.class)
public class ActivationExitTest {

    @Test
    public void declaringTheActivationSavesAndCloses() {
        RecordStorage.writeRecord("level", 2);
        RecordStorage.writeRecord("life", 3);
        RecordStorage.writeRecord("count", 9);
        final Midlet midlet = Phone.launch();
        Phone.openMenuItem(0);
        // The dialog is recognised by the class of its left callback, since the test has no other
        // handle on it.
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Dialog.leftCallback instanceof SmsBuyAction2;
            }
        });
        Phone.tap(Phone.RIGHT_SOFT);
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Phone.closed(midlet);
            }
        });
        assertEquals("saved", 2, RecordStorage.readInt("level"));
        assertEquals(9, RecordStorage.readInt("count"));
        assertEquals("its lives as ExitCommand leaves them", 0, RecordStorage.readInt("life"));
    }
}
