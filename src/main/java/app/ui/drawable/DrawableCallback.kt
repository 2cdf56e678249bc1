/*
 * Listener contract with one callback each for a drawable being attached, updated and detached.
 */
package app.ui.drawable

import android.graphics.drawable.Drawable

interface DrawableCallback {
    fun onDrawableAttached(drawable: Drawable)
    fun onDrawableUpdated(drawable: Drawable)
    fun onDrawableDetached(drawable: Drawable)
}
