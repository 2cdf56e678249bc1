/*
 * Single-method interface that takes a RewardSuccessFragment for injection and returns nothing.
 */
package games.my.cloud.feature_game_open.reward;

public interface RewardSuccessInjector {
    void injectRewardSuccessFragment(RewardSuccessFragment fragment);
}
