package games.my.cloud.feature_game_open.queue

import android.app.NotificationManager
import android.content.Context
import androidx.room.Room
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.prefs.QueuePrefs
import com.google.common.util.concurrent.Futures
import games.my.cloud.ThisApp
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.tv.R
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/**
 * The queue's background jobs as the app builds them: the workers from the app's worker factory (the queue screen
 * chains them once the player leaves it), the notification's cancel service from the app's injector; each signed in
 * on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class QueueJobsTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication() as ThisApp
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val repository = GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), fakeAuth("jobs-token"), QueuePrefs(app))
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val foreground = mutableListOf<ForegroundInfo>()

    @After
    fun close() {
        db.close()
        backend.queue.clear(); backend.freeSeats = 1
    }

    private fun worker(name: String, input: Data): ListenableWorker = app.workerFactory.createWorker(app, name, WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(),
        Dispatchers.Default, WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), app.workerFactory,
        ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
        ForegroundUpdater { _, _, info -> foreground += info; backend.freeSeats = 1; Futures.immediateVoidFuture() }
    ))!!

    // While the player waits the queue worker keeps a notification with the place and a cancel action; once let in it
    // hands the game on, and the ready worker's notification opens the player on the address the server gives.
    @Test
    fun theQueueWorkerWaitsInLineThenTheReadyNotificationOpensThePlayer() = runBlocking {
        backend.freeSeats = 0
        backend.queue += "jobs-token"
        val queue = worker(GameQueueWorker::class.java.name, workDataOf("gameId" to 5)) as GameQueueWorker
        queue.gamesRepository = repository

        val waited = queue.doWork()

        assertEquals("1", foreground.single().notification.extras.getCharSequence("android.text").toString())
        val cancel = shadowOf(foreground.single().notification.actions.single().actionIntent).savedIntent
        assertEquals(CancelQueueService::class.java.name, cancel.component?.className)
        assertTrue(waited is ListenableWorker.Result.Success)
        val ready = worker(GameReadyWorker::class.java.name, waited.outputData) as GameReadyWorker
        ready.gamesRepository = repository

        val done = ready.doWork()

        assertEquals("cloud://play/5", done.outputData.getString("playUrl"))
        val opens = shadowOf(notifications.getNotification(2).contentIntent).savedIntents.last()
        assertEquals(PlayKeyCloudActivity::class.java.name, opens.component?.className)
        assertEquals("cloud://play/5", opens.dataString)
    }

    // A player the server has dropped from the line gets the cancelled notice, and the chain stops there.
    @Test
    fun aDroppedPlaceEndsTheWorkWithTheCancelledNotice() = runBlocking {
        val queue = worker(GameQueueWorker::class.java.name, workDataOf("gameId" to 5)) as GameQueueWorker
        queue.gamesRepository = repository

        assertTrue(queue.doWork() is ListenableWorker.Result.Failure)
        assertEquals(app.getString(R.string.notification_cancelled_title),
            notifications.getNotification(11).extras.getCharSequence("android.title").toString())
        assertTrue(foreground.isEmpty())
    }

    // The notification's cancel action takes the player out of the line on the server, then the service stops.
    @Test
    fun theCancelServiceLeavesTheLineAndStops() {
        backend.freeSeats = 0
        backend.queue += "jobs-token"
        val service = Robolectric.buildService(CancelQueueService::class.java).create().get()
        service.gamesRepository = repository

        service.onStartCommand(null, 0, 1)
        idleUntil { shadowOf(service).isStoppedBySelf }

        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(backend.queue.contains("jobs-token"))
        assertTrue(StubServer.shared().requests().any { it.startsWith("DELETE ") && it.endsWith("/queue") })
    }
}
