// Stand-in for the Unity Ads SCAR adapter (not served): the GMA adapter's rewarded ad. The GMA stand-in
// has no rewarded ads to serve, so a load with signals ends in a no-fill error and one without signals
// in a missing-signals error; the listener is only called for a loaded ad.
package scarads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import ads.signals.SignalEntry;
import scarbase.AdInfo2;
import scarbase.AdLoadListener;

public class ScarRewardedAd {
    public final SignalEntry signals;
    public final AdInfo2 adInfo;
    public final c_2 errors;
    public final ScarRewardedAdHandler handler;

    public ScarRewardedAd(Context context, SignalEntry signals, AdInfo2 adInfo, c_2 errors, ScarRewardedAdHandler handler) {
        this.signals = signals;
        this.adInfo = adInfo;
        this.errors = errors;
        this.handler = handler;
    }

    public void loadAd(AdLoadListener listener) {
        if (signals == null || signals.queryInfo == null) {
            errors.handleError(b_2.a(adInfo.placementId));
        } else {
            errors.handleError(new b_2(AdRequest.ERROR_CODE_NO_FILL, "Rewarded " + adInfo.placementId + " failed to load"));
        }
    }
}
