/*
 * Hands the item bound to the view holder to a callback when an animation ends. The item is read
 * at that moment, so the holder must still have one bound.
 */
package games.my.cloud.feature_library.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import ui.bindings.ProgressButtonBinding
import app.ui.binding2.BindingViewHolder

class AnimationEndListener(
    val adapterDelegate: BindingViewHolder<BroadcastViewItem, ProgressButtonBinding>,
    val callback: (BroadcastViewItem) -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        callback(adapterDelegate.requireItem())
    }
}
