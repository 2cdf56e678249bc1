/*
 * Runs repositories and screen models against a backend registered on a shared server. Each test
 * checks both what the client returns and what the backend's state records afterwards. A test
 * seeds the backend's lists and maps, then builds the object under test with fakeAuth for the
 * caller's token and unused proxies for dependencies the path does not touch. Screen-model tests
 * wait with idleUntil while the main looper runs their work. Because the backend lives on the
 * shared server across tests, clear empties its collections and closes the database after each
 * one.
 */
package games.my.cloud

import androidx.room.Room
import app.prefs.SharedPrefsAuthStorage
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyViewModel
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherViewModel
import games.my.cloud.feature_plan_cancel.reason_other.ReasonState
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.localdata.db.dao.UsersDao
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckEventRemoteDataSet
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.remotedata.dto.AccessTokenRequest
import games.my.cloud.remotedata.dto.AuthTVApiRequest
import games.my.cloud.repositories.auth.AuthRepositoryImpl
import games.my.cloud.repositories.broadcast.BroadcastRepositoryImpl
import games.my.cloud.repositories.broadcast.RepoBroadcast
import games.my.cloud.repositories.reward.CheckEventRepoImpl
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepositoryImpl
import games.my.cloud.repositories.user.RepoTerms
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stub.server.CloudBackend

// The cloud backend calls that the stand-in answers from its own state, each through the repository or screen model
// that makes it.
@RunWith(RobolectricTestRunner::class)
class CloudBackendJobsTest {
    /**
     * The rule points the clients' settings at its server and puts earlier settings back after the
     * test. It must be a public property for JUnit to apply it.
     */
    @get:Rule
    val settings = ServerSettings()
    private val backend by lazy { CloudBackend.registerOn(settings.server) }
    /**
     * Reading backend first registers its handlers on the server before any client is made.
     */
    private val api by lazy { backend.let { CloudApiFactory.createCloudApi(OkHttpClient()) } }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The database is in memory, so each test instance starts with empty tables.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val premium = mapOf("id" to 2, "name" to "Premium", "price" to "99", "slug" to "premium", "plan_type" to 1)

    @After
    fun clear() {
        db.close()
        // Every collection a test may seed is emptied, and the two settings go back to false and
        // 0.5, because the backend outlives the test.
        listOf(backend.plans, backend.orders.values, backend.broadcasts, backend.rewardEvents, backend.terms,
            backend.cancelFeedback, backend.profiles.values).forEach { it.clear() }
        backend.ironSourceEnabled = false
        backend.serverLoad = 0.5
    }

    private fun cancelRepository(token: String) =
        TariffCancelRepositoryImpl(fakeAuth(token), unused<UserRepository>(), api, app)

    private suspend fun tariffRepository(token: String) =
        TariffRepositoryImpl(fakeAuth(token), api, db.tariffPlansDao(), app).also { backend.plans.add(premium); it.refresh() }

    // The TV shows a code, a signed-in phone confirms it, and the TV's next check signs it in as the phone's account.
    @Test
    fun aTvIsSignedInAsThePhoneThatConfirmedItsCode() = runBlocking {
        val storage = SharedPrefsAuthStorage(app)
        val tv = AuthRepositoryImpl(api, storage)
        val phone = api.accessToken(AccessTokenRequest("phone")).accessToken

        val code = tv.initTvAuth().pullToken
        // Before the phone confirms, verifying the code fails.
        assertFalse(tv.verifyToken(code))
        api.loginTv(phone, AuthTVApiRequest(code))

        assertTrue(tv.verifyToken(code))
        // The token the TV repository stored maps to the phone's account.
        assertEquals("account-phone", backend.accountOf(storage.accessToken))
    }

    // Going on with the cancel stops the plan's renewal; the screen shows until when it stays, highlighted.
    @Test
    fun startingTheCancelStopsThePlansRenewal() {
        backend.profiles["holder"] = mutableMapOf<String, Any>("is_subscription_active" to true, "subscribed_till" to "2027-01-31")
        val viewModel = PlanCancelMoneyViewModel(app.resources, cancelRepository("holder"))

        viewModel.checkDiscounts()
        // The model works through the main looper; loading going back to false marks the call as
        // done.
        idleUntil { viewModel.loading.value == false }

        assertEquals("The plan stays active until 2027-01-31 and will not renew", viewModel.message.value.toString())
        // The backend's profile records renewal as off after the cancel.
        assertEquals(false, backend.profiles["holder"]!!["is_subscription_prolongs"])
    }

