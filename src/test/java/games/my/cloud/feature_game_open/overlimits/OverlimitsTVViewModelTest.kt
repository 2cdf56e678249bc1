/*
 * Checks OverlimitsTVViewModel with a UserRepository proxy that answers only getCurrentTariff and
 * throws on any other call, so the test also fails if the overlimit path reads anything else. The
 * view model is created, its events are observed and the main looper is idled so its start-up work
 * runs. Then buyOverlimit is called and the looper is idled again. The title text, its single span
 * style, the body text and the one BuyPlan event are compared with the app's string resources.
 */
package games.my.cloud.feature_game_open.overlimits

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
class OverlimitsTVViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        if (m.name == "getCurrentTariff") RepoCurrentTariff(0, 600, true, "Comfort", null, null, "comfort", true, 3, false, true, null, null, true)
        else throw IllegalStateException("not on the overlimit path: ${m.name}")
    } as UserRepository

    // On TV a plan without night hours gets the comfort copy with the plan name highlighted, and buying
    // asks for the overlimit product.
    @Test
    fun aDayPlanGetsTheComfortCopy() {
        val viewModel = OverlimitsTVViewModel(user, app.resources)
        val events = mutableListOf<OverlimitsEvent>()
        viewModel.events.observeForever { events += it }
        ShadowLooper.idleMainLooper()

        viewModel.buyOverlimit()
        ShadowLooper.idleMainLooper()

        val title = viewModel.titleState.value
        assertEquals(app.getString(R.string.overlimits_comfort_title, "Comfort"), title.text)
        // spanStyles.single() requires exactly one styled range, and that range must cover the
        // plan name.
        val style = title.spanStyles.single()
        assertEquals("Comfort", title.text.substring(style.start, style.end))
        assertEquals(app.getString(R.string.overlimits_comfort_text), viewModel.textState.value)
        assertEquals(listOf<OverlimitsEvent>(OverlimitsEvent.BuyPlan("games.my.cloud.overlimit")), events)
    }
}
