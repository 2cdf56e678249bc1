/*
 * Delegates entirely to the intent repository's refresh, with no loading state.
 */
package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.checkTariffMove() {
    intentRepository.refresh()
}
