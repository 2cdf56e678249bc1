/*
 * Pages the games from api.getRecent, which takes accessToken along with the page and size.
 * Results are cached in gamesDao, mapped, and paired with whether the response names a next page.
 */
package games.my.cloud.repositories.games

import api.CloudApi
import games.my.cloud.localdata.db.dao.GamesDao
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class GamesRecentPagingSource(
    private val gamesDao: GamesDao,
    private val api: CloudApi,
    private val accessToken: String
) : DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, size: Int): Serializable {
        val gamesResponse = api.getRecent(page, size, accessToken)
        // A null results list skips the insert and yields an empty page.
        withContext(Dispatchers.IO) {
            // Cache the received games locally
            gamesResponse.results?.let { gamesDao.insertAll(it) }
        }
        Timber.d("recent, page: $page, size: $size")
        val games =
            (gamesResponse.results?.map { gameResponse -> GameMappings.t(gameResponse) } ?: listOf())
        return (games to (gamesResponse.next != null))
    }
}
