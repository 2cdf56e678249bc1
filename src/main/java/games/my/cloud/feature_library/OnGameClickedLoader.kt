/*
 * Handles a game click by emitting a try-game event for the clicked id, first starting a tariff
 * refresh if tariffs are not loaded yet.
 */
package games.my.cloud.feature_library

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnGameClickedLoader(
    private val viewModel: LibraryViewModel,
    private val gameId: Int
) {

    suspend operator fun invoke() {
        if (!viewModel.tariffRepository.isLoaded()) {
            // The event below is sent without waiting for this refresh, and refresh failures are
            // only logged.
            GlobalScope.launch(OnGameClickedExceptionHandler()) {
                OnGameClickedRefresh(viewModel).invoke()
            }
        }
        viewModel.events.setEvent(LibraryEvent.TryGameNoAuthEvent(gameId))
    }

}
