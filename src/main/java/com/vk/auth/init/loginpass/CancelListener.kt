/*
 * Runs the given action when a dialog is cancelled, whichever dialog it was.
 */
package com.vk.auth.init.loginpass

import android.content.DialogInterface

class CancelListener(val onDenyOrCancelAction: () -> Unit) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        onDenyOrCancelAction()
    }
}
