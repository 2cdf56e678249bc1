/*
 * Creates a new scheduled executor on each call through the superapp scheduler factory, using app
 * info and threads named with the session-management prefix.
 */
package com.vk.auth.main

import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.concurrent.VKSchedulers
import java.util.concurrent.ScheduledExecutorService

internal object SessionIdProvider : () -> ScheduledExecutorService {

    override fun invoke(): ScheduledExecutorService {
        return VKSchedulers.Factory.newExecutor(SuperappApiCore.appInfo, "vk-init-session-management-", 10, 4)
    }
}
