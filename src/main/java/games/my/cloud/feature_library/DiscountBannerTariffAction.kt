/*
 * Click action for the TV banner image; it also opens the tariff picker.
 */
package games.my.cloud.feature_library

import games.my.cloud.tv.R

class DiscountBannerTariffAction(private val fragment: LibraryFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigation.navigateDefault(R.id.action_global_tariffPickerFragment)
    }
}
