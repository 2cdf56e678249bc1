/*
 * Selects session items for the session row delegate by type check alone.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object SessionsHistoryPredicate: Function1<AdapterItem, Boolean> {
    override fun invoke(item: AdapterItem): Boolean {
        return item is SessionsHistoryItem
    }
}
