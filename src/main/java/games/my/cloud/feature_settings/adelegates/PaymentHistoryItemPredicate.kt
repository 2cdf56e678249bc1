/*
 * Sends only payment history items to the payment row type.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object PaymentHistoryItemPredicate : (AdapterItem) -> Boolean {

    override fun invoke(item: AdapterItem): Boolean {
        return item is PaymentHistoryItem
    }
}
