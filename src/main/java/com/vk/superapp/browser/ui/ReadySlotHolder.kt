/*
 * Holds the current ReadySlot under a lock and exposes it as the page of a PageSource.
 */
package com.vk.superapp.browser.ui

abstract class ReadySlotHolder<T : ReadySlot>: PageSource<T> {
    @JvmField val lock = Object()
    @JvmField var current: T? = null
    @JvmField var createdCount = 0;
    val maxSize = 10;

    final override fun isReady(): Boolean = synchronized(lock) {
        // True when no slot is held yet, or when the held slot is not ready and fewer than maxSize
        // (10) slots were created. createdCount is not changed here.
        current.let { it == null || (!it.isReady() && createdCount < maxSize) }
    }

    final override fun getPage(): T = synchronized(lock) {
        // Throws NullPointerException if called before current is set.
        current!!
    }
}
