/*
 * Pauses its animator when the view is detached or set to GONE, and starts or resumes it when the
 * view is set VISIBLE; INVISIBLE leaves the animator as it is. When no animator exists yet,
 * becoming visible posts a task to run 100 ms later.
 */
package com.vk.core.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.room.s_2

class TopBottomAnimView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : View(context, attributeSet, defStyleAttr) {

    private var initialPosition = -1f

    private var animator: ObjectAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.run {
            if (isRunning) {
                pause()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            VISIBLE -> {
                animator?.run {
                    // start() also runs for an animator that was never started, not only for a
                    // paused one.
                    if (isPaused || !isStarted) {
                        start()
                    }
                }
                if (animator == null) {
                    postDelayed(s_2(this, 7), 100)
                }
            }
            GONE -> {
                animator?.run {
                    if (isRunning) {
                        pause()
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
