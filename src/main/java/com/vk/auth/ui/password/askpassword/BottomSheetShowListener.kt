/*
 * Opens a bottom-sheet dialog fully expanded as soon as it is shown. The DialogInterface must be a
 * BottomSheetDialog, or the cast throws.
 */
package com.vk.auth.ui.password.askpassword

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import games.my.cloud.tv.R

internal class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        // The state changes only when the dialog contains its sheet container view; otherwise
        // showing proceeds unchanged.
        if (dialog.findViewById<View>(R.id.design_bottom_sheet) != null) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
