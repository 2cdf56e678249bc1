/*
 * Base for strategies that swipe a view and then animate it back or away. Subclasses report the
 * view's current position, apply each animated value and set the duration. reset builds a
 * FastOutSlowIn animator from that position to a target and routes every frame through
 * SwipeUpdateListener to updateView. When the animator ends, it reports a finished swipe if the
 * state machine accepts FINISH_SWIPING, returns the machine to IDLE and, for dismissals, calls
 * onDismiss last.
 */
package com.vk.core.ui.floating_view.swipes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import com.vk.core.ui.floating_view.swipes.machine.SwipeStateMachine
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import state.SwipeState

abstract class BaseSwipeStrategy(
    val onTouch: (MotionEvent) -> Unit,
    val onRelease: (MotionEvent) -> Unit,
    val onSwiped: (View) -> Unit,
    val onDismiss: (View) -> Unit,
    val distanceThreshold: Float,
    val velocityThreshold: Float,
) : SwipeStrategy {

    val stateMachine = SwipeStateMachine()
    val position = PointF(0f, 0f)

    var offset = 0f

    var viewConfiguration: ViewConfiguration? = null
    /**
     * Created lazily from the first view's context and reused afterwards, even when a later call
     * passes a view from another context.
     */
    fun getViewConfiguration(view: View): ViewConfiguration{
        if (viewConfiguration == null) {
            viewConfiguration = ViewConfiguration.get(view.context)
        }

        return viewConfiguration!!
    }
    /**
     * Without the rename, this extension getter would compile to the same JVM signature as
     * getViewConfiguration(View) and clash with it.
     */
    @get:JvmName("viewConfigurationOf")
    val View.viewConfiguration: ViewConfiguration
        get() = getViewConfiguration(this)

    var velocityTracker: VelocityTracker? = null

    abstract fun getCurrentPosition(view: View): Float

    abstract fun updateView(view: View, animation: ValueAnimator)
    abstract fun getAnimationDuration(): Long

    fun reset(view: View, position: Float = 0f, dismiss: Boolean = false) {
        // Starts from where the subclass says the view is now, so with the view at 120 and the
        // default target, the animation runs from 120 to 0.
        val valueAnimator = ValueAnimator.ofFloat(getCurrentPosition(view), position)
        valueAnimator.duration = getAnimationDuration()
        valueAnimator.addUpdateListener(SwipeUpdateListener(this, view))
        valueAnimator.interpolator = FastOutSlowInInterpolator()
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onSwiped fires only when the machine allows FINISH_SWIPING; the state is set to
                // IDLE before onDismiss runs.
                stateMachine.doIfApplicable(SwipeState.FINISH_SWIPING) {
                    onSwiped(view)
                }
                stateMachine.setState(SwipeState.IDLE)
                if (dismiss) {
                    onDismiss(view)
                }
            }
        })
        valueAnimator.start()
    }

    /** Animates the view to endValue; a dismissing animation ends in onDismiss. */
    fun animateTo(view: View, endValue: Float = 0f, isDismiss: Boolean = false) = reset(view, endValue, isDismiss)
}
