package com.vk.auth.handlers

import android.content.Context
import app.reflect.overrides.CodeObservable
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.api.states.VkAuthState
import org.json.JSONObject

/**
 * Waits for the phone validation a sign-in was refused for: once the phone is confirmed the same
 * sign-in runs again through [authAction]; a validation that fails or is put off ends it with
 * [onError]. Either way the callback unregisters itself first.
 */
class PhoneValidationCallback(
    private val context: Context,
    private val authMetaInfo: VkAuthMetaInfo,
    val validationData: JSONObject?,
    private val authState: VkAuthState,
    private val authAction: (CodeObservable<AuthResult>) -> Unit,
    private val onError: () -> Unit
) : AuthFlowCallbacks {

    override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
        AuthLib.removeCallback(this)
        authAction(AuthHelper.authorize(context, authState, authMetaInfo))
    }

    override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
        AuthLib.removeCallback(this)
        onError()
    }
}
