/*
 * Returns the base computation executor read from the superapp app info, which must implement the
 * executor provider interface or the cast throws.
 */
package com.vk.auth.main

import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import java.util.concurrent.ExecutorService

internal object BaseExecutorProvider : () -> ExecutorService {

    override fun invoke(): ExecutorService =
        (SuperappApiCore.appInfo as VkBaseExecutorProvider).baseComputationExecutor
}
