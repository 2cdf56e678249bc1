/*
 * Validates group_id, loads the group's info, and shows a permission dialog built from it. The
 * dialog's buttons and its cancel hand the command to the leave, deny and cancel callbacks, which
 * send the page its answer. Errors from loading the group go straight to the bridge.
 */
package com.vk.superapp.browser.internal.commands

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import dialogconfig.PermissionDialogConfig
import games.my.cloud.tv.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles LEAVE_GROUP: checks group_id, loads the group and asks the user to confirm leaving it;
 * the answer is sent by [LeaveGroupCallback], [LeaveGroupDenyCallback] or [LeaveGroupCancelCallback].
 */
class VkUiLeaveGroupCommand(private val fragment: VkBrowserFragment) : VkUiBaseCommand() {

    override fun handleJson(json: String?) {
        try {
            val jsonObject = JSONObject(json)
            if (!jsonObject.has("group_id")) {
                bridge?.invokeWithDefaults(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            // A non-numeric value throws JSONException and ends in the INVALID_PARAMS answer
            // below.
            val groupId = jsonObject.getLong("group_id")
            // Zero and negative ids are refused.
            if (groupId <= 0) {
                bridge?.invokeWithDefaults(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
                return
            }
            // The safe call skips evaluating its argument when compositeDisposable is null, so the
            // group is only loaded when it is set.
            compositeDisposable?.add(
                ServiceLocator.superappApi().groups.getGroupInfo(groupId).subscribe({ info ->
                    val context = fragment.activity ?: return@subscribe
                    // The confirm button gets the loaded info so LeaveGroupCallback knows the
                    // group; the disallow button and the last argument (cancel) get the command
                    // only.
                    val config = PermissionDialogConfig(
                        null,
                        null,
                        info.group.photo,
                        true,
                        context.getString(R.string.vk_apps_leave_group_title, info.group.name),
                        null,
                        PermissionDialogConfig.Button(context.getString(R.string.vk_apps_leave_group), LeaveGroupCallback(this, info)),
                        PermissionDialogConfig.Button(context.getString(R.string.vk_apps_access_disallow), LeaveGroupDenyCallback(this)),
                        null,
                        LeaveGroupCancelCallback(this)
                    )
                    (ServiceLocator.uiRouter() as StackSuperrappUiRouter<*>).showPermissionDialog(config)
                    // Tracked after the dialog is requested, not on the user's choice.
                    analytics?.trackEvent("leave_group", "show")
                }, {
                    bridge?.error(JsApiMethodType.LEAVE_GROUP, it)
                })
            )
        } catch (e: JSONException) {
            bridge?.invokeWithDefaults(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
