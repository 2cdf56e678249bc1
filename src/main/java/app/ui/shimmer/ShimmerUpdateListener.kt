/*
 * Redraws the given ShimmerDrawable on each animator frame by invalidating it.
 */
package app.ui.shimmer

import android.animation.ValueAnimator
import com.vk.superapp.ui.shimmer.ShimmerDrawable

class ShimmerUpdateListener(@JvmField val shimmerView: ShimmerDrawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        shimmerView.invalidateSelf()
    }
}
