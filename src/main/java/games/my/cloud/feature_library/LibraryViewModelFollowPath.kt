package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.followPath() {
    // Nothing happens unless the user is logged in and payment is required. The reload is kept for a retry alone:
    // the screen answers it by loading again, which comes back here.
    if (authRepository.isLoggedIn()) {
        if (userRepository.isPaymentRequired())
            lastEvent = LibraryEvent.RetryEvent
    }
}
