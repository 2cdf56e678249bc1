package com.vk.superapp.browser.ui.router

import android.view.View
import androidx.appcompat.app.AlertDialog as d_2
import app.bridge2.SuperappUiBridge

class RequestDialogCancelListener(
    val callback: SuperappUiBridge.ConfirmListener,
    val dialog: d_2
) : View.OnClickListener {

    override fun onClick(v: View) {
        // onCancel runs before dismiss(), so it precedes whatever dismiss callback the dialog then
        // triggers.
        callback.onCancel()
        dialog.dismiss()
    }

}
