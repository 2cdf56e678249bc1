package games.my.cloud.repositories.games

import games.my.cloud.repositories.games.GameMappings as k0_2
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.PagedResponse

internal suspend fun insertRecentGamesFromResponse(
    gamesDao: GamesDao,
    response: PagedResponse<GameResponse>
) {
    // Entities keep the order of response.results; null results insert nothing.
    val entities = response.results?.map { dto -> k0_2.q(dto) } ?: emptyList()
    gamesDao.insertGames(entities)
}
