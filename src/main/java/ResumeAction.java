final class ResumeAction implements Callback {

    /**
     * The app argument is not kept; invoke only closes the dialog.
     */
    ResumeAction(GameApp app) {
    }

    /**
     * Đóng hộp thoại bằng cách gọi Dialog.close().
     */
    public final void invoke() {
        // Gọi phương thức đóng dialog
        Dialog.close();
    }
}
