package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Intent
import app.bridge.errors.ErrorMapper
import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.js.bridge.events.EventNames
import errors.ReasonUserDenied
import errors.VkWebAppRequest
import org.json.JSONObject
import util.ErrorPayload

/**
 * The page adds its app to a community the user runs (VKWebAppAddToCommunity): the communities the user runs are
 * loaded and one is picked in the picker (see [CommunityPickerCallback], request [REQUEST_CODE]); the app is then
 * added to it and the page gets {"group_id"} (see [AddToCommunitySuccessHandler], [AddToCommunityErrorHandler]).
 */
internal class AddToCommunityBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        if (!bridge.checkRequest(JsApiMethodType.ADD_TO_COMMUNITY, data, true)) return
        ThreadUtils.runOnMainThread {
            val view = (ServiceLocator.getUiRouter().getCurrentFragment() as? VkBrowserFragment)?.browserView
                ?: return@runOnMainThread bridge.subscribeEvent(EventNames.AddToCommunity,
                    ErrorPayload(ErrorMapper.createEventError(EventNames.AddToCommunity, bridge, null), 1))
            view.disposables.add(AdminGroupsRequest().toObservable(null).subscribe(CommunityPickerCallback(view), AddToCommunityErrorCallback(view)))
        }
    }

    companion object {
        const val REQUEST_CODE = 106

        /** The picker's answer to the screen of [view]: the app is added to the picked community; none picked is a refusal. */
        fun onPicked(view: VkBrowserView, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            val group = data?.getParcelableExtra<WebGroup>("group")
            val app = view.presenter?.getCurrentApp()
            if (resultCode != Activity.RESULT_OK || group == null || app == null) {
                val denied = VkWebAppRequest(VkWebAppRequest.Reason.UserDenied(ReasonUserDenied()), view.browser.resolveEventName(EventNames.AddToCommunity), 1)
                return view.browser.subscribeEvent(EventNames.AddToCommunity, ErrorPayload(denied, 1))
            }
            view.disposables.add(AddToGroupRequest(app.id, group.id).toObservable(null)
                .subscribe(AddToCommunitySuccessHandler(view, group.id), AddToCommunityErrorHandler(view)))
        }
    }

    /** The communities the user runs. */
    private class AdminGroupsRequest : ApiMethodRequest<List<WebGroup>>("groups.get") {
        init {
            putString("filter", "admin")
            putString("extended", "1")
        }

        override fun parse(json: JSONObject): List<WebGroup> {
            val items = json.getJSONObject("response").getJSONArray("items")
            return List(items.length()) { WebGroup.CREATOR.fromJson(items.getJSONObject(it)) }
        }
    }

    /** Adds the app [appId] to the community [groupId]. */
    private class AddToGroupRequest(appId: Long, groupId: Long) : ApiMethodRequest<Boolean>("apps.addToGroup") {
        init {
            putLong(appId, "app_id")
            putLong(groupId, "group_id")
        }

        override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
    }
}
