/*
 * Stepped tests of play on the road. The road is emptied of cars after a new game, so any car is
 * one the test places itself. They cover ducklings, lost lives, bubbles, letter keys, level and
 * world changes, winning, and game over by time or by the last life. Game-over and win tests wait
 * on the high-score records being written.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Play on the road: hops, ducklings, cars, the timer, the end of a level and of a game. */
@RunWith(MidletRunner.class)
public class PlayTest {

    @Test
    public void aDucklingTakenToSchoolEarnsCoins() {
        Phone.newGame();
        int waiting = GameWorld.ducklingList.size();
        // Each hop moves one tile, so four hops go from row 8, the top kerb, to row 12, and on the
        // way one duckling moves from ducklingList to crossingList.
        for (int i = 0; i < 4; i++) {
            Phone.hop();
        }
        assertEquals("at the bottom kerb", 12 * TileMap.tileSize, GameWorld.player.y);
        assertEquals("she took one duckling", waiting - 1, GameWorld.ducklingList.size());
        assertEquals(1, GameWorld.crossingList.size());
        for (int i = 0; i < 4; i++) {
            Phone.hop();
        }
        assertEquals("back at the top kerb", 8 * TileMap.tileSize, GameWorld.player.y);
        // Each duckling brought back is worth 800 to 1000 coins; the star in the next test doubles
        // this to 1600 to 2000.
        assertTrue(Vehicle.scoreTarget >= 800 && Vehicle.scoreTarget <= 1000);
        assertTrue("the duckling walks off", ((Sprite) GameWorld.crossingList.elementAt(0)).hidden);
        Phone.frames(200);
        assertEquals("gone into school", 0, GameWorld.crossingList.size());
        assertTrue("the timer counts down", GameWorld.timeLeft < 60);
    }

    @Test
    public void theLuckyStarDoublesTheCoins() {
        Phone.newGame();
        GameWorld.bonusActive = true;
        Phone.fetchDuckling();
        assertTrue(Vehicle.scoreTarget >= 1600 && Vehicle.scoreTarget <= 2000);
    }

    @Test
    public void aCarCostsALifeAndFiveHundredCoins() {
        Phone.newGame();
        Vehicle.scoreTarget = Vehicle.score = 1200;
        // The car sits at the player's x in row 9, the first row a hop from the top kerb reaches.
        GameWorld.groundSprites.addElement(new Car(GameWorld.player.x, 9 * TileMap.tileSize, 0, 0));
        Phone.hop();
        Phone.frames(1);
        // The hit takes one of 5 lives and 500 coins: 1200 becomes 700.
        assertEquals(4, Vehicle.lives);
        assertEquals(700, Vehicle.scoreTarget);
        Phone.frames(40);
        assertEquals("back where the crossing began", 8 * TileMap.tileSize, GameWorld.player.y);

        Vehicle.scoreTarget = Vehicle.score = 300;
        Phone.hop();
        Phone.frames(1);
        // 300 minus 500 would be negative, so the coins stop at 0.
        assertEquals("coins never go below 0", 0, Vehicle.scoreTarget);
    }

    @Test
    public void speechBubblesComeAndGo() {
        Phone.newGame();
        // This waits at most 200 frames for a bubble to appear.
        for (int i = 0; i < 200 && GameWorld.bubbleList.size() == 0; i++) {
            Phone.frames(1);
        }
        assertEquals(1, GameWorld.bubbleList.size());
        Phone.hop();
        assertEquals("gone once she moves", 0, GameWorld.bubbleList.size());
    }

    @Test
    public void theLetterKeysLikeTheKeypadAreLetGo() {
        Phone.boot();
        String letters = "WERSDFZXCwersdfzxc";
        // Each upper- and lower-case letter is pressed and released, and afterwards no keyHeld
        // entry may be left set.
        for (int i = 0; i < letters.length(); i++) {
            Phone.canvas.keyPressed(letters.charAt(i));
            Phone.canvas.keyReleased(letters.charAt(i));
            for (int key = 0; key < GameCanvas.keyHeld.length; key++) {
                assertFalse(letters.charAt(i) + " is let go", GameCanvas.keyHeld[key]);
            }
        }
    }

    /** Takes every duckling to school, then waits for the screen that follows the level. */
    private static void clearLevel(Screen next) {
        // Fetching repeats until no duckling waits; then the next screen has 120 frames to appear.
        while (GameWorld.ducklingList.size() > 0) {
            Phone.fetchDuckling();
        }
        Phone.framesUntil(next, 120);
    }

