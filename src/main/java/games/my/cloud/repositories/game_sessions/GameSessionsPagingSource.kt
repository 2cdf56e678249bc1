/*
 * Fetches one page of game sessions with a fixed auth token and maps each result to a
 * RepoGameSession, returning the list and whether a next page exists.
 */
package games.my.cloud.repositories.game_sessions

import games.my.cloud.repositories.games.DefaultPagingSource
import api.CloudApi
import timber.log.Timber

internal class GameSessionsPagingSource(
    private val api: CloudApi,
    private val authToken: String,
) : DefaultPagingSource<RepoGameSession>() {

    override suspend fun getResponse(page: Int, size: Int): Pair<List<RepoGameSession>, Boolean> {
        val response = api.getGameSessions(page, size, authToken)
        Timber.d("sessions: page: $page, size: $size")
        // A null results list yields an empty page, and a null id or name becomes an empty string.
        val repoAuthSessions = response.results?.map { gameSession ->
            RepoGameSession(
                id = gameSession.id ?: "",
                name = gameSession.name ?: "",
                imageUrl = gameSession.imageUrl,
                startTime = gameSession.startTime,
                finishTime = gameSession.finishTime,
            )
        } ?: listOf()
        return Pair(repoAuthSessions, response.next != null)
    }
}
