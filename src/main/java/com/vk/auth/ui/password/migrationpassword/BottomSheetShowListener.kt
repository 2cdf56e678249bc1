/*
 * Expands a bottom sheet dialog as soon as it is shown, with the layout chosen by the type code
 * passed in. Type 0 treats the owner as the migration password fragment and stretches the sheet to
 * full height. Any other type treats the owner as a BaseBottomSheetDialogFragment, whose
 * fullScreen() picks the height and whose stateCallback() receives state changes. Both paths look
 * up the sheet view by its design_bottom_sheet id and do nothing if it is absent.
 */
package com.vk.auth.ui.password.migrationpassword

import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import games.my.cloud.base.BaseBottomSheetDialogFragment
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.tv.R

class BottomSheetShowListener(
    val owner: BottomSheetDialogFragment,
    val type: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        // The cast must match the owner's real class: type 0 with any other fragment, or a
        // non-zero type with a fragment that is not a BaseBottomSheetDialogFragment, throws
        // ClassCastException.
        when(type) {
            0 -> {
                val owner = owner as VkcMigrationPasswordBottomSheetFragment
                dialog.expandMigrationSheet(owner, dialog)
            }
            else -> {
                val owner = owner as BaseBottomSheetDialogFragment<*, *>
                dialog.expandBaseSheet(owner, dialog)
            }
        }
    }
    private fun DialogInterface.expandMigrationSheet(fragment: VkcMigrationPasswordBottomSheetFragment, dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val bs = BottomSheetBehavior.from(bottomSheet)
            val params = bottomSheet.layoutParams
            // The height is set to match the parent before the state changes to expanded, so the
            // expanded sheet takes the full window height.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = params
            bs.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun DialogInterface.expandBaseSheet(fragment: BaseBottomSheetDialogFragment<*, *>, dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
            val bs = BottomSheetBehavior.from(bottomSheet)
            val height = when {
                fragment.fullScreen() -> ViewGroup.LayoutParams.MATCH_PARENT
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Only a full-screen sheet has its expanded offset dropped to 0, letting it reach the
            // top edge; wrap-content sheets keep the behavior's default offset.
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                bs.expandedOffset = 0
            }
            bs.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, a sheet dragged down from expanded goes straight to hidden
            // instead of stopping at the collapsed height.
            bs.skipCollapsed = true
            bs.addBottomSheetCallback(fragment.stateCallback(bs))
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            params.height = height
            // The width is capped at 480dp in pixels and the sheet is anchored at the start, then
            // shifted right by half the leftover parent width to centre it; e.g. parent 1920px,
            // cap 1440px and sheet 1920px give width 1440 and translationX (1920-1440)/2 = 240.
            val screen = dpToPx(480)
            params.width =  bottomSheet.width.coerceAtMost(screen)
            params.gravity = Gravity.START
            bottomSheet.translationX = (bottomSheet.parent as ViewGroup).width.minus(params.width)/2.0f
            bottomSheet.layoutParams = params
        }
    }
}
