package com.vk.auth.main

import com.vk.superapp.core.utils.VKCLogger

// Logs a failure to send the extended hash
internal object ExtendTokenLogErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Only logs, because authorization was already started before sending began.
        VKCLogger.errorWithCause("[VkExtendTokenManager] sending extended hash failed", throwable)
    }
}
