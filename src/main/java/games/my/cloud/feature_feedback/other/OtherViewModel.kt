/*
 * Send emits IdleResult at once; any failure inside launchCatching is posted to observers as
 * ErrorResult instead.
 */
package games.my.cloud.feature_feedback.other

import games.my.cloud.base.BaseViewModel

class OtherViewModel : BaseViewModel<FeedbackResult>() {

    fun onSendClicked() {
        launchCatching {
            events.value = FeedbackResult.IdleResult
        }
    }

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(FeedbackResult.ErrorResult(it))
    }
}
