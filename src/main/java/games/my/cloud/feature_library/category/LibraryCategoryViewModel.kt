/*
 * Backs the library category screen: it builds a paged stream of games for a category, reports
 * clicks and failures as events, and resolves the screen title. Pages of RepoGame from the
 * repository become GameListItem values through the extension properties at the end of the file.
 * Throwables given to errorHandler become Error events, and a click may first start a tariff
 * refresh.
 */
package games.my.cloud.feature_library.category

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.repositories.games.GamesRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import hl.GameListItem
import games.my.cloud.repositories.games.RepoGame
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LibraryCategoryViewModel(
    gamesRepository: GamesRepositoryImpl,
    private val tariffRepository: TariffRepository,
    private val resources: Resources
) : BaseViewModel<LibraryCategoryState>() {

    private val gamesRepository: GamesRepository = gamesRepository

    /**
     * Uses postValue, unlike the click path's setValue, so a handler invoked off the main thread
     * still delivers the Error.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(LibraryCategoryState.Error(it))
    }


    suspend fun getGamesPagedData(type: GameCategoryType): Flow<PagingData<GameListItem>> {
        // Marks the screen as loading before the flow is built; nothing in this class replaces it
        // once pages arrive.
        lastEvent = LibraryCategoryState.Loading
        // Pages hold ten games; cachedIn keeps loaded pages in viewModelScope, so collecting this
        // same flow again, as after rotation, reuses them instead of reloading.
        return gamesRepository.getGamesPaged(type, 10)
            .map { it.map { game -> GameListItem(game.name, game.imageUrl, game.id, game.isAvailable) } }
            .cachedIn(viewModelScope)
    }

    fun onGameClicked(gameId: Int) {
        viewModelScope.launch {
            // Tariffs are refreshed in the background when they haven't been loaded yet
            if (!tariffRepository.isLoaded()) launchNoCatching { tariffRepository.refresh() }
            // Runs on viewModelScope's main dispatcher, which is why setValue can be called
            // directly.
            events.setValue(LibraryCategoryState.OnGameClicked(gameId))
        }
    }

    /** The screen title: the category's name as the library rows show it. */
    fun getTitle(type: GameCategoryType): String = resources.getString(
        when (type) {
            // Fixed categories and six known genres map to string resources; any other genre
            // returns its raw name without a lookup, so a Genre named "racing" gives "racing".
            GameCategoryType.Recent -> R.string.library_category_recent
            GameCategoryType.Recommends -> R.string.library_category_recommend
            GameCategoryType.New -> R.string.library_category_new
            is GameCategoryType.Genre -> when (type.name) {
                "action" -> R.string.library_category_action
                "shooter" -> R.string.library_category_shooter
                "mmo" -> R.string.library_category_mmo
                "simulator" -> R.string.library_category_simulator
                "adventure" -> R.string.library_category_adventures
                "strategy" -> R.string.library_category_strategy
                else -> return type.name
            }
        }
    )
}

/** The grid's names for the game's cover and state. */
private val RepoGame.imageUrl: String? get() = image
/**
 * Games under maintenance show as unavailable; a null image gives an item with no cover.
 */
private val RepoGame.isAvailable: Boolean get() = !maintenance
