package com.vk.superapp.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.vk.core.util.Screen

public class VkAutoFitTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    
    private val minTextSize = Screen.sp(12)
    private val maxTextSize = Screen.sp(16)

    init {
        setSingleLine(true)
        maxLines = 1
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // A zero size or an unmeasured view gives nothing to scale against.
        if (minTextSize == 0 || maxTextSize == 0 || measuredWidth == 0) {
            return
        }

        // Scale the text down so the single line fits, but not below the minimum size
        val availableWidth = measuredWidth - paddingLeft - paddingRight
        // A ratio below 1 means the line is too wide. With 150 px available and a 200 px line, the
        // ratio is 0.75, so the size is 0.75 × the current size, floored at min.
        val ratio = availableWidth / layout.getLineWidth(0)
        val textSize = Math.min(ratio, 1f) * this.textSize
        val newSize = Math.max(textSize, minTextSize.toFloat())

        setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
        invalidate()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Reset to full size so the next layout measures the new text before shrinking it.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
        forceLayout()
    }
}
