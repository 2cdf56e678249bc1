/*
 * Creates a new render node named "Compose" on every call.
 */
package app.dispatch2;

import android.graphics.RenderNode;

public final class ComposeRenderNodeFactory {
    public static RenderNode b() {
        return new RenderNode("Compose");
    }
}
