/*
 * Checks PlanCancelOtherViewModel's rule for enabling the send button and how it handles a failed
 * send. The repository it uses is a real TariffCancelRepositoryImpl, but its auth, user and API
 * dependencies are JDK proxies that throw on every call. As a result, any send that reaches them
 * fails. sendEnabledFor sets the message and email, asks the view model to recompute, and idles
 * the main looper before reading sendEnabled. JUnit creates a new test-class instance per test, so
 * each test gets a fresh view model.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import api.CloudApi
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlanCancelOtherViewModelTest {

    /** A dependency that is not signed in: every call fails. */
    private inline fun <reified T> signedOut(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw IllegalStateException("signed out: ${method.name}") } as T

    private val viewModel = PlanCancelOtherViewModel(
        TariffCancelRepositoryImpl(signedOut<AuthRepository>(), signedOut<UserRepository>(), signedOut<CloudApi>(),
            RuntimeEnvironment.getApplication())
    )

    private fun sendEnabledFor(message: String, email: String): Boolean {
        viewModel.message = message
        viewModel.email = email
        viewModel.updateSendEnabled()
        // The main looper is idled so a value posted to sendEnabled is delivered before it is
        // read.
        ShadowLooper.idleMainLooper()
        return viewModel.sendEnabled.value!!
    }

    @Test
    fun sendNeedsAMessageAndAValidEmail() {
        // A message plus a well-formed email enables send. A malformed email, or an empty message,
        // disables it.
        assertTrue(sendEnabledFor("too expensive", "player@mail.example"))
        assertFalse(sendEnabledFor("too expensive", "player-at-mail"))
        assertFalse(sendEnabledFor("", "player@mail.example"))
    }

    @Test
    fun aFailedSendIsReportedAfterTheMessageIsKept() {
        val seen = mutableListOf<ReasonState>()
        // The observer is attached before the send so that the error event emitted during it is
        // captured.
        viewModel.events.observeForever { seen += it }
        viewModel.message = "too expensive"
        viewModel.email = "player@mail.example"

        viewModel.sendMessage(3)
        ShadowLooper.idleMainLooper()

        // single() also proves that exactly one event was emitted.
        assertTrue(seen.single() is ReasonState.Error)
        // the kept message is what a retry replays
        assertEquals(ReasonState.SendMessage("too expensive", "player@mail.example", 3), viewModel.lastEvent)
    }

    // A failed send stops the spinner, so the send button shows again for a retry.
    @Test
    fun aFailedSendStopsTheSpinner() {
        viewModel.message = "too expensive"
        viewModel.email = "player@mail.example"

        viewModel.sendMessage(3)
        ShadowLooper.idleMainLooper()

        assertFalse(viewModel.loading.value!!)
    }
}
