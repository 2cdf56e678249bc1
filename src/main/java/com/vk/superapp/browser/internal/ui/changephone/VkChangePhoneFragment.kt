package com.vk.superapp.browser.internal.ui.changephone

import android.os.Bundle
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import com.vk.superapp.browser.ui.VkBrowserFragment

/**
 * The change-phone web page. The page reports the new number with the custom message "phone"
 * ([ChangePhoneCallback]), which sets [result] and closes the screen; when the screen goes away,
 * the result (an error if the number was never reported) is published on [ChangePhoneResultBus].
 */
internal class VkChangePhoneFragment : VkBrowserFragment() {

    /** Set by [ChangePhoneCallback] once the page has changed the number. */
    var result: VkChangePhoneResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JsFeatureRegistry.handlers[ACTION_PHONE] = ChangePhoneCallback(this)
    }

    override fun onDestroy() {
        // A screen rebuilt for a configuration change is still running, so it reports nothing yet.
        if (activity?.isChangingConfigurations != true) {
            JsFeatureRegistry.handlers.remove(ACTION_PHONE)
            ChangePhoneResultBus.publish(result ?: VkChangePhoneResult.Error)
        }
        super.onDestroy()
    }

    private companion object {
        const val ACTION_PHONE = "phone"
    }
}
