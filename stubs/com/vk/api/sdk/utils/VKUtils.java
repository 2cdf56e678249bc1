// Stand-in for the outside API client SDK (not served): screen size helpers.
package com.vk.api.sdk.utils;

import android.content.res.Resources;

public final class VKUtils {
    private VKUtils() {
    }

    /** dp to px. */
    public static int a(int dp) {
        return (int) Math.ceil(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
