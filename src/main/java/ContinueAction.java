/**
 * Closes the dialog and makes the menu the running screen.
 */
final class ContinueAction implements Callback {

	ContinueAction(DialogHost host) {
	}

	public final void invoke() {
		Dialog.close();
		GameCanvas.currentScreen = GameCanvas.menuScreen;
	}
}
