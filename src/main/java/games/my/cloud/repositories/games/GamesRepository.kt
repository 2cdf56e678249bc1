package games.my.cloud.repositories.games

import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategoryType
import kotlinx.coroutines.flow.Flow

/**
 * The games repository as the category screen sees it: one category's games, page by page.
 */
interface GamesRepository {
    suspend fun getGamesPaged(type: GameCategoryType, pageSize: Int): Flow<PagingData<RepoGame>>
}
