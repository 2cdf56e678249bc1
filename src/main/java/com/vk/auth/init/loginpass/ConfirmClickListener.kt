/*
 * Runs the given action on a dialog click, ignoring the dialog and button index.
 */
package com.vk.auth.init.loginpass

import android.content.DialogInterface

class ConfirmClickListener(val onConfirmAction: () -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirmAction()
    }
}
