/**
 * Callback whose invoke closes the open Dialog; its constructor ignores its argument.
 */
final class Ticker implements Callback {

    Ticker(BoostMenuScreen boostmenuscreen) {
    }

    public final void invoke() {
        Dialog.close();
    }
}