    @Test
    public void aClearedLevelCountsUpThenTheNextLevelIsInTheNextWorld() {
        Phone.newGame();
        // Level 3 is the last of world 0, so clearing it leads to level 4 in world 1 with 70
        // seconds, starting on row 7.
        GameWorld.levelNumber = 3;
        clearLevel(GameCanvas.resultScreen);
        int coins = Vehicle.scoreTarget;
        Phone.frames(300);
        assertEquals(5, ResultScreen.playsLeft);
        assertEquals("the level's bonus", coins, ResultScreen.coins);
        Phone.pressUntil(Phone.FIRE, GameCanvas.worldScreen);
        assertEquals(4, GameWorld.levelNumber);
        assertEquals(1, GameWorld.instance.worldIndex);
        assertEquals(70, GameWorld.timeLeft);
        assertEquals(7 * TileMap.tileSize, GameWorld.player.y);
    }

    @Test
    public void levelToWorldTable() {
        Phone.newGame();
        // Each row is {level, world, time}: levels 0 to 3 are world 0 with 60 seconds, 4 to 8
        // world 1 with 70, 9 to 13 world 2 with 70, 14 to 18 world 3 with 80, and 19 to 23 world 4
        // with 120.
        int[][] table = { { 0, 0, 60 }, { 3, 0, 60 }, { 4, 1, 70 }, { 8, 1, 70 }, { 9, 2, 70 }, { 13, 2, 70 },
                { 14, 3, 80 }, { 18, 3, 80 }, { 19, 4, 120 }, { 23, 4, 120 } };
        for (int i = 0; i < table.length; i++) {
            GameWorld.levelNumber = table[i][0];
            GameWorld.instance.retryLevel();
            assertEquals("world of level " + table[i][0], table[i][1], GameWorld.instance.worldIndex);
            assertEquals("time of level " + table[i][0], table[i][2], GameWorld.timeLeft);
        }
    }

    /** Writes the high-score records, starts a new game and waits until it has read them. */
    private static void newGameWithHighScores(final int[] scores) {
        // The scores are stored under player0 to player4, and the test waits until the game has
        // loaded the first and the last of them.
        for (int i = 0; i < 5; i++) {
            RecordStorage.writeRecord("player" + i, scores[i]);
        }
        Phone.newGame();
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Vehicle.highScores[0] == scores[0] && Vehicle.highScores[4] == scores[4];
            }
        });
    }

    @Test
    public void afterLevelTwentyFiveTheGameIsWonAndTheScoresSaved() {
        newGameWithHighScores(new int[] { 50, 40, 30, 20, 10 });
        // Clearing level 24, the 25th counted from 0, wins the game, and the final coins take
        // first place above 50.
        GameWorld.levelNumber = 24;
        clearLevel(GameCanvas.leaderboardScreen);
        assertTrue(GameWorld.instance.gameWon);
        final int coins = Vehicle.scoreTarget;
        assertTrue(coins > 0);
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return RecordStorage.readInt("player0") == coins;
            }
        });
    }

    @Test
    public void gameOverWhenTimeRunsOut() {
        Phone.newGame();
        // One second left reaches 0 within 20 frames; the leaderboard follows, and the saved lives
        // read 0.
        GameWorld.timeLeft = 1;
        Phone.frames(20);
        assertEquals(0, GameWorld.timeLeft);
        assertTrue(GameWorld.gameOver);
        Phone.frames(200);
        assertSame(GameCanvas.leaderboardScreen, GameCanvas.currentScreen);
        assertFalse(GameWorld.playing);
        assertEquals("no saved game to resume", 0, RecordStorage.readInt("life"));
    }

    @Test
    public void gameOverWhenTheLastLifeIsLostKeepsTheHighScoresSorted() {
        newGameWithHighScores(new int[] { 900, 700, 300, 200, 100 });
        Vehicle.lives = 1;
        // The last hit also costs 500, so 1000 becomes 500. That score slots in third, between 700
        // and 300, and pushes 100 out of the table.
        Vehicle.scoreTarget = Vehicle.score = 1000;
        GameWorld.groundSprites.addElement(new Car(GameWorld.player.x, 9 * TileMap.tileSize, 0, 0));
        Phone.hop();
        Phone.frames(2);
        assertTrue(GameWorld.gameOver);
        final int[] expected = { 900, 700, 500, 300, 200 };
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                for (int i = 0; i < 5; i++) {
                    if (RecordStorage.readInt("player" + i) != expected[i]) {
                        return false;
                    }
                }
                return true;
            }
        });
        Phone.frames(200);
        assertSame(GameCanvas.leaderboardScreen, GameCanvas.currentScreen);
    }
}
