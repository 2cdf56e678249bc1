/*
 * Binds a broadcast item into its holder each time the holder's onBind runs: it sets the message
 * text, wires the close and action clicks, picks which view takes focus, and starts a ten-second
 * animator. The companion map keeps one animator per holder. Each bind cancels and strips the
 * holder's previous animator before it registers and starts a new one. The new animator's end
 * callback removes its map entry only while it is still the registered one.
 */
package games.my.cloud.feature_library.adapters

import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import app.ui.binding2.BindingViewHolder
import games.my.cloud.feature_library.LibraryConstants
import kotlin.jvm.internal.Lambda
import ui.bindings.ProgressButtonBinding

class BroadcastBindAction(
    private val holder: BindingViewHolder<BroadcastViewItem, ProgressButtonBinding>,
    private val onCloseBroadcastClickListener: (BroadcastViewItem) -> Unit,
    private val onAdvanceCustomClickListener: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    companion object {
        /**
         * Shared by every bind action, so rebinding a holder finds the animator an earlier bind
         * started for it.
         */
        private val runningAnimators = HashMap<Any, ValueAnimator>()
    }

    override fun invoke() {
        // Listeners are removed before cancel so the end listeners attached below do not run for
        // the cancelled animator.
        runningAnimators.remove(holder)?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
        val title = holder.binding.titleView
        val message = SpannableString(holder.requireItem().message)
        if (!LibraryConstants.enabled && holder.requireItem().isCustomMessage) {
            // The underline applies only to custom messages while LibraryConstants.enabled is
            // false; 26 is the length of the searched phrase, so the span covers exactly that
            // phrase.
            val start = message.indexOf("привязать банковскую карту")
            if (start != -1) {
                message.setSpan(UnderlineSpan(), start, start + 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        title.text = message

        // The divider serves as the close control.
        holder.binding.divider.setOnClickListener(BroadcastCloseClickListener(holder, onCloseBroadcastClickListener))

        // custom messages show the action button and give it focus
        if (holder.requireItem().isCustomMessage) {
            holder.binding.actionButton?.isVisible = true
            holder.binding.actionButton?.setOnClickListener(AdvanceCustomClickListener(onAdvanceCustomClickListener))
            holder.binding.actionButton?.requestFocus()
            // With the flag off, a click anywhere on the root also advances, in addition to the
            // button.
            if (!LibraryConstants.enabled) {
                holder.binding.rootView.setOnClickListener(AdvanceCustomClickListenerAlt(onAdvanceCustomClickListener))
            }
        } else {
            holder.binding.divider.requestFocus()
        }

        // Runs linearly from 0 to max + 15 over 10000 ms; e.g. max 100 gives 0..115, while a null
        // indicator gives 0..15.
        val animator = ValueAnimator.ofInt(0, (holder.binding.progressIndicator?.max ?: 0) + 15)
        animator.duration = 10000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(AnimatorProgressListener(holder, animator))
        animator.addListener(AnimationEndListener(holder, onCloseBroadcastClickListener))
        // The reference check keeps a later bind's animator from being removed when this one ends.
        animator.doOnEnd { if (runningAnimators[holder] === animator) runningAnimators.remove(holder) }
        runningAnimators[holder] = animator
        animator.start()
    }
}
