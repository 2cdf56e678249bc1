/*
 * Checks PlanCancelFinalViewModel over a real TariffCancelRepositoryImpl whose collaborators are
 * reflection proxies. The UserRepository proxy answers only getCurrentTariff, with a premium
 * RepoCurrentTariff, and throws on anything else. The AuthRepository and CloudApi proxies throw on
 * every call, so confirming must read only the current tariff. After onCancelConfirm the test
 * polls until Close is posted, then checks the view intent started on the application, the event
 * list and the loading flag.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import android.content.Intent
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlanCancelFinalViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The slug premium is the value the sku is built from in the assertions below.
     */
    private val premium = RepoCurrentTariff(600, 0, true, "Premium", "299", null, "premium", true, null, false, true, null, null, true)
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        if (m.name == "getCurrentTariff") premium else throw IllegalStateException("not on the cancel path: ${m.name}")
    } as UserRepository
    /**
     * Builds a proxy of any interface that throws on every call. reified makes T::class.java
     * available inside the inline function.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the cancel path: ${m.name}")
    } as T
    private val viewModel = PlanCancelFinalViewModel(TariffCancelRepositoryImpl(unused<AuthRepository>(), user, unused<api.CloudApi>(), app))

    // Confirming the cancel opens the store's subscription page of the player's plan, then closes the survey.
    @Test
    fun confirmingOpensThePlansStorePageAndCloses() {
        val events = mutableListOf<PlanCancelFinalEvent>()
        viewModel.events.observeForever { events += it }

        viewModel.onCancelConfirm()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms on each pass until
        // Close arrives.
        while (PlanCancelFinalEvent.Close !in events && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // The intent is read from the application's queue of started activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The sku query parameter is the package name followed by the plan slug.
        assertEquals("games.my.cloud.premium", opened.data!!.getQueryParameter("sku"))
        // Close must be the only event.
        assertEquals(listOf<PlanCancelFinalEvent>(PlanCancelFinalEvent.Close), events)
        // loading must be back to false once the confirm path has finished.
        assertEquals(false, viewModel.loading.value)
    }
}
