/*
 * MIDlet entry point: the constructor creates the canvas once and starts its loop thread, and
 * startApp puts that canvas on the display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {

	public static Midlet instance;

	static GameCanvas canvas;

	static boolean vibration;

	public Midlet() {
		instance = this;
		if (canvas == null) {
			canvas = new GameCanvas();
		}
		canvas.startLoop();
	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
	}
}
