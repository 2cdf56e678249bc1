/*
 * Runs the deny-or-cancel action on any dialog click, whatever dialog or button fired it.
 */
package com.vk.auth.init.loginpass

import android.content.DialogInterface

class DenyClickListener(val onDenyOrCancelAction: () -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        onDenyOrCancelAction()
    }
}
