/*
 * Lets the fragment's Hilt component inject dependencies into OfferwallRewardSuccessFragment.
 */
package games.my.cloud.feature_offerwall.reward_success;

public interface RewardSuccessFragmentInjector {
    void injectRewardSuccess(OfferwallRewardSuccessFragment fragment);
}
