/*
 * Checks EvaluateViewModel's low-rating branch. The repository is built on proxies that throw on
 * any call, so any network or auth use fails the test, while a real ReviewController over the
 * app's prefs shows the review flag.
 */
package games.my.cloud.feature_feedback.eval

import api.CloudApi
import app.prefs.ReviewPrefs
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import review.ReviewController

@RunWith(RobolectricTestRunner::class)
class EvaluateViewModelTest {

    /**
     * Every interface method throws, naming the method. The reified T is needed for T::class.java.
     */
    private inline fun <reified T> unreached(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw IllegalStateException("a low rating sends nothing: ${method.name}") } as T

    private val review = ReviewController(ReviewPrefs(RuntimeEnvironment.getApplication()))
    private val viewModel = EvaluateViewModel(FeedbackRepositoryImpl(unreached<CloudApi>(), unreached<AuthRepository>()), review)

    // A rating that rounds to 3 or less asks for reasons instead of sending; it never marks the review as due.
    @Test
    fun aLowRatingAsksForReasons() {
        val seen = mutableListOf<EvaluateState>()
        viewModel.events.observeForever { seen += it }

        // Per the test's comment, 3.4 rounds to 3, which is in the low range.
        viewModel.onRatingChanged(3.4f, "77")
        // Runs posted main-thread work so the events and loading values reach the observer.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<EvaluateState>(EvaluateState.LowRatingState), seen)
        assertFalse(review.shouldShowReview())
        // The !! throws if loading was never set.
        assertFalse(viewModel.loading.value!!)
    }
}
