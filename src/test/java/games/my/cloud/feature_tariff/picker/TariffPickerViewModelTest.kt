/*
 * Loads the tariff picker's view model from plans seeded into the stub backend, then checks the
 * plan cards and hour items it publishes. The plans reach the view model through a real
 * TariffRepositoryImpl, which calls the API built by CloudApiFactory and caches into an in-memory
 * Room database. The user, auth-intent and payment dependencies are reflection proxies that answer
 * only the calls the picker makes and throw on any other, so a call off that path fails the test.
 * After each test the database is closed and the seeded plans are cleared.
 */
package games.my.cloud.feature_tariff.picker

import androidx.room.Room
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_tariff.adapters.TariffFeatureCardItem
import games.my.cloud.feature_tariff.adapters.TariffHourItem
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.tariff.TariffRepositoryImpl
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class TariffPickerViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance per test method, so each test gets its own empty in-memory
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val auth = fakeAuth("plans-token")
    // The player pays for "premium" every month.
    private val premium = RepoCurrentTariff(600, 0, true, "Premium", "299", null, "premium", true, null, false, true, null, null, true)
    /**
     * Any method other than these two throws, so the test fails if the picker reaches user data it
     * is not expected to read.
     */
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        when (m.name) {
            "getCurrentTariff" -> premium
            "getSubscriptionStatus" -> null
            else -> throw IllegalStateException("not on the picker's path: ${m.name}")
        }
    } as UserRepository
    /**
     * The auth state is a flow that holds null.
     */
    private val intents = Proxy.newProxyInstance(CloudAuthApi::class.java.classLoader, arrayOf(CloudAuthApi::class.java)) { _, m, _ ->
        if (m.name == "observeAuthState") MutableStateFlow(null) else throw IllegalStateException("not expected: ${m.name}")
    } as CloudAuthApi
    /**
     * Every call throws, so loading the screen must not touch payments at all.
     */
    private val payments = Proxy.newProxyInstance(PaymentsApi::class.java.classLoader, arrayOf(PaymentsApi::class.java)) { _, m, _ ->
        throw IllegalStateException("not expected: ${m.name}")
    } as PaymentsApi
    private val viewModel = TariffPickerViewModel(user,
        TariffRepositoryImpl(auth, CloudApiFactory.createCloudApi(OkHttpClient()), db.tariffPlansDao(), app), intents, payments, app.resources)

    @After
    fun close() {
        db.close()
        backend.plans.clear()
    }

    /**
     * The price is derived from the id: plan 1 costs "199" and plan 2 costs "299", which is the
     * price the Ultimate buy button shows. Each feature pair becomes one payload line of mainText
     * and subText, and the id also sets the order.
     */
    private fun plan(id: Int, name: String, slug: String, type: Int, minutes: Int, vararg lines: Pair<String, String?>) = mapOf(
        "id" to id, "name" to name, "price" to "${id}99", "slug" to slug, "included_minutes" to minutes, "plan_type" to type,
        "android_payload" to mapOf("lines" to lines.map { mapOf("mainText" to it.first, "subText" to it.second) },
            "label" to null, "is_hide" to false, "order" to id),
        "discount" to null, "params" to mapOf("promoPlan" to 0)
    )

    // The plans screen of a paying player: their own plan is marked and can't be bought again, each
    // feature line shows its title and hint, and the free hour plan is not offered.
    @Test
    fun aPayingPlayerSeesTheirPlanMarkedAndNoFreeHours() {
        // Plans 1 and 2 have type 1 and become cards. Plans 3 and 4 have type 0 and feed the hour
        // items.
        backend.plans.add(plan(1, "Premium", "premium", 1, 6000, "Hours" to "all day", "4K" to null))
        backend.plans.add(plan(2, "Ultimate", "ultimate", 1, 12000))
        backend.plans.add(plan(3, "Basic", "basic", 0, 60))
        backend.plans.add(plan(4, "Five", "five", 0, 300))

        viewModel.loadScreenData(app.resources)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper so that posted results can land. If time
        // runs out, the `!!` on the next line throws.
        while (viewModel.tariffItems.value == null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        val cards = viewModel.tariffItems.value!!
        // The card ids are the slugs with "games.my.cloud." in front.
        assertEquals(listOf("games.my.cloud.premium", "games.my.cloud.ultimate"), cards.map { it.id })
        assertEquals(listOf(false, true), cards.map { it.isBuyable })
        assertEquals(listOf(app.getString(R.string.tariff_action_your_plan), app.getString(R.string.tariff_action_buy_for, "299")),
            cards.map { it.buyButtonText })
        assertEquals(listOf(TariffFeatureCardItem("Hours", "all day"), TariffFeatureCardItem("4K", null)), cards[0].features)
        // Only Five's 300 minutes give an hour item ("5"), shown in yellow. Basic's 60 minutes
        // give none.
        assertEquals(listOf(TariffHourItem("5", app.resources.getColor(R.color.yellow, null), true)), viewModel.hourItems.value)
    }
}
