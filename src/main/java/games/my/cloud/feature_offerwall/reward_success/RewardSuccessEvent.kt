/*
 * Events the reward-success screen handles; Error is the only kind.
 */
package games.my.cloud.feature_offerwall.reward_success

import games.my.cloud.base.UiEvent

sealed class RewardSuccessEvent : UiEvent {
    data class Error(val throwable: Throwable) : RewardSuccessEvent()
}
