package com.vk.auth.enterphone

import com.vk.core.util.ViewUtils
import com.vk.internal.core.ui.search.BaseVkSearchView
import io.reactivex.rxjava3.functions.Consumer

/**
 * Event-bus consumer of a search bar: when the results list starts being dragged, the keyboard
 * closes and the query field gives up focus.
 */
class SearchViewEventConsumer(@JvmField val target: Any, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(event: Any?) {
        val searchView = target as BaseVkSearchView
        ViewUtils.hideKeyboard(searchView.editView)
        searchView.editView.clearFocus()
    }
}
