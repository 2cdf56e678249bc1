/*
 * Fade and visibility helpers for views. fadeIn and fadeOut cancel any running animation, reset
 * alpha to a start value and hand off to animateAlpha. animateAlpha animates alpha over a
 * resource-defined duration and switches visibility at the start or end as needed.
 */
package games.my.cloud.base.extentions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import games.my.cloud.base.BooleanConstants
import games.my.cloud.tv.R

fun View.animateAlpha(alpha: Float) {
    if (getAlpha() == alpha) return

    // A fade-in on a non-visible view sets VISIBLE when it starts, and a fade to zero on a visible
    // view sets GONE when it ends. A null listener also clears any listener left on the view's
    // animator from an earlier fade.
    val listener = when {
        (getVisibility() != View.VISIBLE && alpha > 0f) -> object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                setVisibility(View.VISIBLE)
            }
        }

        (getVisibility() == View.VISIBLE && alpha == 0f) -> object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setVisibility(View.GONE)
            }
        }

        else -> null
    }

    animate()
        .alpha(alpha)
        .setDuration(resources.getInteger(R.integer.transition_shared_baseTime).toLong())
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setListener(listener)
        .start()
}

fun View.fadeOut() {
    // Animates only when the view is visible and either not already transparent or in transient
    // state; otherwise it is hidden at once with alpha 0.
    if (getVisibility() == View.VISIBLE && (!(getAlpha() == 0.0f) || hasTransientState())) {
        clearAnimation()
        animate().cancel()
        setAlpha(1f)
        animateAlpha(0f)
    } else setVisibility(View.GONE).also { setAlpha(0f) }
}

fun View.fadeIn() {
    if (getVisibility() == View.VISIBLE && getAlpha() == 1f && !hasTransientState()) return

    clearAnimation()
    animate().cancel()
    // Starting from alpha 0 keeps animateAlpha from exiting early, and for a hidden view it makes
    // animateAlpha set VISIBLE on start.
    setAlpha(0f)
    animateAlpha(1f)
}

/**
 * Views become focusable in touch mode only when BooleanConstants.IS_TV is true; otherwise nothing
 * changes.
 */
inline fun enableTvFocus(vararg views: View) {
    if (BooleanConstants.IS_TV) {
        views.forEach {
            it.isFocusableInTouchMode = true
        }
    }
}

fun View.hide() {
    setVisibility(View.GONE)
}

fun View.show() {
    setVisibility(View.VISIBLE)
}

/**
 * false gives GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    setVisibility(
        when {
            visible -> View.VISIBLE
            else -> View.GONE
        }
    )
}
