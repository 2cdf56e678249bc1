package games.my.cloud.repositories.games

import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import kotlinx.coroutines.runBlocking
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
class GamesRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CloudDatabase::class.java).build()
    private val prefs = QueuePrefs(RuntimeEnvironment.getApplication())
    private val auth = fakeAuth("queue-token")
    private val repository = GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), auth, prefs)

    @After
    fun close() {
        db.close()
        backend.queue.clear(); backend.closedLaunchers.clear(); backend.freeSeats = 1
    }

    @Test
    fun aFullServiceQueuesTheLauncherAndLetsItInOnceASeatIsFree() = runBlocking {
        backend.freeSeats = 0

        assertEquals(RepoQueue(QueueStatus.DENIED, 1), repository.getInitQueueData(5))
        assertEquals(5, prefs.getQueueLauncherId())

        backend.freeSeats = 1
        assertEquals(QueueStatus.ALLOWED, repository.getInitQueueData(5).status)
        assertEquals(null, prefs.getQueueLauncherId())
        assertEquals(0, backend.queue.size)
    }
}
