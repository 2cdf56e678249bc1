package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import adapters.DelegateAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategory
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.CategoryErrorLogger

class LibraryAdapterDelegates(
    heightRows: Int,
    onGameClick: ((Game) -> Unit)?,
    onCategoryClick: ((GameCategoryType) -> Unit)?,
    onErrorLoading: (Throwable) -> Unit,
    gamePagedDataProvider: ((category: GameCategoryType, gameCategory: GameCategory) -> PagingData<BaseViewItem>)?,
    scope: LifecycleCoroutineScope?
) : DelegateAdapter(
    libraryGameHorizontalTitledPagedAdapterDelegate(heightRows, onCategoryClick, onGameClick, onErrorLoading, gamePagedDataProvider, scope),
    copyrightTVAdapterDelegate()
)
{
    /**
     * The library screen's names: the card width, whether a category may open in full, the
     * "show all" click (kept by the view model), what runs for a category that may not open, the
     * navigation to a category that may, and the game clicks.
     */
    constructor(
        screenWidth: Int,
        categoryAllowed: (GameCategoryType) -> Boolean,
        categoryOnClick: (GameCategoryType) -> Unit,
        categoryNoop: (GameCategoryType) -> Unit,
        categoryNavigate: (GameCategoryType) -> Unit,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        gameOnClick: (Int) -> Unit,
    ) : this(
        screenWidth,
        { game -> gameOnClick(game.id) },
        { category ->
            categoryOnClick(category)
            if (categoryAllowed(category)) categoryNavigate(category) else categoryNoop(category)
        },
        { _: Throwable -> }.CategoryErrorLogger(),
        null,
        lifecycleCoroutineScope,
    )

    /** Puts a changed row in place of the one it stands for; anything else leaves the list as it is. */
    fun update(item: Any?) {
        if (item !is AdapterItem) return
        submitList(currentList.map { if (it.areItemsTheSame(item)) item else it })
    }
}
