/*
 * Answers the invite box confirmation. Confirming sends a request for the current app, user and
 * text through the contract API and subscribes with the view's success and error actions.
 * Cancelling reports USER_DENIED to the bridge for SHOW_INVITE_BOX. Dismissing does nothing, so it
 * sends neither a request nor an error.
 */
package com.vk.superapp.browser.ui;

import app.bridge2.SuperappApiRegistry;
import app.bridge2.SuperappUiBridge;
import app.ui.util.ServiceLocator;
import com.vk.auth.ui.fastlogin.NetworkFunction1Consumer;
import com.vk.dto.common.id.UserId;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.core.errors.VkAppsErrors;
import com.vk.superapp.core.extensions.ObservableExtensions;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

public final class InviteBoxListener implements SuperappUiBridge.ConfirmListener {
    public final VkBrowserView view;
    public final UserId userId;
    public final String requestText;

    public InviteBoxListener(VkBrowserView view, UserId userId, String requestText) {
        this.view = view;
        this.userId = userId;
        this.requestText = requestText;
    }

    @Override
    public final void onConfirm() {
        VkBrowserView view = this.view;
        SuperappApiRegistry api = ServiceLocator.getApiRegistry();
        long appId = view.browserView.getAppId();
        UserId userId = this.userId;
        String requestText = this.requestText;
        // The request is tied to the view's context before subscribing, and the result drives the
        // success and error actions built next.
        co.k_2 request = ObservableExtensions.attachToContext(api.contractApi.sendRequest(appId, userId, requestText), view.context, null, 6);
        VkBrowserView$sakdeni successAction = new VkBrowserView$sakdeni(view);
        NetworkFunction1Consumer successConsumer = new NetworkFunction1Consumer(6, successAction);
        VkBrowserView$sakdenj errorAction = new VkBrowserView$sakdenj(view);
        LambdaObserver observer = request.s(successConsumer, new SwitchingFunction1ConsumerC(1, errorAction));
        // Passing the observer to the view's disposables keeps the subscription together with the
        // view's other subscriptions.
        view.disposables.c(observer);
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onCancel() {
        // Only cancel reports a denial. Dismiss leaves the bridge call without any answer.
        view.bridge.sendError(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.Client.USER_DENIED, null);
    }

}
