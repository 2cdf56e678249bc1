package games.my.cloud.feature_library.adapters

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingData
import app.ui.binding2.BindingAdapter
import games.my.cloud.base.commonmodels.GameCategory
import games.my.cloud.base.commonmodels.GameCategoryType

/**
 * The library's titled rows of paged games. Each row item carries its own paged data, so a
 * provider is not needed to fill it; a failed page goes to [onErrorLoading].
 */
fun libraryGameHorizontalTitledPagedAdapterDelegate(
    cardWidth: Int,
    onCategoryClick: ((GameCategoryType) -> Unit)?,
    onGameClick: ((Game) -> Unit)?,
    onErrorLoading: (Throwable) -> Unit,
    @Suppress("UNUSED_PARAMETER") gamePagedDataProvider: ((category: GameCategoryType, gameCategory: GameCategory) -> PagingData<BaseViewItem>)?,
    scope: LifecycleCoroutineScope?,
) = BindingAdapter(
    GamesHorizontalTitledBindingFactory,
    GamesPagedTitledItemPredicate,
    GamesHorizontalTitledHolderBinder(
        gameContainerWidth = cardWidth,
        onGameClicked = { id -> onGameClick?.invoke(Game("", "", id, false)) },
        onCategoryAllClickListener = onCategoryClick,
        onErrorLoading = onErrorLoading,
        onFocusSet = { _, _ -> },
        fragmentScope = scope!!,
    )
)

/** The TV-only copyright and support row at the end of the library. */
fun copyrightTVAdapterDelegate() = BindingAdapter(
    CopyrightTVViewCreator.instance,
    CopyrightTVItemMatcher.instance,
    CopyrightTVBindingConfig.instance,
)
