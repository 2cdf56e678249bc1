/*
 * Marks a notification action builder as contextual or not, and sets whether a render node clips
 * to its bounds.
 */
package app.dispatch2;

import android.app.Notification;
import android.graphics.RenderNode;

public final class b_2 {
    public static void c(Notification.Action.Builder builder, boolean isContextual) {
        builder.setContextual(isContextual);
    }

    public static void d(RenderNode renderNode, boolean clipToBounds) {
        renderNode.setClipToBounds(clipToBounds);
    }
}
