/*
 * Dialog click listener whose handler ignores both the dialog and the button index.
 */
package com.vk.auth.commonerror;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
