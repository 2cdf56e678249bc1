package app.ui.shimmer

import android.animation.ValueAnimator
import com.vk.superapp.ui.shimmer.ShimmerDrawable as a_2

class ShimmerUpdateListener(@JvmField val shimmerView: a_2) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Redraws the shimmer on every animator frame.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        shimmerView.invalidateSelf()
    }
}
