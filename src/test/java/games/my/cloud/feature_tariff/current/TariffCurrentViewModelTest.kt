package games.my.cloud.feature_tariff.current

import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TariffCurrentViewModelTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    /** The user's stored plan, as the backend last reported it: a monthly plan whose renewal was cancelled. */
    private val cancelledPlan = RepoCurrentTariff(
        minutesLeft = 125, minutesPlayed = 60, isActiveSubscription = false, currentPlanName = "Premium",
        nextPaymentAmount = null, nextPaymentDate = null, planId = "premium", isMonthlyPlan = true, overlimitId = null,
        hasNightTime = false, isPurchasablePlan = true, nextPlanDisplayName = null, nextPlanSlug = null,
        isSubscriptionProlongs = false
    )

    /** Answers the calls the screen makes (server date, refresh: nothing; the current plan: [cancelledPlan]). */
    private inline fun <reified T> backend(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> if (method.name == "getCurrentTariff") cancelledPlan else Unit } as T

    private val viewModel = TariffCurrentViewModel(backend<UserRepository>(), backend<TariffRepository>(), resources)

    // A chosen plan that no longer renews shows only the cancelled text, with the time left and played in hours and minutes.
    @Test
    fun aCancelledPlanShowsTheCancelledTextAndItsTime() = runBlocking {
        viewModel.loadScreenData()

        assertEquals("2 ч. 5 мин.", viewModel.startDate.value)
        assertEquals("1 ч.", viewModel.endDate.value)
        assertEquals("Premium", viewModel.tariffName.value)
        assertEquals(resources.getString(R.string.tariff_text_cancelled), viewModel.statusText.value)
        assertEquals(R.string.tariff_action_change_tariff, viewModel.actionText.value)
        assertFalse(viewModel.loading.value!!)
    }
}
