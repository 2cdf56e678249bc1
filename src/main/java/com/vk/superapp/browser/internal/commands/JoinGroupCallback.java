package com.vk.superapp.browser.internal.commands;

import app.bridge.errors.JsApiBridge;

import app.reflect.overrides.CodeObservable;

import app.ui.util.PayFormHost;

import callbacks.AuthResultCallback;

import com.vk.auth.email.ForwardingConsumer;
import com.vk.auth.email.FunctionConsumer;
import com.vk.auth.ui.fastlogin.NetworkFunction1Consumer;
import com.vk.superapp.api.contract.GroupApiCalls;
import com.vk.superapp.api.dto.group.WebGroup;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

import reactive.FunctionDefaults;

public final class JoinGroupCallback implements PermissionDialogConfig.PermissionDialogResultListener {

    public final VkUiJoinGroupCommand command;
    public final WebGroup group;

    public JoinGroupCallback(VkUiJoinGroupCommand command, WebGroup group) {
        this.command = command;
        this.group = group;
    }

    /**
     * Sends USER_DENIED for JOIN_GROUP and logs "deny"; a null bridge or analytics skips only that
     * step.
     */
    @Override
    public final void onDeny() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        if (bridge != null) {
            JsApiMethodType objOfType = JsApiMethodType.JOIN_GROUP;
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(bridge, objOfType, VkAppsErrors.Client.USER_DENIED,
                    null, null, null, 28);
        }

        VkAppsAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.trackPermissionAction("join_group", "deny");
        }
    }

    /**
     * The join request is sent only when the command has a disposable container to hold it.
     * Without one, no request goes out, yet "allow" is still logged.
     */
    @Override
    public final void onAllow() {
        AuthResultCallback compositeDisposable = command.getCompositeDisposable();
        if (compositeDisposable != null) {
            // Only the first hook does work; the others are no-op defaults.
            CodeObservable joinSingle = GroupApiCalls.joinGroup(PayFormHost.getApi().groupApi, this.group.id)
                    .doOnEvents(new FunctionConsumer(5, JoinGroupNextAction.INSTANCE), FunctionDefaults.NO_OP_CONSUMER,
                            FunctionDefaults.NO_OP_ACTION, FunctionDefaults.NO_OP_ACTION);
            GroupJoinSuccessHandler joinGroupCallback = new GroupJoinSuccessHandler(command);
            NetworkFunction1Consumer onError = new NetworkFunction1Consumer(3, new GroupJoinErrorHandler(command));
            // Registered with the command's container, so it is disposed together with the
            // command's other subscriptions.
            compositeDisposable.add(joinSingle.subscribe(new ForwardingConsumer(joinGroupCallback, 6), onError));
        }

        VkAppsAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.trackPermissionAction("join_group", "allow");
        }
    }

    /**
     * Cancel is not a separate outcome: the web app gets USER_DENIED and analytics records "deny",
     * as in onDeny.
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
