/**
 * Thread that, when run, saves the player's scores; the constructor ignores its argument.
 */
final class WorkerThreadB extends Thread {

    WorkerThreadB(GameWorld game) {
    }

    public final void run() {
        GameWorld.player.saveScores();
    }
}
