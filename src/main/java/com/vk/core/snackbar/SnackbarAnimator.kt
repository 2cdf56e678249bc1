/*
 * Slides a view into place on the main looper by animating its translationY from an offset
 * position back to zero. The offset is the view height plus translationOffset, taken upward when
 * slideUp is set and downward otherwise. When the animation ends, the listeners clear both
 * animator fields, leave the view visible and run onShowEnd. The callback is captured when the
 * show starts, so it must be assigned before showAnimatedImpl is called.
 */
package com.vk.core.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.vk.core.extensions.isVisible
import interpolator.HideInterpolator
import interpolator.ShowInterpolator

internal class SnackbarAnimator(
    val target: View,
    val translationOffset: Int,
    val slideUp: Boolean
) {

    val handler = Handler(Looper.getMainLooper())
    var showAnimator: ValueAnimator? = null
    var hideAnimator: ValueAnimator? = null

    var onShowEnd: (() -> Unit)? = null
    var onHideEnd: (() -> Unit)? = null

    val isAnimating: Boolean
        get() = showAnimator != null || target.isVisible && hideAnimator == null

    fun showAnimatedImpl() {
        // Example: a view 100 px tall with an offset of 20 and slideUp set starts at translationY
        // -120 and ends at 0.
        val height = (target.height + translationOffset).toFloat()
        val startValue = 0f
        val endValue = if (slideUp) -height else height

        target.visibility = View.VISIBLE
        val animator = ObjectAnimator
            .ofFloat(target, View.TRANSLATION_Y, *floatArrayOf(endValue, startValue))
            .apply {
                addListener(VisibilityListener(View.VISIBLE))
                addListener(EndCallbackListener(onShowEnd))
                duration = 250L
                interpolator = showInterpolator
            }
        showAnimator = animator
        animator.start()
    }

    private companion object {
        val showInterpolator = ShowInterpolator()
        val hideInterpolator = HideInterpolator()
    }

    private inner class EndCallbackListener(private val callback: (() -> Unit)?) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            callback?.invoke()
        }
    }

    private inner class VisibilityListener(private val visibility: Int) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            target.visibility = visibility
        }
    }
}
