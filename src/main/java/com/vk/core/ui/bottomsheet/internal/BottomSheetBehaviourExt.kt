/*
 * Extends the Material bottom sheet behavior while leaving its touch handling and its typed
 * nested-scroll start unchanged, and marks these overrides final so no further subclass can change
 * them. The one behavior it replaces is the untyped nested-scroll start, which always refuses.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetBehaviourExt<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    /**
     * This constructor lets CoordinatorLayout inflate the behavior from a layout attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    final override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(parent, child, event)
    }

    // The legacy overload never starts a nested scroll.
    final override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int
    ): Boolean = false

    /**
     * This overload delegates to the parent, so a nested scroll started through it is decided by
     * BottomSheetBehavior and not by the legacy overload's false.
     */
    final override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    final override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return super.onTouchEvent(parent, child, event)
    }
}
