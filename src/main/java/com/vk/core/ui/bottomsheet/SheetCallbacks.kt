package com.vk.core.ui.bottomsheet

import android.view.View

/**
 * Callbacks a sheet's content gets from the sheet.
 */
class SheetCallbacks {

    /** Told when the sheet's content view is ready and when the sheet goes away. */
    interface ContentListener {
        fun onContentReady(view: View) {}
        fun onContentDismissed() {}
    }
}
