package games.my.cloud.feature_auth

import androidx.room.Room
import com.google.firebase.FirebaseApp
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    init {
        // The app's analytics reads the default Firebase app, made from the build's values as the program's start makes it.
        FirebaseApp.initializeApp(app)
    }
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("fresh-player")
    private val intents = Proxy.newProxyInstance(CloudAuthApi::class.java.classLoader, arrayOf(CloudAuthApi::class.java)) { _, m, _ ->
        throw IllegalStateException("not expected: ${m.name}")
    } as CloudAuthApi
    private val viewModel = AuthViewModel(auth,
        UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api), BannerRemoteDataSetImpl(api), app), intents)

    @After
    fun close() {
        db.close()
        backend.profiles.clear()
    }

    // Signed in with an account the service does not know yet: the load reports it (NoRegException, which
    // the screen answers with the registration) without a profile, and the registration step makes the
    // account and caches its profile.
    @Test
    fun aNewAccountIsRegisteredAfterSignIn() {
        val events = mutableListOf<AuthState>()
        viewModel.events.observeForever { events += it }

        viewModel.loadUser()
        idleUntil { events.isNotEmpty() }
        assertTrue((events.single() as AuthState.Error).throwable is NoRegException)
        assertNull(runBlocking { db.usersDao().getUser() })

        viewModel.registerUser()
        idleUntil { runBlocking { db.usersDao().getUser() } != null }

        assertEquals("fresh-player", runBlocking { db.usersDao().getUser() }!!.displayName)
    }
}
