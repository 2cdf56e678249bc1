/*
 * Runnable that loads one interstitial and, when onAdLoaded fires, puts it into the owning
 * adapter's b, keyed by the request's placement id.
 */
package scar.gma;

import ads.scar.InterstitialAdapter;
import scarbase.AdInfo2;
import scarbase.AdLoadListener;

public final class InterstitialLoadTask implements Runnable {
    public final GmaScarAdapter owner;
    public final InterstitialAdapter interstitial;
    public final AdInfo2 request;

    public InterstitialLoadTask(GmaScarAdapter owner, InterstitialAdapter interstitial, AdInfo2 request) {
        this.owner = owner;
        this.interstitial = interstitial;
        this.request = request;
    }

    @Override
    public void run() {
        interstitial.load(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Only onAdLoaded is overridden here, so the interstitial is stored only after a
                // successful load.
                owner.b.put(request.placementId, interstitial);
            }
        });
    }
}
