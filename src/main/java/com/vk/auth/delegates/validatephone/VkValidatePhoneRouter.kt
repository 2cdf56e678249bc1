/*
 * Opens the library's auth activity for phone validation. It packs the router info, an enter-phone
 * flag and optional registration tracking elements into an Intent. The flag comes from this
 * router's constructor, not from the info passed in.
 */
package com.vk.auth.delegates.validatephone

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AuthLib as AuthLibBridge
import com.vk.auth.validation.PhoneValidationRouter

internal class VkValidatePhoneRouter(
    private val context: Context,
    private val disableEnterPhone: Boolean,
    private val registrationTrackingProvider: (() -> List<RegistrationTrackingElement>?)?
) : PhoneValidationRouter {

    override fun openValidatePhone(info: VkValidatePhoneRouterInfo) {
        val intent = Intent(context, AuthLibBridge.requireActivityClass())
            .putExtra("disableEnterPhone", disableEnterPhone)

        intent.putExtra("validatePhoneData", info)
        // The provider runs on every open. If it or its result is null, no tracking elements are
        // attached.
        registrationTrackingProvider?.invoke()?.let {
            DefaultAuthActivity.putRegistrationTrackingElements(intent, it)
        }
        context.startActivity(intent)
    }
}
