/*
 * Starts a magnifier builder for a view and sets a render node's rotation about the X axis; c does
 * nothing.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.view.View;
import android.widget.Magnifier;

public final class j0_2 {
    public static Magnifier.Builder b(View view) {
        return new Magnifier.Builder(view);
    }

    public static void c() {
    }

    public static void d(RenderNode renderNode, float rotation) {
        renderNode.setRotationX(rotation);
    }
}
