/*
 * Turns off offloaded playback on an audio track builder and returns the same builder for
 * chaining.
 */
package app.dispatch2;

import android.media.AudioTrack;

public final class OffloadedPlaybackDisabler {
    public static AudioTrack.Builder c(AudioTrack.Builder builder) {
        return builder.setOffloadedPlayback(false);
    }
}
