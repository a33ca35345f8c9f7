import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Text messages from the shop and the activation, through the SMS centre stand-in. */
@RunWith(MidletRunner.class)
public class SmsTest {

    /**
     * The delivery switch is static and outlives a test, so it goes back to refusing here;
     * otherwise a later test would find messages delivered.
     */
    @After
    public void refuseAgain() {
        SmsCentre.deliver(false);
    }

    /**
     * Waits until the centre soft key's callback is of the given class, which is how the dialog
     * after a send is recognised.
     */
    private static void awaitDialog(final Class<?> button) {
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return button.isInstance(Dialog.centerCallback);
            }
        });
    }

    /**
     * The newest message as {address, text}; Vector.lastElement throws if nothing was sent.
     */
    private static String[] lastMessage() {
        return (String[]) SmsCentre.received.lastElement();
    }

    @Test
    public void buyingCoinsBySmsIsRefusedUnpaidAndAddsThemOnceWhenSent() {
        Phone.newGame();
        Phone.inGameMenu(3);
        Phone.press(Phone.FIRE);
        assertTrue("too few coins: a dialog", Dialog.leftCallback instanceof SmsBuyAction);
        Phone.press(Phone.LEFT_SOFT);
        awaitDialog(RestartAction.class);
        assertArrayEquals(new String[] { "sms://0000", "GAME BUY VITCONQUADUONG" }, lastMessage());
        // A refused send adds no coins.
        assertEquals(0, Vehicle.score);
        Phone.press(Phone.FIRE);
        assertFalse(Screen.dialogOpen);

        // From here the same purchase is repeated with messages let through.
        SmsCentre.deliver(true);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        awaitDialog(ContinueAction2.class);
        Phone.press(Phone.FIRE);
        Phone.frames(20);
        assertEquals(100000, Vehicle.score);
        assertEquals(100000, Vehicle.scoreTarget);
        Phone.press(Phone.FIRE);
        // The press takes 5000 of the 100000 coins.
        assertEquals("now it sells", 95000, Vehicle.score);
    }

    @Test
    public void worldTwoStaysLockedUntilTheActivationMessageIsSent() {
        RecordStorage.writeRecord("run", 0);
        Phone.resume(2, 9);
        Phone.frames(1);
        assertTrue("the activation dialog", Dialog.leftCallback instanceof SmsBuyAction2);
        // Holding the Vector's lock stalls the centre's addElement, so the send hangs while frames
        // run, until this block ends.
        synchronized (SmsCentre.received) { // a slow send: the activation dialog shows again meanwhile
            Phone.press(Phone.LEFT_SOFT);
            Phone.frames(2);
        }
        awaitDialog(BackAction.class);
        assertArrayEquals(new String[] { "sms://8622", "TEAM BUY VITCONQUADUONG" }, lastMessage());
        Phone.frames(2);
        assertTrue("the failure dialog stays", Dialog.centerCallback instanceof BackAction);
        Phone.press(Phone.FIRE);
        Phone.frames(1);
        // A refused activation leaves the run count at 0.
        assertEquals(0, GameWorld.runCount);
        assertTrue("still locked", Dialog.leftCallback instanceof SmsBuyAction2);

        SmsCentre.deliver(true);
        Phone.press(Phone.LEFT_SOFT);
        awaitDialog(ResumeAction.class);
        assertEquals(1, GameWorld.runCount);
        assertEquals(1, RecordStorage.readInt("run"));
        Phone.press(Phone.FIRE);
        Phone.frames(5);
        assertFalse("the activation dialog no longer shows", Screen.dialogOpen);

        // With the record now at 1, resuming shows no activation dialog.
        Phone.resume(2, 9);
        Phone.frames(5);
        assertFalse("a resumed game stays activated", Screen.dialogOpen);
    }
}
