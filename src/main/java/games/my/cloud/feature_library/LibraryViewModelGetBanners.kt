/*
 * Picks a density-matched banner for each of three values from the subscription status.
 */
package games.my.cloud.feature_library

import android.content.res.Resources
import games.my.cloud.base.extentions.pickByDensity

internal suspend fun LibraryViewModel.getBanners(resources: Resources) {
    // A null status leaves all three values null.
    val sub = userRepository.getSubscriptionStatus()
    mutableSelection.value = sub?.bannerMobile?.pickByDensity(resources)
    mutablePayments.value = sub?.bannerTablet?.pickByDensity(resources)
    mutableIntents.value = sub?.bannerTV?.pickByDensity(resources)
}
