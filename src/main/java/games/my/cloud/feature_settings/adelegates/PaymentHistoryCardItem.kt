/*
 * List item for a payment card row: an id, an optional name and a drawable icon.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem
import androidx.annotation.DrawableRes

data class PaymentHistoryCardItem(
    val id: String,
    val name: String?,
    @DrawableRes
    val icon: Int
): AdapterItem {
    /**
     * Full data class equality, so a changed name or icon counts as a different item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
