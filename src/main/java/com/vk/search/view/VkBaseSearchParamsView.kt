package com.vk.search.view

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.common.SearchParams
import com.vk.superapp.api.dto.identity.WebCity

/**
 * The body of a search filter sheet. It edits its own copy of the params; subclasses report each
 * change through onSearchParamsChanged. While blockChanges is set (the view filling its controls
 * from the params), selection callbacks write nothing.
 */
abstract class VkBaseSearchParamsView<T : SearchParams>(
    val searchParams: T,
    val fragment: Fragment
) : LinearLayout(fragment.requireContext()) {

    var blockChanges = false

    init {
        orientation = VERTICAL
    }

    abstract fun onSearchParamsChanged()

    /** Shows the params in the controls without reporting a change. */
    abstract fun bindParams()

    /** Drops every filter, shows the defaults and reports the change. */
    fun reset() {
        searchParams.reset()
        bindParams()
        onSearchParamsChanged()
    }

    /** A city picked in the city list (the host's onActivityResult). */
    fun setCity(city: WebCity?) {
        searchParams.city = city
        bindParams()
        onSearchParamsChanged()
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
