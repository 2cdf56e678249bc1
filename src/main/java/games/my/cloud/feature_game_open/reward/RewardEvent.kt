/*
 * Defines the closed set of events a reward screen can receive. Because the class is sealed, a
 * when over RewardEvent can cover every case. The objects carry no data, and the data classes
 * carry a game id, a throwable or an intent.
 */
package games.my.cloud.feature_game_open.reward

import android.content.Intent
import games.my.cloud.base.UiEvent

sealed class RewardEvent : UiEvent {
    object CloseEvent : RewardEvent()
    data class PlayGame(val gameId: Int) : RewardEvent()
    data class Error(val throwable: Throwable) : RewardEvent()
    data class ShowIntent(val intent: Intent) : RewardEvent()

    /**
     * Progress is shown and hidden through this pair of events rather than a single flag.
     */
    object ShowProgressEvent : RewardEvent()
    object HideProgressEvent : RewardEvent()

    object LibraryEvent : RewardEvent()

    object ShowFailEvent : RewardEvent()

    object RetryEvent : RewardEvent()
    object DismissEvent : RewardEvent()
    object ResumeEvent : RewardEvent()
    object BackEvent : RewardEvent()

    // the screens name three of the events with an Event suffix
    typealias ErrorEvent = Error
    typealias PlayGameEvent = PlayGame
    typealias ShowIntentEvent = ShowIntent
}
