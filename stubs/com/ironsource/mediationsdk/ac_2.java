// Stand-in for the ironSource mediation SDK (not served): hands rewarded-video availability to the listener.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class ac_2 {
    private static final ac_2 INSTANCE = new ac_2();

    public static ac_2 a() {
        return INSTANCE;
    }

    public void a(boolean available, AdInfo info) {
        RewardedVideoListener listener = IronSource.listener();
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(available);
        }
    }
}
