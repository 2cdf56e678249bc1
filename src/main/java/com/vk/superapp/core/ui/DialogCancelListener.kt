/*
 * Makes a dialog cancel call the listener with the owning wrapper instead of the DialogInterface.
 */
package com.vk.superapp.core.ui

import android.content.DialogInterface

class DialogCancelListener(private val listener: (Overlay) -> Unit, private val owner: ProgressDialogWrapper) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        listener.invoke(owner)
    }
}
