/*
 * Runs insertRecommendGamesFromResponse in a new coroutine of the receiver scope and returns at
 * once, without waiting for the insert.
 */
package games.my.cloud.repositories.games

import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.PagedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchRecommendGamesInsert(
    gamesDao: GamesDao,
    response: PagedResponse<GameResponse>
): Job {
    // The caller can join the returned Job to await the insert, or cancel it to stop it.
    return launch { insertRecommendGamesFromResponse(gamesDao, response) }
}
