/**
 * Callback whose invoke only closes the dialog; the constructor argument is ignored.
 */
final class BackToMenuAction implements Callback {

    BackToMenuAction(SoundTask soundTask) {
    }

    public final void invoke() {
        Dialog.close();
    }
}
