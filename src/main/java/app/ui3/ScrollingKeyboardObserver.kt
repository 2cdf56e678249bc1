package app.ui3

import android.graphics.Rect
import android.view.View

/**
 * While the keyboard is shown, keeps the focused field of [scrollableContainer] in sight, and tells
 * [onKeyboardChange] whether the keyboard is up.
 */
class ScrollingKeyboardObserver(
    private val scrollableContainer: View?,
    private val onKeyboardChange: (Boolean) -> Unit
) : ImeInsetsTracker.ViewInsetsObserver {

    override val view: View? get() = scrollableContainer

    val helper = ScrollHelper()

    inner class ScrollHelper {
        /** Scrolls the focused view of the container back into sight. */
        fun refresh() {
            val focused = scrollableContainer?.findFocus() ?: return
            focused.requestRectangleOnScreen(Rect(0, 0, focused.width, focused.height), false)
        }
    }

    override fun onShown(keyboardHeight: Int) {
        onKeyboardChange(true)
        scrollableContainer?.post { helper.refresh() }
    }

    override fun onHidden() {
        onKeyboardChange(false)
    }
}
