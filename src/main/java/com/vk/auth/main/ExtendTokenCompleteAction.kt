package com.vk.auth.main

import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.functions.Action

/** Logs that the extended hash reached the provider apps. */
internal class ExtendTokenCompleteAction : Action {
    override fun run() {
        VKCLogger.debug("[VkExtendTokenManager] extended hash sent")
    }
}
