/**
 * Callback whose invoke only closes the dialog; the constructor argument goes unused.
 */
final class RestartAction implements Callback {

    RestartAction(SoundTask soundTask) {
    }

    public final void invoke() {
        Dialog.close();
    }
}
