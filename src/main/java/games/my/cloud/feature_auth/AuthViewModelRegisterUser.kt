package games.my.cloud.feature_auth

suspend fun AuthViewModel.registerUser() {
    // Only clears the userRepository session; no further step follows it.
    userRepository.clearSession()
}
