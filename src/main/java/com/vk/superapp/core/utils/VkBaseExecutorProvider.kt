/*
 * Supplies executors that are created on first access.
 */
package com.vk.superapp.core.utils

import com.vk.superapp.core.SuperappConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VkBaseExecutorProvider : SuperappConfig.ExecutorProvider {

    val baseComputationExecutor: ExecutorService by lazy {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        // Twice the core count minus one: 4 cores give 7 threads, and 1 core gives 1.
        val currentCpuThreadCount = cpuCount * 2 - 1
        Executors.newFixedThreadPool(currentCpuThreadCount, ComputationThreadFactory())
    }

    private val baseBackgroundExecutor: ExecutorService by lazy {
        newExecutor("SAK_low_prority")
    }
}
