/*
 * Sizes and animates the games image at bind time, using the drawable's intrinsic size and the
 * display metrics.
 */
package games.my.cloud.feature_onboarding.adapters

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import app.ui.binding3.ImageBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function0

class OnboardingGamesBindBlock(private val holder: BindingViewHolder<OnboardingEmptyItem, ImageBinding>) :
    Function0<Unit> {

    // Shrinks the image when twice its height exceeds the screen height,
    // then pans it back and forth when it is wider than the screen.
    override fun invoke() {
        val context = holder.context
        val drawable = ContextCompat.getDrawable(context, 2131231483)
        // If the drawable is missing, width becomes 0 and height 1. Then scale stays 1 and delta
        // is negative, so no panning starts.
        val w = drawable?.intrinsicWidth?.toFloat() ?: 0f
        val screenWidth = holder.context.resources.displayMetrics.widthPixels
        val h =  drawable?.intrinsicHeight?.toFloat() ?: 1f
        val screenHeight = holder.context.resources.displayMetrics.heightPixels
        // Example: an image 1000 px tall on a 1080 px screen gives 2000 > 1080, so scale = 1080 /
        // 2000 = 0.54.
        var scale = if (h * 2 > screenHeight) screenHeight / (h * 2) else 1f
        holder.binding.image.scaleX = scale
        holder.binding.image.scaleY = scale
        var delta = w - screenWidth
        if (delta > 0) {
            // Example: delta 800 and scale 0.54 give k = 368, so the pan runs from -368 to -432.
            val k = delta - delta * scale
            val animation = TranslateAnimation(
                Animation.ABSOLUTE, -k, Animation.ABSOLUTE, -(delta - k),
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
            ).apply {
                // Each leg lasts 20 s. repeatCount -1 means infinite, and REVERSE swings the image
                // back and forth.
                duration = 20 * 1000L
                repeatCount = -1
                repeatMode = Animation.REVERSE
            }
            holder.binding.image.startAnimation(animation)
        }
    }

}
