/*
 * Sets a render node's camera distance, and stops the platform from force-darkening a view.
 */
package app.dispatch2;

import android.graphics.RenderNode;
import android.view.View;

public final class q_2 {
    public static void f(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }

    public static void g(View view) {
        view.setForceDarkAllowed(false);
    }
}
