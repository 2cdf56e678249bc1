package games.my.cloud.repositories.games

import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategoryType
import kotlinx.coroutines.flow.Flow

/**
 * The games repository as the queue and purchase screens see it: the queue can be left.
 */
interface PagedGamesMarker : GamesRepository {
    suspend fun clearQueue()

    /**
     * A category row of the library: the category's games, page by page.
     */
    suspend fun getCategoryGames(type: GameCategoryType, pageSize: Int): Flow<PagingData<RepoGame>> = getGamesPaged(type, pageSize)
}
