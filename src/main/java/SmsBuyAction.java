final class SmsBuyAction implements Callback {

    SmsBuyAction(ShopScreen shop) {
    }

    @Override
    public final void invoke() {
        GameWorld.playSoundEffect("GAME BUY VITCONQUADUONG", "sms://0000");
    }
}
