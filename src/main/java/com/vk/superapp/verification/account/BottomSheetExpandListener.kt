/*
 * When the dialog is shown, makes its bottom sheet fill the screen, hands the sheet's behavior to
 * the fragment and posts a delayed action.
 */
package com.vk.superapp.verification.account

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.verification.base.DelayedAction
import games.my.cloud.tv.R.id as ViewIds

/**
 * Расширяет BottomSheetDialog до весь экран
 */
class BottomSheetExpandListener(
    val fragment: VkVerificationAccountFragment
) : DialogInterface.OnShowListener {
    /**
     * Throws ClassCastException if the dialog is not a BottomSheetDialog, and does nothing if the
     * sheet view is missing.
     */
    override fun onShow(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).findViewById<View>(ViewIds.design_bottom_sheet)?.let { view ->
            view.layoutParams = view.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            fragment.bottomSheetBehavior = BottomSheetBehavior.from(view)
            fragment.bottomSheetBehavior?.G(0)

            // This is queued on the view's message loop, so it runs only after onShow returns.
            view.post(DelayedAction(fragment, 1))
        }
    }
}
