/*
 * Runs onLogout(reason) through VkClientAuthLib.withAuthCallback; LogoutTask posts it to the main
 * thread.
 */
package com.vk.auth.main

import com.vk.superapp.bridges.LogoutReason

internal class LogoutAction(private val reason: LogoutReason) : Function0<Unit> {
    override fun invoke() {
        VkClientAuthLib.withAuthCallback {
            it.onLogout(reason)
        }
    }
}
