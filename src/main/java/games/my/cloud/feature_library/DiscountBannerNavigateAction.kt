/*
 * Click action for the banner container; it opens the tariff picker screen.
 */
package games.my.cloud.feature_library

import games.my.cloud.tv.R

class DiscountBannerNavigateAction(private val fragment: LibraryFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigation.navigateDefault(R.id.action_global_tariffPickerFragment)
    }
}
