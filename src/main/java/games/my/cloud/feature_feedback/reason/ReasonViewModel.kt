/*
 * Holds the user's choice of feedback reasons for a rating and sends them. loadScreenData fetches
 * the tags from the repository, and publishReasons turns them into view items with a synthetic
 * id-0 "other" item appended. The set selectedReasonIds is the shared state: tag clicks and the
 * other-text callback edit it, canSend mirrors whether it is non-empty, and onSendClicked reads
 * it. Id 0 marks the other reason inside the set, but that reason is sent as free text rather than
 * as an id.
 */
package games.my.cloud.feature_feedback.reason

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import adapters.AdapterItem
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_feedback.adapters.FeedbackTagViewItem
import games.my.cloud.repositories.feedback.FeedbackMarker
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import games.my.cloud.repositories.feedback.RepoFeedbackTag
import games.my.cloud.tv.R

class ReasonViewModel(
    feedbackRepository: FeedbackRepositoryImpl,
    private val resources: Resources
) : BaseViewModel<ReasonEffect>() {

    /**
     * Exposes the repository only through its FeedbackMarker type, which supplies the two calls
     * used here.
     */
    private val feedbackRepository: FeedbackMarker = feedbackRepository

    /**
     * Clears the loading flag before reporting the error, so a failed load or send does not leave
     * loading at true.
     */
    override val errorHandler: (Throwable) -> Unit = { throwable ->
        mutableLoading.value = false
        events.postValue(ReasonEffect.Error(throwable))
    }

    // Id 0 stands for the free-text "other" reason.
    private val selectedReasonIds = mutableSetOf<Int>()
    /**
     * This text is passed as otherText on every send, whether or not id 0 is selected.
     */
    private var otherReasonText: String = ""

    private val mutableReasons = MutableLiveData<List<AdapterItem>>()
    val reasons: LiveData<List<AdapterItem>> = mutableReasons

    private val mutableCanSend = MutableLiveData(false)
    val canSend: LiveData<Boolean> = mutableCanSend

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Stays empty until loadScreenData fetches the tags, so a publish before that shows only the
     * other item.
     */
    private var feedbackReasons: List<RepoFeedbackTag> = emptyList()

    fun onOtherTextChanged(text: String) {
        otherReasonText = text
        // Blank text deselects the other reason and non-blank text selects it. For example, typing
        // "x" adds 0 and makes canSend true even when no tag is picked.
        when (text.isBlank()) {
            true -> selectedReasonIds.remove(0)
            false -> selectedReasonIds.add(0)
        }
        mutableCanSend.value = selectedReasonIds.isNotEmpty()
        publishReasons()
    }

    fun onSendClicked(rating: Int, sessionId: String) {
        launchCatching {
            mutableLoading.value = true
            lastEvent = ReasonEffect.Sending
            feedbackRepository.sendFeedback(
                rateareaId = sessionId,
                evaluation = rating,
                reasons = selectedReasonIds.toList().filter { it != 0 },
                otherText = otherReasonText
            )
            mutableLoading.value = false
            events.value = ReasonEffect.Sent
            resetEvent()
        }
    }

    private fun publishReasons() {
        val reasons = feedbackReasons.map {
            FeedbackTagViewItem(
                id = it.id,
                text = it.name,
                isSelected = selectedReasonIds.contains(it.id)
            )
        }.toMutableList()

        // The other item always comes last, after the repository tags, and takes its label from
        // string resources.
        reasons.add(
            FeedbackTagViewItem(
                id = 0,
                text = resources.getString(R.string.feedback_reason_other),
                isSelected = selectedReasonIds.contains(0)
            )
        )
        mutableReasons.value = reasons
    }

    fun loadScreenData() {
        launchCatching {
            mutableLoading.value = true
            lastEvent = ReasonEffect.Loading
            feedbackReasons = feedbackRepository.getFeedbackTags()
            publishReasons()
            mutableLoading.value = false
            resetEvent()
        }
    }

    /**
     * A tag was checked or unchecked. The "other" tag (id 0) is chosen through its text dialog, and
     * unchecking it clears the text.
     */
    fun onFeedbackTagClicked(id: Int, isSelected: Boolean) {
        // Checking other only emits Dismissed and does not add id 0; id 0 is added only once
        // non-blank text arrives through onOtherTextChanged.
        if (id == 0) {
            if (isSelected) events.value = ReasonEffect.Dismissed else onOtherTextChanged("")
            return
        }
        // Regular tags update only the set and canSend; the published list is not rebuilt here.
        if (isSelected) selectedReasonIds.add(id) else selectedReasonIds.remove(id)
        mutableCanSend.value = selectedReasonIds.isNotEmpty()
    }

    fun onSendPressed() {
        events.value = ReasonEffect.Sending
    }

    fun onMissClicked() {
        launchCatching {
            events.value = ReasonEffect.MissClicked
        }
    }

}
