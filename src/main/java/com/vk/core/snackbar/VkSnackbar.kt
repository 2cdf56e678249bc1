/*
 * Builds, shows and removes one snackbar view inside the given parent, and leaves timing and order
 * to VkSnackbarManager. show() only registers this snackbar's ManagerCallback with the manager.
 * The manager later calls that callback's show() to attach the view, and its dismiss(reason) to
 * remove the view, fire onHide and report back through dismissed. hide() acts on whichever manager
 * record holds this callback.
 */
package com.vk.core.snackbar

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.core.util.Screen

/**
 * A message bar shown at the bottom of a parent view, with an optional action. Only one is
 * visible at a time: VkSnackbarManager queues the next and hides each after its duration.
 */
class VkSnackbar(
    private val parent: ViewGroup,
    val message: CharSequence,
    val actionText: CharSequence? = null,
    private val onAction: (() -> Unit)? = null,
    val duration: Long = DEFAULT_DURATION,
) {
    enum class HideReason { Timeout, Action, Consecutive, Manual }

    /**
     * Its identity is how hide() finds this snackbar among the manager's records, so a single
     * instance lives as long as the snackbar.
     */
    private val callback = ManagerCallback()

    private var view: View? = null

    var isShown: Boolean = false
        private set

    var onHide: ((HideReason) -> Unit)? = null

    fun show() {
        VkSnackbarManager.show(callback, duration)
    }

    fun hide() {
        // The lock keeps the current and next records from changing between the check and the
        // hide.
        synchronized(VkSnackbarManager.lock) {
            val current = VkSnackbarManager.currentRecord
            if (current?.callbackRef?.get() == callback) {
                VkSnackbarManager.hideRecord(current, HideReason.Manual)
            } else if (VkSnackbarManager.nextRecord?.callbackRef?.get() == callback) {
                // A queued snackbar is dropped here without ever attaching, so onHide is not
                // called for it.
                VkSnackbarManager.nextRecord = null
            }
        }
    }

    private fun attach() {
        val context = parent.context
        val content = VkSnackbarContentLayout(context, null)
        content.messageView.text = message
        if (actionText != null) {
            content.actionView.text = actionText
            content.actionView.visibility = View.VISIBLE
            content.actionView.setOnTouchListener(SnackbarTouchDimListener())
            content.actionView.setOnClickListener {
                onAction?.invoke()
                // The action runs first, and the hide then goes to the manager's current record
                // with reason Action.
                VkSnackbarManager.hideRecord(VkSnackbarManager.currentRecord, HideReason.Action)
            }
        } else {
            content.actionView.visibility = View.GONE
        }
        val background = GradientDrawable().apply {
            cornerRadius = CORNER_RADIUS
            setColor(BACKGROUND_COLOR)
        }
        val container = FrameLayout(context).apply {
            this.background = BorderDrawable(background)
            val padding = Screen.dp(12)
            setPadding(padding, padding, padding, padding)
            addView(content)
        }
        val margin = Screen.dp(8)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        ).apply { setMargins(margin, margin, margin, margin) }
        parent.addView(container, params)
        view = container
        isShown = true
        SnackbarAnimator(container, margin, slideUp = false).showAnimatedImpl()
    }

    private fun detach(reason: HideReason) {
        view?.let { parent.removeView(it) }
        view = null
        isShown = false
        // onHide runs before the manager hears of the dismissal.
        onHide?.invoke(reason)
        VkSnackbarManager.dismissed(callback)
    }

    internal inner class ManagerCallback : VkSnackbarManager.SnackbarCallback {
        override fun show() = attach()

        override fun dismiss(reason: HideReason) = detach(reason)
    }

    companion object {
        const val DEFAULT_DURATION = 4000L
        /**
         * These are recomputed on each read from the screen density: at density 2 the stroke is 1
         * px and the corner radius is 16 px.
         */
        val STROKE_WIDTH: Float get() = Screen.density() * 0.5f
        val CORNER_RADIUS: Float get() = Screen.density() * 8f
        private const val BACKGROUND_COLOR = 0xFFF2F3F5.toInt()
    }
}
