package com.vk.core.ui.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// The short names the sheet code calls on Material's BottomSheetBehavior.

/** Moves the sheet to [state] (BottomSheetBehavior.STATE_*). */
internal fun <V : View> BottomSheetBehavior<V>.H(state: Int) {
    this.state = state
}

/** Sets the height the sheet shows when collapsed. */
internal fun <V : View> BottomSheetBehavior<V>.G(peekHeight: Int) {
    this.peekHeight = peekHeight
}

/** Sets whether the sheet can be hidden by dragging it down. */
internal fun <V : View> BottomSheetBehavior<V>.F(hideable: Boolean) {
    isHideable = hideable
}
