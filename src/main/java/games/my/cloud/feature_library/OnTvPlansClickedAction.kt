/*
 * Emits a cancel event on the user's first launch and a back event on any later launch.
 */
package games.my.cloud.feature_library

class OnTvPlansClickedAction(private val viewModel: LibraryViewModel) {

    suspend operator fun invoke() {
        if (viewModel.userRepository.isFirstLaunch()) {
            viewModel.events.setEvent(LibraryEvent.CancelEvent)
        } else {
            viewModel.events.setEvent(LibraryEvent.BackEvent)
        }
    }

}
