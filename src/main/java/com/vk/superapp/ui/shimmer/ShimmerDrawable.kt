package com.vk.superapp.ui.shimmer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Xfermode
import android.graphics.drawable.Drawable
import app.ui.shimmer.ShimmerUpdateListener
import kotlin.math.tan

/** The drawable's short name in the callers that took it by that name. */
typealias a_2 = ShimmerDrawable

/**
 * Draws a [Shimmer]: a gradient band (base, highlight, base) moved across the bounds by a value
 * animator, redrawn on every frame. The owner sets the shimmer, then calls [updateShader] and
 * [updateValueAnimator].
 */
class ShimmerDrawable : Drawable() {
    private val shimmerPaint = Paint().apply { isAntiAlias = true }
    private val drawRect = Rect()
    private val shaderMatrix = Matrix()
    private var valueAnimator: ValueAnimator? = null

    var shimmer: Shimmer? = null
        private set

    fun setShimmer(shimmer: Shimmer) {
        this.shimmer = shimmer
    }

    fun setMaskXferMode(mode: Xfermode) {
        shimmerPaint.xfermode = mode
    }

    fun isShimmerStarted(): Boolean = valueAnimator?.isStarted == true

    /** Starts the sweep once there is an animator and a view to redraw. */
    fun startShimmer() {
        val animator = valueAnimator ?: return
        if (!animator.isStarted && callback != null) animator.start()
    }

    fun stopShimmer() {
        valueAnimator?.takeIf { it.isStarted }?.cancel()
    }

    /** The owner is on screen: an auto-start shimmer begins. */
    fun onAttached() {
        if (shimmer?.autoStart == true) startShimmer()
    }

    /** Builds the animator for the current shimmer; a running sweep goes on with the new one. */
    fun updateValueAnimator() {
        val shimmer = shimmer ?: return
        val wasStarted = isShimmerStarted()
        valueAnimator?.apply {
            cancel()
            removeAllUpdateListeners()
        }
        val total = shimmer.duration + shimmer.repeatDelay
        valueAnimator = ValueAnimator.ofFloat(0f, total.toFloat() / shimmer.duration).apply {
            repeatMode = shimmer.repeatMode
            repeatCount = shimmer.repeatCount
            duration = total
            addUpdateListener(ShimmerUpdateListener(this@ShimmerDrawable))
        }
        if (wasStarted) valueAnimator?.start()
    }

    /** Makes the band's gradient for the current bounds; nothing while they are empty. */
    fun updateShader() {
        val shimmer = shimmer ?: return
        val width = bounds.width()
        if (width == 0 || bounds.height() == 0) return
        val band = shimmer.bandWidth(width).toFloat()
        shimmerPaint.shader = LinearGradient(
            0f, 0f, band, 0f,
            intArrayOf(shimmer.baseColor, shimmer.highlightColor, shimmer.baseColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawRect.set(bounds)
        updateShader()
        onAttached()
    }

    override fun draw(canvas: Canvas) {
        val shimmer = shimmer ?: return
        val shader = shimmerPaint.shader ?: return
        val width = drawRect.width().toFloat()
        val height = drawRect.height().toFloat()
        val band = shimmer.bandWidth(drawRect.width()).toFloat()
        // The band starts left of the bounds and ends right of them; a tilt lengthens the way.
        val slant = tan(Math.toRadians(shimmer.tilt.toDouble())).toFloat() * height
        val progress = (valueAnimator?.animatedValue as? Float ?: 0f).coerceAtMost(1f)
        val dx = -band - slant + (width + band + 2 * slant) * progress
        shaderMatrix.reset()
        shaderMatrix.setRotate(shimmer.tilt, width / 2f, height / 2f)
        shaderMatrix.preTranslate(dx, 0f)
        shader.setLocalMatrix(shaderMatrix)
        canvas.drawRect(drawRect, shimmerPaint)
    }

    override fun setAlpha(alpha: Int) {
        shimmerPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shimmerPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
