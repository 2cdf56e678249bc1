/*
 * Drives GameQueueViewModel through two calls of startObserveQueue for game 5, changing the
 * backend's freeSeats between them to move from waiting in line to launching. The view model
 * reaches the server through GamesRepositoryImpl, while its UserRepository proxy throws on every
 * call, so the queue path must not touch the user. After the first call the test waits for a
 * position and expects no events. After the second it waits for a Launch event and checks the last
 * event's play address. Teardown empties the backend queue and restores freeSeats to 1.
 */
package games.my.cloud.feature_game_open.queue

import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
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
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class GameQueueViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val auth = fakeAuth("queue-token")
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the queue path: ${m.name}")
    } as UserRepository
    private val viewModel = GameQueueViewModel(GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), auth, QueuePrefs(app)), user)

    @After
    fun close() {
        db.close()
        backend.queue.clear(); backend.freeSeats = 1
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
        assertEquals(listOf<QueueState>(), events)

        backend.freeSeats = 1
        // Called again rather than waiting on the first call, so the test does not depend on the
        // view model polling the server by itself.
        viewModel.startObserveQueue(5)
        idleUntil { events.any { it is QueueState.Launch } }

        assertEquals(QueueState.Launch("cloud://play/5"), events.last())
    }
}
