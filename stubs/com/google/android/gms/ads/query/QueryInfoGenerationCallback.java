// Stand-in for Google Mobile Ads (play-services-ads 19.x is not served): result of signal generation.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
