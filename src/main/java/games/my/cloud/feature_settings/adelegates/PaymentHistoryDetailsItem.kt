/*
 * List item pairing a string resource title with a value text for a payment detail row.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem
import androidx.annotation.StringRes

data class PaymentHistoryDetailsItem(
    @StringRes
    val title: Int,
    val value: String
): AdapterItem {
    /**
     * Items match only when both title and value are equal, so an edited value counts as a new
     * item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
