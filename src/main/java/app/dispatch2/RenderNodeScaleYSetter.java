/*
 * Sets a render node's vertical scale factor to the given value.
 */
package app.dispatch2;

import android.graphics.RenderNode;

public final class RenderNodeScaleYSetter {
    public static void b(RenderNode renderNode, float scaleY) {
        renderNode.setScaleY(scaleY);
    }
}
