/*
 * Implemented by the generated component to inject members into a RewardNoAccessFragment.
 */
package games.my.cloud.feature_game_open.reward;

public interface RewardNoAccessFragmentInjector {

    void injectRewardNoAccessFragment(RewardNoAccessFragment rewardNoAccessFragment);

}
