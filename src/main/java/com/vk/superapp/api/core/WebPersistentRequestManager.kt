/*
 * Throttles persistent request tasks so that scheduled runs start at least ten seconds apart on a
 * single background thread.
 */
package com.vk.superapp.api.core

import android.os.SystemClock
import com.vk.superapp.core.utils.ThreadUtils
import tg.PersistentRequestTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal object WebPersistentRequestManager {

    private var lastRunTime: Long = 0

    private val executor = lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    private const val MINIMAL_DELAY = 10_000L // 10 seconds

    fun scheduleRequest() {
        ThreadUtils.runOnMainThread {
            // The submission is delayed by the time remaining in the minimal interval
            val now = SystemClock.elapsedRealtime()
            // lastRunTime holds the planned start of the last task: with lastRunTime 100000 and
            // now 103000 the delay is 7000 and lastRunTime becomes 110000; a call at 104000 then
            // waits 16000.
            val delay = if (now - lastRunTime < MINIMAL_DELAY) {
                MINIMAL_DELAY - (now - lastRunTime)
            } else 0L
            lastRunTime = now + delay
            executor.value.schedule(PersistentRequestTask(), delay, TimeUnit.MILLISECONDS)
        }
    }
}
