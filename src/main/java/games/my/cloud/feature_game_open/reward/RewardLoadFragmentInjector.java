/*
 * Implemented by the generated component to inject members into a RewardLoadFragment.
 */
package games.my.cloud.feature_game_open.reward;

public interface RewardLoadFragmentInjector {

    void injectRewardLoadFragment(RewardLoadFragment rewardLoadFragment);

}
