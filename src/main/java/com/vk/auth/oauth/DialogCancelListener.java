/*
 * Adapts an optional Action to a dialog's cancel callback: cancelling the dialog runs the action,
 * and a null action makes cancelling do nothing.
 */
package com.vk.auth.oauth;

import android.content.DialogInterface;

import callback.Action;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final Action callback;

    public DialogCancelListener(Action action) {
        this.callback = action;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Action action = callback;
        if (action != null) action.run();
    }
}
