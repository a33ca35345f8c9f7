final class MenuAction implements Callback {

    /**
     * The app argument is not kept; invoke only closes the dialog.
     */
    MenuAction(GameApp app) {
    }

    /**
     * Đóng hộp thoại bằng cách gọi Dialog.close().
     */
    public final void invoke() {
        // Đóng hộp thoại
        Dialog.close();
    }
}
