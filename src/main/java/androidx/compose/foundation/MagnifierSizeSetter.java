/*
 * Sets a magnifier builder's size, passing width and height straight through.
 */
package androidx.compose.foundation;

import android.widget.Magnifier;

public final class MagnifierSizeSetter {
    public static void b(Magnifier.Builder builder, int width, int height) {
        builder.setSize(width, height);
    }
}
