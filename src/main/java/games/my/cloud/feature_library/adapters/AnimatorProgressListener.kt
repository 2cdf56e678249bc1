/*
 * On each animation frame, copies the stored animator's current value, cast to Int, into the
 * binding's progress indicator, if there is one. The binding is cast to ProgressButtonBinding.
 */
package games.my.cloud.feature_library.adapters

import android.animation.ValueAnimator
import ui.bindings.ProgressButtonBinding
import app.ui.binding2.BindingViewHolder

class AnimatorProgressListener(
    val adapterDelegate: BindingViewHolder<*, *>,
    val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(adapterDelegate.binding as ProgressButtonBinding) {
            progressIndicator?.setProgress(animator.animatedValue as Int, true)
        }
    }
}
