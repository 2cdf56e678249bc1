/*
 * Shared base for the vertical strategies: the position read and animated is translationY, and
 * each animation frame copies the animator's Float value into it over 250 ms. onMove and onRelease
 * are left to the subclasses.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeStrategy

internal abstract class VerticalSwipeStrategy(
  onTouch: (event: MotionEvent) -> Unit,
  onRelease: (event: MotionEvent) -> Unit,
  onSwiped: (view: View) -> Unit,
  onDismiss: (view: View) -> Unit,
  distanceThreshold: Float,
  velocityThreshold: Float,
) : BaseSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, distanceThreshold, velocityThreshold) {

  override fun getCurrentPosition(view: View) = view.translationY

  override fun updateView(view: View, animator: ValueAnimator) {
    view.translationY = animator.animatedValue as Float
  }

  override fun getAnimationDuration() = 250L
}
