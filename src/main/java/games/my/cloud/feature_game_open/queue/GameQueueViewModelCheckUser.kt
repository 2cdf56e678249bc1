/*
 * Publishes the user's logged-in status to checkResult from a launchCatching coroutine.
 */
package games.my.cloud.feature_game_open.queue

internal fun GameQueueViewModel.checkUser() {
    launchCatching {
        mutableCheckResult.value = userRepository.isLoggedIn()
    }
}
