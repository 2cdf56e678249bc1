/*
 * Rewarded-ad callback subclass that overrides nothing and keeps RewardedAdCallback's behaviour.
 */
package ads.scar;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public final class RewardedCallbackAdapter extends RewardedAdCallback {
}
