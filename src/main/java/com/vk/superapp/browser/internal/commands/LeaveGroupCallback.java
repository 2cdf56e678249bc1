/*
 * Carries out the leave-group confirmation for one group. The group id comes from the short info,
 * and a leave request goes through the superapp API. The success result is sent to
 * GroupLeaveSuccessHandler and failures to GroupLeaveErrorHandler, each wrapped in a consumer. The
 * subscription is tracked in the command's disposable container when there is one.
 */
package com.vk.superapp.browser.internal.commands;

import io.reactivex.rxjava3.core.Observable;

import app.ui.util.ServiceLocator;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import com.vk.auth.entername.GenericCallbackConsumer;
import com.vk.superapp.api.dto.group.WebGroupShortInfo;
import com.vk.superapp.browser.internal.bridges.js.PayResultConsumer;

import io.reactivex.rxjava3.disposables.Disposable;

import dialogconfig.PermissionDialogConfig;

public final class LeaveGroupCallback implements PermissionDialogConfig.PermissionDialogListener {

    public final VkUiLeaveGroupCommand command;
    public final WebGroupShortInfo info;

    public LeaveGroupCallback(VkUiLeaveGroupCommand command, WebGroupShortInfo info) {
        this.command = command;
        this.info = info;
    }

    @Override
    public final void onClick() {
        // The id is read through the info's nested group, so both must be non-null here.
        long groupToLeavePid = info.getGroup().getId();
        VkUiLeaveGroupCommand vkUiLeaveGroupCommand = command;
        Observable<Boolean> leaveSingle =
                ServiceLocator.superappApi().getGroups().leave(groupToLeavePid);
        GroupLeaveSuccessHandler successHandler = new GroupLeaveSuccessHandler(vkUiLeaveGroupCommand);
        // Both handlers are wrapped in generic consumers, and the numeric selector each takes is
        // passed through as is.
        PayResultConsumer onSuccess = new PayResultConsumer(2, successHandler);
        GroupLeaveErrorHandler errorHandler = new GroupLeaveErrorHandler(vkUiLeaveGroupCommand);
        // Subscribing starts the request at once, even when the command has no container.
        Disposable leaveGroupSuccessObserver =
                leaveSingle.subscribe(onSuccess, new GenericCallbackConsumer(4, errorHandler));
        CompositeDisposable disposable = vkUiLeaveGroupCommand.getCompositeDisposable();
        // With no container the subscription still runs but is never disposed with the command.
        if (disposable != null) {
            disposable.add(leaveGroupSuccessObserver);
        }
    }
}
