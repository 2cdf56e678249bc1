/*
 * Adapts an optional Action to a dialog's dismiss callback: each dismissal runs the action, and a
 * null action makes dismissal do nothing.
 */
package com.vk.auth.oauth;

import android.content.DialogInterface;

import callback.Action;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final Action callback;

    public DialogDismissListener(Action action) {
        this.callback = action;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Action action = this.callback;
        if (action != null) action.run();
    }
}
