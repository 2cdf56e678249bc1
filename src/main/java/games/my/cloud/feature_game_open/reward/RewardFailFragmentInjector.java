/*
 * Implemented by the generated component to inject members into a RewardFailFragment.
 */
package games.my.cloud.feature_game_open.reward;

public interface RewardFailFragmentInjector {

    void injectRewardFailFragment(RewardFailFragment rewardFailFragment);

}
