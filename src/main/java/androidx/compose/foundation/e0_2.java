/*
 * Creates a font builder from a resource id and sets a magnifier builder's corner radius, each in
 * one direct platform call.
 */
package androidx.compose.foundation;

import android.content.res.Resources;
import android.graphics.fonts.Font;
import android.widget.Magnifier;

public final class e0_2 {
    public static Font.Builder a(Resources resources, int id) {
        return new Font.Builder(resources, id);
    }

    public static void c(Magnifier.Builder builder, float radius) {
        builder.setCornerRadius(radius);
    }
}
