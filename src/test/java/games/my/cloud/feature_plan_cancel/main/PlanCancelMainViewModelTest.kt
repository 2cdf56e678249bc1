/*
 * Checks PlanCancelMainViewModel alone, using the app's resources. It reads the reason list,
 * clicks the reason ids 1, 2 and 3 in turn, and records the events LiveData, which observeForever
 * collects without a lifecycle.
 */
package games.my.cloud.feature_plan_cancel.main

import games.my.cloud.feature_plan_cancel.adapters.FeedbackTagCancelViewItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlanCancelMainViewModelTest {
    private val viewModel = PlanCancelMainViewModel(RuntimeEnvironment.getApplication().resources)

    // The cancel survey offers the three reasons with the third always last, and each reason opens its own follow-up.
    @Test
    fun eachReasonOpensItsFollowUp() {
        val events = mutableListOf<PlanCancelMainEvent>()
        viewModel.events.observeForever { events += it }

        // Casts every reason to FeedbackTagCancelViewItem; any other item type would throw here.
        val ids = viewModel.reasons.map { (it as FeedbackTagCancelViewItem).id }
        listOf(1, 2, 3).forEach(viewModel::onReasonClicked)

        // The first two reasons are compared as a set, so their order may change; only reason 3
        // must be last.
        assertEquals(setOf(1, 2), ids.take(2).toSet())
        assertEquals(3, ids.last())
        // The events come in click order: 1 gives OtherReasonAEvent, 2 gives GameReasonEvent, and
        // 3 gives OtherReasonBEvent.
        assertEquals(listOf(PlanCancelMainEvent.OtherReasonAEvent, PlanCancelMainEvent.GameReasonEvent, PlanCancelMainEvent.OtherReasonBEvent), events)
    }
}
