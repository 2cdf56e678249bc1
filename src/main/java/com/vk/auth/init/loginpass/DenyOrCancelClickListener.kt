/*
 * Runs the given no-argument function on any dialog button click, whichever button was pressed.
 */
package com.vk.auth.init.loginpass

import android.content.DialogInterface

class DenyOrCancelClickListener(private val onDenyOrCancelAction: Function0<*>) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        onDenyOrCancelAction.invoke()
    }

}
