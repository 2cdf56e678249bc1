/*
 * Sets the id of the view that gets focus next when focus moves forward to the next cluster.
 */
package app.dispatch2;

import android.view.View;

public final class NextClusterForwardSetter {
    public static void c(int nextFocus, View view) {
        view.setNextClusterForwardId(nextFocus);
    }
}
