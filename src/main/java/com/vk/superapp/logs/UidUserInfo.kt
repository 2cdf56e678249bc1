/*
 * Supplies the current user's id from the auth source through AuthBridge, as a one-entry map keyed
 * "UID_USER:".
 */
package com.vk.superapp.logs

import app.ui.util.ServiceLocator
import app.bridge2.AuthBridge

internal object UidUserInfo : () -> Map<String, String> {
    override fun invoke() = AuthBridge.AuthBridgeUtils.getAuth(ServiceLocator.authSource()).userId.let {
        mapOf(
            "UID_USER:" to it.toString()
        )
    }
}
