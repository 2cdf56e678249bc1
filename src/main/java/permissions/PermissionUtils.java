/*
 * Checks whether the app holds a permission, and only the WRITE_EXTERNAL_STORAGE check is public.
 * A permission listed in the map counts as granted when the device's SDK_INT is below its level.
 * Otherwise the platform is asked, and the API used depends on the app's target SDK, which is read
 * once and cached in a static field. Any throwable during that check is logged and the permission
 * is reported as not granted.
 */
package permissions;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.collection.ArrayMap;

import games.my.mrgs.MRGSLog;

public final class PermissionUtils {
  // API level per permission; on platforms older than that level the permission counts as granted.
  public static final ArrayMap<String, Integer> maxSdkByPermission = new ArrayMap<>(5);

  static {
    maxSdkByPermission.put("android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.JELLY_BEAN);
    maxSdkByPermission.put("android.permission.READ_CALL_LOG", Build.VERSION_CODES.JELLY_BEAN);
    maxSdkByPermission.put("android.permission.WRITE_CALL_LOG", Build.VERSION_CODES.JELLY_BEAN);
    maxSdkByPermission.put("android.permission.USE_SIP", Build.VERSION_CODES.GINGERBREAD);
    maxSdkByPermission.put("android.permission.BODY_SENSORS", Build.VERSION_CODES.KITKAT_WATCH);
  }

  /**
   * Zero means not yet read; the first platform check fills it from the application info.
   */
  public static int targetSdk;

  public static boolean hasWriteExternalStorage(Context context) {
    return context != null && checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
  }

  private static boolean checkSelfPermission(Context context, String permission) {
    // WRITE_EXTERNAL_STORAGE has no map entry, so maxSdk is null and it always goes to the
    // platform check. For example, BODY_SENSORS maps to KITKAT_WATCH (20); on SDK_INT 19, 20 > 19
    // holds and it is reported granted without asking the platform.
    Integer maxSdk = maxSdkByPermission.getOrDefault(permission, null);
    return maxSdk != null
        && maxSdk > Build.VERSION.SDK_INT
        || checkSelfPermissionInternal(context, permission);
  }

  private static boolean checkSelfPermissionInternal(Context context, String permission) {
    try {
      if (targetSdk == 0) {
        targetSdk = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
      }
      // Targets above LOLLIPOP_MR1 go through ContextCompat; older targets use the calling-or-self
      // check.
      return targetSdk > Build.VERSION_CODES.LOLLIPOP_MR1
          ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
          : context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    } catch (Throwable e) {
      MRGSLog.error("Exception: checkSelfPermission() called with: context = [" + context + "], permission = [" + permission + "]", e);
    }
    return false;
  }

}
