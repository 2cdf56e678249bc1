/*
 * Static helpers for browser-based login. hasCustomTabsBrowser lists activities that open a
 * browsable http link and reports whether any of their packages also exposes the Custom Tabs
 * service. parseQuery turns a URL query string into a Bundle, UTF-8-decoding keys and values and
 * gathering indexed keys into string lists.
 */
package games.my.mrgs.authentication.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BrowserUtils {
    // Matches array-style keys such as "name[0]"; group 1 is the plain key.
    public static final Pattern ARRAY_KEY_PATTERN = Pattern.compile("(\\w+)(\\[\\d\\])");

    public static boolean hasCustomTabsBrowser(Context appContext) {
        MRGSLog.function();
        PackageManager pm = appContext.getPackageManager();
        Intent urlIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(urlIntent, 0);

        List<ResolveInfo> supportedApps = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Only packages that also resolve the Custom Tabs service action are counted.
            if (pm.resolveService(serviceIntent, 0) != null) {
                MRGSLog.vp("MRGSAuthentication found an application supported custom tabs " + info.activityInfo.packageName);
                supportedApps.add(info);
            }
        }

        MRGSLog.vp("MRGSAuthentication total found applications: " + supportedApps.size());
        return !supportedApps.isEmpty();
    }

    public static Bundle parseQuery(String query) {
        Bundle bundle = new Bundle();
        if (m_2.h(query)) {
            return bundle;
        }
        // Example: "a=1&ids[0]=x&ids[1]=y&flag" yields a="1", ids=["x","y"] and flag="". A part
        // with more than one "=", such as "a=b=c", splits into three pieces and is dropped.
        String[] values = query.split("&");
        Map<String, ArrayList<String>> arrays = new HashMap<>();
        for (String parameter : values) {
            String[] keyValue = parameter.split("=");
            try {
                if (keyValue.length == 2) {
                    String key = URLDecoder.decode(keyValue[0], "UTF-8");
                    String value = URLDecoder.decode(keyValue[1], "UTF-8");
                    Matcher matcher = ARRAY_KEY_PATTERN.matcher(key);
                    if (matcher.matches()) {
                        String arrayKey = matcher.group(1);
                        ArrayList<String> arrayValues = arrays.get(arrayKey);
                        if (arrayValues == null) {
                            arrayValues = new ArrayList<>();
                        }
                        arrayValues.add(value);
                        // Putting the list back matters only for a newly created list; values keep
                        // their order of appearance.
                        arrays.put(arrayKey, arrayValues);
                    } else {
                        bundle.putString(key, value);
                    }
                } else if (keyValue.length == 1) {
                    String key = URLDecoder.decode(keyValue[0], "UTF-8");
                    // split drops trailing empty strings, so "key=" also lands here and stores an
                    // empty value.
                    bundle.putString(key, "");
                }
            } catch (UnsupportedEncodingException e) {
                MRGSLog.error(e);
            }
        }
        // Lists are written after all plain strings, so an array key overrides a plain key of the
        // same name; a repeated plain key keeps its last value.
        if (!arrays.isEmpty()) {
            for (Map.Entry<String, ArrayList<String>> entry : arrays.entrySet()) {
                bundle.putStringArrayList(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
