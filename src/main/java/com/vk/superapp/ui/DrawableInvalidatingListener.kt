/*
 * Invalidates the given tab drawable on every animator update, so the drawable is redrawn once per
 * animation frame.
 */
package com.vk.superapp.ui

import android.animation.ValueAnimator

internal class DrawableInvalidatingListener(
        private val tabDrawable: BlendingTabView.TabDrawable
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        tabDrawable.invalidateSelf()
    }

}
