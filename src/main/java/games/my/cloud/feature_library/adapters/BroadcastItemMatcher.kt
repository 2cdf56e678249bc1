/*
 * Selects broadcast rows: an adapter item matches only when it is a BroadcastViewItem; one shared
 * instance.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import kotlin.jvm.internal.Lambda

class BroadcastItemMatcher : Lambda<Boolean>(1), (AdapterItem) -> Boolean {
  companion object {
    val instance = BroadcastItemMatcher()
  }

  override fun invoke(item: AdapterItem): Boolean = item is BroadcastViewItem
}
