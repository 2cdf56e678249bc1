package games.my.cloud.feature_feedback.other

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OtherViewModelTest {

    // The free-text reason dialog closes on send (its text goes back to the reason screen).
    @Test
    fun sendClosesTheDialog() {
        val viewModel = OtherViewModel()
        val seen = mutableListOf<FeedbackResult>()
        viewModel.events.observeForever { seen += it }

        viewModel.onSendClicked()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<FeedbackResult>(FeedbackResult.IdleResult), seen)
    }
}
