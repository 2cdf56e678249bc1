/*
 * Matches only adapter items that are paged titled game items.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem

object GamesPagedTitledItemPredicate: (AdapterItem) -> Boolean {
    override fun invoke(item: AdapterItem): Boolean = item is GamesPagedTitledViewItem
}
