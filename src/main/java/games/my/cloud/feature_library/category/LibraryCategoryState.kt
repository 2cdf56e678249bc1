/*
 * Sealed set of UI events for a library category screen: loading, a failure carrying its
 * throwable, and a clicked game's id.
 */
package games.my.cloud.feature_library.category

import games.my.cloud.base.UiEvent

sealed class LibraryCategoryState : UiEvent {
    object Loading : LibraryCategoryState()
    data class Error(val throwable: Throwable) : LibraryCategoryState()
    data class OnGameClicked(val gameId: Int) : LibraryCategoryState()
    /** The fragment's name for OnGameClicked. */
    typealias GameClicked = OnGameClicked
}
