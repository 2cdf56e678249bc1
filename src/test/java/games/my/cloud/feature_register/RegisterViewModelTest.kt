/*
 * Checks that RegisterViewModel.acceptRules does three things in order. It registers the account
 * against the stub backend, storing the profile in an in-memory Room database. It then emits
 * Completed. Finally, it passes the waiting TV session code to requestTvCode. The user repository
 * is real: it uses the database, a CloudApi built on a plain OkHttpClient and a fake auth named
 * "tv-newcomer". Only CloudAuthApi is a proxy, and it records the codes it is asked to request.
 * The StubServer is shared across tests, so after each test the database is closed and the
 * backend's profiles are cleared.
 */
package games.my.cloud.feature_register

import androidx.room.Room
import com.google.firebase.FirebaseApp
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.user.UserRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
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
class RegisterViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    init {
        // The app's analytics reads the default Firebase app, made from the build's values as the program's start makes it.
        FirebaseApp.initializeApp(app)
    }
    /**
     * Main-thread queries are allowed so the assertion can read the user directly from the test
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("tv-newcomer")
    // A TV sign-in code opened on this phone is waiting for the registration to finish.
    private val requested = mutableListOf<String>()
    /**
     * getSessionCode answers "TV-7", and requestTvCode records its first argument and returns
     * Unit. Any other call throws, so an unplanned dependency on this API fails the test.
     */
    private val intents = Proxy.newProxyInstance(CloudAuthApi::class.java.classLoader, arrayOf(CloudAuthApi::class.java)) { _, m, args ->
        when (m.name) {
            "getSessionCode" -> "TV-7"
            "requestTvCode" -> { requested += args!![0] as String; Unit }
            else -> throw IllegalStateException("not expected: ${m.name}")
        }
    } as CloudAuthApi
    private val viewModel = RegisterViewModel(
        UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api), BannerRemoteDataSetImpl(api), app), intents)

    @After
    fun close() {
        db.close()
        backend.profiles.clear()
    }

    // Accepting the rules registers the account, completes the screen and then carries on with the
    // waiting TV code.
    @Test
    fun acceptingTheRulesRegistersAndContinuesTheTvSignIn() {
        val events = mutableListOf<RegisterAction>()
        viewModel.events.observeForever { events += it }

        viewModel.acceptRules(withNewsLetters = false)
        // Polling stops at the first recorded code or after 10 s. A timeout does not fail here,
        // but it leaves requested empty for the assertion below.
        val end = System.currentTimeMillis() + 10_000
        while (requested.isEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // The stored display name comes from the fake auth's "tv-newcomer", which shows the
        // registration reached the database.
        assertEquals("tv-newcomer", runBlocking { db.usersDao().getUser() }!!.displayName)
        // Exactly one Completed event is expected, emitted before the TV code was requested.
        assertEquals(listOf<RegisterAction>(RegisterAction.Completed), events)
        assertEquals(listOf("TV-7"), requested)
        assertEquals(false, viewModel.inProgressFlow.value)
    }
}
