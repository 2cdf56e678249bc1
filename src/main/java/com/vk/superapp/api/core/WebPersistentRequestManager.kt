package com.vk.superapp.api.core

import android.os.SystemClock
import com.vk.superapp.core.utils.ThreadUtils
import tg.PersistentRequestTask
import java.util.concurrent.Executors

internal object WebPersistentRequestManager {

    private var lastRunTime: Long = 0

    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    private val executor = lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    private const val MINIMAL_DELAY = 10_000L // 10 seconds

    fun scheduleRequest() {
        // Running on the main thread keeps every read and write of lastRunTime on one thread.
        ThreadUtils.runOnMainThread {
            // The remaining delay is read but not applied to the submission
            if (SystemClock.elapsedRealtime() - lastRunTime < MINIMAL_DELAY) {
                SystemClock.elapsedRealtime()
            }
            lastRunTime = SystemClock.elapsedRealtime()
            executor.value.submit(PersistentRequestTask())
        }
    }
}
