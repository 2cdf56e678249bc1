// Stand-in for the ironSource mediation SDK (not served by any registry): a plain ad SDK that records
// the user ids and parameters it is given and fills no ad (availability stays false; a show fails).
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static volatile String userId;
    private static volatile String dynamicUserId;
    private static volatile Map<String, String> serverParameters = Collections.emptyMap();
    private static volatile RewardedVideoListener listener;
    private static volatile String appKey;

    private IronSource() {
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        RewardedVideoListener current = listener;
        if (current != null) {
            current.onRewardedVideoAvailabilityChanged(false);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static boolean setDynamicUserId(String id) {
        dynamicUserId = id;
        return id != null && !id.isEmpty();
    }

    public static void setRewardedVideoServerParameters(Map<String, String> parameters) {
        serverParameters = Collections.unmodifiableMap(new HashMap<>(parameters));
    }

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    static RewardedVideoListener listener() {
        return listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    /** No ad is ever loaded: the listener hears that the show failed. */
    public static void showRewardedVideo() {
        RewardedVideoListener current = listener;
        if (current != null) {
            current.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDynamicUserId() {
        return dynamicUserId;
    }

    public static Map<String, String> getRewardedVideoServerParameters() {
        return serverParameters;
    }

    public static String getAppKey() {
        return appKey;
    }
}
