/*
 * List item holding the text of a payment history header.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

data class PaymentHistoryHeaderItem(
    val header: String
): AdapterItem {
    /**
     * Identity is the text itself, so two equal headers cannot be told apart.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
