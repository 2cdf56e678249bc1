package games.my.cloud.feature_auth

fun AuthViewModel.loadUser() = launchCatching {
    try {
        userRepository.getServerDate()
    } catch (error: Throwable) {
        // a failed load is ignored; the screen moves on either way
    }
    // Reached whether or not getServerDate throws, so Loaded follows every call.
    events.setValue(AuthState.Loaded)
}
