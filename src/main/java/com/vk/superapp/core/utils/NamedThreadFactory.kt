/*
 * Creates threads that all share one fixed name and the configured priority, each running its
 * given task.
 */
package com.vk.superapp.core.utils

import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory(
    private val threadName: String,
    private val priority: Int
) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return Thread(r, threadName).apply { this.priority = this@NamedThreadFactory.priority }
    }
}
