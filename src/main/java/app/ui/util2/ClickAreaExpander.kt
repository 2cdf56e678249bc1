package app.ui.util2

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Expands the hit area of [targetView] by [padding] on every side and sets it
 * as the touch delegate of [parentView].
 */
class ClickAreaExpander(
    val targetView: View,
    val parentView: View,
    val padding: Int,
) : Runnable {
    /**
     * getHitRect reflects the last layout, so this must run after targetView is laid out. A parent
     * holds one touch delegate, so this replaces any earlier one.
     */
    override fun run() {
        val bounds = Rect()
        targetView.getHitRect(bounds)
        bounds.top -= padding
        bounds.left -= padding
        bounds.bottom += padding
        bounds.right += padding
        parentView.touchDelegate = TouchDelegate(bounds, targetView)
    }
}
