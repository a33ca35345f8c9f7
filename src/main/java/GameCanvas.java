/*
 * A full-screen canvas that owns the main loop and the key state shared by every screen. The
 * constructor records the screen size, builds every screen, starts on the splash screen and loads
 * images into other classes' static fields. run drives the current screen through updateInput,
 * update and a repaint. The key callbacks fill keyHeld and keyTapped, which screens read and
 * clear. Screens switch by assigning currentScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
	public static int screenWidth;

	public static int screenHeight;

	public static Screen currentScreen;

	private int frameCounter;

	/**
	 * One slot per logical key. keyHeld follows press and release, while keyTapped is set only on
	 * press and stays set until a screen clears it, so it reports one tap per press.
	 */
	public static boolean[] keyHeld;

	public static boolean[] keyTapped;

	public static Screen worldScreen;

	public static Screen menuScreen;

	public static Screen creditsScreen;

	public static Screen guideScreen;

	private static Screen loadingScreen;

	public static Screen shopScreen;

	public static Screen leaderboardScreen;

	public static Screen resultScreen;

	public static Screen boostMenuScreen;

	public static Screen settingsScreen;

	static {
		keyHeld = new boolean[21];
		keyTapped = new boolean[21];
	}

	public GameCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		MusicPlayer.play("/m0.mid");

		boostMenuScreen = new BoostMenuScreen();
		shopScreen = new ShopScreen();
		resultScreen = new ResultScreen();
		leaderboardScreen = new LeaderboardScreen();
		settingsScreen = new SettingsScreen();
		guideScreen = new GuideScreen();
		creditsScreen = new CreditsScreen();
		menuScreen = new MenuScreen();
		loadingScreen = new SplashScreen();
		worldScreen = new GameWorld();
		// The splash screen runs first; every other screen is built up front and reached by
		// assigning currentScreen.
		currentScreen = loadingScreen;

		try {
			SplashScreen2.logo = Image.createImage("/lg.png");
		} catch (Exception e) {
		}

		Vehicle.loadImages();
		TtSprite.loadImages();
		SonSprite.loadImages();
		EffectSprite.loadImages();
		GameWorld.loadImages();

		try {
			// Loads are guarded by null checks, so building a second canvas does not reload; the
			// logo holds four frames stacked vertically.
			if (SplashScreen.logo == null) {
				SplashScreen.logo = Image.createImage("/lg.png");
				SplashScreen.frameWidth = SplashScreen.logo.getWidth();
				SplashScreen.frameHeight = SplashScreen.logo.getHeight() / 4;
			}
		} catch (Exception e) {
		}

		ShopScreen.loadImages();

		Car.loadFrames();
		// One try covers all the menu images, so if text.png fails, tab.png and banner.png are not
		// attempted either.
		try {
			if (MenuScreen.selectedItemImage == null) {
				MenuScreen.selectedItemImage = Image.createImage("/text.png");
				MenuScreen.unselectedItemImage = Image.createImage("/text0.png");
				MenuScreen.unselectedItemWidth = MenuScreen.selectedItemWidth = MenuScreen.selectedItemImage
						.getWidth();
				// text.png stacks nine rows. The unselected sizes are copied from the selected
				// image, so both sheets must share a row size.
				MenuScreen.unselectedItemHeight = MenuScreen.selectedItemHeight = MenuScreen.selectedItemImage
						.getHeight() / 9;
			}

			if (MenuScreen.itemImage == null) {
				MenuScreen.itemImage = Image.createImage("/tab.png");
				if (MenuScreen.titleImage == null) {
					MenuScreen.titleImage = Image.createImage("/banner.png");
				}
			}
		} catch (Exception e) {
		}
		GameWorld.instance.restartLevel();
	}

	public void startLoop() {
		new Thread(this).start();
	}

	protected final void paint(Graphics graphics) {
		// Clears to black so a screen needs to draw only its own content.
		graphics.setColor(0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		currentScreen.render(graphics);
	}

	protected final void keyPressed(int keyCode) {
		// Keys map to slots laid out like the phone keypad. Digits 0 to 9 use their own slot, and
		// the letter grid W E R / S D F / Z X C, in either case, stands in for 1 to 9.
		switch (keyCode) {
		case 69:
		case 101:
			keyHeld[2] = true;
			keyTapped[2] = true;
			break;
		case 82:
		case 114:
			keyHeld[3] = true;
			keyTapped[3] = true;
			break;
		case 83:
		case 115:
			keyHeld[4] = true;
			keyTapped[4] = true;
			break;
		case 68:
		case 100:
			keyHeld[5] = true;
			keyTapped[5] = true;
			break;
		case 70:
		case 102:
			keyHeld[6] = true;
			keyTapped[6] = true;
			break;
		case 90:
		case 122:
			keyHeld[7] = true;
			keyTapped[7] = true;
			break;
		case 88:
		case 120:
			keyHeld[8] = true;
			keyTapped[8] = true;
			break;
		case 67:
		case 99:
			keyHeld[9] = true;
			keyTapped[9] = true;
			break;
		case 87:
		case 119:
			keyHeld[1] = true;
			keyTapped[1] = true;
			break;
		// Star and pound set only held slots 10 and 11; this method never marks them as taps.
		case 42:
			keyHeld[10] = true;
			break;
		case 35:
			keyHeld[11] = true;
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			keyHeld[keyCode - 48] = true;
			keyTapped[keyCode - 48] = true;
			break;
		// Slots 12 and 13 are the ones Screen.handleDialogInput reads for the left and right
		// dialog actions; -5 shares slot 5 with digit 5 and D.
		case -7:
			keyHeld[13] = true;
			keyTapped[13] = true;
			break;
		case -6:
			keyHeld[12] = true;
			keyTapped[12] = true;
			break;
		case -5:
			keyHeld[5] = true;
			keyTapped[5] = true;
			break;
		// Any other code falls back to MIDP game actions: UP, LEFT, RIGHT, DOWN and FIRE map to
		// slots 2, 4, 6, 8 and 5, as on the keypad.
		default:
			switch (getGameAction(keyCode)) {
			case 1:
				keyHeld[2] = true;
				keyTapped[2] = true;
				break;
			case 6:
				keyHeld[8] = true;
				keyTapped[8] = true;
				break;
			case 5:
				keyHeld[6] = true;
				keyTapped[6] = true;
				break;
			case 2:
				keyHeld[4] = true;
				keyTapped[4] = true;
				break;
			case 8:
				keyHeld[5] = true;
				keyTapped[5] = true;
				break;
			}
			break;
		}
	}

	/**
	 * Mirrors keyPressed's mapping but clears only keyHeld, leaving taps for the screen to
	 * consume.
	 */
	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		case 69:
		case 101:
			keyHeld[2] = false;
			break;
		case 82:
		case 114:
			keyHeld[3] = false;
			break;
		case 83:
		case 115:
			keyHeld[4] = false;
			break;
		case 68:
		case 100:
			keyHeld[5] = false;
			break;
		case 70:
		case 102:
			keyHeld[6] = false;
			break;
		case 90:
		case 122:
			keyHeld[7] = false;
			break;
		case 88:
		case 120:
			keyHeld[8] = false;
			break;
		case 67:
		case 99:
			keyHeld[9] = false;
			break;
		case 87:
		case 119:
			keyHeld[1] = false;
			break;
		case 42:
			keyHeld[10] = false;
			break;
		case 35:
			keyHeld[11] = false;
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			keyHeld[keyCode - 48] = false;
			break;
		case -7:
			keyHeld[13] = false;
			break;
		case -6:
			keyHeld[12] = false;
			break;
		case -5:
			keyHeld[5] = false;
			break;
		default:
			switch (getGameAction(keyCode)) {
			case 1:
				keyHeld[2] = false;
				break;
			case 6:
				keyHeld[8] = false;
				break;
			case 5:
				keyHeld[6] = false;
				break;
			case 2:
				keyHeld[4] = false;
				break;
			case 8:
				keyHeld[5] = false;
				break;
			}
			break;
		}
	}

	/**
	 * Clears both arrays so that a press cannot carry over after a screen change or a dialog
	 * closes.
	 */
	public static void clearKeyHeld() {
		for (int i = 0; i < 21; i++) {
			keyHeld[i] = false;
			keyTapped[i] = false;
		}
	}

	protected final void pointerDragged(int x, int y) {
	}

	protected final void pointerPressed(int x, int y) {
	}

	protected final void pointerReleased(int x, int y) {
	}

	public static void clearKeyTapped() {
		for (int i = 0; i < 21; i++) {
			keyTapped[i] = false;
		}
	}

	/**
	 * A fixed-step loop runs input, then logic, then a repaint request, and pads each pass to 50
	 * ms, about 20 frames a second. For example, a 12 ms pass sleeps 38 ms, and an overrun still
	 * sleeps 1 ms.
	 */
	public final void run() {
		while (true) {
			long startTime = System.currentTimeMillis();
			currentScreen.updateInput();
			frameCounter = (frameCounter + 1) % 100;
			currentScreen.update();
			repaint();
			long elapsedTime = System.currentTimeMillis() - startTime;
			try {
				if (elapsedTime < 50L) {
					Thread.sleep(50L - elapsedTime);
				} else {
					Thread.sleep(1L);
				}
			} catch (InterruptedException ignored) {
			}
		}
	}
}
