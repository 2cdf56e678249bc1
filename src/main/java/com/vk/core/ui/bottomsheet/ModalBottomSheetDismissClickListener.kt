/*
 * Negative button handler: it marks the sheet as negative-clicked, reports BUTTON_NEGATIVE to the
 * sheet's listener, and dismisses only when autoDismiss is set.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import android.view.View

class ModalBottomSheetDismissClickListener(
    private val sheet: ModalBottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Set before the listener runs, so the listener can already read negativeClicked.
        sheet.negativeClicked = true
        sheet.buttonClickListener?.onButtonClick(DialogInterface.BUTTON_NEGATIVE)
        if (sheet.autoDismiss) {
            sheet.dismiss()
        }
    }
}
