package games.my.cloud.feature_game_open.queue

import animation.AnimationCallback
import com.bumptech.glide.Glide
import databinding.FragmentQueueBinding
import games.my.cloud.tv.R

class HoleAnimationListener(private val fragment: GameQueueFragment) : AnimationCallback() {
    override fun onAnimationStart() {
        fragment.viewModel.run {
            // isAutoStart stays true from animation start until onAnimationEnd.
            isAutoStart = true
            // Dismissed is emitted before Navigate, and only when d() returns non-null.
            if (mutablePosition.d() != null) {
                events.l(QueueState.Dismissed)
                mutableState.l(QueueEffect.Navigate)
            }
        }
        // The background switches to the repeating animation whether or not that check passed.
        Glide.with(fragment.requireContext())
            .load(R.drawable.anim_hole_repeat)
            .into((fragment.binding as FragmentQueueBinding).backgroundImageView)
    }

    override fun onAnimationEnd() {
        fragment.viewModel.isAutoStart = false
    }
}
