package com.vk.core.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * The thin shadow under an app bar; its owner shows it once the content below has scrolled.
 */
class AppBarShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x33000000, 0x00000000)
        )
    }

    /** A screen with an app bar shadow and the action that updates it. */
    interface Owner {
        val shadowView: View
        val updateShadow: Runnable
    }
}
