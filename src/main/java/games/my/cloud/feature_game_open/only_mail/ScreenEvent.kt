/*
 * Events for the only-mail screen; Error, which carries a throwable, is the only kind.
 */
package games.my.cloud.feature_game_open.only_mail

import games.my.cloud.base.UiEvent

sealed class ScreenEvent : UiEvent {
    data class Error(val throwable: Throwable) : ScreenEvent()
}
