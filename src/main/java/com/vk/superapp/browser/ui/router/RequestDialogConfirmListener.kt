/*
 * On a confirm tap, reports confirmation to the listener first and only then dismisses the held
 * dialog.
 */
package com.vk.superapp.browser.ui.router

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.bridge2.SuperappUiBridge

class RequestDialogConfirmListener(
    val callback: SuperappUiBridge.ConfirmListener,
    val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onConfirm()
        dialog.dismiss()
    }

}
