/*
 * When the hole animation starts, this sets auto-start on the fragment's view model. If a queue
 * position is known, it also emits Dismissed and Navigate. It then has Glide load the repeating
 * hole animation into the background; when the animation ends, auto-start is cleared.
 */
package games.my.cloud.feature_game_open.queue

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
import com.bumptech.glide.Glide
import games.my.cloud.feature_game_open.databinding.FragmentQueueBinding
import games.my.cloud.tv.R

class HoleAnimationListener(private val fragment: GameQueueFragment) : AnimationCallback() {
    override fun onAnimationStart(drawable: android.graphics.drawable.Drawable) {
        fragment.viewModel.run {
            isAutoStart = true
            // With a null position, only the auto-start flag changes and nothing is emitted.
            if (mutablePosition.getValue() != null) {
                events.setValue(QueueState.Dismissed)
                mutableState.setValue(QueueEffect.Navigate)
            }
        }
        Glide.with(fragment.requireContext())
            .load(R.drawable.anim_hole_repeat)
            .into((fragment.binding as FragmentQueueBinding).backgroundImageView)
    }

    override fun onAnimationEnd(drawable: android.graphics.drawable.Drawable) {
        fragment.viewModel.isAutoStart = false
    }
}
