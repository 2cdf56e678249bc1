/*
 * Runs the given no-argument function on any dialog click, ignoring dialog and button.
 */
package com.vk.auth.init.loginpass

import android.content.DialogInterface

class ConfirmClickListener2(private val onConfirmAction: Function0<*>) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        onConfirmAction.invoke()
    }

}
