/*
 * Logs in with the code and clears the intent repository, showing loading meanwhile.
 */
package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.authTv(code: String) {
    mutableIsLoading.setValue(true)
    authRepository.login(code)
    intentRepository.clear()
    mutableIsLoading.setValue(false)
}
