// Stand-in for the Unity Ads SCAR adapter (not served): base of the ad-network adapters; keeps the
// signals source (a_5), the loaded ads by id (b) and the error receiver (d). The tree holds two
// adapters whose ad descriptions come from two packages (scar/ScarAdapter: admodel.AdInfo2,
// scar/gma/GmaScarAdapter: scarbase.AdInfo2), so the base has a()/b() for both; an adapter that
// does not take that kind of ad reports an error.
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class i_2 {
    public Object a_5;
    public final Map<String, Object> b = new ConcurrentHashMap<>();
    public final c_2 d;

    public i_2(c_2 errors) {
        this.d = errors;
    }

    /** Loads an interstitial described the older way. */
    public void a(Context context, admodel.AdInfo2 adInfo, ScarInterstitialAdHandler handler) {
        d.handleError(new b_2(0, "Adapter does not load ad " + adInfo.id));
    }

    /** Loads a rewarded ad described the older way. */
    public void b(Context context, admodel.AdInfo2 adInfo, ScarRewardedAdHandler handler) {
        d.handleError(new b_2(0, "Adapter does not load ad " + adInfo.id));
    }

    /** Loads an interstitial described the GMA adapter's way. */
    public void a(Context context, scarbase.AdInfo2 adInfo, ScarInterstitialAdHandler handler) {
        d.handleError(new b_2(0, "Adapter does not load ad " + adInfo.placementId));
    }

    /** Loads a rewarded ad described the GMA adapter's way. */
    public void b(Context context, scarbase.AdInfo2 adInfo, ScarRewardedAdHandler handler) {
        d.handleError(new b_2(0, "Adapter does not load ad " + adInfo.placementId));
    }
}
