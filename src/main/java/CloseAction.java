/**
 * Dialog action that only closes the dialog; the host argument is ignored.
 */
final class CloseAction implements Callback {

	CloseAction(DialogHost host) {
	}

	public final void invoke() {
		Dialog.close();
	}
}
