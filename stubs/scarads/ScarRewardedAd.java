// Stand-in for the Unity Ads SCAR adapter (not served): the rewarded ad of both adapters (scar/ScarAdapter
// with its cached signals, scar/gma/GmaScarAdapter with the collected ones). The GMA stand-in has no
// rewarded ads to serve, so a load with signals ends in a no-fill error and one without signals in a
// missing-signals error; the listener is only called for a loaded ad.
package scarads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.function.Supplier;

import adcore.AdLoadListener;
import adquery.AdMetadata;
import ads.signals.SignalEntry;

public class ScarRewardedAd {
    private final Supplier<QueryInfo> signals;
    public final String adId;
    public final c_2 errors;
    public final ScarRewardedAdHandler handler;

    public ScarRewardedAd(Context context, SignalEntry signals, scarbase.AdInfo2 adInfo, c_2 errors, ScarRewardedAdHandler handler) {
        this.signals = () -> signals == null ? null : signals.queryInfo;
        this.adId = adInfo.placementId;
        this.errors = errors;
        this.handler = handler;
    }

    public ScarRewardedAd(Context context, AdMetadata signals, admodel.AdInfo2 adInfo, c_2 errors, ScarRewardedAdHandler handler) {
        this.signals = () -> signals == null ? null : signals.queryInfo;
        this.adId = adInfo.id;
        this.errors = errors;
        this.handler = handler;
    }

    public void load(AdLoadListener listener) {
        if (signals.get() == null) {
            errors.handleError(b_2.a(adId));
        } else {
            errors.handleError(new b_2(AdRequest.ERROR_CODE_NO_FILL, "Rewarded " + adId + " failed to load"));
        }
    }

    /** The GMA adapter's name for {@link #load}. */
    public void loadAd(AdLoadListener listener) {
        load(listener);
    }
}
