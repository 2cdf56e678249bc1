package com.vk.superapp.browser.internal.commands;

import app.reflect.overrides.CodeObservable;

import app.ui.util.PayFormHost;

import callbacks.AuthResultCallback;

import com.vk.auth.loginconfirmation.CallbackConsumer;
import com.vk.superapp.api.dto.group.WebGroupShortInfo;
import com.vk.superapp.browser.internal.bridges.js.PayResultConsumer;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import dialogconfig.PermissionDialogConfig;

public final class LeaveGroupCallback implements PermissionDialogConfig.PermissionDialogListener {

    public final VkUiLeaveGroupCommand command;
    public final WebGroupShortInfo info;

    public LeaveGroupCallback(VkUiLeaveGroupCommand command, WebGroupShortInfo info) {
        this.command = command;
        this.info = info;
    }

    /**
     * Sends the leave request for info.group.id at once. Unlike the join flow, the subscription
     * starts even without a disposable container. It is then simply not tracked. No analytics
     * action is logged on this path.
     */
    @Override
    public final void onClick() {
        long groupToLeavePid = info.group.id;
        VkUiLeaveGroupCommand vkUiLeaveGroupCommand = command;
        CodeObservable leaveSingle =
                PayFormHost.getApi().groupApi.leave(groupToLeavePid);
        GroupLeaveSuccessHandler successHandler = new GroupLeaveSuccessHandler(vkUiLeaveGroupCommand);
        PayResultConsumer onSuccess = new PayResultConsumer(2, successHandler);
        GroupLeaveErrorHandler errorHandler = new GroupLeaveErrorHandler(vkUiLeaveGroupCommand);
        LambdaObserver leaveGroupSuccessObserver =
                leaveSingle.subscribe(onSuccess, new CallbackConsumer(4, errorHandler));
        AuthResultCallback disposable = vkUiLeaveGroupCommand.getCompositeDisposable();
        if (disposable != null) {
            disposable.add(leaveGroupSuccessObserver);
        }
    }
}
