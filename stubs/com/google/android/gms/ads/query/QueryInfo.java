// Stand-in for Google Mobile Ads (play-services-ads 19.x is not served): ad signals for a server-side
// request; without the ad service none can be made, so generation reports a failure.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure("Ad signals are not available (no ad service)"));
    }
}
