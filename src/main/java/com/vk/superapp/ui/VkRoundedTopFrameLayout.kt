/*
 * FrameLayout whose corners listed in sides are cut to rounded shapes by a VkRoundedTopDelegate,
 * which reads the layout's current width and height.
 */
package com.vk.superapp.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

public class VkRoundedTopFrameLayout : FrameLayout {

    private val delegate = VkRoundedTopDelegate({ width }, { height })

    var sides: Set<VkRoundedTopDelegate.CornerSide>
        get() = delegate.side
        set(value) {
            delegate.side = value
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun draw(canvas: Canvas?) {
        // The delegate erases after the normal drawing, so the cut applies over both the
        // background and the children. In the reverse order, the content would paint over the
        // erased corners.
        super.draw(canvas)
        delegate.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        delegate.updatePaths(w, h, oldw, oldh)
    }
}
