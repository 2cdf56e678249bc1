/*
 * Adapts a callback to SuperappUiBridge.AlertListener by passing each alert action to the stored
 * callback's d method. Dismissing the alert does nothing.
 */
package com.vk.auth.validation.internal;

import app.bridge2.SuperappUiBridge;
import com.vk.superapp.bridges.dto.VkAlertData.AlertAction;
import core.provider2.Function1;
import kotlin.Unit;

public final class AlertActionAdapter implements SuperappUiBridge.AlertListener {
    public final Function1<AlertAction, Unit> callback;

    public AlertActionAdapter(Function1<? super AlertAction, Unit> function1) {
        this.callback = (Function1<AlertAction, Unit>) function1;
    }

    @Override // app.bridge2.SuperappUiBridge.AlertListener
    public final void onAction(AlertAction alertAction) {
        this.callback.d(alertAction);
    }

    /**
     * Dismissal is ignored, so the callback runs only when an action is picked.
     */
    @Override // app.bridge2.SuperappUiBridge.AlertListener
    public final void onDismiss() {
    }
}
