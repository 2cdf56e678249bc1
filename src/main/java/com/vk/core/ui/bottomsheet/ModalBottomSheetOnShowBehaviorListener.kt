/*
 * On show, makes the bottom sheet's internal container transparent, configures its
 * BottomSheetBehavior, and then notifies the sheet's onShowListener.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import games.my.cloud.tv.R

class ModalBottomSheetOnShowBehaviorListener(
    private val sheet: ModalBottomSheet
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Throws ClassCastException if the dialog is not a BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // When the container is missing, the behavior setup is skipped, but the listener below is
        // still called.
        if (bottomSheetInternal != null) {
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.H(BottomSheetBehavior.STATE_EXPANDED)
            // These two extra behavior calls apply only to sheets that are not cancelable.
            if (!sheet.isCancelable) {
                behavior.G(Int.MAX_VALUE)
                behavior.F(false)
            }
        }
        val layout: FrameLayout? = dialog.findViewById(R.id.container)
        // The listener receives the sheet, not the dialog.
        sheet.params.onShowListener?.onShow(sheet)
    }
}
