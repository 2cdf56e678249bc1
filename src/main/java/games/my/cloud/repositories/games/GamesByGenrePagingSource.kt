package games.my.cloud.repositories.games

import games.my.cloud.repositories.games.GameMappings as k0_2
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.GameResponse
import api.CloudApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class GamesByGenrePagingSource(
    private val api: CloudApi,
    private val genre: Int,
    private val gamesDao: GamesDao,
) : DefaultPagingSource<GameResponse>() {

    override suspend fun getResponse(page: Int, size: Int): Pair<List<GameResponse>, Boolean> {
        val games = api.getGamesByGenre(genre, page, size)
        // coroutineScope waits for the cache insert, so a DAO failure fails this page load.
        coroutineScope {
            launch {
                val gameEntities = games.results?.map { k0_2.q(it) } ?: listOf()
                gamesDao.insertGames(gameEntities)
            }
        }
        // A missing results list still yields an empty page. More pages exist only while next is
        // set.
        return Pair(games.results ?: listOf(), games.next != null)
    }
}
