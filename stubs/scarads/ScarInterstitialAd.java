// Stand-in for the Unity Ads SCAR adapter (not served): the GMA adapter's interstitial, loaded through
// GMA with the signals collected for its ad unit; without signals the load fails with an error.
package scarads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.AdInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import ads.signals.SignalEntry;
import scarbase.AdInfo2;
import scarbase.AdLoadListener;

public class ScarInterstitialAd {
    public final SignalEntry signals;
    public final AdInfo2 adInfo;
    public final c_2 errors;
    public final ScarInterstitialAdHandler handler;
    public final InterstitialAd ad;

    public ScarInterstitialAd(Context context, SignalEntry signals, AdInfo2 adInfo, c_2 errors, ScarInterstitialAdHandler handler) {
        this.signals = signals;
        this.adInfo = adInfo;
        this.errors = errors;
        this.handler = handler;
        this.ad = new InterstitialAd(context);
        ad.setAdUnitId(adInfo.adUnitId);
    }

    public void loadAd(final AdLoadListener listener) {
        if (signals == null || signals.queryInfo == null) {
            errors.handleError(b_2.a(adInfo.placementId));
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
                errors.handleError(new b_2(errorCode, "Interstitial " + adInfo.placementId + " failed to load"));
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
