/**
 * Callback that sets lives to zero and score to its target, saves state through the stored world,
 * then asks the MIDlet to be destroyed.
 */
final class ExitCommand implements Callback {

    private GameWorld game;

    ExitCommand(GameWorld game) {
        this.game = game;
    }

    public final void invoke() {
        Vehicle.lives = 0;
        Vehicle.score = Vehicle.scoreTarget;

        game.saveState();
        Midlet.instance.notifyDestroyed();
    }
}
