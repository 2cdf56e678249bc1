/*
 * Swipe strategy that ignores moves, never changes the view, and reports position 0 with a zero
 * animation length. Release only passes the event on to onRelease(event), so the view stays where
 * it is.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeStrategy

internal class NoopSwipeStrategy(
  onTouch: (event: MotionEvent) -> Unit,
  onRelease: (event: MotionEvent) -> Unit,
  onSwiped: (view: View) -> Unit,
  onDismiss: (view: View) -> Unit,
  distanceThreshold: Float,
  velocityThreshold: Float,
) : BaseSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, distanceThreshold, velocityThreshold) {

  override fun onMove(event: MotionEvent, view: View) = Unit

  override fun onRelease(event: MotionEvent, view: View) {
    onRelease(event)
  }

  override fun getCurrentPosition(view: View) = 0f

  override fun updateView(view: View, animator: ValueAnimator) = Unit

  override fun getAnimationDuration() = 0L

}
