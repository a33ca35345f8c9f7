/**
 * Thread that, when run, saves the player's scores; the constructor ignores its argument.
 */
final class WorkerThreadA extends Thread {

    WorkerThreadA(GameWorld game) {
    }

    public final void run() {
        GameWorld.player.saveScores();
    }
}
