/*
 * Emits a search event only for logged-in users who must pay while LibraryFlags.enabled is false,
 * and does nothing otherwise.
 */
package games.my.cloud.feature_library

class SetIronSourceUserIdAction(private val viewModel: LibraryViewModel) {

    suspend operator fun invoke() {
        if (!viewModel.authRepository.isLoggedIn()) return
        if (viewModel.userRepository.isPaymentRequired() && !LibraryFlags.enabled) {
            viewModel.events.setEvent(LibraryEvent.SearchEvent)
        }
    }

}
