/*
 * Animates a parent view group's layout whenever the soft keyboard is shown or hidden.
 * TransitionCallbacks is an insets observer: each keyboard event starts a delayed transition on
 * the parent, runs the caller's callback, then requests a new layout.
 */
package com.vk.auth

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui3.ImeInsetsTracker

object TransitionHelper {

    @JvmField
    val transitionCache = LinkedHashMap<Any?, Any?>()

    class TransitionCallbacks(
        val parent: ViewGroup,
        val onPositionChanged: (Int) -> Unit,
        val onFinished: () -> Unit
    ) : ImeInsetsTracker.InsetsObserver {

        override fun onHidden() {
            TransitionManager.beginDelayedTransition(parent, null)
            onFinished()
            parent.requestLayout()
        }

        override fun onShown(imeHeight: Int) {
            val transitionSet = TransitionSet()
                .addTransition(androidx.transition.ChangeBounds())
                .addTransition(androidx.transition.Fade())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(300L)
            // Starting the transition before onPositionChanged lets it capture the layout changes
            // the callback makes, so they animate over 300 ms with bounds and fade changes.
            TransitionManager.beginDelayedTransition(parent, transitionSet)
            onPositionChanged(imeHeight)
            parent.requestLayout()
        }
    }
}
