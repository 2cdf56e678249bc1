/*
 * Forwards each frame of a swipe animation to the strategy's updateView, along with the view it
 * was created for.
 */
package com.vk.core.ui.floating_view.swipes

import android.animation.ValueAnimator
import android.view.View

class SwipeUpdateListener(val strategy: BaseSwipeStrategy, val view: View): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        strategy.updateView(view, animation)
    }
}
