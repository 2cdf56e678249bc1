/*
 * Defines the closed set of UI events for the game card screen as a sealed UiEvent hierarchy, so a
 * when over it can cover every case. Events without arguments are singleton objects. Events that
 * carry an id, URL, error, popup text, game name or search string are data classes, so equal
 * payloads compare equal.
 */
package games.my.cloud.feature_game_open.game_card

import games.my.cloud.base.UiEvent

sealed class GameCardAction : UiEvent {
    object Open : GameCardAction()
    object Back : GameCardAction()
    object Refresh : GameCardAction()
    object Retry : GameCardAction()
    object Dismiss : GameCardAction()

    data class OpenUrl(val url: String) : GameCardAction()
    data class AskReward(val launcherId: Int) : GameCardAction()
    data class Init(val gameId: Int) : GameCardAction()
    data class Error(val throwable: Throwable) : GameCardAction()
    data class QueueErrorPopup(val title: String, val subtitle: String) : GameCardAction()
    data class MailOnly(val gameName: String) : GameCardAction()
    data class NeedQueue(val launcherId: Int) : GameCardAction()
    data class OpenCategory(val searchString: String) : GameCardAction()
}
