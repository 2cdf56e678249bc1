/*
 * Handles SHOW_REQUEST_BOX by reading uid and message from the page's JSON. Then, on the main
 * thread, it loads that user with FriendsBox.UsersRequest and shows the router's send-image
 * dialog, captioned with the user's full name and the message. The listener gets the view, app,
 * user, message and requestKey, and what happens after the user acts is left to it. Any earlier
 * failure is answered with a client error.
 */
package com.vk.superapp.browser.ui

import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The page sends the app's request to a user ({"uid", "message", "requestKey"}): the user is
 * loaded and shown in the router's send sheet; the request goes out once the sheet is confirmed
 * (see [ShowRequestDialogListener]).
 */
internal class RequestBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        val method = JsApiMethodType.SHOW_REQUEST_BOX
        if (!bridge.checkRequest(method, data, true)) return
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        val uid = json.optLong("uid")
        val message = json.optString("message")
        // Both a non-zero uid (0 when absent or not a number) and a non-empty message are
        // required; for example, {"uid": 5} alone gets MISSING_PARAMS.
        if (uid == 0L || message.isEmpty()) return bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS, null)
        ThreadUtils.runOnMainThread {
            val app = bridge.host?.getCurrentApp()
            val view = (bridge.host?.getView() as? VkBrowserFragment)?.browserView
            val router = ServiceLocator.find(SuperappUiBridge::class.java) as? StackSuperrappUiRouter<*>
            if (app == null || view == null || router == null) {
                return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            }
            // The user is requested as a one-element id list. An empty list back becomes
            // UNKNOWN_ERROR, while a failed call goes to sendError with its throwable.
            view.disposables.add(FriendsBox.UsersRequest(longArrayOf(uid)).toObservable(null).subscribe({ users ->
                val user = users.firstOrNull() ?: return@subscribe bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
                // The picture is the 200 size when the user has one, and an empty URL otherwise.
                // requestKey is an empty string when the page left it out.
                router.showSendImageDialog(
                    "${user.fullName}: $message", user.photo.getSizeOrNull(200)?.url.orEmpty(),
                    ShowRequestDialogListener(view, app, user, message, json.optString("requestKey"))
                )
            }, { bridge.sendError(method, it) }))
        }
    }
}
