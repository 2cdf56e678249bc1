/*
 * A Drawable that also acts as a Drawable.Callback for child drawables.
 */
package app.ui.drawable2

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

class PlaceholderDrawable : Drawable(), Drawable.Callback {

    override fun draw(canvas: Canvas) {
        throw NullPointerException()
    }

    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        throw NullPointerException()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        throw NullPointerException()
    }

    override fun getIntrinsicHeight(): Int {
        throw NullPointerException()
    }

    override fun getIntrinsicWidth(): Int {
        throw NullPointerException()
    }

    override fun isStateful(): Boolean {
        // Always reports itself as stateful.
        return true
    }

    override fun onStateChange(state: IntArray): Boolean {
        throw NullPointerException()
    }

    /**
     * Child redraw requests are forwarded through invalidateSelf to this drawable's own callback,
     * so they reach whatever hosts this drawable.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    /**
     * Scheduling requests from the child are forwarded through scheduleSelf, so the host's
     * callback schedules them.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
