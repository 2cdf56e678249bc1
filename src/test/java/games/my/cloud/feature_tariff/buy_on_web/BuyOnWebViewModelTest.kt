/*
 * Checks the buy-on-web view model, from asking for a payment link to waiting for the paid plan.
 * The tariff repository is a proxy that only answers requestPayment, with a link ending in its
 * second argument. The user repository proxy builds the current plan from [planId] on each call,
 * so setting [planId] mid-test makes the plan appear as it would after a payment. The games
 * repository is real, over an in-memory Room database that is closed after the test.
 */
package games.my.cloud.feature_tariff.buy_on_web

import android.os.Looper
import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class BuyOnWebViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val auth = fakeAuth("web-token")
    // The player's plan as the backend reports it: none until the web payment went through.
    private var planId = ""
    /**
     * isActiveSubscription and isMonthlyPlan both follow planId, so an empty planId means a player
     * without a plan.
     */
    private fun tariff() = RepoCurrentTariff(0, 0, planId.isNotEmpty(), "Plan", null, null, planId, planId.isNotEmpty(), null, false, true, null, null, null)
    /**
     * Every call other than getCurrentTariff returns Unit.
     */
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        if (m.name == "getCurrentTariff") tariff() else Unit
    } as UserRepository
    /**
     * Any other call throws with the method's name, so an unexpected request shows up as an error.
     */
    private val tariffs = Proxy.newProxyInstance(TariffRepository::class.java.classLoader, arrayOf(TariffRepository::class.java)) { _, m, args ->
        if (m.name == "requestPayment") "https://pay.example/order/${args!![1]}" else throw IllegalStateException("not expected: ${m.name}")
    } as TariffRepository
    private val viewModel = BuyOnWebViewModel(tariffs, user,
        GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), auth, QueuePrefs(app)))

    @After
    fun close() = db.close()

    // A player without a plan gets the payment page of the plan; back from it, the screen waits until
    // the server reports the new plan and only then stops loading.
    @Test
    fun theScreenWaitsForThePaidPlan() {
        val events = mutableListOf<BuyOnWebEvent>()
        viewModel.eventData.observeForever { events += it }

        viewModel.getBuyLink("games.my.cloud.premium")
        val end = System.currentTimeMillis() + 10_000
        // The link arrives asynchronously, so the loop drains the main looper until the first
        // event arrives or ten seconds pass.
        while (events.isEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val open = events.single() as BuyOnWebEvent.OpenLinkEvent
        // The link's last segment is the product id given to getBuyLink, as the proxy builds it
        // from args[1].
        assertEquals("https://pay.example/order/games.my.cloud.premium" to "games.my.cloud.premium", open.url to open.planId)

        viewModel.onReturnFromWebView()
        // Three half-second steps of the looper clock while the plan is still missing. No new
        // event is sent, and loading stays on.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        assertEquals(1, events.size)
        assertEquals(true, viewModel.loading.value)

        // The plan now exists. One more 500 ms step is enough for the view model to see it, send
        // IdleEvent and stop loading.
        planId = "premium"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(BuyOnWebEvent.IdleEvent, events.last())
        assertEquals(false, viewModel.loading.value)
    }
}
