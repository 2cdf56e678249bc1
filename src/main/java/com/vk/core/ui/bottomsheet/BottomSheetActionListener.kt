package com.vk.core.ui.bottomsheet

import android.content.Context

/** Hears an action sheet: the row the user picked, or the sheet closed; [kind] tells the sheets apart. */
abstract class BottomSheetActionListener(val kind: Int) {
    abstract fun onActionClick(context: Context, item: BottomSheetAction)

    open fun onDismiss() {}
}
