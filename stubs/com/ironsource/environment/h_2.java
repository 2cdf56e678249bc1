// Stand-in for the ironSource environment helpers (not served): the advertising id and the
// limit-ad-tracking flag, read through the served Play services ads-identifier library.
package com.ironsource.environment;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class h_2 {
    private h_2() {
    }

    /** {advertising id, "true"/"false" limit ad tracking}, or null when not available. */
    public static String[] C(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new String[] {info.getId(), String.valueOf(info.isLimitAdTrackingEnabled())};
        } catch (Exception e) {
            return null;
        }
    }
}
