/*
 * Returns a callback that, for each category list, ends the refresh indicator and then submits the
 * list to the category adapter.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.commonmodels.GameCategoryType

inline fun ((List<GameCategoryType>) -> Unit).CategoryListObserver(fragment: LibraryFragment): (List<Any>) -> Unit {
    return { list ->
        fragment.binding.refreshLayout.isRefreshing = false
        fragment.categoryAdapter.value.submitList(list)
    }
}
