/*
 * Handles the deny button of the leave-group dialog by sending USER_DENIED for LEAVE_GROUP to the
 * web app.
 */
package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.JsApiBridge;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

public final class LeaveGroupDenyCallback implements PermissionDialogConfig.PermissionDialogListener {

    public final VkUiLeaveGroupCommand command;

    public LeaveGroupDenyCallback(VkUiLeaveGroupCommand command) {
        this.command = command;
    }

    @Override
    public final void onClick() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // With a null bridge nothing is sent, and no analytics is recorded either way.
        if (bridge != null) {
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(bridge, JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.USER_DENIED,
                    null, null, null, 28);
        }
    }
}
