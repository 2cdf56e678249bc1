package app.ui3

import android.view.View

/** Lifts the content of [container] above the keyboard with a bottom padding of its height. */
class BottomKeyboardObserver(private val container: View) : ImeInsetsTracker.ViewInsetsObserver {

    override val view: View get() = container

    private val basePadding = container.paddingBottom

    override fun onShown(keyboardHeight: Int) {
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, basePadding + keyboardHeight)
    }

    override fun onHidden() {
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, basePadding)
    }
}
