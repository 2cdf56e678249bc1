/*
 * Pages games with api.getGames given only page and size, with no sort, query or filters. Each
 * page is cached in gamesDao and returned as the mapped games with a flag for whether another page
 * follows.
 */
package games.my.cloud.repositories.games

import api.CloudApi
import games.my.cloud.localdata.db.dao.GamesDao
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class GamesRecommendPagingSource(
    private val api: CloudApi,
    private val gamesDao: GamesDao
) : DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, size: Int): Serializable {
        val gamesResponse = api.getGames(page, size)
        withContext(Dispatchers.IO) {
            // Cache the received games locally
            gamesResponse.results?.let { gamesDao.insertAll(it) }
        }
        Timber.d("recommend, page: $page, size: $size")
        val games =
            (gamesResponse.results?.map { gameResponse -> GameMappings.t(gameResponse) } ?: listOf())
        // The flag is true only when the response's next is not null.
        return (games to (gamesResponse.next != null))
    }
}
