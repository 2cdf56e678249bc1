/*
 * Implemented by the generated component to inject members into a RewardAskFragment.
 */
package games.my.cloud.feature_game_open.reward;

public interface RewardAskFragmentInjector {

    void injectRewardAskFragment(RewardAskFragment rewardAskFragment);

}
