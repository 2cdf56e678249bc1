/*
 * Routes a dialog button click by type: type 0 casts the target to an Action and runs it when it
 * is non-null; any other type casts the target to a FileDownloaderActivity and calls its b().
 */
package com.vk.auth.oauth;

import android.content.DialogInterface;

import callback.Action;
import games.my.mrgs.support.internal.ui.support.v2.FileDownloaderActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    // Selects what the target is: 0 for an optional action, anything else for a FileDownloaderActivity.
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        type = i;
        target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = type;
        Object obj = target;
        switch (i2) {
            case 0:
                Action action = (Action)obj;
                if (action != null) action.run();

                break;
            // Every nonzero type lands here, so the target must then be a FileDownloaderActivity
            // or the cast throws ClassCastException.
            default:
                int i3 = FileDownloaderActivity.c;
                ((FileDownloaderActivity)obj).b();

                break;
        }
    }
}
