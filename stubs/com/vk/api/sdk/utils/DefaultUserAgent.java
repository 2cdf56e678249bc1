// Stand-in for the outside API client SDK (not served): the User-Agent text of API calls.
package com.vk.api.sdk.utils;

import android.os.Build;

public final class DefaultUserAgent {
    private final String prefix;
    private final String versionName;
    private final String versionCode;
    private final Object screen;

    public DefaultUserAgent(String prefix, String versionName, String versionCode, Object screen) {
        this.prefix = prefix;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.screen = screen;
    }

    public String a() {
        return prefix + " " + versionName + " (" + versionCode + "; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + screen + ")";
    }
}
