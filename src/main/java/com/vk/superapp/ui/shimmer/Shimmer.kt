package com.vk.superapp.ui.shimmer

import android.animation.ValueAnimator
import android.graphics.Color

/**
 * How a shimmer looks and moves: a highlight band of [highlightColor] that sweeps across
 * [baseColor], tilted by [tilt] degrees, once every [duration] ms. Built by [ShimmerBuilder] or
 * [ColorHighlightBuilder] and drawn by [ShimmerDrawable].
 */
class Shimmer {
    var baseColor: Int = 0x4CFFFFFF
    var highlightColor: Int = Color.WHITE
    var tilt: Float = 20f

    /** When true the band is [fixedWidth] px wide; else it is as wide as the drawable. */
    var fixedSize: Boolean = false
    var fixedWidth: Int = 0

    /** True: the shimmer is a mask over the content (DST_IN); false: it is painted over it (SRC_IN). */
    var useAlphaMask: Boolean = false
    var clipToChildren: Boolean = true
    var autoStart: Boolean = true
    var duration: Long = 1000L
    var repeatDelay: Long = 0L
    var repeatCount: Int = ValueAnimator.INFINITE
    var repeatMode: Int = ValueAnimator.RESTART

    /** The band's width on a drawable [width] px wide. */
    fun bandWidth(width: Int): Int = if (fixedSize && fixedWidth > 0) fixedWidth else width

    open class ShimmerBuilder {
        val shimmer = Shimmer()

        open fun setBaseColor(color: Int): ShimmerBuilder = apply { shimmer.baseColor = color }

        open fun setTilt(tilt: Float): ShimmerBuilder = apply { shimmer.tilt = tilt }

        open fun setFixedWidth(width: Int): ShimmerBuilder = apply {
            shimmer.fixedWidth = width
            shimmer.fixedSize = true
        }

        fun build(): Shimmer = shimmer
    }

    /** A band of one colour over another. */
    class ColorHighlightBuilder : ShimmerBuilder() {
        override fun setBaseColor(color: Int): ColorHighlightBuilder = apply { super.setBaseColor(color) }

        override fun setTilt(tilt: Float): ColorHighlightBuilder = apply { super.setTilt(tilt) }

        override fun setFixedWidth(width: Int): ColorHighlightBuilder = apply { super.setFixedWidth(width) }

        fun setHighlightColor(color: Int): ColorHighlightBuilder = apply { shimmer.highlightColor = color }

        /** The base colour's opacity, 0..1; its RGB stays. */
        fun setBaseAlpha(alpha: Float): ColorHighlightBuilder = apply {
            val a = (alpha.coerceIn(0f, 1f) * 255f).toInt()
            shimmer.baseColor = (a shl 24) or (shimmer.baseColor and 0x00FFFFFF)
        }
    }
}
