/*
 * Image view clipped to a rounded rectangle that extends past its left and bottom edges by the
 * corner radius, so only the top-right corner looks rounded. The radius comes from a styled
 * attribute and can be changed later.
 */
package com.vk.superapp.ui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

internal class VkNotificationBadgeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var topRightCornerRadius: Float = 0f
        set(value) {
            // Setting the same value again does nothing. A new value makes the outline provider
            // recompute the clip and the view redraw.
            if (field != value) {
                field = value
                invalidateOutline()
                invalidate()
            }
        }

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null)
                    return
                outline ?: return
                // With radius 8 on a 40×20 view the rect is (-8, 0, 40, 28). The top-left and both
                // bottom arcs fall outside the view, which leaves only the top-right arc visible.
                val formWidth = - topRightCornerRadius.toInt()
                val formHeight = 0
                val toWidth = view.width
                val toHeight = view.height + topRightCornerRadius.toInt()

                outline.setRoundRect(formWidth, formHeight, toWidth, toHeight, topRightCornerRadius)
            }

        }
        context.obtainStyledAttributes(
            attrs,
            ThemeAttributes.attrsSetB,
            defStyleAttr,
            0
        ).run {
            try {
                topRightCornerRadius =
                    getDimension(3, 0f)

                // Drawable attributes are read but not applied
                getDrawable(1)
                getDrawable(0)
                getDrawable(2)
            } finally {
                recycle()
            }
        }
    }

}
