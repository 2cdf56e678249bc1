/*
 * Passes every key event to the sheet's keyListener except a back key ACTION_DOWN, which returns
 * false without being delegated. A back key ACTION_UP is still delegated.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import android.view.KeyEvent

class ModalBottomSheetKeyListener(
    private val sheet: ModalBottomSheet
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_DOWN) {
            // Returns false when no keyListener is set, leaving the event to the dialog.
            sheet.keyListener?.onKey(dialog, keyCode, event) ?: false
        } else {
            false
        }
}
