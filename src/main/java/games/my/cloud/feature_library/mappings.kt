/*
 * Maps server load values to colors, icons and description strings, and turns a flow of paged
 * repository games into paged view items. On TV, the paging conversion adds a header game that is
 * later mapped to a go-to-all item; every other game becomes a game item.
 */
package games.my.cloud.feature_library

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.adapters.BaseViewItem
import games.my.cloud.feature_library.adapters.GameViewItem
import games.my.cloud.feature_library.adapters.GoToAllViewItem
import games.my.cloud.repositories.games.RepoGame
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Null gives basalt, up to 30 gives green, 31 to 70 gives yellow, and anything higher gives red.
 * For example, 45 gives yellow and 71 gives red. Negative values also fall into green.
 */
internal fun Int?.loadColor(): Int {
    return when {
        this == null -> R.color.basalt
        this <= 30 -> R.color.green
        this <= 70 -> R.color.yellow
        else -> R.color.red
    }
}

/**
 * The when is exhaustive over ServerLoad, so a new constant will not compile until it is given an
 * icon.
 */
@DrawableRes
internal fun ServerLoad.serverLoadIcon(): Int {
    return when (this) {
        ServerLoad.LOW -> R.drawable.ic_server_load_low
        ServerLoad.MEDIUM -> R.drawable.ic_server_load_medium
        ServerLoad.HIGH -> R.drawable.ic_server_load_high
        ServerLoad.LOADING -> R.drawable.ic_server_load_loading
        ServerLoad.UNDEFINED -> R.drawable.ic_server_load_no
    }
}

/**
 * Uses the same states as serverLoadIcon, with LOADING and UNDEFINED getting their own loading and
 * error texts.
 */
@StringRes
internal fun ServerLoad.serverLoadDescription(): Int {
    return when (this) {
        ServerLoad.LOW -> R.string.library_work_load_description_low
        ServerLoad.MEDIUM -> R.string.library_work_load_description_medium
        ServerLoad.HIGH -> R.string.library_work_load_description_high
        ServerLoad.LOADING -> R.string.library_work_load_description_loading
        ServerLoad.UNDEFINED -> R.string.library_work_load_description_error
    }
}

/** The same mapping in the call form that the library view model uses. */
internal suspend fun mapToPagedGames(
    games: Flow<PagingData<RepoGame>>,
    scope: CoroutineScope,
    res: Resources,
    category: GameCategoryType,
    categoryName: String,
): PagingData<BaseViewItem> = games.toViewPagingData(scope, res, category, categoryName)

/**
 * Caches the flow in scope and suspends until its first PagingData arrives, then maps that one
 * PagingData. Later emissions from the source flow do not reach the returned value.
 */
internal suspend fun Flow<PagingData<RepoGame>>.toViewPagingData(
    scope: CoroutineScope,
    res: Resources,
    category: GameCategoryType,
    categoryName: String,
): PagingData<BaseViewItem> {
    // On TV a header game with id -1 is added; it becomes the "go to all" item of the category
    val countedPaging = map { pagingData ->
        if (res.getBoolean(R.bool.isTV)) {
            // The header sits before the first item, and its id -1 is how the mapping below
            // recognises it; any game with id -1 becomes a go-to-all item.
            pagingData.insertHeaderItem(
                item = RepoGame(
                    id = -1,
                    name = categoryName,
                    image = "",
                    maintenance = false,
                    description = ""
                )
            )
        } else {
            pagingData
        }
    }

    // A null image becomes an empty string, so GameViewItem always gets a non-null URL.
    return countedPaging.cachedIn(scope).first()
        .map<RepoGame, BaseViewItem> { repoGame ->
            if (repoGame.id == -1) GoToAllViewItem(category, repoGame.name)
            else GameViewItem(
                title = repoGame.name,
                imageUrl = repoGame.image.orEmpty(),
                id = repoGame.id,
                maintenance = repoGame.maintenance
            )
        }
}
