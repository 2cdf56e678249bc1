/*
 * When a bottom-sheet dialog is shown, registers the given callback on its sheet's behaviour,
 * expands the sheet fully and then centres the sheet's content.
 */
package com.vk.superapp.ui

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import games.my.cloud.tv.R

internal class BottomSheetShowListener(
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback,
    private val owner: BaseShimmerSheetFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        (di as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet)?.apply {
            BottomSheetBehavior.from(this).run {
                addBottomSheetCallback(bottomSheetCallback)
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            BaseShimmerSheetFragment.centerSheetContent(this)
        }
    }
}
