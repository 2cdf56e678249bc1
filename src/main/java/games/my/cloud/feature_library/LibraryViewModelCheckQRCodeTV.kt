/*
 * Verifies a code against the user's token, showing loading during the call.
 */
package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.checkQRCodeTV(code: String) {
    mutableIsLoading.setValue(true)
    intentRepository.verifyCode(code, userRepository.getToken())
    mutableIsLoading.setValue(false)
}
