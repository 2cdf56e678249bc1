/*
 * Builds, on every invoke, a new SecureInfoStripper from six field names covering webview,
 * exchange and common tokens plus the plain key value.
 */
package com.vk.superapp.sessionmanagment.impl.data.repository

import com.vk.api.sdk.utils.SecureInfoStripper
import app.ui.util.ApiClient

object SessionSecureInfoStripperProvider : () -> SecureInfoStripper {
    override fun invoke(): SecureInfoStripper {
        val tokenNames = ApiClient.listOf(arrayOf(
            "webviewAccessToken",
            "webviewRefreshToken",
            "value",
            "exchange_token",
            "exchange_tokens",
            "common_token"
        ))

        return SecureInfoStripper.fromKeys(tokenNames)
    }
}
