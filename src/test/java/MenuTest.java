/*
 * Checks the in-game menu's four screens and their way back, and that quitting to the main menu
 * saves lives and coins. It also checks resuming a saved game, using and running out of items, and
 * the shop's prices and refusals. The last two tests cover main menu items 2 to 5 and the volume
 * and vibration limits. Stepped tests drive one frame per key.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The main menu's screens, the in-game menu, items, the shop and the saved game. */
@RunWith(MidletRunner.class)
public class MenuTest {

    @Test
    public void theInGameMenuOpensEachScreenAndComesBackToPlay() {
        Phone.newGame();
        Screen[] screens = { GameCanvas.boostMenuScreen, GameCanvas.guideScreen, GameCanvas.settingsScreen,
                GameCanvas.shopScreen };
        // These are the keys that leave each screen for play: the left soft key for items and the
        // shop, and fire for the guide and settings.
        int[] back = { Phone.LEFT_SOFT, Phone.FIRE, Phone.FIRE, Phone.LEFT_SOFT };
        for (int i = 0; i < screens.length; i++) {
            // The menu remembers its cursor, so after item 0 one DOWN each time reaches items 1, 2
            // and 3 in turn.
            Phone.inGameMenu(i == 0 ? 0 : 1);
            assertSame("item " + i, screens[i], GameCanvas.currentScreen);
            Phone.pressUntil(back[i], GameCanvas.worldScreen);
            assertFalse(GameWorld.menuOpen);
        }
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse("the right soft key closes it", GameWorld.menuOpen);

        // With the cursor still on the shop item, one DOWN chooses the item that leaves for the
        // main menu.
        Vehicle.scoreTarget = Vehicle.score = 4321;
        Vehicle.lives = 3;
        Phone.inGameMenu(1);
        assertSame(GameCanvas.menuScreen, GameCanvas.currentScreen);
        assertFalse(GameWorld.playing);
        assertEquals("the game is saved", 3, RecordStorage.readInt("life"));
        assertEquals(4321, RecordStorage.readInt("mark"));
    }