    @Test
    fun theCancelSurveyAnswerReachesTheServer() {
        val viewModel = PlanCancelOtherViewModel(cancelRepository("holder"))
        val events = mutableListOf<ReasonState>()
        viewModel.events.observeForever { events += it }
        viewModel.message = "too expensive"
        viewModel.email = "player@mail.example"

        viewModel.sendMessage(3)
        // Idle is the last state after sending, so waiting for it waits for the request to finish.
        idleUntil { events.lastOrNull() == ReasonState.Idle }

        // The cause sent as 3 is compared as 3.0, the value the backend records.
        assertEquals(mapOf("cause" to 3.0, "email" to "player@mail.example", "message" to "too expensive"),
            backend.cancelFeedback.single())
    }

    // A plan or an overlimit package of the caller's plan bought on the web becomes an order to pay on its page; no
    // money is taken, so both stay unpaid.
    @Test
    fun aWebPurchaseGetsAPayPageForAnUnpaidOrder() = runBlocking {
        backend.profiles["buyer"] = mutableMapOf<String, Any>("plan" to mapOf("overlimits" to listOf(7)))
        val repository = tariffRepository("buyer")

        val planPage = repository.requestPayment(false, "games.my.cloud.premium")
        val overlimitPage = repository.requestPayment(true, "7")

        // Sorting by numeric id puts, for example, id 2 before 10, which a string sort would not.
        val orders = backend.orders.values.sortedBy { it["id"].toString().toInt() }
        // Each returned page, with the server's base address cut off, must be its order's pay
        // path.
        assertEquals(orders.map { "/orders/${it["id"]}/pay" }, listOf(planPage, overlimitPage).map { it.substringAfter(settings.server.baseUrl()) })
        assertEquals(listOf("premium" to "unpaid", "overlimit 7" to "unpaid"), orders.map { it["item"] to it["status"] })
    }

    // A Sber invoice is made for the plan, and reporting it paid is refused while the invoice is unpaid.
    @Test
    fun aSberSuccessForAnUnpaidInvoiceIsRefused() = runBlocking {
        val repository = tariffRepository("buyer")

        val invoice = repository.purchaseTariff("games.my.cloud.premium")
        // runCatching keeps the refusal as a value, so both its HTTP status and the order's state
        // can be checked.
        val refused = runCatching { repository.changeTariff(invoice) }.exceptionOrNull()

        assertEquals(402, (refused as HttpException).code())
        assertEquals("unpaid", backend.orders[invoice]!!["status"])
    }

    @Test
    fun onlyShownBroadcastsReachTheLibrary() = runBlocking {
        backend.broadcasts += mapOf("broadcast_message" to "Maintenance tonight", "show_broadcast" to true)
        backend.broadcasts += mapOf("broadcast_message" to "Old news", "show_broadcast" to false)

        val broadcasts = BroadcastRepositoryImpl(BroadcastRemoteDataSetImpl(api), fakeAuth("reader")).getBroadcasts()

        // The entry with show_broadcast set to false is dropped.
        assertEquals(listOf(RepoBroadcast("Maintenance tonight")), broadcasts)
    }

    @Test
    fun theRewardCheckGetsThisDevicesEvents() = runBlocking {
        // Turns the reward check on in the backend; events are then filtered by the openudid the
        // caller passes.
        backend.ironSourceEnabled = true
        backend.rewardEvents += mapOf("timestamp" to "1", "event_id" to "e1", "openudid" to "device-1")
        backend.rewardEvents += mapOf("timestamp" to "2", "event_id" to "e2", "openudid" to "device-2")

        val response = CheckEventRepoImpl(CheckEventRemoteDataSet(api), fakeAuth("viewer")).checkEvent("device-1").first()

        // Only e1, whose openudid is device-1, comes back.
        assertEquals(listOf("e1"), response!!.events.map { it.eventId })
    }

    @Test
    fun serverLoadAndTermsComeFromTheServer() = runBlocking {
        backend.serverLoad = 1.5
        backend.terms += mapOf("ru" to "Terms", "url" to "https://docs.example/terms")
        // The users DAO is an unused proxy, so these two calls must not touch the database.
        val users = UserRepositoryImpl(unused<UsersDao>(), api, fakeAuth("reader"), CheckGeoRemoteDataSetImpl(api),
            BannerRemoteDataSetImpl(api), app)

        // A load of 1.5 maps to HIGH.
        assertEquals(ServerLoad.HIGH, users.getServerLoad())
        assertEquals(listOf(RepoTerms("Terms", "https://docs.example/terms")), users.getTerms())
    }
}
