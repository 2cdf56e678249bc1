/*
 * Returns true only for detail items, so this row type handles just those.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object PaymentHistoryDetailsPredicate : (AdapterItem) -> Boolean {

    override fun invoke(item: AdapterItem): Boolean {
        return item is PaymentHistoryDetailsItem
    }
}
