/*
 * For interstitial and rewarded requests, looks up any cached ad by the request's id, builds a
 * loader with it, and hands that loader to a task through Tasks.execute. Each task starts the
 * load, and when the ad has loaded it puts the loader into this adapter's field b under the same
 * id.
 */
package scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import ads.scar.InterstitialAdapter;
import scarads.ScarRewardedAd;

import adcache.CachedAd;
import adcache.ScarAdCache;

import concurrency.Tasks;

import holders.CacheHolder;

import java.util.Map;

import admodel.AdInfo2;

public final class ScarAdapter extends i_2 {

    /** Хранилище кэшированной рекламы по идентификатору. */
    public final CacheHolder adCache;

    /**
     * Конструктор с аргументом.
     * @param adConfig конфигурация рекламы.
     */
    public ScarAdapter(final c_2 adConfig) {
        super(adConfig);
        this.adCache = new CacheHolder();
        // The holder built on the line above is also given to the ScarAdCache, and the lookups in
        // a and b read their entries from it.
        a_5 = new ScarAdCache(this.adCache);
    }

    /** {@inheritDoc} */
    @Override
    public void a(final Context context,
                  final AdInfo2 adInfo,
                  final ScarInterstitialAdHandler scarInterstitialAdHandler) {
        final var adId = adInfo.id;
        // Map.get yields null when there is no entry for the id, and that null is passed into the
        // loader as it is.
        final var cachedAd = (CachedAd) ((Map) this.adCache.entries).get(adId);
        final var adLoader = new InterstitialAdapter(context, cachedAd, adInfo, this.d, scarInterstitialAdHandler);
        // The load runs through Tasks.execute, so the loader reaches b only after onAdLoaded
        // fires.
        Tasks.execute(new CacheAdTask(this, adLoader, adInfo));
    }

    /** {@inheritDoc} */
    @Override
    public void b(final Context context,
                  final AdInfo2 adInfo,
                  final ScarRewardedAdHandler scarRewardedAdHandler) {
        final var adId = adInfo.id;
        final var ad = (CachedAd) ((Map) this.adCache.entries).get(adId);
        final var loader = new ScarRewardedAd(context, ad, adInfo, this.d, scarRewardedAdHandler);
        Tasks.execute(new RewardedCacheTask(this, loader, adInfo));
    }

}
