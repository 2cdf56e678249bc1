/*
 * Rewarded-ad load callback subclass with no overrides, keeping RewardedAdLoadCallback's
 * behaviour.
 */
package ads.scar;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
}
