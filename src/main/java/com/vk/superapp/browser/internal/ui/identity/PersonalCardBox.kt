package com.vk.superapp.browser.internal.ui.identity

import android.app.Activity
import android.content.Intent
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityCardFragment
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The page asks for the user's personal card ({"type": ["phone", "email", "address"]}): the user's cards are loaded
 * and the app's screen is asked to show them (MiniAppBrowserView.showIdentityCard); the cards the user sends come
 * back as the activity result [REQUEST_CODE] (see [onPicked]).
 */
internal class PersonalCardBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        val method = JsApiMethodType.GET_PERSONAL_CARD
        if (!bridge.checkRequest(method, data, true)) return
        val types = try {
            JSONObject(data.orEmpty()).getJSONArray("type").let { array -> List(array.length()) { array.getString(it) } }
        } catch (e: JSONException) {
            return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        if (types.isEmpty()) return bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS, null)
        ThreadUtils.runOnMainThread {
            val app = bridge.host?.getCurrentApp()
            val fragment = bridge.host?.getView() as? VkBrowserFragment
            if (app == null || fragment == null) {
                return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            }
            fragment.browserView.disposables.add(CardRequest().toObservable(null)
                .subscribe({ fragment.showIdentityCard(ArrayList(types), it, app) }, { bridge.sendError(method, it) }))
        }
    }

    /** The user's cards (identity.getCard). */
    class CardRequest : ApiMethodRequest<WebIdentityCardData>("identity.getCard") {
        override fun parse(json: JSONObject): WebIdentityCardData = WebIdentityCardData.parse(json.getJSONObject("response"))
    }

    companion object {
        const val REQUEST_CODE = 121

        /** The identity screen's answer to the page of [view]: the sent cards, or USER_DENIED when the user left. */
        fun onPicked(view: VkBrowserView, resultCode: Int, data: Intent?) {
            val result = data?.getStringExtra(VkIdentityCardFragment.KEY_RESULT)
            if (resultCode != Activity.RESULT_OK || result == null) {
                return view.browser.sendError(JsApiMethodType.GET_PERSONAL_CARD, VkAppsErrors.Client.USER_DENIED, null)
            }
            view.browser.sendResult(JsApiMethodType.GET_PERSONAL_CARD, null, JSONObject(result))
        }
    }
}
