package com.vk.lists

/** Told when the scroll state of a paged list changes: 0 idle, 1 dragging, 2 settling. */
interface PagingScrollCallback {
    fun onScrollStateChanged(state: Int)
}

/** A layout manager that finds its first visible item itself. */
interface SendDictionaryCallback {
    fun findFirstVisibleItem(): Int
}

/** A layout manager that finds its last visible item itself. */
interface LibraryGameHorizontalTitledItem {
    fun findLastVisibleItem(): Int
}
