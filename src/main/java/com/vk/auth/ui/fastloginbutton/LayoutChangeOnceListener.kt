package com.vk.auth.ui.fastloginbutton

import android.view.View

/** Runs the action on the first layout change and then unregisters itself. */
class LayoutChangeOnceListener(
    @JvmField val action: Function0<*>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Same one-shot behavior as LayoutChangeOnceAction: unregister first, then run the action
        // once.
        v.removeOnLayoutChangeListener(this)
        action.invoke()
    }
}
