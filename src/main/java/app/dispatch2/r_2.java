/*
 * Sets a render node's elevation, and sets an audio attributes builder's capture policy to the
 * fixed constant 1.
 */
package app.dispatch2;

import android.graphics.RenderNode;
import android.media.AudioAttributes;

public final class r_2 {
    public static void c(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }

    public static void d(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }
}
