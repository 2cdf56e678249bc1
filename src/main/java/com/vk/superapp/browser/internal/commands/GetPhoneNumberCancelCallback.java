/*
 * Answers a dismissed phone-number permission dialog. It reports USER_DENIED for GET_PHONE_NUMBER
 * to the web app and records a "deny" permission action in analytics.
 */
package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.JsApiBridge;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

public final class GetPhoneNumberCancelCallback implements PermissionDialogConfig.PermissionDialogCancelListener {

    public final VkUiGetPhoneNumberCommand command;

    public GetPhoneNumberCancelCallback(VkUiGetPhoneNumberCommand command) {
        this.command = command;
    }

    @Override
    public final void onCancel() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // Without a bridge nothing goes back to the web app, but the analytics step below still
        // runs.
        if (bridge != null) {
            // The error is sent through the bridge's defaults helper, with the three optional
            // arguments left null.
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(bridge, JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED, null, null, null, 28);
        }

        VkAppsAnalytics analytics = command.analytics;
        // Cancelling is recorded as "deny", the same value the deny button records.
        if (analytics != null) {
            analytics.trackPermissionAction("get_phone_number", "deny");
        }
    }
}
