/*
 * Drives sign-out through a LogoutViewModel built on a real UserRepositoryImpl, which uses an
 * in-memory Room database and a real API client. It also gets two recording fakes: an auth
 * repository and a dynamic proxy for CloudAuthApi. Both fakes append to one shared calls list, so
 * the test checks the order of the repository's logout and the intents call, not only that they
 * happened. The test seeds a user row, observes events forever, confirms, and polls the main
 * looper until an event appears. It then checks the single LoggedOut event, the call order and the
 * emptied user table.
 */
package games.my.cloud.feature_settings.logout

import androidx.room.Room
import app.cache.UserCached
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthTVInitRepo
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.user.UserRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LogoutViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the test's own runBlocking DAO calls run on the test thread
     * without Room rejecting them.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    /**
     * One shared log: the auth fake adds "logout" and the proxy adds each invoked method's name,
     * so the list order is the call order.
     */
    private val calls = mutableListOf<String>()
    /**
     * Only logout2 records anything; the other members return fixed answers (logged in, token
     * "token", verifyToken true) or do nothing.
     */
    private val auth = object : AuthRepository {
        override suspend fun initTvAuth() = AuthTVInitRepo("", "")
        override suspend fun getAccessToken2() = "token"
        override suspend fun login(auth2AccessToken: String) {}
        override fun logout2() { calls += "logout" }
        override fun isLoggedIn() = true
        override suspend fun activate(tvQrCode: String) {}
        override suspend fun verifyToken(token: String) = true
    }
    /**
     * Every CloudAuthApi method is logged by its name and answered with Unit; the expected "clear"
     * entry comes from here.
     */
    private val intents = Proxy.newProxyInstance(CloudAuthApi::class.java.classLoader, arrayOf(CloudAuthApi::class.java)) { _, m, _ ->
        calls += m.name
        Unit
    } as CloudAuthApi
    private val viewModel = LogoutViewModel(
        UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api), BannerRemoteDataSetImpl(api), app), intents
    )

    /**
     * Closing after each test discards the in-memory database, so every test starts with empty
     * tables.
     */
    @After
    fun close() = db.close()

    // Signing out drops the tokens and the cached profile and forgets any pending deep link, then reports LoggedOut.
    @Test
    fun signingOutForgetsTheAccount() {
        runBlocking {
            // A cached profile is seeded so the final check can show that sign-out deleted it.
            db.usersDao().insertUser(UserCached("u", "Ann", null, null, null, "1", null, "Ann", "Lee", "ann", "a@mail.example", "f",
                60, 0, true, "Premium", null, null, "premium", false, null, false, true, true, null, null, null))
        }
        val events = mutableListOf<LogoutState>()
        viewModel.events.observeForever { events += it }

        viewModel.onConfirm()
        // Polls for up to 10 seconds, draining the main looper and sleeping 20 ms each round, so
        // background work can post its result; on timeout events stays empty and the first
        // assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        assertEquals(listOf<LogoutState>(LogoutState.LoggedOut), events)
        // Exactly two calls, tokens dropped before the intents are cleared; an extra or reordered
        // call fails the test.
        assertEquals(listOf("logout", "clear"), calls)
        assertNull(runBlocking { db.usersDao().getUser() })
    }
}
