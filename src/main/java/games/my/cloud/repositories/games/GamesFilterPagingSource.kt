/*
 * Fetches one page of games matching the query, filters and sort, and caches the raw results
 * through gamesDao. It then returns the mapped games paired with whether the server reports a next
 * page.
 */
package games.my.cloud.repositories.games

import api.CloudApi
import games.my.cloud.localdata.db.dao.GamesDao
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class GamesFilterPagingSource(
    private val gamesDao: GamesDao,
    private val api: CloudApi,
    private val query: String?,
    private val free: Boolean,
    private val genres: List<String>?,
    private val launchers: List<String>?,
    private val gamepadOnly: Boolean,
    private val sort: SortType
) : DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, size: Int): Serializable {
        // Empty genre or launcher lists are sent as null, and launchers are joined with commas, so
        // [a, b] becomes "a,b". free sends false and gamepadOnly sends true; each is otherwise
        // null.
        val gamesResponse = api.getGames(
            page,
            size,
            sort.param,
            query,
            if (free) false else null,
            if (genres.isNullOrEmpty()) null else genres,
            if (launchers.isNullOrEmpty()) null else launchers.joinToString(","),
            if (gamepadOnly) true else null
        )
        withContext(Dispatchers.IO) {
            // Cache the received games locally
            gamesResponse.results?.let { gamesDao.insertAll(it) }
        }
        Timber.d("search: $query, page: $page, size: $size, free: $free, genres: $genres, launchers: $launchers , gamepadOnly: $gamepadOnly")
        val games =
            (gamesResponse.results?.map { gameResponse -> GameMappings.t(gameResponse) } ?: listOf())
        // A Kotlin Pair, which is Serializable; its second value is false when next is null.
        return (games to (gamesResponse.next != null))
    }
}
