/*
 * Fetches one page of games in a single genre, stores the raw results in the local database on the
 * IO dispatcher, then maps them and returns the list with whether a next page exists.
 */
package games.my.cloud.repositories.games

import api.CloudApi
import games.my.cloud.localdata.db.dao.GamesDao
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class GamesByGenrePagingSource(
    private val gamesDao: GamesDao,
    private val api: CloudApi,
    private val genre: String
) : DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, size: Int): Serializable {
        val gamesResponse = api.getGames(page, size, genres = listOf(genre))
        // Caching finishes before mapping, and a database failure aborts this page load.
        withContext(Dispatchers.IO) {
            // Cache the received games locally
            gamesResponse.results?.let { gamesDao.insertAll(it) }
        }
        Timber.d("genre: $genre, page: $page, size: $size")
        val games =
            (gamesResponse.results?.map { gameResponse -> GameMappings.t(gameResponse) } ?: listOf())
        return (games to (gamesResponse.next != null))
    }
}
