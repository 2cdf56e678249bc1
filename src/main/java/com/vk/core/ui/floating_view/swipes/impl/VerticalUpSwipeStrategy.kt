/*
 * Mirror of the downward strategy for upward swipes, with the rest position at translationY 0.
 * onMove keeps translationY at or below 0. onRelease dismisses on an upward fling faster than 500
 * px/s or when the drag passes a negative share of the height; otherwise it animates back inside a
 * Nested transition.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import swipestate.All
import swipestate.Nested
import swipestate.Single

internal class VerticalUpSwipeStrategy(
  onTouch: (event: MotionEvent) -> Unit,
  onRelease: (event: MotionEvent) -> Unit,
  onSwiped: (view: View) -> Unit,
  onDismiss: (view: View) -> Unit,
  distanceThreshold: Float,
  velocityThreshold: Float,
) : VerticalSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, distanceThreshold, velocityThreshold) {

  override fun onMove(event: MotionEvent, view: View) {
    // достаточно движения для скролла
    val dx = event.x - position.x
    val dy = event.y - position.y

    velocityTracker?.addMovement(event)

    // A downward move while the view is at rest or lower pins it at 0 and skips the slop check.
    if (dy > 0f && view.translationY >= 0) {
      view.translationY = 0f
      return
    }

    val slop = view.viewConfiguration.scaledTouchSlop * velocityThreshold
    if (dx * dx + dy * dy > slop * slop) {
      stateMachine.perform(All) {
        // A step that would cross 0 stops at 0 instead.
        view.translationY = if (view.translationY + dy > 0) {
          0f
        } else {
          view.translationY + dy
        }
      }
    }
  }

  override fun onRelease(event: MotionEvent, view: View) {
    val viewHeight = view.measuredHeight.toFloat()
    velocityTracker?.apply {
      computeCurrentVelocity(1000)
      // A height of 200 and a distanceThreshold of 0.25 give -50, so translationY -60 dismisses
      // toward -500.
      val swipeDismissThreshold = -viewHeight * distanceThreshold
      if (yVelocity < 0 && abs(yVelocity) > 500 && stateMachine.canTransition(Single)) {
        animateTo(view, endValue = -abs(viewHeight * 2.5f), isDismiss = true)
      } else if (view.translationY < swipeDismissThreshold && stateMachine.canTransition(Single)) {
        animateTo(view, endValue = -abs(viewHeight * 2.5f), isDismiss = true)
      } else {
        stateMachine.perform(Nested) {
          animateTo(view)
        }
      }
      recycle()
    }
    view.parent?.requestDisallowInterceptTouchEvent(false)
    onRelease(event)
  }
}
