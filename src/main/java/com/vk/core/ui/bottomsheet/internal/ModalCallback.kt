package com.vk.core.ui.bottomsheet.internal

import android.view.View

/**
 * Told about the sheet's state and slide, as Material's BottomSheetBehavior reports them.
 */
interface ModalCallback {
    fun onStateChanged(bottomSheet: View, newState: Int) {}
    fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
