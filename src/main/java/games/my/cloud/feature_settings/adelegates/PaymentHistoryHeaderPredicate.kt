/*
 * Selects header items for the label row type with a plain type check.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object PaymentHistoryHeaderPredicate : (AdapterItem) -> Boolean {

    override fun invoke(item: AdapterItem): Boolean {
        return item is PaymentHistoryHeaderItem
    }
}
