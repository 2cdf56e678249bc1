/*
 * Holds one load callback and one rewarded callback, both created with the holder.
 */
package ads.scar;

public final class RewardedCallbacks {
  public final RewardedLoadCallback loadCallback = new RewardedLoadCallback();
  public final RewardedCallbackAdapter rewardedCallback = new RewardedCallbackAdapter();
}
