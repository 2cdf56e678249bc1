/*
 * Lets a view be dragged downward from a rest at translationY equal to offset, then dismissed or
 * returned on release. onMove keeps translationY from going above offset. onRelease dismisses on a
 * downward fling or when the drag passes a share of the height; otherwise it animates back to
 * offset inside a Nested transition.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import swipestate.All
import swipestate.Nested
import swipestate.Single

internal class VerticalBottomSwipeStrategy(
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

    // Movement is recorded before the clamp below, so pinned moves still feed the release
    // velocity.
    velocityTracker?.addMovement(event)

    if (dy < 0f && view.translationY - offset <= 0) {
      view.translationY = offset
      return
    }

    val slop = view.viewConfiguration.scaledTouchSlop * velocityThreshold
    if (dx * dx + dy * dy > slop * slop) {
      stateMachine.perform(All) {
        // With offset 40 and translationY 50, dy -20 would give 30, so the view is held at 40.
        view.translationY = if (view.translationY - offset + dy < 0) {
          offset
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
      val swipeDismissThreshold = viewHeight * distanceThreshold
      if (yVelocity > 0 && abs(yVelocity) > 500 && stateMachine.canTransition(Single)) {
        // A height of 200 and an offset of 40 give an end value of 540.
        animateTo(view, endValue = abs(viewHeight * 2.5f) + offset, isDismiss = true)
      } else if (view.translationY - offset > swipeDismissThreshold && stateMachine.canTransition(Single)) {
        animateTo(view, endValue = abs(viewHeight * 2.5f) + offset, isDismiss = true)
      } else {
        stateMachine.perform(Nested) {
          animateTo(view, offset)
        }
      }
      recycle()
    }
    view.parent?.requestDisallowInterceptTouchEvent(false)
    onRelease(event)
  }
}
