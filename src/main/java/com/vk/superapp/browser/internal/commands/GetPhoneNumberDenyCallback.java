/*
 * Handles the deny button of the phone-number permission dialog. It gives the web app the same
 * USER_DENIED result for GET_PHONE_NUMBER as a cancel does, and logs "deny".
 */
package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.JsApiBridge;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

public final class GetPhoneNumberDenyCallback implements PermissionDialogConfig.PermissionDialogListener {

    public final VkUiGetPhoneNumberCommand command;

    public GetPhoneNumberDenyCallback(VkUiGetPhoneNumberCommand command) {
        this.command = command;
    }

    @Override
    public final void onClick() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // When the bridge is null the reply is skipped and only analytics is tracked.
        if (bridge != null) {
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(bridge, JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED,
                    null, null, null, 28);
        }

        VkAppsAnalytics analytics = command.analytics;
        if (analytics != null) {
            // Each of the two steps checks for null on its own, so a missing analytics object
            // never blocks the bridge reply.
            analytics.trackPermissionAction("get_phone_number", "deny");
        }
    }
}
