/*
 * Exercises GamesRepositoryImpl's launch queue and paged game list against the shared
 * CloudBackend, with an in-memory Room database and QueuePrefs as local state. The queue tests set
 * backend.freeSeats to decide whether getInitQueueData is denied or allowed, then check which
 * queued launcher id the prefs keep. The paging test collects getGamesPaged into a differ on the
 * main dispatcher and refreshes it. close() restores one free seat and empties the queue, so each
 * test starts from the same backend state.
 */
package games.my.cloud.repositories.games

import games.my.cloud.mainThreadDiffer
import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

        // With no free seat the answer is DENIED with 1 as the second RepoQueue value, and
        // launcher 5 is remembered in prefs.
        assertEquals(RepoQueue(QueueStatus.DENIED, 1), repository.getInitQueueData(5))
        assertEquals(5, prefs.getQueueLauncherId())

        backend.freeSeats = 1
        // Once a seat is free, the same call is allowed. It also clears the stored launcher id and
        // leaves the backend queue empty.
        assertEquals(QueueStatus.ALLOWED, repository.getInitQueueData(5).status)
        assertEquals(null, prefs.getQueueLauncherId())
        assertEquals(0, backend.queue.size)
    }

    // A refresh of a paged list gets a new source from the pager's factory and shows the server's list again.
    @Test
    fun aRefreshedListLoadsAgain() {
        backend.games.clear()
        backend.addGame(1, "Racer")
        val differ = mainThreadDiffer<RepoGame>()
        var failure: Throwable? = null
        // Exceptions from the collecting coroutine are kept in failure instead of being thrown.
        // The wait below can then end on an error, and the assertion reports it.
        val job = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e -> failure = e }).launch {
            repository.getGamesPaged(GameCategoryType.Recommends, 10).collectLatest { differ.submitData(it) }
        }
        // The second game is added only after the first load shows one item, so it can appear only
        // through the refresh.
        idleUntil { differ.snapshot().items.size == 1 }
        backend.addGame(2, "Seven Seas")
        differ.refresh()
        idleUntil { differ.snapshot().items.size == 2 || failure != null }
        // The collecting job is cancelled before asserting, so it does not keep running on the
        // main dispatcher after the test.
        job.cancel()

        assertEquals(null, failure)
        assertEquals(listOf(1, 2), differ.snapshot().items.map { it.id })
    }

    // A cancel that the server fails reaches the caller, and the launcher stays stored as still queued.
    @Test
    fun aFailedCancelIsReportedAndKeepsTheQueue() = runBlocking {
        // Only DELETE requests get a local 500 reply. Every other request reaches the backend, so
        // the queueing call below still works.
        val failing = OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().method != "DELETE") chain.proceed(chain.request())
            else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                .body("".toResponseBody()).build()
        }.build()
        val repository = GamesRepositoryImpl(CloudApiFactory.createCloudApi(failing), db.gamesDao(), auth, prefs)
        backend.freeSeats = 0
        // With freeSeats at 0 this queues launcher 5, which gives clearQueue a stored launcher to
        // cancel.
        repository.getInitQueueData(5)

        assertTrue(runCatching { repository.clearQueue() }.isFailure)
        assertEquals(5, prefs.getQueueLauncherId())
    }
}
