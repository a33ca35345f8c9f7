/**
 * Callback that hands a fixed purchase text and SMS address to GameWorld.sendBuyMessage.
 */
final class SmsBuyAction implements Callback {

    SmsBuyAction(ShopScreen shop) {
    }

    @Override
    public final void invoke() {
        GameWorld.sendBuyMessage("GAME BUY VITCONQUADUONG", "sms://0000");
    }
}