    @Test
    public void resumeReloadsTheSavedGameAndIsRefusedAtNoLives() {
        RecordStorage.writeRecord("level", 1);
        RecordStorage.writeRecord("life", 2);
        RecordStorage.writeRecord("mark", 6000);
        RecordStorage.writeRecord("soDH", 1);
        RecordStorage.writeRecord("soDU", 3);
        RecordStorage.writeRecord("count", 5);
        Phone.boot();
        // Boot leaves the cursor on item 1, new game, so one UP reaches item 0, resume.
        Phone.press(Phone.UP);
        Phone.pressUntil(Phone.FIRE, GameCanvas.worldScreen);
        assertTrue(GameWorld.playing);
        assertEquals(1, GameWorld.instance.worldIndex);
        assertEquals(2, Vehicle.lives);
        // The soDH record comes back as extra-time items and soDU as double-points items.
        assertEquals(1, ShopScreen.extraTimeCount);
        assertEquals(3, ShopScreen.doublePointsCount);
        // The coins are checked only after a few frames.
        Phone.frames(5);
        assertEquals("the coins come back too", 6000, Vehicle.score);

        // With 0 lives saved, resume does nothing: after 60 frames the main menu is still shown.
        RecordStorage.writeRecord("life", 0);
        Phone.boot();
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.frames(60);
        assertSame("still the main menu", GameCanvas.menuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void itemsAreUsedAndARunOutItemAsksToVisitTheShop() {
        Phone.newGame();
        ShopScreen.doublePointsCount = 1;
        ShopScreen.extraTimeCount = 1;
        int time = GameWorld.timeLeft;
        Phone.inGameMenu(0);
        // Fire uses the star under the cursor, and RIGHT moves to the clock.
        Phone.press(Phone.FIRE);
        assertTrue("the lucky star doubles coins", GameWorld.bonusActive);
        assertEquals(0, ShopScreen.doublePointsCount);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("the clock gives 60 seconds", time + 60, GameWorld.timeLeft);
        assertEquals(0, ShopScreen.extraTimeCount);

        // With the clock count at 0, choosing it opens a dialog instead, and fire closes that
        // dialog.
        Phone.press(Phone.FIRE);
        assertTrue("no clock left: a dialog", Screen.dialogOpen);
        Phone.press(Phone.FIRE);
        assertFalse(Screen.dialogOpen);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertTrue("no star left: a dialog", Screen.dialogOpen);
        Phone.press(Phone.FIRE);
        assertFalse(Screen.dialogOpen);
        assertEquals(0, ShopScreen.doublePointsCount);
    }

    @Test
    public void theShopSellsForCoinsAndOnlyWhenThereAreEnough() {
        Phone.newGame();
        // The prices follow from the drops: the star costs 5000 (20000 to 15000), the clock 5000
        // (to 10000), and two lives 8000 (to 2000, lives 5 to 7).
        Vehicle.scoreTarget = Vehicle.score = 20000;
        Phone.inGameMenu(3);
        Phone.press(Phone.FIRE);
        assertEquals(1, ShopScreen.doublePointsCount);
        assertEquals(15000, Vehicle.score);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(1, ShopScreen.extraTimeCount);
        assertEquals(10000, Vehicle.score);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("two more lives", 7, Vehicle.lives);
        assertEquals(2000, Vehicle.score);
        assertEquals(2000, Vehicle.scoreTarget);

        // With 2000 coins, fewer than the 8000 needed, buying lives again is refused with a dialog
        // and nothing changes.
        Phone.press(Phone.FIRE);
        assertTrue("too few coins: a dialog", Screen.dialogOpen);
        assertEquals(7, Vehicle.lives);
        assertEquals(2000, Vehicle.score);
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse("Không closes it", Screen.dialogOpen);
    }

    @Test
    public void highScoresSettingsGuideAndCreditsOpenFromTheMainMenuAndReturnToIt() {
        Phone.newGame();
        Phone.inGameMenu(1);
        Phone.pressUntil(Phone.FIRE, GameCanvas.worldScreen);
        // With the cursor at item 1, this second choice opens the next item, whose fire key also
        // returns to play.
        Phone.inGameMenu(1);
        Phone.pressUntil(Phone.FIRE, GameCanvas.worldScreen);
        // One second left runs out within 220 frames, ending the game on a screen that fire leaves
        // for the main menu.
        GameWorld.timeLeft = 1;
        Phone.frames(220);
        Phone.pressUntil(Phone.FIRE, GameCanvas.menuScreen);
        Phone.press(Phone.DOWN);
        Screen[] screens = { GameCanvas.leaderboardScreen, GameCanvas.settingsScreen, GameCanvas.guideScreen,
                GameCanvas.creditsScreen };
        // Each screen returns to the main menu with the cursor unmoved, so one DOWN reaches the
        // next item.
        for (int i = 0; i < screens.length; i++) {
            Phone.pressUntil(Phone.FIRE, screens[i]);
            Phone.pressUntil(Phone.FIRE, GameCanvas.menuScreen);
            Phone.press(Phone.DOWN);
        }
    }

    @Test
    public void settingsKeepTheVolumeBetweenNoneAndSixAndToggleVibration() {
        Phone.boot();
        // Two DOWN presses from item 1 reach item 3, settings.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.pressUntil(Phone.FIRE, GameCanvas.settingsScreen);
        // Ten presses each way show the volume held between 0 and 6.
        for (int i = 0; i < 10; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(6, MusicPlayer.volume);
        for (int i = 0; i < 10; i++) {
            Phone.press(Phone.LEFT);
        }
        assertEquals(0, MusicPlayer.volume);
        // DOWN moves to the vibration row, where RIGHT turns it on and LEFT turns it off.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        assertTrue("vibration on", Midlet.vibration);
        Phone.press(Phone.LEFT);
        assertFalse("vibration off", Midlet.vibration);
        Phone.pressUntil(Phone.FIRE, GameCanvas.menuScreen);
    }
}
