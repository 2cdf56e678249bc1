package com.vk.toggle.internal

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the threads that sync toggles, and keeps them from holding the process open. */
class ToggleThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread =
        Thread(r, "toggle-sync-" + count.incrementAndGet()).apply { isDaemon = true }
}
