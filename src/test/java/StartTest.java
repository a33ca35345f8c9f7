import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The real Midlet on the phone: the splash, then the main menu. */
@RunWith(MidletRunner.class)
public class StartTest {

    @Test
    public void theSplashGivesWayToTheMainMenuOnFiveWithTheTitleMusic() {
        Midlet midlet = new Midlet();
        midlet.startApp();
        // Checked before launching, so the menu check below proves the hand-over, not a menu shown
        // from the start.
        assertTrue(GameCanvas.currentScreen instanceof SplashScreen);
        Phone.launchFrom(midlet);
        assertSame(GameCanvas.menuScreen, GameCanvas.currentScreen);
        assertEquals("the music is on", 2, MusicPlayer.volume);
    }
}
