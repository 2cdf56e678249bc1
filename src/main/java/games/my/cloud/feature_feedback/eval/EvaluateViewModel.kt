/*
 * Maps a star rating to a review-shown flag, an optional feedback submission and a UI event, and
 * lets the user skip rating. Work runs inside launchCatching, so any throw reaches errorHandler,
 * which posts Error and clears the loading flag.
 */
package games.my.cloud.feature_feedback.eval

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.feedback.FeedbackMarker
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import kotlin.math.roundToInt
import review.ReviewController

class EvaluateViewModel(
    repository: FeedbackRepositoryImpl,
    private val prefs: ReviewController
) : BaseViewModel<EvaluateState>() {

    private val repository: FeedbackMarker = repository

    private val isLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = isLoading

    fun onMissClicked() {
        launchCatching {
            prefs.preferences.setReviewShown(false)
            events.value = EvaluateState.MissedState
        }
    }

    fun onRatingChanged(
        rating: Float,
        sessionId: String
    ) {
        launchCatching {
            isLoading.value = true
            // roundToInt rounds ties up, so 3.5 becomes 4 and is sent as feedback, while 3.4
            // becomes 3 and yields LowRatingState.
            val intRating = rating.roundToInt()
            // Only a five-star rating marks the review as shown
            val setMark = intRating == 5
            prefs.preferences.setReviewShown(setMark)
            if (intRating <= 3) {
                isLoading.value = false
                events.value = EvaluateState.LowRatingState
            } else {
                lastEvent = EvaluateState.SubmittingState
                (repository as FeedbackRepositoryImpl).sendFeedback(sessionId, intRating, listOf(), null)
                isLoading.value = false
                events.value = EvaluateState.SubmittedState
                retryAction = null
            }
        }
    }

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(EvaluateState.Error(it))
        isLoading.value = false
    }
}
