/*
 * Wraps a GradientDrawable and paints a black anti-aliased stroke over it as a rounded rectangle.
 * New bounds go to the wrapped drawable and also set the stroke rectangle. Alpha and color filter
 * change only the stroke; the wrapped drawable keeps its own.
 */
package com.vk.core.snackbar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

// Draws the wrapped drawable with a rounded stroke border on top of it.
internal class BorderDrawable(private val drawable: GradientDrawable) : Drawable() {
    /**
     * A stroke is centered on its path, so the rectangle is inset by half the width to keep the
     * whole line inside the bounds; a width of 2 gives an inset of 1 on each side.
     */
    private val strokeInset = VkSnackbar.STROKE_WIDTH / 2f
    private val cornerRadius = VkSnackbar.CORNER_RADIUS
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = VkSnackbar.STROKE_WIDTH
    }
    private val bounds = RectF()

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
        bounds.set(
            /*left*/ left + strokeInset,
            /*top*/ top + strokeInset,
            /*right*/ right - strokeInset,
            /*bottom*/ bottom - strokeInset
        )
    }
}
