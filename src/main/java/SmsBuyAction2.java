/**
 * Callback that passes a fixed message text and SMS address to GameWorld.sendActivationMessage.
 */
final class SmsBuyAction2 implements Callback {

    SmsBuyAction2(GameWorld game) {
    }

    public final void invoke() {
        GameWorld.sendActivationMessage("TEAM BUY VITCONQUADUONG", "sms://8622");
    }
}
