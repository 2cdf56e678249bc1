/*
 * Polls a game queue from a WorkManager worker until the status comes back allowed or cancelled,
 * or the work is stopped. doWork runs checkQueue, which fetches queue data on each pass, publishes
 * the position and status as progress, and sleeps for a delay derived from the position. While the
 * player waits, the worker runs in the foreground with a queue notification that has a cancel
 * action and a tap target for the game. On cancellation it posts a separate notification. The
 * success output echoes the gameId read from the input data.
 */
package games.my.cloud.feature_game_open.queue

import games.my.cloud.feature_game_open.queue.QueuePolling as CoercionUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import games.my.cloud.featureroot.ContextHolder
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.PagedGamesMarker
import games.my.cloud.repositories.games.QueueStatus
import games.my.cloud.tv.R
import androidx.core.app.NotificationCompat.Builder as NotificationCompatBuilder
import javax.inject.Inject
import kotlinx.coroutines.delay

class GameQueueWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context.applicationContext, parameters) {

    /**
     * These lateinit fields must be injected before doWork runs, because reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var gamesRepository: PagedGamesMarker
    @Inject lateinit var resources: Resources
    @Inject lateinit var queuePendingIntent: QueueIntentProvider

    /**
     * This is resolved once at construction from the context that was passed in, and both
     * notification builders share it.
     */
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The value falls back to 0 when the input data has no "gameId" key, and that 0 then flows
     * into the success output and the content intent.
     */
    val gameId: Int by lazy { inputData.getInt("gameId", 0) }

    override suspend fun doWork(): Result {
        val ok = checkQueue()

        return if (ok) {
            // The gameId is put back into the output so that observers of the finished work can
            // read which game it concerned.
            Result.success(workDataOf("gameId" to gameId))
        } else {
            Result.failure()
        }
    }

    suspend fun checkQueue(): Boolean {
        // The initial 100 only matters if the first fetch throws. After any successful fetch, the
        // variable holds the last position. For example, position 5 followed by an exception gives
        // delay(timeoutFor(5)).
        var timeout = 100
        // The loop only ends through a return or through WorkManager stopping the work, and
        // stopping leads to false and so to Result.failure().
        while (!isStopped) {
            try {
                val queue = (gamesRepository as GamesRepositoryImpl).getRepeatQueueData()
                timeout = queue.position
                // Observers read the progress under "Queue" as the position and "QueueState" as
                // the enum constant name, such as "ALLOWED".
                setProgress(workDataOf("Queue" to queue.position, "QueueState" to "${queue.status.name}"))
                when (queue.status) {
                    QueueStatus.ALLOWED -> {
                        // The worker sleeps once more even after being allowed, so success is
                        // reported only after that delay.
                        delay(CoercionUtils.timeoutFor(queue.position))
                        return true
                    }
                    QueueStatus.CANCELLED -> {
                        showCancelledNotification()
                        delay(CoercionUtils.timeoutFor(queue.position))
                        return false
                    }
                    else -> {
                        // Every other status counts as still waiting, and setForeground runs on
                        // each pass so that the notification text shows the latest position.
                        val foregroundInfo = buildQueueForegroundInfo(queue.position)
                        setForeground(foregroundInfo)
                        delay(CoercionUtils.timeoutFor(queue.position))
                    }
                }
            } catch (throwable: Throwable) {
                delay(CoercionUtils.timeoutFor(timeout))
            }
        }
        return false
    }

    fun showCancelledNotification() {
        val channelId = applicationContext.getString(R.string.notification_channel_cancelled_id)
        val title = applicationContext.getString(R.string.notification_cancelled_title)

        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and above, and recreating a channel with the same id
            // updates its name and description rather than duplicating it.
            NotificationChannel(
                applicationContext.getString(R.string.notification_channel_cancelled_id),
                applicationContext.getString(R.string.notification_channel_cancelled_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = applicationContext.getString(R.string.notification_channel_cancelled_description)
            }.also {
                notificationManager.createNotificationChannel(it)
            }
        }
        val builder = NotificationCompatBuilder(applicationContext, channelId).apply {
            setContentTitle(title)
            setSmallIcon(R.mipmap.ic_launcher_notif_foreground)
            setColor(resources.getColor(R.color.anthracite, null))
        }

        // Id 11 keeps this notice separate from the foreground notification, which uses id 1.
        val notification = builder.build()

        // Notify
        notificationManager.notify(11, notification)
    }

    fun buildQueueForegroundInfo(queue: Int): ForegroundInfo {
        // Creates notification for the ForegroundInfo
        val channelId = applicationContext.getString(R.string.notification_channel_queue_id)
        val title = applicationContext.getString(R.string.notification_queue_title)
        val cancel = applicationContext.getString(R.string.notification_queue_cancel)

        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                applicationContext.getString(R.string.notification_channel_queue_id),
                applicationContext.getString(R.string.notification_channel_queue_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = applicationContext.getString(R.string.notification_channel_queue_description)
            }.also {
                notificationManager.createNotificationChannel(it)
            }
        }

        // This PendingIntent can be used to cancel the worker
        val intent = Intent(applicationContext, CancelQueueService::class.java)
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across polls, and
        // FLAG_IMMUTABLE stops the receiver from altering the intent.
        val intentCancel = PendingIntent.getService(
            applicationContext,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompatBuilder(applicationContext, channelId).apply {
            setContentTitle(title)
            // The text is only the raw position number, for example "7".
            setContentText(queue.toString())

            setContentIntent((queuePendingIntent as ContextHolder).pendingIntentForDestination(gameId))

            setOngoing(false)

            // Add the cancel action to the notification which can
            // be used to cancel the worker
            addAction(android.R.drawable.ic_delete, cancel, intentCancel)
            setSmallIcon(R.mipmap.ic_launcher_notif_foreground)
            setColor(resources.getColor(R.color.anthracite, null))
        }


        val notification = builder.build()

        // The notification id 1 matches the id that updates on each poll, and 0 passes no
        // foreground service type.
        return ForegroundInfo(1, notification, 0)
    }
}
