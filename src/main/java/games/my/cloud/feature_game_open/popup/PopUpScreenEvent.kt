/*
 * Events the popup view model sends to its fragment; errors are the only kind.
 */
package games.my.cloud.feature_game_open.popup

import games.my.cloud.base.UiEvent

sealed class PopUpScreenEvent : UiEvent {
    data class Error(val throwable: Throwable) : PopUpScreenEvent()
}
