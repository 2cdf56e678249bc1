/*
 * Applies a params-updated event to the fragment's search params in place, then marks the search
 * view as having params applied unless the result equals the defaults.
 */
package com.vk.search.restore

import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.search.VkEventPeopleParamsUpdated

class SearchParamsUpdater(
    val fragment: VkRestoreSearchFragment,
    val searchView: BaseVkSearchView
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(any: Any) {
        // Any event that is not VkEventPeopleParamsUpdated fails this cast with a
        // ClassCastException.
        val e = any as VkEventPeopleParamsUpdated
        val paramsRef = fragment.searchParams
        paramsRef.copyFrom(e.params)
        searchView.setParamsApplied(!paramsRef.isDefault())
    }
}
