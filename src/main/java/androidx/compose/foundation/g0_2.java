/*
 * Wraps two platform calls: starting a typeface builder with a custom fallback font family, and
 * setting a magnifier builder's initial zoom.
 */
package androidx.compose.foundation;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;
import android.widget.Magnifier;

public final class g0_2 {
    public static Typeface.CustomFallbackBuilder a(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static void b(Magnifier.Builder builder, float zoom) {
        builder.setInitialZoom(zoom);
    }
}
