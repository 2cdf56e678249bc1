package com.vk.core.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds the place, in a layout, of a view made in code (an image loader's view): the view given
 * to replaceWith fills it. Until then the placeholder is shown (empty).
 */
open class VKPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** No view has been put in its place yet. */
    val isPlaceholderShown: Boolean
        get() = childCount == 0

    /** Puts the view in the placeholder's place. */
    fun replaceWith(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        removeAllViews()
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setView(view: View) = replaceWith(view)

    fun setContentView(view: View) = replaceWith(view)

    fun a(view: View) = replaceWith(view)

    /** Puts the view in place unless one is there already; true when it did. */
    fun showIfNeeded(view: View): Boolean {
        if (!isPlaceholderShown) return false
        replaceWith(view)
        return true
    }
}
