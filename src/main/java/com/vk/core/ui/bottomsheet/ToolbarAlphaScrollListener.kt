/*
 * Fades in the sheet's toolbar as the NestedScrollView scrolls, from alpha 0 at the top to 1 at
 * scrollRange.
 */
package com.vk.core.ui.bottomsheet

import androidx.core.widget.NestedScrollView

class ToolbarAlphaScrollListener(
    private val sheet: ModalBottomSheetDialog,
    private val scrollRange: Int
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Example: with scrollRange 200, scrollY 50 gives alpha 0.25, and scrollY 300 is clamped
        // to 1.
        sheet.toolbar.alpha = (scrollY.toFloat() / scrollRange).coerceIn(0f, 1f)
    }
}
