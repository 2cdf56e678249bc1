/*
 * A text view that is built on a context wrapped by withAccentTheme. When the layout gives
 * android:textColor as a resource, the view resolves that resource through ColorResolver against
 * the wrapped context and applies it. setTextColorStateList applies a color resource the same way
 * from code.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import colors.ColorResolver
import app.ui2.withAccentTheme

open class VkAuthTextView : AppCompatTextView {

    /**
     * Holds 0 when the layout set no color resource; 0 is never a valid resource id.
     */
    private var textColorResId: Int = 0

    constructor(ctx: Context, attrs: AttributeSet?) : this(
        ctx = ctx,
        attrs = attrs,
        defStyleAttr = android.R.attr.textViewStyle
    )

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx.withAccentTheme(),
        attrs,
        defStyleAttr
    ) {
        val arr = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))

        try {
            textColorResId =
                if (attrs != null)
                    // If textColor is a literal color rather than a reference, getResourceId
                    // returns the default 0, so no resolution happens.
                    arr.getResourceId(0, 0)
                else
                    0

            // Any throwable raised while reading or resolving is caught, so the color from the
            // theme or style stays in place.
            if (textColorResId != 0) {
                setTextColor(
                    ColorResolver.resolve(textColorResId, context)
                )
            }
        } catch (throwable: Throwable) {
        }

        arr.recycle()
    }

    fun setTextColorStateList(@ColorRes resId: Int) {
        setTextColor(ColorResolver.resolve(resId, context))
    }
}
