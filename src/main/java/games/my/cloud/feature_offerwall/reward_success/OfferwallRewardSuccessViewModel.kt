/*
 * Turns every error it handles into a RewardSuccessEvent.Error for the screen to show.
 */
package games.my.cloud.feature_offerwall.reward_success

import games.my.cloud.base.BaseViewModel

class OfferwallRewardSuccessViewModel : BaseViewModel<RewardSuccessEvent>() {
    override val errorHandler: (Throwable) -> Unit = { error: Throwable ->
        events.setEvent(RewardSuccessEvent.Error(error))
    }

}
