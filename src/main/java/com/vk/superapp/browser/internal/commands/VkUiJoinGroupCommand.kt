/*
 * Handles the web app's join-group request. handleJson validates group_id, and joinGroup checks
 * membership for the signed-in user. Members get result true at once. For non-members the group is
 * loaded: closed groups are rejected as INVALID_PARAMS, and open ones get a confirmation sheet
 * whose callback receives this command and the group. Every reply goes through the bridge and is
 * skipped when it is null.
 */
package com.vk.superapp.browser.internal.commands

import app.bridge2.SuperappUiBridge
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.commands.JoinGroupCallback as JoinGroupConfirmCallback

class VkUiJoinGroupCommand(
    fragment: VkBrowserFragment
) : VkUiBaseCommand() {

    override fun handleJson(json: String?) {
        try {
            val jsonObject = JSONObject(json)
            // A missing key gives MISSING_PARAMS. A present but non-numeric value makes getLong
            // throw, which ends in INVALID_PARAMS below.
            if (!jsonObject.has("group_id")) {
                bridge?.invokeWithDefaults(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            val groupId = jsonObject.getLong("group_id")
            // Only positive ids reach joinGroup, so values such as 0 or -5 reply INVALID_PARAMS.
            if (groupId <= 0) {
                bridge?.invokeWithDefaults(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
                return
            }
            joinGroup(groupId)
        } catch (e: JSONException) {
            bridge?.invokeWithDefaults(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    private fun joinGroup(groupId: Long) {
        val authInfo = ServiceLocator.auth().getAuthInfo()
        // Both requests are made only while compositeDisposable is non-null, since the safe call
        // skips evaluating its argument.
        compositeDisposable?.add(
            ServiceLocator.superappApi().groups.isMember(groupId, authInfo.userId).subscribe({
                if (it) {
                    bridge?.success(JsApiMethodType.JOIN_GROUP, null, JSONObject().apply {
                        put("result", true)
                    })
                } else {
                    // Not a member yet: load the group and ask the user to confirm joining
                    compositeDisposable?.add(
                        ServiceLocator.superappApi().groups.getGroup(groupId).subscribe({ group ->
                            if (group.isClosed > 0) {
                                bridge?.invokeWithDefaults(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
                            } else {
                                (ServiceLocator.uiRouter() as StackSuperrappUiRouter<*>).showPermissionSheet(
                                    SuperappUiBridge.UiEvent.GroupJoinEvent(group),
                                    JoinGroupConfirmCallback(this, group)
                                )
                                // Tracks that the join sheet was shown.
                                analytics?.trackEvent("join_group", "show")
                            }
                        }, {
                            bridge?.error(JsApiMethodType.JOIN_GROUP, it)
                        })
                    )
                }
            }, {
                // A VKApiExecutionException whose g() returns 15 maps to INVALID_PARAMS. Other
                // failures of the membership check are forwarded as they are.
                if (it is VKApiExecutionException && it.g() == 15) {
                    bridge?.invokeWithDefaults(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
                } else {
                    bridge?.error(JsApiMethodType.JOIN_GROUP, it)
                }
            })
        )
    }
}
