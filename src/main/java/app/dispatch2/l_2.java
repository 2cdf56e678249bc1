package app.dispatch2;

import android.graphics.RenderNode;

public final class l_2 {
    /**
     * Each call makes a new node; the name is only a debug label.
     */
    public static RenderNode b() {
        return new RenderNode("Compose");
    }
}
