// Stand-in for the Unity Ads SCAR handlers (not served): records the events of a rewarded ad.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler extends ScarInterstitialAdHandler {
    public void onUserEarnedReward() {
        events.add("rewarded");
    }
}
