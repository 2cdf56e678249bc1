/*
 * Builds a font style from a weight and a slant, and sets an audio attributes builder's allowed
 * capture policy; b has an empty body.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.graphics.fonts.FontStyle;
import android.media.AudioAttributes;

public final class k0_2 {
    public static FontStyle a(int weight, int slant) {
        return new FontStyle(weight, slant);
    }

    public static void b() {
    }

    /**
     * Moves the node's top and bottom by the same amount, so its height stays the same.
     */
    public static void c(RenderNode renderNode, int offset) {
        renderNode.offsetTopAndBottom(offset);
    }

    public static void d(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
