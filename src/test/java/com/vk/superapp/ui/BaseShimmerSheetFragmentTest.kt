/*
 * Shows a minimal subclass of the shimmer sheet in an activity. It checks that the sheet's context
 * resolves the SDK accent attribute, that the dialog opens expanded, that onSheetShown fires once
 * for two expanded reports, and that a hidden state closes the dialog. The test calls the sheet's
 * callback by hand rather than dragging the view.
 */
package com.vk.superapp.ui

import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseShimmerSheetFragmentTest {

    /**
     * Uses a platform list item layout so the test needs no layout of its own, and counts
     * onSheetShown calls.
     */
    class Sheet : BaseShimmerSheetFragment() {
        override val layoutResId = android.R.layout.simple_list_item_1
        var shown = 0
        override fun onSheetShown() {
            shown++
        }
    }

    @Test
    fun sheetOpensExpandedInTheSdkThemeTellsTheFirstExpansionOnceAndClosesWhenHidden() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = Sheet()
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()

        // resolveAttribute returns true only if the sheet's theme defines vk_accent.
        assertTrue(sheet.requireContext().theme.resolveAttribute(R.attr.vk_accent, TypedValue(), true))
        val dialog = sheet.dialog as BottomSheetDialog
        assertTrue(dialog.isShowing)
        val sheetView = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheetView).state)

        val callback = sheet.bottomSheetCallback!!
        // Two expanded reports in a row must still be counted as one showing.
        callback.onStateChanged(sheetView, BottomSheetBehavior.STATE_EXPANDED)
        callback.onStateChanged(sheetView, BottomSheetBehavior.STATE_EXPANDED)
        assertEquals(1, sheet.shown)

        callback.onStateChanged(sheetView, BottomSheetBehavior.STATE_HIDDEN)
        // The looper is idled before the check, so any posted dismissal has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
