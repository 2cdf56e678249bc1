package games.my.cloud.feature_library.update

import games.my.cloud.base.UiEvent

/**
 * Error is the only subtype, so handleEvent's when needs no else branch.
 */
sealed class LibraryUpdateEvent : UiEvent {
    data class Error(
        val throwable: Throwable
    ) : LibraryUpdateEvent()

    // the screens name the error event ErrorEvent
    typealias ErrorEvent = Error
}
