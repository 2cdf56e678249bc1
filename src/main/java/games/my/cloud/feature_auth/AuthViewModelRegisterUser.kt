/*
 * Registration step that runs under launchCatching and only clears the user session.
 */
package games.my.cloud.feature_auth

fun AuthViewModel.registerUser() = launchCatching {
    userRepository.clearSession()
}
