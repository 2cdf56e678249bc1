package com.vk.core.ui.floating_view.swipes

import android.view.MotionEvent
import android.view.View

/**
 * How a floating view follows a drag and what happens when it is let go.
 */
interface SwipeStrategy {
    fun onMove(event: MotionEvent, view: View)

    fun onRelease(event: MotionEvent, view: View)
}
