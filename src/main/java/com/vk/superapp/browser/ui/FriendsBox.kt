package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Intent
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

/**
 * The page asks for the user's friends ({"multi": several or one}): the user picks them in the
 * router's friends picker (request [REQUEST_CODE]); the picked ones are loaded and sent to the page
 * (see [FriendsResultCallback]).
 */
internal class FriendsBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        if (!bridge.checkRequest(JsApiMethodType.GET_FRIENDS, data, true)) return
        val multi = runCatching { JSONObject(data.orEmpty()).optBoolean("multi") }.getOrDefault(false)
        ThreadUtils.runOnMainThread {
            (ServiceLocator.find(SuperappUiBridge::class.java) as? BaseBrowserSuperrappUiRouter)?.pickFriends(multi)
                ?: bridge.sendError(JsApiMethodType.GET_FRIENDS, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        }
    }

    companion object {
        const val REQUEST_CODE = 108

        /** The picker's answer to the screen of [view]: the picked friends, or USER_DENIED when none was picked. */
        fun onPicked(view: VkBrowserView, resultCode: Int, data: Intent?) {
            val ids = data?.getLongArrayExtra("result_ids")
            if (resultCode != Activity.RESULT_OK || ids == null || ids.isEmpty()) {
                return view.browser.sendError(JsApiMethodType.GET_FRIENDS, VkAppsErrors.Client.USER_DENIED, null)
            }
            view.disposables.add(UsersRequest(ids).toObservable(null).subscribe(FriendsResultCallback(view), FriendsErrorCallback(view)))
        }
    }

    /** The users [ids] with their photo and sex. */
    internal class UsersRequest(ids: LongArray) : ApiMethodRequest<List<WebUserShortInfo>>("users.get") {
        init {
            putString("user_ids", ids.joinToString(","))
            putString("fields", "photo_200,sex")
        }

        override fun parse(json: JSONObject): List<WebUserShortInfo> {
            val users = json.getJSONArray("response")
            return List(users.length()) { WebUserShortInfo.CREATOR.fromJson(users.getJSONObject(it)) }
        }
    }
}
