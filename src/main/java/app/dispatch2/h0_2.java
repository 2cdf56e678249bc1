/*
 * Sets a notification builder's badge icon type to a fixed constant. It also sets a decode
 * options' preferred color space, either to null or to a given value.
 */
package app.dispatch2;

import android.app.Notification;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class h0_2 {
    public static Notification.Builder a(Notification.Builder builder) {
        return builder.setBadgeIconType(0);
    }

    public static void d(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    /**
     * colorSpace is stored exactly as given, so passing null here matches d.
     */
    public static void e(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
