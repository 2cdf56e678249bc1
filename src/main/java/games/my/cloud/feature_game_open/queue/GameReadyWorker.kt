/*
 * Background job that looks up a launch URL for the game id in its input, posts a notification
 * whose tap opens the player with that URL, and returns the URL as output under "playUrl".
 * gamesRepository, queuePendingIntent and resources are lateinit and must be assigned before
 * doWork runs. If one is unassigned, it throws inside runCatching and the work ends as failure.
 */
package games.my.cloud.feature_game_open.queue

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.featureroot.ContextHolder
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.PagedGamesMarker
import games.my.cloud.tv.R

class GameReadyWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context.applicationContext, parameters) {

    lateinit var gamesRepository: PagedGamesMarker
    lateinit var queuePendingIntent: QueueIntentProvider

    /**
     * Read once, on first use; a missing "gameId" key yields 0.
     */
    private val gameId by lazy {
        inputData.getInt("gameId", 0)
    }

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    lateinit var resources: Resources

    /**
     * Any throw, including a failed cast to GamesRepositoryImpl, becomes Result.failure with no
     * output. The notification is posted before the URL is returned as output.
     */
    override suspend fun doWork(): Result = runCatching {
        val url = (gamesRepository as GamesRepositoryImpl).getLauncherStartData(gameId)
        showReadyNotification(url)
        workDataOf("playUrl" to url)
    }.fold({ Result.success(it) }, { Result.failure() })

    private fun showReadyNotification(uriString: String) {
        val channelId = applicationContext.getString(R.string.notification_channel_ready_id)
        val channelTitle = applicationContext.getString(R.string.notification_ready_title)

        // Channels exist only from API 26; on older devices NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = applicationContext.getString(R.string.notification_channel_ready_id)
            val channelName = applicationContext.getString(R.string.notification_channel_ready_name)
            val channelDescription = applicationContext.getString(R.string.notification_channel_ready_description)
            val queueChannel = NotificationChannel(channelId, channelName, android.app.NotificationManager.IMPORTANCE_HIGH).apply {
                description = channelDescription
                enableLights(true)
                enableVibration(true)
            }

            notificationManager.createNotificationChannel(queueChannel)
        }

        NotificationCompat.Builder(applicationContext, channelId).apply {
            setContentTitle(channelTitle)
            (queuePendingIntent as ContextHolder).run {
                val playIntent = Intent(context, PlayKeyCloudActivity::class.java)
                playIntent.data = Uri.parse(uriString)
                val rootIntent = Intent(context, RootActivity::class.java)
                // Builds the back stack RootActivity, then PlayKeyCloudActivity, so leaving the
                // player returns to the root screen.
                val taskStackBuilder = TaskStackBuilder
                    .create(context)
                    .addParentStack(RootActivity::class.java)
                    .addNextIntent(rootIntent)
                    .addNextIntent(playIntent)

                // With request code 0 and FLAG_UPDATE_CURRENT, a later notification overwrites the
                // earlier pending intent's data URL.
                val pendingIntent = taskStackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                setContentIntent(pendingIntent)
            }
            setAutoCancel(true)
            setSmallIcon(R.mipmap.ic_launcher_notif_foreground)
            color = resources.getColor(R.color.anthracite, null)
        }.build().run {
            // The fixed id 2 means a new ready notification replaces the previous one instead of
            // adding another.
            notificationManager.notify(2, this)
        }
    }
}
