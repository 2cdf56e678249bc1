/*
 * Lets a view be dragged sideways and then either sent off screen or returned to rest. onMove
 * shifts translationX by the finger's offset from the stored position once the movement passes a
 * slop. onRelease checks distance and x velocity, then either animates the view away with the
 * dismiss flag or animates it back. It then frees the velocity tracker and lets the parent
 * intercept touches again.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeStrategy
import kotlin.math.abs
import kotlin.math.sign
import swipestate.All
import swipestate.Nested
import swipestate.Single

internal class HorizontalSwipeStrategy(
  onTouch: (MotionEvent) -> Unit,
  onRelease: (MotionEvent) -> Unit,
  onSwiped: (View) -> Unit,
  onDismiss: (View) -> Unit,
  distanceThreshold: Float,
  velocityThreshold: Float,
) : BaseSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, distanceThreshold, velocityThreshold) {

  override fun onMove(event: MotionEvent, view: View) {
    // достаточно движения для скролла
    val dx = event.x - position.x
    val dy = event.y - position.y

    val slop = view.viewConfiguration.scaledTouchSlop * velocityThreshold
    // Squared lengths avoid a square root: with slop 8, dx 6 and dy 6 give 72 > 64, so the view
    // moves.
    if (dx * dx + dy * dy > slop * slop) {
      stateMachine.perform(All) {
        view.translationX += dx
      }
      velocityTracker?.addMovement(event)
    }
  }

  override fun onRelease(event: MotionEvent, view: View) {
    val viewWidth = view.measuredWidth.toFloat()
    val swipeDistanceThreshold = viewWidth * distanceThreshold
    // With width 400 and distanceThreshold 0.3 the bound is 120, so translationX -150 counts and
    // the view leaves toward -600.
    val isPastDistance = view.translationX < -swipeDistanceThreshold ||
      view.translationX > swipeDistanceThreshold

    velocityTracker?.apply {
      computeCurrentVelocity(1000)
      val velocity = abs(xVelocity)
      // A fling faster than 700 px/s dismisses in the drag direction even when the view is short
      // of the distance bound.
      if (!isPastDistance && velocity > 700 && stateMachine.canTransition(Single)) {
        val direction = sign(view.translationX)
        animateTo(
          view,
          endValue = direction * viewWidth * 1.5f,
          isDismiss = true
        )
      } else if (!isPastDistance) {
        stateMachine.perform(Nested) {
          animateTo(view)
        }
      }
      recycle()
    }

    if (isPastDistance) {
      val direction = sign(view.translationX)
      animateTo(
        view,
        endValue = direction * viewWidth * 1.5f,
        isDismiss = true
      )
    }
    view.parent?.requestDisallowInterceptTouchEvent(false)
    onRelease(event)
  }

  override fun getCurrentPosition(view: View) = view.translationX

  override fun updateView(view: View, animator: ValueAnimator) {
    view.translationX = animator.animatedValue as Float
  }

  override fun getAnimationDuration() = 250L
}
