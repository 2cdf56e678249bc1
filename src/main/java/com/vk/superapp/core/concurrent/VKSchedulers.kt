package com.vk.superapp.core.concurrent

import com.vk.superapp.core.SuperappConfig
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger

/** The SDK's executors. */
object VKSchedulers {

    object Factory {
        /**
         * A scheduled pool of [threads] threads of the given [priority], named [namePrefix] and a
         * running number, for work of the SDK that [provider] runs.
         */
        @JvmStatic
        fun newExecutor(
            provider: SuperappConfig.ExecutorProvider,
            namePrefix: String,
            priority: Int,
            threads: Int
        ): ScheduledExecutorService {
            val count = AtomicInteger()
            return Executors.newScheduledThreadPool(threads) { runnable ->
                Thread(runnable, namePrefix + count.incrementAndGet()).apply { this.priority = priority }
            }
        }
    }
}
