/*
 * Draws a rectangle filled with one color, with rounded corners when cornerRadius is nonzero. The
 * paint color is computed lazily: setAlpha marks it dirty, and the next draw combines the drawable
 * alpha with the color's own alpha before painting.
 */
package app.ui2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal open class RoundedRectDrawable(
    color: Int,
    private val cornerRadius: Int
) : Drawable() {

    private val bounds = RectF()
    private val paint = Paint()
    /**
     * True whenever paint.color no longer reflects color and alpha.
     */
    private var dirty = true
    private var color = Color.BLACK
    private var alpha = 0xff

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        this.color = color
        dirty = true
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())
        // Empty or inverted bounds draw nothing and leave the dirty flag set.
        if (bounds.right > bounds.left && bounds.bottom > bounds.top) {
            if (dirty) {
                dirty = false

                val alpha = Color.alpha(color).toFloat()

                // Alphas multiply: a color alpha of 128 with setAlpha(128) gives 128 / 255 * 128 =
                // 64.25, truncated to 64.
                paint.color = Color.argb(
                    (this.alpha / 255f * alpha).toInt(),
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            }

            if (cornerRadius == 0) {
                canvas.drawRect(bounds, paint)
            } else {
                canvas.drawRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        dirty = true
        invalidateSelf()
    }

    /**
     * The filter goes straight onto the paint, so no recompute is needed.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reports translucent whatever the color's alpha.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
