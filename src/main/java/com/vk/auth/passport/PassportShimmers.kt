package com.vk.auth.passport

import android.content.Context
import com.vk.core.extensions.resolveColor
import com.vk.superapp.ui.shimmer.Shimmer
import games.my.cloud.tv.R

object PassportShimmers {
    /**
     * Not auto-started, so the caller must start it. An 800 ms shimmer runs within a 1200 ms
     * animation at 8% colored alpha.
     */
    fun createShimmer(context: Context) = Shimmer.Builder()
            .setAutoStart(false)
            .setDuration(0f)
            .setBaseColor(resolveColor(R.attr.vk_background_highlighted, context))
            .setColoredShimmerAlpha(0.08f)
            .setAlpha(1f)
            .setShimmerAnimationDuration(1200)
            .setShimmerDuration(800)
            .setShimmerInterpolator(shimmerInterpolator)
}
