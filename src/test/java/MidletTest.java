import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidletRunner.class)
public class MidletTest {
    @Test
    public void starts() throws Exception {
        Midlet m = new Midlet();
        m.startApp();
        long end = System.currentTimeMillis() + 20000;
        while (GameCanvas.currentScreen != GameCanvas.playScreen && System.currentTimeMillis() < end) {
            Midlet.canvas.keyPressed(53);
            Thread.sleep(60);
            Midlet.canvas.keyReleased(53);
        }
        assertSame(GameCanvas.playScreen, GameCanvas.currentScreen);
        System.out.println("DBG display current " + javax.microedition.lcdui.Display.getDisplay(m).getCurrent());
    }
}
