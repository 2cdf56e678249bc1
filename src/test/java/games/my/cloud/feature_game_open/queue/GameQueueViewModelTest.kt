package games.my.cloud.feature_game_open.queue

import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthTVInitRepo
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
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
class GameQueueViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val auth = object : AuthRepository {
        override suspend fun initTvAuth() = AuthTVInitRepo("", "")
        override suspend fun getAccessToken2() = "queue-token"
        override suspend fun login(auth2AccessToken: String) {}
        override fun logout2() {}
        override fun isLoggedIn() = true
        override suspend fun activate(tvQrCode: String) {}
        override suspend fun verifyToken(token: String) = true
    }
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the queue path: ${m.name}")
    } as UserRepository
    private val viewModel = GameQueueViewModel(GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), auth, QueuePrefs(app)), user)

    @After
    fun close() {
        db.close()
        backend.queue.clear(); backend.freeSeats = 1
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    // With every seat taken the queue screen shows the place in line and launches nothing; once a seat
    // is free the stream starts with the play address the server gives.
    @Test
    fun theGameLaunchesOnceASeatIsFree() {
        val events = mutableListOf<QueueState>()
        viewModel.events.observeForever { events += it }
        backend.freeSeats = 0

        viewModel.startObserveQueue(5)
        idleUntil { viewModel.position.value != null }
        assertEquals(1, viewModel.position.value)
        assertEquals(listOf<QueueState>(QueueState.Loading), events)

        backend.freeSeats = 1
        viewModel.startObserveQueue(5)
        idleUntil { events.any { it is QueueState.Launch } }

        assertEquals(QueueState.Launch("cloud://play/5"), events.last())
    }
}
