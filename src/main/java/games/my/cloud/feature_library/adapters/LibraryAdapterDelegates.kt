package games.my.cloud.feature_library.adapters

import adapters.DelegateAdapter
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.paging.PagingData as f0_2
import games.my.cloud.base.commonmodels.GameCategory
import games.my.cloud.base.commonmodels.GameCategoryType

class LibraryAdapterDelegates(
    heightRows: Int,
    onGameClick: ((Game) -> Unit)?,
    onCategoryClick: ((GameCategoryType) -> Unit)?,
    onErrorLoading: (Throwable) -> Unit,
    gamePagedDataProvider: ((category: GameCategoryType, gameCategory: GameCategory) -> f0_2<BaseViewItem>)?,
    scope: LifecycleCoroutineScopeImpl?
) : DelegateAdapter(
    libraryGameHorizontalTitledPagedAdapterDelegate(heightRows, onCategoryClick, onGameClick, onErrorLoading, gamePagedDataProvider, scope),
    copyrightTVAdapterDelegate()
)
