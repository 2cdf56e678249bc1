package com.vk.core.util

import android.util.SparseArray
import android.view.View

/**
 * Views found by id, kept so that a second lookup does not walk the tree again.
 */
class ViewCache {
    private val views = SparseArray<View>()

    fun <T : View> find(root: View, id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        val cached = views.get(id) as T?
        if (cached != null) return cached
        val found = root.findViewById<T>(id)
        if (found != null) views.put(id, found)
        return found
    }
}
