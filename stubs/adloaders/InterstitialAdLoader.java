// Stand-in for the Unity Ads SCAR adapter (not served): loads an interstitial through GMA with the
// signals cached for it; without signals the load fails at once with an error to the adapter.
package adloaders;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.AdInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adcache.CachedAd;
import admodel.AdInfo2;
import admodel.AdLoadListener;

public class InterstitialAdLoader {
    public final CachedAd signals;
    public final AdInfo2 adInfo;
    public final c_2 errors;
    public final ScarInterstitialAdHandler handler;
    public final InterstitialAd ad;

    public InterstitialAdLoader(Context context, CachedAd signals, AdInfo2 adInfo, c_2 errors, ScarInterstitialAdHandler handler) {
        this.signals = signals;
        this.adInfo = adInfo;
        this.errors = errors;
        this.handler = handler;
        this.ad = new InterstitialAd(context);
        ad.setAdUnitId(adInfo.adUnitId);
    }

    public void load(final AdLoadListener listener) {
        if (signals == null || signals.queryInfo == null) {
            errors.handleError(b_2.a(adInfo.id));
            return;
        }
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                handler.onAdLoaded();
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                errors.handleError(new b_2(errorCode, "Interstitial " + adInfo.id + " failed to load"));
            }

            @Override
            public void onAdOpened() {
                handler.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                handler.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                handler.onAdClosed();
            }
        });
        ad.loadAd(new AdRequest.Builder().setAdInfo(new AdInfo(signals.queryInfo, adInfo.adString)).build());
    }
}
