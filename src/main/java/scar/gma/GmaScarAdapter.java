/*
 * Builds interstitial and rewarded ads for a placement from the signals cached under its placement
 * id. It then hands ApiClient.post a task that loads the ad and, on success, puts it into the
 * inherited b under the same id. The SignalsCollector gets the same SignalsCache, so both share
 * one entries store.
 */
package scar.gma;

import android.content.Context;

import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;

import ads.scar.InterstitialAdapter;
import adquery.AdMetadata;
import scarads.ScarRewardedAd;
import scarbase.AdInfo2;
import ads.signals.SignalEntry;
import ads.signals.SignalsCollector;
import storage.SignalsCache;
import app.ui.util.ApiClient;

public final class GmaScarAdapter extends i_2 {
    public final SignalsCache adCache;

    public GmaScarAdapter(com.unity3d.scar.adapter.common.c_2 adRegistry) {
        super(adRegistry);
        this.adCache = new SignalsCache();
        // Stored in the inherited a_5 and shares adCache with the lookups below.
        this.a_5 = new SignalsCollector(adCache);
    }

    @Override
    public void a(Context context, AdInfo2 scarAd,
                  ScarInterstitialAdHandler adHandler) {
        // A placement with no cached entry still builds an ad, with null metadata in place of an
        // AdMetadata.
        SignalEntry signals = (SignalEntry) ((Map) adCache.entries).get(scarAd.placementId);
        InterstitialAdapter interstitial = new InterstitialAdapter(context, signals == null ? null : new AdMetadata(signals.queryInfo), scarAd, this.d, adHandler);
        ApiClient.post(new InterstitialLoadTask(this, interstitial, scarAd));
    }

    @Override
    public void b(Context context, AdInfo2 scarAd,
                  ScarRewardedAdHandler adHandler) {
        SignalEntry signals = (SignalEntry) ((Map) adCache.entries).get(scarAd.placementId);
        // Unlike the interstitial path, the raw SignalEntry is passed on, and it may be null.
        ScarRewardedAd rewardedAd = new ScarRewardedAd(context, signals, scarAd, this.d, adHandler);
        ApiClient.post(new RewardedLoadTask(this, rewardedAd, scarAd));
    }
}
