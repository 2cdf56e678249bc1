/*
 * A closed set of UI events for the filter screen, covering screen states plus two that carry
 * data.
 */
package games.my.cloud.feature_search

import games.my.cloud.base.UiEvent

sealed class FilterState : UiEvent {

    object InitialState : FilterState()

    object LoadingState : FilterState()

    data class Error(val throwable: Throwable) : FilterState()

    object EmptyState : FilterState()

    object ContentState : FilterState()

    object OfflineState : FilterState()

    object NoResultsState : FilterState()

    /**
     * The query is nullable, so a null search can be emitted.
     */
    data class Search(val search: String?) : FilterState()

    /**
     * Carries the numeric id of the game to try.
     */
    data class TryGameNoAuth(val gameId: Int) : FilterState()

}
