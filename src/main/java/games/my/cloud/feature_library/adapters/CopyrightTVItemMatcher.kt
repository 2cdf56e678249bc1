package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import kotlin.jvm.internal.Lambda

class CopyrightTVItemMatcher : Lambda<Boolean>(1), (AdapterItem) -> Boolean {
  companion object {
    val instance = CopyrightTVItemMatcher()
  }

  override fun invoke(item: AdapterItem): Boolean = item is EmptyViewItem
}
