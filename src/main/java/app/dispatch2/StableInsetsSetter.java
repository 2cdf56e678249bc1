/*
 * Sets the given insets as a window insets builder's stable insets.
 */
package app.dispatch2;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class StableInsetsSetter {
    public static void b(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
