/*
 * Once biometric authentication succeeds, reports the stored token as the SECURE_TOKEN_GET result
 * through the delegate's error reporter.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.biometric.BiometricPrompt
import com.vk.core.preference.crypto.EncryptedPrefsStore
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

internal class BiometricSuccessLambda(private val delegate: JsVkPayDelegate) :
    (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(p1: BiometricPrompt.AuthenticationResult) {
        val result = JSONObject()
        // A missing token is sent as JSONObject.NULL, so the result still has a token key.
        result.put(
            "token",
            EncryptedPrefsStore.plain.getString("vk_pay_auth_token", null) ?: JSONObject.NULL
        )
        delegate.errorReporter.reportResult(JsApiMethodType.SECURE_TOKEN_GET, null, result)
    }
}
