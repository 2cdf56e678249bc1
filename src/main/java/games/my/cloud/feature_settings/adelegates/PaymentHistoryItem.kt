/*
 * List item for one payment row: an id, an optional name and time, and an amount text.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

data class PaymentHistoryItem(
    val id: String,
    val name: String?,
    val time: String?,
    val amount: String
): AdapterItem {
    /**
     * Compares all four fields, so a changed amount or time counts as a different item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
