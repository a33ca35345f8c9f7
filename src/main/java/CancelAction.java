/**
 * Callback whose invoke simply calls Dialog.close to dismiss the dialog.
 */
final class CancelAction implements Callback {

    CancelAction(ShopScreen shop) {
    }

    @Override
    public final void invoke() {
        Dialog.close();
    }
}
