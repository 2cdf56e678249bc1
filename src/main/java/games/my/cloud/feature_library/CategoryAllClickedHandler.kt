/*
 * Returns a callback that forwards the category from an "all" click to the view model's
 * onCategoryAllClicked.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.commonmodels.GameCategoryType

inline fun ((GameCategoryType) -> Unit).CategoryAllClickedHandler(model: LibraryViewModel) : (GameCategoryType) -> Unit {
    return { category -> model.onCategoryAllClicked(category) }
}
