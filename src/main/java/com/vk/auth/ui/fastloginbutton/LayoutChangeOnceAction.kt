package com.vk.auth.ui.fastloginbutton

import android.view.View

/** Runs the action on the first layout change and then unregisters itself. */
class LayoutChangeOnceAction(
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
        // Removed before the action runs, so no later layout change can invoke it again.
        v.removeOnLayoutChangeListener(this)
        action.invoke()
    }
}
