/*
 * Clears the game queue and then cancels all WorkManager work in a background coroutine, outside
 * any bound client. Errors are only logged. The service stops itself whatever the outcome and is
 * not restarted if killed.
 */
package games.my.cloud.feature_game_open.queue

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.PagedGamesMarker
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.work.WorkManager
import timber.log.Timber

@AndroidEntryPoint
class CancelQueueService : HiltCancelQueueServiceBase() {

    @Inject
    lateinit var gamesRepository: PagedGamesMarker

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        GlobalScope.launch {
            try {
                (gamesRepository as GamesRepositoryImpl).clearQueue()
                WorkManager.getInstance(applicationContext)
                    .cancelAllWork()
            } catch (e: Throwable) {
                Timber.e(e)
            } finally {
                // Runs in finally so the service ends on both success and failure.
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }
}
