// Stand-in for the Unity Ads SCAR adapter (not served): a rewarded ad with the signals cached for it.
// The GMA stand-in has no rewarded ads to serve, so a load with signals ends in a no-fill error and one
// without signals in a missing-signals error; the listener is only called for a loaded ad.
package adloaders;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;

import adcache.CachedAd;
import admodel.AdInfo2;
import admodel.AdLoadListener;

public class RewardedAdLoader {
    public final CachedAd signals;
    public final AdInfo2 adInfo;
    public final c_2 errors;

    public RewardedAdLoader(Context context, CachedAd signals, AdInfo2 adInfo, c_2 errors) {
        this.signals = signals;
        this.adInfo = adInfo;
        this.errors = errors;
    }

    public void load(AdLoadListener listener) {
        if (signals == null || signals.queryInfo == null) {
            errors.handleError(b_2.a(adInfo.id));
        } else {
            errors.handleError(new b_2(AdRequest.ERROR_CODE_NO_FILL, "Rewarded " + adInfo.id + " failed to load"));
        }
    }
}
