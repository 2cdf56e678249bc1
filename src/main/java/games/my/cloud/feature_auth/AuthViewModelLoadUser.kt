package games.my.cloud.feature_auth

suspend fun AuthViewModel.loadUser() {
    try {
        userRepository.getServerDate()
    } catch (error: Throwable) {
        // a failed load is ignored; the screen moves on either way
    }
    // Reached whether or not getServerDate throws, so Loaded follows every call.
    events.l(AuthState.Loaded)
}
