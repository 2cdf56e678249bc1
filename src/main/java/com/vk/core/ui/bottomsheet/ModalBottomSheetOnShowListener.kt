/*
 * Forwards the dialog's show event to params.onShowListener, passing the sheet itself; it does
 * nothing if no listener is set.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface

class ModalBottomSheetOnShowListener(
    private val sheet: ModalBottomSheet
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        sheet.params.onShowListener?.onShow(sheet)
    }
}
