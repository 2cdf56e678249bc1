/*
 * Image view that stacks three drawables, each clipped to a squircle, around its own image. The
 * constructor reads a curvature and three required drawables from styled attributes. Size changes
 * push the view's full bounds into each wrapper, and onDraw paints the background, the image, the
 * content, then the outline.
 */
package com.vk.superapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import squircle.SquircleGeometry

public class VkNotificationBadgeSquircleView : AppCompatImageView{

    /**
     * Setting a different value only invalidates; each SquircleDrawable keeps the radius it was
     * given at construction.
     */
    public var curvature: Double = 3.9
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    private val contentDrawable: SquircleDrawable?
    private val backgroundDrawable: SquircleDrawable?
    private val outlineDrawable: SquircleDrawable?

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        val typedArray = context.obtainStyledAttributes(attrs, ThemeAttributes.attrsSetA, defStyleAttr, 0)
        try {
            // Index 3 defaults to 0, so a missing curvature fails the check below with
            // IllegalArgumentException.
            val value = typedArray.getFloat(3, 0f).toDouble()
            require(value >= 2.0) { "Curvature must be >= 2.0: $value" }
            curvature = value

            // Each drawable attribute is required: a missing one throws from requireNotNull, and
            // the finally block still recycles the array.
            contentDrawable = SquircleDrawable(
                curvature, requireNotNull(typedArray.getDrawable(
                    1
                ))
            )
            backgroundDrawable = SquircleDrawable(
                curvature, requireNotNull(typedArray.getDrawable(
                    0
                ))
            )
            outlineDrawable = SquircleDrawable(
                curvature, requireNotNull(typedArray.getDrawable(
                    2
                ))
            )
        } finally {
            typedArray.recycle()
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Setting bounds triggers onBoundsChange, which rebuilds each clip path for the new size.
        contentDrawable?.setBounds(0, 0, w, h)
        backgroundDrawable?.setBounds(0, 0, w, h)
        outlineDrawable?.setBounds(0, 0, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        backgroundDrawable?.draw(canvas)
        super.onDraw(canvas)
        contentDrawable?.draw(canvas)
        outlineDrawable?.draw(canvas)
    }

    /** Draws the wrapped drawable right-aligned and clipped to a squircle of the given curvature. */
    class SquircleDrawable(
        private val radius: Double,
        private val drawable: Drawable
    ) : Drawable() {
        private var clipPath = Path()

        /**
         * Bounds are still empty here, so the path only matches the view after setBounds; the
         * inner drawable keeps its intrinsic size and is never stretched.
         */
        init {
            val matrix = SquircleGeometry.matrix
            SquircleGeometry.fillPath(clipPath, radius, bounds)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }

        override fun draw(canvas: Canvas) {
            val saveCount = canvas.save()
            canvas.clipPath(clipPath)
            // Right-aligns the inner drawable: bounds 48 px wide with a 24 px drawable shift it by
            // 24 px, and a wider drawable gives a negative shift.
            val dx = bounds.width() - drawable.bounds.width()
            canvas.translate(dx.toFloat(), 0f)
            drawable.draw(canvas)
            canvas.restoreToCount(saveCount)
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSPARENT
        }

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val matrix = SquircleGeometry.matrix
            SquircleGeometry.fillPath(clipPath, radius, bounds)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
    }


}
