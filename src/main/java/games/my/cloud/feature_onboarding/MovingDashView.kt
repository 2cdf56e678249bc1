/*
 * Draws a rounded-rectangle outline with a dashed yellow stroke whose dashes crawl along the
 * border. onSizeChanged rebuilds the path and its four corner boxes from the new size. onDraw
 * strokes that path with a new dash effect whose phase moves each frame, then asks for the next
 * frame.
 */
package games.my.cloud.feature_onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import games.my.cloud.base.extentions.dpToPxF as dpToPx
import games.my.cloud.tv.R

class MovingDashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Half the stroke width. A stroke is centred on its path, so insetting the path by this much
     * keeps the outer edge inside the view; at density 2 it is 3 px, giving a 6 px stroke.
     */
    private val inset = 1.5f * Resources.getSystem().displayMetrics.density

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.yellow)
        style = Paint.Style.STROKE
        strokeWidth = 2 * inset
        pathEffect = DashPathEffect(floatArrayOf(dpToPx(3), dpToPx(6)), 0f)
        isAntiAlias = true
    }

    private val radius = dpToPx(4)
    private var width = 0f
    private var height = 0f
    private val topRightRect = RectF()
    private val topLeftRect = RectF()
    private val bottomRightRect = RectF()
    private val bottomLeftRect = RectF()
    private val path = Path()
    /**
     * Offset into the dash pattern in pixels. onDraw raises it by one per frame and resets it to
     * zero once it reaches one on-plus-off length, where the pattern repeats.
     */
    private var dashPhase = 0f

    private val dashOnLength = dpToPx(3)
    private val dashOffLength = dpToPx(6)
    private val dashIntervals: FloatArray = floatArrayOf(dashOnLength, dashOffLength)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()

        // Each corner box is a 2 * radius square set in from its corner; the indexed assignment
        // calls RectF.set(left, top, right, bottom), with the value after = as bottom.
        topRightRect[width - 2 * radius - inset, 0f + inset, width - inset] =
            2 * radius + inset

        topLeftRect[0f + inset, 0f + inset, 2 * radius + inset] = 2 * radius + inset

        bottomRightRect[
                width - 2 * radius - inset,
                height - 2 * radius - inset, width - inset
        ] = height - inset

        bottomLeftRect[
                0f + inset,
                height - 2 * radius - inset,
                2 * radius + inset
        ] = height - inset

        // Rounded rectangle outline, inset so the stroke stays inside the view
        path.reset()
        // Starts just past the top-left corner and runs clockwise; each arc sweeps 90 degrees, and
        // the last arc ends back at the start point.
        path.moveTo(0f + inset + radius, 0f + inset)
        path.lineTo(w - radius - inset, 0f + inset)
        path.arcTo(topRightRect, 270f, 90f, false)
        path.lineTo(w - inset, h - radius - inset)
        path.arcTo(bottomRightRect, 0f, 90f, false)
        path.lineTo(inset + radius, h - inset)
        path.arcTo(bottomLeftRect, 90f, 90f, false)
        path.lineTo(0f + inset, inset + radius)
        path.arcTo(topLeftRect, 180f, 90f, false)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        // Shift the dash phase every frame so the dashes appear to move
        paint.pathEffect = DashPathEffect(dashIntervals, dashPhase++)
        if (dashPhase >= dashOnLength + dashOffLength) dashPhase = 0f
        canvas?.drawPath(path, paint)
        // Schedules the next frame at once, so the dashes keep moving for as long as the view is
        // drawn.
        invalidate()
    }
}
