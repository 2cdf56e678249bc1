/*
 * Creates a bitmap in the given color space, with null passed for the display metrics; b has an
 * empty body.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class ColorSpaceBitmapFactory {
    public static Bitmap a(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void b() {
    }
}
