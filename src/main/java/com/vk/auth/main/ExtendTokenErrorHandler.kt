/*
 * On any failure of the password prompt, reports auth failure to the fast-login listener and
 * allows token extension again; the throwable itself is not inspected.
 */
package com.vk.auth.main

import com.vk.auth.ui.fastlogin.FastLoginAuthCallback
import com.vk.auth.main.SilentTokenExtender as VkExtendTokenManager

// Handles a failed password prompt
internal class ExtendTokenErrorHandler(
    callback: FastLoginAuthCallback
) : (Throwable) -> Unit {
    private val host: VkExtendTokenManager.ExtendTokenListener = callback

    override fun invoke(throwable: Throwable) {
        (host as FastLoginAuthCallback).handler.listener.onAuthFailed()
        VkExtendTokenManager.extendAllowed = true
    }
}
