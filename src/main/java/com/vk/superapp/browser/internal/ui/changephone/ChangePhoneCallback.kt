package com.vk.superapp.browser.internal.ui.changephone

import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import org.json.JSONObject

/**
 * Callback, вызываемый по выполнении смены номера телефона
 *
 * @property fragment фрагмент смены номера телефона
 */
internal class ChangePhoneCallback(private val fragment: VkChangePhoneFragment) : (JSONObject?) -> JSONObject? {
    /**
     * A null input returns null and leaves the fragment as it is. getString throws JSONException
     * when "phone" is missing, before any result is set.
     */
    override fun invoke(json: JSONObject?): JSONObject? = json?.run {
        val phoneMask = getString("phone")
        fragment.result = VkChangePhoneResult.Success(phoneMask)
        fragment.requireActivity().finish()
        JsFeatureRegistry.handlers.clear()
        JSONObject().apply { put("result", 1) }
    }

}
