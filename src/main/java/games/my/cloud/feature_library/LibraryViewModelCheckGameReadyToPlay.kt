/*
 * Asks the intent repository to update the given game's status.
 */
package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.checkGameReadyToPlay(gameId: Int) {
    intentRepository.updateGameStatus(gameId)
}
