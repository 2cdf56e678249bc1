// Stand-in for the Unity Ads SCAR adapter (not served): the signals source of an ad-network adapter
// (collects one query string per interstitial and rewarded ad unit and hands them to the handler).
package adapter;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.SignalsHandler;

public interface SignalsProvider {
    void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalsHandler handler);
}
