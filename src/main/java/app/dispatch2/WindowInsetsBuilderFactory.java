/*
 * Returns a new window insets builder with nothing set, on every call.
 */
package app.dispatch2;

import android.view.WindowInsets;

public final class WindowInsetsBuilderFactory {
    public static WindowInsets.Builder d() {
        return new WindowInsets.Builder();
    }
}
