/*
 * Returns the AppsFlyer device UID only when the AppsFlyer SDK class can be found at runtime.
 */
package app.device;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import games.my.mrgs.internal.Reflection;

public final class AppsFlyerUtils {

    public static String getAppsFlyerUid(Context context) {
        // When the class is not found, null is returned and the SDK is never called.
        if (Reflection.classExists("com.appsflyer.AppsFlyerLib")) {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        } else {
            return null;
        }
    }
}
