/*
 * Converts each game in a paged response with GameMappings.q and saves the list through
 * GamesDao.insertGames.
 */
package games.my.cloud.repositories.games

import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.PagedResponse

internal suspend fun insertRecentGamesFromResponse(
    gamesDao: GamesDao,
    response: PagedResponse<GameResponse>
) {
    // Null results become an empty list, so insertGames still runs, just with no entities.
    val entities = response.results?.map { dto -> GameMappings.q(dto) } ?: emptyList()
    gamesDao.insertGames(entities)
}
