/*
 * Calls clear on the auth model's intent repository, with no other steps.
 */
package games.my.cloud.feature_auth

fun AuthViewModel.clearIntentRepository() {
    intentRepository.clear()
}
