/*
 * Plays one looping MIDI resource at a time through MIDP's media API, with a shared volume. play
 * replaces any current player, and setVolume both adjusts a live player and records the level that
 * later play calls start with.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {

    private static Player player;
    private static int lastTrack = -1;
    public static int volume;

    public static void play(String s) {
        // Any existing player is stopped if running and closed before the next one is created, so
        // at most one player exists.
        if (player != null) {
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                } catch (MediaException mediaexception) {
                    mediaexception.printStackTrace();
                }
            }
            player.close();
        }
        try {
            player = Manager.createPlayer("".getClass().getResourceAsStream(s), "audio/midi");
            // A loop count of -1 repeats the track indefinitely. At volume 0 the player is created
            // but not started. Volume is scaled by 20, so 5 gives level 100, VolumeControl's
            // maximum.
            player.setLoopCount(-1);
            if (volume > 0) {
                player.start();
                VolumeControl vol = (VolumeControl) player.getControl("VolumeControl");
                vol.setLevel(volume * 20);
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        } catch (MediaException mediaexception1) {
            mediaexception1.printStackTrace();
        }
    }

    public static void setVolume(int v) {
        // The volume is stored even when no player exists, so the next play call honours it.
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                if (v > 0) {
                    player.start();
                    VolumeControl vol = (VolumeControl) player.getControl("VolumeControl");
                    vol.setLevel(v * 20);
                } else {
                    player.stop();
                }
            } catch (MediaException mediaexception) {
                mediaexception.printStackTrace();
            }

        }
        volume = v;
    }

    public final void run() {
    }
}
