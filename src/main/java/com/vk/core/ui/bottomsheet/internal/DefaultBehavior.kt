package com.vk.core.ui.bottomsheet.internal

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The sheet's plain behaviour: Material's BottomSheetBehavior, opened expanded and skipping the
 * collapsed state, hidden by a drag down.
 */
open class DefaultBehavior {

    open fun apply(behavior: BottomSheetBehavior<out View>) {
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
