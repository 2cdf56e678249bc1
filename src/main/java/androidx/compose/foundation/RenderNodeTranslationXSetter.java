/*
 * Sets a render node's horizontal translation; c has an empty body.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class RenderNodeTranslationXSetter {
    public static void c() {
    }

    public static void d(RenderNode renderNode, float translation) {
        renderNode.setTranslationX(translation);
    }
}
