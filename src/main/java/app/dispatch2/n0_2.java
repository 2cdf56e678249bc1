/*
 * Sets a notification builder's timeout to zero and seeks a media player using a fixed seek mode;
 * e has an empty body.
 */
package app.dispatch2;

import android.app.Notification;
import android.media.MediaPlayer;

public final class n0_2 {
    public static Notification.Builder a(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }

    public static void e() {
    }

    public static void f(MediaPlayer mediaPlayer, long position) {
        // position is in milliseconds, and the mode is the constant 3.
        mediaPlayer.seekTo(position, 3);
    }
}
