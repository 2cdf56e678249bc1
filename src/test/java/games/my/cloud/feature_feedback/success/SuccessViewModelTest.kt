/*
 * Checks SuccessViewModel's delayed close against Robolectric's main-looper clock.
 */
package games.my.cloud.feature_feedback.success

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SuccessViewModelTest {

    // The "thanks for the feedback" screen stays up for a second, then asks to be closed.
    @Test
    fun theSuccessScreenClosesAfterOneSecond() {
        val viewModel = SuccessViewModel()
        val events = mutableListOf<ScreenEvent>()
        viewModel.events.observeForever { events += it }

        viewModel.loadScreen()
        // Advancing 900 ms is short of the delay, so no event has been sent yet.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<ScreenEvent>(), events)

        // This makes 1000 ms in total, so exactly one CloseEvent arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf<ScreenEvent>(ScreenEvent.CloseEvent), events)
    }
}
