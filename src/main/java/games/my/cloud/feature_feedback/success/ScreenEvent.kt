/*
 * Lists the events that the success view model sends for its fragment to handle.
 */
package games.my.cloud.feature_feedback.success

import games.my.cloud.base.UiEvent

sealed class ScreenEvent : UiEvent {
    data class Error(val throwable: Throwable) : ScreenEvent()
    object CloseEvent : ScreenEvent()
}
