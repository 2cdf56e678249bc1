/*
 * Draws rounded corners on a host view by painting corner-shaped paths in CLEAR mode after the
 * host's content, which wipes out those pixels. The host calls updatePaths from its size-change
 * hook, which rebuilds the paths using the width and height providers, and calls draw from its own
 * draw. Until the first non-zero size arrives, the top-right and bottom paths are null and draw
 * erases nothing.
 */
package com.vk.superapp.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.vk.core.util.Screen

class VkRoundedTopDelegate(
        private val widthProvider: () -> Int,
        private val heightProvider: () -> Int
) {
    companion object {
        /**
         * Side of the square box that each corner arc sits in, so the visible arc radius is half
         * this value.
         */
        private val CORNER_RADIUS = Screen.dp(20)
    }

    enum class CornerSide {
        TOP, BOTTOM
    }

    private var bottomLeftPath: Path? = null
    private var topRightPath: Path? = null
    private var bottomRightPath: Path? = null
    /**
     * Built lazily and never rebuilt, because the top-left corner sits at the origin whatever the
     * size.
     */
    private val topLeftPath: Path by lazy(::getLeftCornerPath)

    // Erases the canvas under the corner paths
    private val paint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        color = Color.TRANSPARENT
    }
    var side: Set<CornerSide> = setOf(CornerSide.TOP)

    /**
     * Filling closes the arc contour back to its start. The erased shape is therefore the wedge
     * between the corner point and the quarter-arc from (0, R/2) to (R/2, 0).
     */
    private fun getLeftCornerPath(): Path = Path().apply {
        moveTo(0f, 0f)
        lineTo(0f, CORNER_RADIUS.toFloat())
        addArc(RectF(0f, 0f, CORNER_RADIUS.toFloat(), CORNER_RADIUS.toFloat()), 180f, 90f)
        lineTo(0f, 0f)
    }

    fun draw(canvas: Canvas?) {
        // The top-left path is drawn only once topRightPath exists, so both top corners are cut
        // together.
        if (side.contains(CornerSide.TOP) && topRightPath != null) {
            canvas?.drawPath(topLeftPath, paint)
            canvas?.drawPath(topRightPath!!, paint)
        }
        if (side.contains(CornerSide.BOTTOM) && bottomLeftPath != null && bottomRightPath != null) {
            canvas?.drawPath(bottomLeftPath!!, paint)
            canvas?.drawPath(bottomRightPath!!, paint)
        }
    }

    fun updatePaths(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A zero size returns early and keeps the previous paths.
        if (w == 0 || h == 0) {
            return
        }
        val cornerRadius  = CORNER_RADIUS
        val width = widthProvider
        val height = heightProvider
        // Each path is rebuilt only when a dimension it depends on changes. With a 60 px box,
        // width 300 gives a top-right arc box of (240, 0, 300, 60). A later change to the height
        // alone keeps that path and rebuilds the two bottom paths.
        if (w != oldw) {
            topRightPath = Path().apply {
                moveTo(width().toFloat(), 0f)
                lineTo(width() - cornerRadius.toFloat(), 0f)
                addArc(
                        RectF(
                                width() - cornerRadius.toFloat(), 0f,
                                width().toFloat(), cornerRadius.toFloat()
                        ),
                        270f,
                        90f
                )
                lineTo(width().toFloat(), 0f)
            }
        }

        if (h != oldh) {
            bottomLeftPath = Path().apply {
                moveTo(0f, height().toFloat())
                lineTo(cornerRadius.toFloat(), height().toFloat())
                addArc(
                        RectF(
                                0f, height() - cornerRadius.toFloat(),
                                cornerRadius.toFloat(), height().toFloat()
                        ),
                        90f,
                        90f
                )
                lineTo(0f, height().toFloat())
            }
        }

        if (w != oldw || h != oldh) {
            bottomRightPath = Path().apply {
                moveTo(width().toFloat(), height().toFloat())
                lineTo(width().toFloat(), height() - cornerRadius.toFloat())
                addArc(
                        RectF(
                                width() - cornerRadius.toFloat(), height() - cornerRadius.toFloat(),
                                width().toFloat(), height().toFloat()
                        ),
                        0f,
                        90f
                )
                lineTo(width().toFloat(), height().toFloat())
            }
        }
    }

}
