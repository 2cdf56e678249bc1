/*
 * Starts a font family builder from a single font and sets a magnifier builder's elevation, each
 * in one direct platform call.
 */
package androidx.compose.foundation;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.widget.Magnifier;

public final class f0_2 {
    public static FontFamily.Builder a(Font font) {
        return new FontFamily.Builder(font);
    }

    public static void b(Magnifier.Builder builder, float elevation) {
        builder.setElevation(elevation);
    }
}
