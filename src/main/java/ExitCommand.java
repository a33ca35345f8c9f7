import javax.microedition.midlet.MIDlet;

final class ExitCommand implements Callback {

    private GameWorld game;

    ExitCommand(GameWorld game) {
        this.game = game;
    }

    public final void invoke() {
        Vehicle.shots = 0;
        Vehicle.score = Vehicle.bestScore;

        game.saveState();
        ((MIDlet) Midlet.instance).notifyDestroyed();
    }
}
