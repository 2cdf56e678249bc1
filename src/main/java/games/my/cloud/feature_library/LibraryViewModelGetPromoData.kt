/*
 * Stores promo data fetched from the payments repository as the navigation value.
 */
package games.my.cloud.feature_library

internal suspend fun LibraryViewModel.getPromoData() {
    mutableNavigation.value = paymentsRepository.fetchPromoData()
}
