/*
 * Answers a dismissed leave-group dialog by reporting USER_DENIED for LEAVE_GROUP to the web app,
 * with no analytics step.
 */
package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.JsApiBridge;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

public final class LeaveGroupCancelCallback implements PermissionDialogConfig.PermissionDialogCancelListener {

    public final VkUiLeaveGroupCommand command;


    public LeaveGroupCancelCallback(VkUiLeaveGroupCommand command) {
        this.command = command;
    }

    @Override
    public final void onCancel() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // No bridge means the cancel is dropped without any reply.
        if (bridge != null) {
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(bridge, JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.USER_DENIED,
                    null, null, null, 28);
        }
    }
}
