/*
 * LinearLayout counterpart of the rounded-corner frame layout. It has only the three-argument
 * constructor, erases corners after super.draw and rebuilds the delegate's paths on every size
 * change.
 */
package com.vk.superapp.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

internal class VkRoundedTopLinearLayout(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
) : LinearLayout(context, attrs, defStyle) {


    private val delegate = VkRoundedTopDelegate({ width }, { height })

    /**
     * Defaults to the top corners only, which is the delegate's initial side set.
     */
    var sides: Set<VkRoundedTopDelegate.CornerSide>
        get() = delegate.side
        set(value) {
            delegate.side = value
        }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        delegate.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        delegate.updatePaths(w, h, oldw, oldh)
    }


}
