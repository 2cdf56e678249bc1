/*
 * Checks the TV plan screen's view model against a user repository proxy that returns one fixed
 * tariff. Loading the screen and idling the main looper once must give the plan name and a
 * next-payment text built from the booked plan, price and date. Renewal must show as off, loading
 * must be finished, and no event may be emitted.
 */
package games.my.cloud.feature_tariff.tv

import games.my.cloud.feature_tariff.formatDate
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TariffTVViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a fixed instant in epoch milliseconds, and the expected date is built from it with
     * formatDate rather than written out.
     */
    private val nextPayment = 1_767_225_600_000L
    // A monthly plan that renews, with a move to another plan booked for the next payment.
    private val tariff = RepoCurrentTariff(600, 60, true, "Premium", "199", nextPayment, "premium", true, null, false, true,
        "Ultimate", "ultimate", true)
    /**
     * getCurrentTariff gives the tariff above, isFirstLaunch gives true, and any other method
     * returns Unit.
     */
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        when (m.name) {
            "getCurrentTariff" -> tariff
            "isFirstLaunch" -> true
            else -> Unit
        }
    } as UserRepository
    private val viewModel = TariffTVViewModel(user)

    // The TV plan screen names the plan and, with a plan change booked, tells what comes next and when.
    @Test
    fun aBookedPlanChangeIsAnnounced() {
        val events = mutableListOf<TariffEvent>()
        viewModel.events.observeForever { events += it }

        viewModel.loadScreen(app.resources)
        // Runs the work queued on the main looper so that the states are set before they are read.
        ShadowLooper.idleMainLooper()

        val date = nextPayment.formatDate()
        assertEquals("Premium", viewModel.planNameState.value)
        assertEquals(app.getString(R.string.discount_current_plan, "Ultimate", date, "199", date), viewModel.nextPaymentTextState.value)
        assertEquals(false, viewModel.renewalEnabledState.value)
        assertEquals(false, viewModel.loadingState.value)
        // The observer was attached before loadScreen, so an event emitted during the load would
        // appear here.
        assertEquals(listOf<TariffEvent>(), events)
    }
}
