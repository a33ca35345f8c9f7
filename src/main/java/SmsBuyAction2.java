final class SmsBuyAction2 implements Callback {

    SmsBuyAction2(GameWorld game) {
    }

    public final void invoke() {
        GameWorld.playMusicTrack("TEAM BUY VITCONQUADUONG", "sms://8622");
    }
}
