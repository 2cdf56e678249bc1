package com.vk.log

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The thread LogArchiver zips the log folder on, so that archiving never blocks its caller or the
 * thread that writes the log lines.
 */
class LogArchiveHandler {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { job ->
        Thread(job, "vk-log-archive").apply { isDaemon = true }
    }

    fun post(job: Runnable) {
        executor.execute(job)
    }
}
