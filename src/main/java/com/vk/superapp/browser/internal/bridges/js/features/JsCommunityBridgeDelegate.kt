/*
 * Handles a web app's requests to join a community and to fetch a community's info. Each request
 * is logged to the host's analytics and then passed through checkRequest, which can end it early.
 * A join is handed to the registered JOIN_GROUP command on the main thread. An info request reads
 * group_id and subscribes to the groups service; the reply either opens the info in the host view
 * or goes back as JSON, and the subscription is added to the view's state.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import org.json.JSONObject

class JsCommunityBridgeDelegate(
    bridge: JsVkBrowserBridge,
    private val authDelegate: JsAuthDelegate
) {
    /**
     * The constructor takes the full JsVkBrowserBridge, but the delegate keeps it typed as the
     * core bridge, and every call below goes through that type.
     */
    private val bridge: JsVkBrowserCoreBridge = bridge

    fun joinGroup(json: String?) {
        bridge.host?.analytics?.trackEvent(JsApiMethodType.JOIN_GROUP.methodName())
        if (!bridge.checkRequest(JsApiMethodType.JOIN_GROUP, json, false)) return
        // If the host, the commands controller or the command is missing, the chain stops and the
        // web app gets no reply.
        ThreadUtils.runOnMainThread {
            bridge.host?.commandsController?.getCommand(VkUiCommand.JOIN_GROUP)?.handleJson(
                json
            )
        }
    }

    fun getGroupInfo(json: String?) {
        // A null body returns before analytics, so, unlike joinGroup, the request is neither
        // tracked nor answered.
        json ?: return
        bridge.host?.analytics?.trackEvent(JsApiMethodType.GET_GROUP_INFO.methodName())
        if (!bridge.checkRequest(JsApiMethodType.GET_GROUP_INFO, json, false)) return
        try {
            val jsonObject = JSONObject(json)
            // getLong throws if group_id is absent or not numeric; the catch below turns that into
            // INVALID_PARAMS.
            val groupId = jsonObject.getLong("group_id")
            val getGroupInfo = ServiceLocator.get().groups.getGroupInfo(groupId)
            val disposable = getGroupInfo.subscribe(
                { groupInfo ->
                    when (groupInfo.status) {
                        // Status 2 opens the info natively and sends nothing back to the web app;
                        // every other status replies with JSON.
                        2 -> {
                            bridge.host?.view?.showGroupInfo(groupInfo)
                        }

                        else -> {
                            val app = bridge.host?.app
                            // The app counts as the group's own when its id is the negated group id
                            val isCreator = app != null && -groupInfo.group.id == app.id
                            // For example, a group id of 15 and an app id of -15 give isCreator
                            // true; a null app gives false.
                            val jsonResult =
                                groupInfo.toJson(isCreator)
                            bridge.sendResult(
                                JsApiMethodType.GET_GROUP_INFO,
                                null,
                                jsonResult
                            )
                        }
                    }
                },
                { error: Throwable ->
                    bridge.sendError(JsApiMethodType.GET_GROUP_INFO, error)
                }
            )
            // If the host or view is null, the subscription is not added to any state.
            bridge.host?.view?.state?.add(disposable)
        } catch (e: Exception) {
            // Reached by parsing failures or by anything thrown while setting up the subscription;
            // errors delivered to the subscription use sendError instead.
            bridge.invokeWithDefaults(
                JsApiMethodType.GET_GROUP_INFO,
                VkAppsErrors.Client.INVALID_PARAMS
            )
            WebLogger.logThrowable(e)
        }
    }
}
