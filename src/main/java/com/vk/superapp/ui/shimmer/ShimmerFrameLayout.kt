/*
 * FrameLayout that paints a shimmer drawable over its children. The init block builds a Shimmer
 * from theme colors and passes it to setShimmer. setShimmer pushes it into the drawable, picks the
 * mask transfer mode, rebuilds the shader and animator, and chooses the layer type. dispatchDraw
 * paints the drawable after the children while drawShimmer is true, and onLayout keeps its bounds
 * equal to the view size. Attaching to a window forwards to the drawable, and detaching stops the
 * shimmer.
 */
package com.vk.superapp.ui.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.util2.TypedValueHolder
import com.vk.core.util.Screen
import games.my.cloud.tv.R

class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyle
) {
    val maskPaint = Paint()

    val shimmerDrawable: ShimmerDrawable = ShimmerDrawable()

    var drawShimmer = true

    init {
        // Clears the skip-drawing flag that FrameLayout sets by default, so this view is not
        // treated as having nothing to draw.
        setWillNotDraw(false)

        // Together with verifyDrawable, this lets invalidateSelf from the animation trigger
        // redraws of this view.
        shimmerDrawable.setCallback(this)

        val shimmerBilder = Shimmer.ShimmerBuilder()
        with(shimmerBilder.shimmer) {
            fixedSize = false
            tilt = 0f

        }

        // Colors are taken from the current theme attributes
        val baseValue = TypedValueHolder.typedValue.get()!!
        context.theme.resolveAttribute(R.attr.vk_im_bubble_incoming, baseValue, true)
        shimmerBilder.setBaseColor(baseValue.data)

        val highlightValue = TypedValueHolder.typedValue.get()!!
        context.theme.resolveAttribute(R.attr.vk_loader_track_fill, highlightValue, true)
        shimmerBilder.shimmer.highlightColor = highlightValue.data
        // setTilt(1f) here replaces the tilt of 0 set above.
        setShimmer(shimmerBilder.setTilt(1f).setFixedWidth((Screen.dp(360))).build())
    }

    fun setShimmer(shimmer: Shimmer) {
        shimmerDrawable.setShimmer(shimmer)
        // DST_IN keeps the children scaled by the shimmer's alpha, while SRC_IN paints the shimmer
        // only where the children already drew.
        val mode =  if (shimmer.useAlphaMask) PorterDuff.Mode.DST_IN else PorterDuff.Mode.SRC_IN
        shimmerDrawable.setMaskXferMode(PorterDuffXfermode(mode))

        shimmerDrawable.updateShader()
        // Replaces the animator and restarts it if it was running
        shimmerDrawable.updateValueAnimator()
        shimmerDrawable.invalidateSelf()
        if (shimmer.clipToChildren)
            // A hardware layer confines the transfer mode to this view's content, so the shimmer
            // composites only against its children.
            setLayerType(View.LAYER_TYPE_HARDWARE, maskPaint)
        else
            setLayerType(View.LAYER_TYPE_NONE, null)
    }

    @SuppressWarnings("unused")
    fun startShimmer() {
        shimmerDrawable.startShimmer()
    }

    @SuppressWarnings("unused")
    fun stopShimmer() {
        shimmerDrawable.stopShimmer()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawing after super puts the shimmer on top of the children.
        if (drawShimmer) shimmerDrawable.draw(canvas)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shimmerDrawable.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here pairs with onAttached, so the animation does not run while the view is
        // off-window.
        stopShimmer()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val childWidth = width
        val childHeight = height
        shimmerDrawable.setBounds(0, 0, childWidth, childHeight)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepting the shimmer drawable lets its invalidations redraw this view.
        return super.verifyDrawable(who) || who === shimmerDrawable
    }

}
