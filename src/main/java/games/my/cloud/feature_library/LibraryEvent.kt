/*
 * Defines the events the library screen raises as a sealed hierarchy, so a when over them can be
 * exhaustive. Objects carry no data, and data classes carry a category, a game id or a throwable.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.UiEvent
import games.my.cloud.base.commonmodels.GameCategoryType

sealed class LibraryEvent : UiEvent {
    object BackEvent : LibraryEvent()
    object SearchEvent : LibraryEvent()
    data class OnCategoryClicked(val category: GameCategoryType) : LibraryEvent()
    data class TryGameNoAuth(val gameId: Int) : LibraryEvent()
    object LoadEvent : LibraryEvent()
    object LoadedEvent : LibraryEvent()
    object ResetEvent : LibraryEvent()
    object CancelEvent : LibraryEvent()
    /**
     * As a data class, two Error events are equal when their throwables are equal.
     */
    data class Error(val throwable: Throwable) : LibraryEvent()
    object RetryEvent : LibraryEvent()
    object RefreshEvent : LibraryEvent()
    object DismissEvent : LibraryEvent()

    // the screens name the error event ErrorEvent
    typealias ErrorEvent = Error
    typealias TryGameNoAuthEvent = TryGameNoAuth
    typealias Loading = LoadEvent
    object NavigateBackEvent : LibraryEvent()
}
