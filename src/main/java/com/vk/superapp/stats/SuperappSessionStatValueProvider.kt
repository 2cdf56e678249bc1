/*
 * Returns the user id value from the current auth, read fresh on each call.
 */
package com.vk.superapp.stats

import app.bridge2.AuthBridge
import app.ui.util.ServiceLocator

object SuperappSessionStatValueProvider : () -> Long {
    override fun invoke(): Long {
        return AuthBridge.AuthBridgeUtils.getAuth(ServiceLocator.appContext()).userId.value
    }
}
