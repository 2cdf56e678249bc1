package games.my.cloud.feature_auth

fun AuthViewModel.loadUser() = launchCatching {
    try {
        userRepository.getServerDate()
    } catch (error: Throwable) {
        // a failed load is passed on to the error handler
        throw error
    }
    // Reached only when getServerDate returns, so Loaded follows a successful call.
    events.setValue(AuthState.Loaded)
}
