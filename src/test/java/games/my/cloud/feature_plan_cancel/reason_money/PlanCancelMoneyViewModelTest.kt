/*
 * Checks that the plan-cancel money screen turns the backend's offer text into a styled message.
 * Each part wrapped in a pair of double-bracket markers loses its markers and gets a foreground
 * colour span. A marker without a partner stays as literal text. Each test builds the view model
 * over a real TariffCancelRepositoryImpl whose auth, user and API dependencies are stubs. It calls
 * checkDiscounts and then pumps the main looper until loading turns false. That order is required,
 * because awaitLoaded only polls loading and never starts the fetch itself.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import api.CloudApi
import games.my.cloud.answering
import games.my.cloud.remotedata.dto.TariffCancelStartResponse
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlanCancelMoneyViewModelTest {

    /** The backend's answer to "start cancelling": an offer text with its highlight markers. */
    private fun viewModelWithOffer(offer: String): PlanCancelMoneyViewModel {
        val app = RuntimeEnvironment.getApplication()
        // The auth stub's lambda ignores the call it is given and answers with a fixed token.
        val auth = answering<AuthRepository> { "token" }
        // Only startTariffCancel gets an answer, the response built from the given offer. Any
        // other name raises an error carrying that name, so an unexpected API call fails the test.
        val api = answering<CloudApi> { name ->
            if (name == "startTariffCancel") TariffCancelStartResponse(offer) else error(name)
        }
        return PlanCancelMoneyViewModel(
            app.resources, TariffCancelRepositoryImpl(auth, answering<UserRepository> { error(it) }, api, app)
        )
    }

    // The offer is fetched on the IO dispatcher; the main looper is idled until the screen stops loading.
    private fun PlanCancelMoneyViewModel.awaitLoaded() {
        // A null loading value counts as still loading. If the 5 s deadline passes, the loop just
        // ends and the assertions that follow report the failure.
        val deadline = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        } while (loading.value != false && System.currentTimeMillis() < deadline)
    }

    @Test
    fun theOfferShowsItsMarkedPartsHighlighted() {
        // For example, "Stay and get " is 13 characters long, so after the markers are stripped
        // "30%" spans 13 to 16. Later, "2" gets its own span.
        val viewModel = viewModelWithOffer("Stay and get [[30%]] off for [[2]] months")

        viewModel.checkDiscounts()
        viewModel.awaitLoaded()

        val message = viewModel.message.value!!
        assertEquals("Stay and get 30% off for 2 months", message.toString())
        val spans = message.getSpans(0, message.length, ForegroundColorSpan::class.java)
            .map { message.toString().substring(message.getSpanStart(it), message.getSpanEnd(it)) }
        // The spans are compared in order, so the first marked part must come first.
        assertEquals(listOf("30%", "2"), spans)
        assertFalse(viewModel.loading.value!!)
    }

    @Test
    fun anUnpairedMarkerStaysPlainText() {
        // The opening marker has no closing one, so the text comes back unchanged and carries no
        // colour span.
        val viewModel = viewModelWithOffer("Half [[off")

        viewModel.checkDiscounts()
        viewModel.awaitLoaded()

        val message = viewModel.message.value!! as Spanned
        assertEquals("Half [[off", message.toString())
        assertEquals(0, message.getSpans(0, message.length, ForegroundColorSpan::class.java).size)
    }

    // A stray closing marker before the marked part leaves it as text; the marked part is still highlighted.
    @Test
    fun aClosingMarkerBeforeTheOpeningOneStillShowsTheOffer() {
        // The first "]]" has no opener before it and stays as text. Only the "[[30%]]" pair is
        // stripped, and single() requires exactly one span.
        val viewModel = viewModelWithOffer("Sale]] get [[30%]] off")

        viewModel.checkDiscounts()
        viewModel.awaitLoaded()

        val message = viewModel.message.value!! as Spanned
        assertEquals("Sale]] get 30% off", message.toString())
        val spans = message.getSpans(0, message.length, ForegroundColorSpan::class.java)
        assertEquals("30%", message.toString().substring(message.getSpanStart(spans.single()), message.getSpanEnd(spans.single())))
    }
}
