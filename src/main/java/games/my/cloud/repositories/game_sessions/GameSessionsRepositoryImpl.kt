/*
 * Builds a paged flow of game sessions: it reads the access token once, and every paging source
 * the Pager creates reuses that token.
 */
package games.my.cloud.repositories.game_sessions

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import games.my.cloud.repositories.auth.AuthRepository
import api.CloudApi
import kotlinx.coroutines.flow.Flow

internal class GameSessionsRepositoryImpl(
    private val cloudApi: CloudApi,
    private val authRepository: AuthRepository,
) : GameSessionsRepository {

    suspend fun getGameSessionsPaged(pageSize: Int): Flow<PagingData<RepoGameSession>> {
        val authToken = authRepository.getAccessToken2()
        // Placeholders are off, so only loaded sessions are emitted.
        return Pager(PagingConfig(pageSize = pageSize, enablePlaceholders = false)) {
            GameSessionsPagingSource(cloudApi, authToken)
        }.flow
    }
}
