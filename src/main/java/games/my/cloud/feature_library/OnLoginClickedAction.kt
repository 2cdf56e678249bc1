/*
 * Emits a dismiss event when the user is already logged in, and a refresh event otherwise.
 */
package games.my.cloud.feature_library

class OnLoginClickedAction(private val viewModel: LibraryViewModel) {

    suspend operator fun invoke() {
        if (viewModel.authRepository.isLoggedIn()) {
            viewModel.events.setEvent(LibraryEvent.DismissEvent)
        } else {
            viewModel.events.setEvent(LibraryEvent.RefreshEvent)
        }
    }

}
