/*
 * Handles the three outcomes of the join-group permission dialog for one group. Decline and cancel
 * both report USER_DENIED for JOIN_GROUP to the web app and log "deny". Accept sends a join
 * request for the group through the superapp API. The reply goes to GroupJoinSuccessHandler or
 * JoinGroupErrorHandler, and "allow" is logged. All three paths read the bridge, analytics and
 * disposable container from the shared command.
 */
package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.JsApiBridge;

import app.ui.util.ServiceLocator;

import com.vk.superapp.api.dto.group.WebGroup;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class JoinGroupCallback implements PermissionDialogConfig.Callback {

    public final VkUiJoinGroupCommand command;
    public final WebGroup group;

    public JoinGroupCallback(VkUiJoinGroupCommand command, WebGroup group) {
        this.command = command;
        this.group = group;
    }

    @Override
    public final void onDecline() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        if (bridge != null) {
            JsApiMethodType objOfType = JsApiMethodType.JOIN_GROUP;
            // The web app gets only the error; no request is sent to the API.
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(bridge, objOfType, VkAppsErrors.Client.USER_DENIED,
                    null, null, null, 28);
        }

        VkAppsAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.trackPermissionAction("join_group", "deny");
        }
    }

    @Override
    public final void onAccept() {
        // The join request is made only when the command has a disposable container. If it is
        // null, no request goes out, yet "allow" is still logged below.
        CompositeDisposable compositeDisposable = command.getCompositeDisposable();
        if (compositeDisposable != null) {
            // Uses the group passed at construction; the result comes back as an Observable of
            // Boolean.
            Observable<Boolean> joinSingle = ServiceLocator.superappApi().getGroups().join(this.group.getId());
            GroupJoinSuccessHandler joinGroupCallback = new GroupJoinSuccessHandler(command);
            JoinGroupErrorHandler onError = new JoinGroupErrorHandler(command);
            // The subscription is added to the command's container, so disposing the container
            // cancels a pending join. Errors go to the error handler instead of being thrown.
            compositeDisposable.add(joinSingle.subscribe(joinGroupCallback::invoke, onError::invoke));
        }

        VkAppsAnalytics analytics = command.analytics;
        if (analytics != null) {
            // "allow" is logged as soon as the user accepts, before the join result is known.
            analytics.trackPermissionAction("join_group", "allow");
        }
    }

    /**
     * Cancel is not a separate outcome: the web app gets USER_DENIED and analytics records "deny",
     * as in onDecline.
     */
    @Override
    public final void onCancel() {
        JsVkBrowserCoreBridge it = command.bridge;
        if (it != null) {
            JsApiMethodType objOfType = JsApiMethodType.JOIN_GROUP;
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(it, objOfType, VkAppsErrors.Client.USER_DENIED,
                    null, null, null, 28);
        }

        VkAppsAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.trackPermissionAction("join_group", "deny");
        }
    }
}
