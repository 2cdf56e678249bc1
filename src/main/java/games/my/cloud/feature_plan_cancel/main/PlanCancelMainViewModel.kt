/*
 * Builds the reason items once per view model instance, exposes them as LiveData, and turns a
 * clicked id into the event the fragment acts on. Failures passed to errorHandler become Error
 * events.
 */
package games.my.cloud.feature_plan_cancel.main

import adapters.AdapterItem
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_plan_cancel.adapters.FeedbackTagCancelViewItem
import games.my.cloud.tv.R

class PlanCancelMainViewModel(resources: Resources) : BaseViewModel<PlanCancelMainEvent>() {

    /**
     * The fragment hands the resulting Error event's throwable to handleError.
     */
    override val errorHandler: (Throwable) -> Unit = { error: Throwable -> events.value = PlanCancelMainEvent.Error(error) }

    // The first two reasons are shuffled; reason 3 always stays last.
    val reasons: List<AdapterItem> = mutableListOf<AdapterItem>(
        FeedbackTagCancelViewItem(1, resources.getString(R.string.plan_cancel_reason_1)),
        FeedbackTagCancelViewItem(2, resources.getString(R.string.plan_cancel_reason_2)),
    ).apply {
        shuffle()
        add(FeedbackTagCancelViewItem(3, resources.getString(R.string.plan_cancel_reason_3)))
    }.toList()

    /**
     * Starts with the built list, so the first observer gets it at once; the order stays fixed
     * while this view model lives.
     */
    val reasonsLiveData = MutableLiveData(reasons)

    /**
     * The ids 1, 2 and 3 each post one event; any other id posts nothing.
     */
    fun onReasonClicked(reasonId: Int) {
        when (reasonId) {
            1 -> events.value = PlanCancelMainEvent.OtherReasonAEvent
            2 -> events.value = PlanCancelMainEvent.GameReasonEvent
            3 -> events.value = PlanCancelMainEvent.OtherReasonBEvent
        }
    }
}
