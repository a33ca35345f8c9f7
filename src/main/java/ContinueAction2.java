/**
 * Callback whose invoke only closes the dialog, ignoring its constructor argument.
 */
final class ContinueAction2 implements Callback {

    ContinueAction2(SoundTask soundTask) {
    }

    public final void invoke() {
        Dialog.close();
    }
}
