// Stand-in for the Open Measurement SDK build of the Vungle SDK (not served): activation only.
package com.iab.omid.library.vungle;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void activate(Context context) {
        active = context != null;
    }
}
