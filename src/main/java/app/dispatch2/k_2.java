/*
 * Starts a window insets builder filled from existing insets, and sets whether a render node clips
 * to its outline.
 */
package app.dispatch2;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class k_2 {
    public static WindowInsets.Builder c(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void d(RenderNode renderNode, boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }
}
