package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.followPath() {
    // Nothing happens unless the user is logged in and payment is required.
    if (authRepository.isLoggedIn()) {
        if (userRepository.isPaymentRequired())
            events.setValue(LibraryEvent.RetryEvent)
    }
}
