/*
 * Runs the given no-argument function when the dialog reports a cancel; the dialog is unused.
 */
package com.vk.auth.init.loginpass

import android.content.DialogInterface

class DenyOrCancelCancelListener(private val onDenyOrCancelAction: Function0<*>): DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        onDenyOrCancelAction.invoke()
    }

}
