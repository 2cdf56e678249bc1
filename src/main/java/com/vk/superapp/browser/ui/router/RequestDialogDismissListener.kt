/*
 * Forwards each dismissal of the dialog to the confirm listener, with no check of which button was
 * tapped.
 */
package com.vk.superapp.browser.ui.router

import android.content.DialogInterface
import app.bridge2.SuperappUiBridge

class RequestDialogDismissListener(
    val callback: SuperappUiBridge.ConfirmListener,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        callback.onDismiss()
    }

}
