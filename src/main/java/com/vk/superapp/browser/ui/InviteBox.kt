package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Intent
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.requests.app.SendAppRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

/**
 * The page invites friends to the app ({"request_key": optional}): the user picks them in the
 * router's invite picker (request [REQUEST_CODE]); the picked friends get the app's request in one call (see
 * [InviteResultCallback], [InviteErrorCallback]).
 */
internal class InviteBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        if (!bridge.checkRequest(JsApiMethodType.SHOW_INVITE_BOX, data, true)) return
        val app = bridge.host?.getCurrentApp()
            ?: return bridge.sendError(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        val key = runCatching { JSONObject(data.orEmpty()).optString("request_key").ifEmpty { null } }.getOrNull()
        ThreadUtils.runOnMainThread {
            (ServiceLocator.find(SuperappUiBridge::class.java) as? BaseBrowserSuperrappUiRouter)?.inviteFriends(app, key)
                ?: bridge.sendError(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        }
    }

    companion object {
        const val REQUEST_CODE = 115

        /** The picker's answer to the screen of [view]: the invitations, or USER_DENIED when nobody was picked. */
        fun onPicked(view: VkBrowserView, resultCode: Int, data: Intent?) {
            val ids = data?.getLongArrayExtra("result_ids")
            val app = view.presenter?.getCurrentApp()
            if (resultCode != Activity.RESULT_OK || ids == null || ids.isEmpty() || app == null) {
                return view.browser.sendError(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.Client.USER_DENIED, null)
            }
            val key = data.getStringExtra("request_key")
            val sent = (SendAppRequest(app.id, key, ArrayList(ids.map { UserId(it) })).toObservable(null) as Observable<*>).map { it as Boolean }
            view.disposables.add(sent.subscribe(InviteResultCallback(view), InviteErrorCallback(view)))
        }
    }
}
