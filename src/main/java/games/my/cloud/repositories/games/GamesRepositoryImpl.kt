/*
 * Supplies game lists, game details and the launch queue by combining the remote API, the local
 * games DAO, the auth token and queue preferences. Lists come out as Pager flows whose paging
 * sources get both the API and the DAO. Queue calls share state in QueuePrefs: the launcher id
 * whose queue is DENIED, a user-cancelled flag, and the start time and position saved when a queue
 * is started. getInitQueueData starts or resumes a queue, getRepeatQueueData polls it and
 * clearQueue cancels it; once a queue ends as ALLOWED or is cancelled, a tracker event reports it
 * and the saved time and position are removed.
 */
package games.my.cloud.repositories.games

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.CloudApi
import com.squareup.moshi.Moshi
import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.LaunchQueueResponse
import games.my.cloud.repositories.auth.AuthRepository
import games.my.mrgs.tracker.MRGSTracker
import games.my.mrgs.tracker.MRGSTrackerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import app.prefs.QueuePrefs
import app.prefs.putIntOrRemove
import app.prefs.putStringOrRemove
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * Serves both the paged-list interface and the wider games repository; queueStorage is public, so
 * callers outside this class can read or change the queue state.
 */
class GamesRepositoryImpl(
    private val cloudApi: CloudApi,
    private val gamesDao: GamesDao,
    private val authRepository: AuthRepository,
    val queueStorage: QueuePrefs
) : PagedGamesMarker, GamesRepository {

    /**
     * Pager calls the factory on every refresh, and each call must build a new PagingSource;
     * placeholders are on, so the list can hold empty slots for items not yet loaded.
     */
    override suspend fun getGamesPaged(type: GameCategoryType, pageSize: Int): Flow<PagingData<RepoGame>> {
        val sourceFactory = when(type) {
            is GameCategoryType.New -> ({ GamesNewPagingSource(cloudApi, gamesDao) })
            is GameCategoryType.Recommends -> ({ GamesRecommendPagingSource(cloudApi, gamesDao) })
            is GameCategoryType.Recent -> {
                // The token is read once, before the Pager exists, so every recent-games source
                // built on later refreshes reuses this same token.
                val accessToken = authRepository.getAccessToken()
                ({ GamesRecentPagingSource(gamesDao, cloudApi, accessToken) })
            }
            is GameCategoryType.Genre -> ({ GamesByGenrePagingSource(gamesDao, cloudApi, type.name) })
        }
        return Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = true),
            pagingSourceFactory = sourceFactory
        ).flow
    }

    /**
     * Search results use a fixed page size of 10, whatever page size the other lists use.
     */
    fun searchGames(
        search: String,
        onlyFree: Boolean,
        onlyGamepadSupport: Boolean,
        genres: ArrayList<String>,
        launchers: ArrayList<String>,
        sort: SortType
    ): Flow<PagingData<RepoGame>> {
        // The filters are passed in the constructor's order, which puts onlyGamepadSupport after
        // launchers.
        return Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = true),
            pagingSourceFactory = {
                GamesFilterPagingSource(
                    gamesDao,
                    cloudApi,
                    search,
                    onlyFree,
                    genres,
                    launchers,
                    onlyGamepadSupport,
                    sort
                )
            }
        ).flow
    }

    /**
     * Runs on the IO dispatcher and returns the queue state for the launcher, either by resuming a
     * stored queue or by asking the server to start one.
     */
    suspend fun getInitQueueData(launcherId: Int): RepoQueue = withContext(Dispatchers.IO) {
        val curQueueLauncher = queueStorage.getQueueLauncherId()
        // Only a queue left as DENIED keeps its launcher id stored, so a second call for the same
        // launcher polls the status; if that poll reports CANCELLED, a new queue is started.
        if (curQueueLauncher != null && curQueueLauncher == launcherId) {
            val queue = getRepeatQueueData()
            if (queue.status != QueueStatus.CANCELLED) {
                return@withContext queue
            }
        }
        val accessToken = authRepository.getAccessToken()

        val sp = queueStorage.prefs
        // The start time is saved in whole seconds as a string; for example, 5_000 ms becomes "5".
        sp.putStringOrRemove(KEY_QUEUE_INITIAL_TIME, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString())

        val queueStart = cloudApi.launchQueue(accessToken, launcherId)
        val queueInfo = queueStart.toRepoObject()

        // The starting position is saved so the tracker event can report it later.
        sp.putIntOrRemove(KEY_QUEUE_INITIAL_NUMBER, queueStart.position)
        queueStorage.setQueueCancelledUser(false)

        val queueStatus = queueInfo.status
        // Only DENIED keeps the launcher id stored, so the next call for this launcher resumes
        // this queue; any other status clears it.
        if (queueStatus == QueueStatus.DENIED) {
            queueStorage.setQueueLauncherId(launcherId)
        } else {
            queueStorage.setQueueLauncherId(null)
        }

        // An immediate ALLOWED ends the queue at once, so it is reported and the stored start data
        // is removed.
        if (queueStatus == QueueStatus.ALLOWED) {
            trackQueueExit(queueInfo)
        }
        return@withContext queueInfo
    }

    /**
     * Polls the current queue without a launcher id. Any result other than DENIED clears the
     * stored launcher, so getInitQueueData will then start a new queue.
     */
    suspend fun getRepeatQueueData(): RepoQueue = withContext(Dispatchers.IO) {
        val accessToken = authRepository.getAccessToken()

        val queueRepeat = cloudApi.getQueueStatus(accessToken)
        val queueResp = queueRepeat.toRepoObject()

        if (queueResp.status != QueueStatus.DENIED) {
            queueStorage.setQueueLauncherId(null)
        }

        if (queueResp.status == QueueStatus.ALLOWED) {
            trackQueueExit(queueResp)
        }
        return@withContext queueResp
    }

    override suspend fun clearQueue(): Unit = withContext(Dispatchers.IO) {
        val accessToken = authRepository.getAccessToken()
        // Tracking failures are swallowed. The local flags are set only after the cancel request
        // succeeds, and a failed request reaches the caller.
        cloudApi.cancelQueue(accessToken = accessToken)
        queueStorage.setQueueLauncherId(null)
        queueStorage.setQueueCancelledUser(true)
        try {
            val event: MRGSTrackerEvent = games.my.mrgs.tracker.a_2("queue")

            val sp = queueStorage.prefs
            event.customString1 = sp.getString(KEY_QUEUE_INITIAL_TIME, "")
            event.customString2 = "CANCELLED"
            event.customInt2 = sp.getInt(KEY_QUEUE_INITIAL_NUMBER, 0)
            MRGSTracker.trackEvent(event)
            sp.putIntOrRemove(KEY_QUEUE_INITIAL_NUMBER, null)
            sp.putStringOrRemove(KEY_QUEUE_INITIAL_TIME, null)
        } catch (t: Throwable) {
            //ignored
        }
    }

    /**
     * Sends a launch-queue request only to read its error fields; no queue prefs are written here.
     * Both a normal reply and an HTTP error reply become a RepoQueueCheck.
     */
    suspend fun checkInitQueueData(launcherId: Int): RepoQueueCheck = withContext(Dispatchers.IO) {
        try {
            val accessToken = authRepository.getAccessToken()
            val resp = cloudApi.launchQueue(accessToken, launcherId)
            val errorSlug = resp.errorSlug
            val errorText = resp.errorText
            val errorCode = resp.errorCode
            return@withContext resp.run { RepoQueueCheck(errorCode, errorText, errorSlug) }
        } catch (http: HttpException) {
            // The error body carries the same queue response with the error details
            val errorBodyStr = http.response()?.errorBody()?.string()
            // An empty or missing error body gives nothing to parse, so the HTTP error becomes a
            // CloudGamesException.
            if (errorBodyStr.isNullOrEmpty()) {
                throw CloudGamesException("Queue check error")
            }
            return@withContext try {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(LaunchQueueResponse::class.java)
                // fromJson can return null, for example when the body is the JSON literal null;
                // then all three fields of the result are null.
                val errorResp = jsonAdapter.fromJson(errorBodyStr)

                val errorSlug = errorResp?.errorSlug
                val errorText = errorResp?.errorText
                val errorCode = errorResp?.errorCode
                return@withContext errorResp.run { RepoQueueCheck(errorCode, errorText, errorSlug) }
            } catch (e: Exception) {
                // Any parse failure is reported as the same CloudGamesException as an empty body.
                throw CloudGamesException("Queue check error")
            }
        }
    }

    /**
     * The game must already be in the local database; the !! throws if the DAO returns null.
     * Missing text fields become empty strings and missing flags become false.
     */
    suspend fun getGameInfo(gameId: Int): RepoGameFull = withContext(Dispatchers.IO) {
        val gameLocal = gamesDao.getGame(gameId)!!

        val launchersRepo = gameLocal.launchers.map { it.toRepoObject() }

        return@withContext RepoGameFull(
            id = gameLocal.game.id,
            name = gameLocal.game.name ?: "",
            descriptionLong = gameLocal.game.descriptionLong ?: "",
            image = gameLocal.game.imageUrl ?: "",
            ageLimit = "${gameLocal.game.ageLimit ?: "0"}+",
            genres = gameLocal.game.genreDescription ?: "",
            publishers = gameLocal.game.publishers ?: "",
            isSellable = gameLocal.game.isSellable ?: false,
            videoUrl = gameLocal.game.videoUrl,
            isSupportGamePad = gameLocal.game.isSupportGamePad ?: false,
            launchers = launchersRepo,
            maintenance = gameLocal.game.isOnMaintenance ?: false
        )
    }

    /**
     * Clears the user-cancelled flag before asking the server to start the launcher, and returns
     * an empty string when the reply has no play URL.
     */
    suspend fun getLauncherStartData(gameId: Int): String = withContext(Dispatchers.IO) {
        queueStorage.setQueueCancelledUser(false)
        val accessToken = authRepository.getAccessToken()
        val startResp = cloudApi.startLauncher(accessToken, gameId)
        return@withContext startResp.playUrl ?: ""
    }

    // Reports how the queue ended and clears the stored initial queue data
    private fun trackQueueExit(queue: RepoQueue) {
        val event: MRGSTrackerEvent = games.my.mrgs.tracker.a_2("queue")

        val sp = queueStorage.prefs
        event.customString1 = sp.getString(KEY_QUEUE_INITIAL_TIME, "")
        event.customString2 = queue.status.name
        event.customInt2 = sp.getInt(KEY_QUEUE_INITIAL_NUMBER, 0)

        MRGSTracker.trackEvent(event)
        sp.putIntOrRemove(KEY_QUEUE_INITIAL_NUMBER, null)
        sp.putStringOrRemove(KEY_QUEUE_INITIAL_TIME, null)
    }

    /**
     * Preference keys for the queue start position and time, written in getInitQueueData and
     * removed by trackQueueExit and clearQueue.
     */
    internal companion object {
        const val KEY_QUEUE_INITIAL_NUMBER = "KEY_QUEUE_INITIAL_NUMBER"
        const val KEY_QUEUE_INITIAL_TIME = "KEY_QUEUE_INITIAL_TIME"
    }
}
