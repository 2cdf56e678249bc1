/*
 * Waits five seconds, then appends the shared EmptyViewItem to the caller's list, mutating it, and
 * publishes that same list as categories.
 */
package games.my.cloud.feature_library

import adapters.AdapterItem
import games.my.cloud.feature_library.LibraryPause as CommonUtils
import games.my.cloud.feature_library.adapters.EmptyViewItem

suspend fun LibraryViewModel.addEmptyItemAfterDelay(nonPagedList: MutableList<AdapterItem>) {
    CommonUtils.delay(5000L)
    nonPagedList.add(EmptyViewItem.instance)
    mutableCategories.value = nonPagedList
}
