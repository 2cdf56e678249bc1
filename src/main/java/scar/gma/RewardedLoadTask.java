/*
 * Runnable that loads one rewarded ad and, once onAdLoaded fires, puts it into the owning
 * adapter's b under the request's placement id.
 */
package scar.gma;

import scarads.ScarRewardedAd;
import scarbase.AdInfo2;
import scarbase.AdLoadListener;

public final class RewardedLoadTask implements Runnable {
    public final GmaScarAdapter owner;
    public final ScarRewardedAd rewarded;
    public final AdInfo2 request;

    public RewardedLoadTask(GmaScarAdapter owner, ScarRewardedAd rewarded, AdInfo2 request) {
        this.owner = owner;
        this.rewarded = rewarded;
        this.request = request;
    }

    @Override
    public void run() {
        rewarded.loadAd(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Only onAdLoaded is overridden here, so the ad is stored only after a successful
                // load.
                owner.b.put(request.placementId, rewarded);
            }
        });
    }
}
