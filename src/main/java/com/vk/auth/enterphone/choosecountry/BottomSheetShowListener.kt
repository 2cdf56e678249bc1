/*
 * When a bottom sheet dialog is shown, this opens its sheet fully expanded and stretches the sheet
 * container to its parent's height.
 */
package com.vk.auth.enterphone.choosecountry

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import games.my.cloud.tv.R

class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // The cast requires a BottomSheetDialog, and if the standard sheet container is not found,
        // nothing changes.
        val dialogView = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        if (dialogView != null) {
            BottomSheetBehavior.from(dialogView).setState(BottomSheetBehavior.STATE_EXPANDED)
            val layoutParams = dialogView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogView.layoutParams = layoutParams
        }
    }

}
