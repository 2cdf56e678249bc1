/*
 * Text view that trims its measured width to the widest laid-out line and lets a marquee run while
 * unselected. After the superclass measures, onMeasure reads the layout, adds 1 dp for italic
 * faces, and measures again only when the width changed.
 */
package com.vk.superapp.ui

import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.vk.core.util.Screen

class FixTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun isSelected(): Boolean {
        // Reporting the view as selected under MARQUEE lets the marquee scroll without focus or
        // selection.
        return ellipsize == TextUtils.TruncateAt.MARQUEE || super.isSelected()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val padding = compoundPaddingStart + compoundPaddingEnd
        var newWidth: Int
        newWidth = measuredWidth
        val layout = layout
        if (layout is StaticLayout) {
            // Narrow the width to the widest line, stopping at the first ellipsized one
            val newLayout = this.layout
            val additionalSpacing = newLayout.spacingAdd * 2
            var maxWidth = 0
            var i = 0
            val n = newLayout.lineCount
            while (i < n) {
                // Doubling spacingAdd and rounding up keeps fractional widths from clipping: lines
                // of 80.3 and 120.6 px with no extra spacing give 121.
                val width = newLayout.getLineRight(i) - newLayout.getLineLeft(i) + additionalSpacing
                val hasEllipsis = newLayout.getEllipsisCount(i) > 0
                maxWidth = Math.max(maxWidth, Math.ceil(width.toDouble()).toFloat().toInt())
                if (hasEllipsis) {
                    break
                }
                ++i
            }
            // Capped at the ellipsized width so the result never exceeds the width the layout was
            // built for.
            maxWidth = Math.min(maxWidth, newLayout.ellipsizedWidth)
            newWidth = padding + maxWidth
        }
        val typeface = typeface
        if (if (typeface != null) typeface.isItalic else false) {
            newWidth += Screen.dp(1)
        }
        if (newWidth != measuredWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec)
        }
    }
}
