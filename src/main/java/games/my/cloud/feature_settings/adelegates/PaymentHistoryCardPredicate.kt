/*
 * Matches only payment card items, which sends them to the card row.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object PaymentHistoryCardPredicate : (AdapterItem) -> Boolean {

    override fun invoke(item: AdapterItem): Boolean {
        return item is PaymentHistoryCardItem
    }
}
