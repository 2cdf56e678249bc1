// Stand-in for the Samsung in-app purchase library (not served by any registry): the Galaxy store
// app is not on this device.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HelperUtil {
    public static final int STORE_OK = 0;
    public static final int STORE_NOT_INSTALLED = 2;
    static final String STORE_PACKAGE = "com.sec.android.app.samsungapps";

    private HelperUtil() {
    }

    /** 0 when the store app is installed. */
    public static int checkAppsPackage(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return STORE_OK;
        } catch (PackageManager.NameNotFoundException e) {
            return STORE_NOT_INSTALLED;
        }
    }
}
