/*
 * Routes a show result for a fixed ad unit. Only the rewarded video unit forwards the state and
 * AdInfo to ac_2.a(); any other unit is logged as a warning and dropped.
 */
package ads.unit;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.ac_2;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;

public final class RewardedVideoRouter {
    // region Properties
    public final IronSource.AD_UNIT adUnit;
    // endregion

    // region Constructor
    public RewardedVideoRouter(final IronSource.AD_UNIT t){
        this.adUnit = t;
    }
    // endregion

    // region Public API
    public final void showAd(boolean state, AdInfo info){
        if(this.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ac_2.a().a(state, info);
            return;
        }

        IronLog.INTERNAL.warning("ad unit not supported - " + this.adUnit);
    }
//endregion
}
