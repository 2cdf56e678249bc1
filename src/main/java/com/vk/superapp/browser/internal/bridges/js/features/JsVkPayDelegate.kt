/*
 * Answers SECURE_TOKEN_GET only after a BiometricPrompt check on the main thread, dispatching each
 * outcome to one of the three lambdas. No FragmentActivity or unusable biometrics:
 * UnsupportedPlatformLambda. Success: BiometricSuccessLambda with the result. Any prompt error:
 * UserDeniedLambda.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.vk.core.extensions.findActivity
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.utils.ThreadUtils
import games.my.cloud.tv.R
import miniapp.view.MiniAppBrowserView

/**
 * The VK Pay calls of a mini app's page: the pay token kept on the device is given only after the
 * user's biometric check (see BiometricSuccessLambda, UserDeniedLambda, UnsupportedPlatformLambda).
 */
internal class JsVkPayDelegate(@JvmField val bridge: JsVkBrowserBridge, @JvmField val host: MiniAppBrowserView.Host?) {

    /** Where the answers go. */
    val errorReporter = bridge

    /** Handler of [JsApiMethodType.SECURE_TOKEN_GET] */
    fun getSecureToken(data: String?) {
        if (!bridge.checkRequest(JsApiMethodType.SECURE_TOKEN_GET, data, true)) return
        ThreadUtils.runOnMainThread {
            // BiometricPrompt needs a FragmentActivity, so any other context counts as
            // unsupported.
            val activity = bridge.findContext()?.findActivity() as? FragmentActivity
            if (activity == null ||
                BiometricManager.from(activity).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS
            ) {
                return@runOnMainThread UnsupportedPlatformLambda(this).invoke()
            }
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    BiometricSuccessLambda(this@JsVkPayDelegate).invoke(result)

                // Every error code lands here, including the negative button, so the page gets the
                // user-denied answer for all of them.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                    UserDeniedLambda(this@JsVkPayDelegate).invoke()
            }
            // The title is empty when there is no host or current app.
            val prompt = BiometricPrompt.PromptInfo.Builder()
                .setTitle(host?.getCurrentApp()?.title.orEmpty())
                .setNegativeButtonText(activity.getString(R.string.vk_apps_cancel))
                .build()
            // The callback runs on the activity's main executor.
            BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(prompt)
        }
    }
}
