/*
 * Sets the given insets as a window insets builder's system window insets.
 */
package app.dispatch2;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class SystemWindowInsetsSetter {
    public static void d(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
