/*
 * Checks that drawing a VkRoundedTopFrameLayout clears two corners for each chosen side. It does
 * this by counting the paths drawn with a transfer mode onto a recording canvas, after a fixed 300
 * by 200 measure and layout.
 */
package com.vk.superapp.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VkRoundedTopFrameLayoutTest {

    /**
     * Counts instead of drawing. Every drawPath whose paint carries a transfer mode is taken as
     * one cleared corner, and no path reaches the bitmap.
     */
    private class CornerCanvas : Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
        var cleared = 0
        override fun drawPath(path: Path, paint: Paint) {
            if (paint.xfermode != null) cleared++
        }
    }

    private fun clearedCorners(sides: Set<VkRoundedTopDelegate.CornerSide>): Int {
        val layout = VkRoundedTopFrameLayout(RuntimeEnvironment.getApplication(), null)
        layout.sides = sides
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 300, 200)
        val canvas = CornerCanvas()
        layout.draw(canvas)
        return canvas.cleared
    }

    @Test
    fun drawingClearsTheCornersOfTheChosenSides() {
        // One side gives 2 cleared corners, so TOP and BOTTOM together give 4.
        assertEquals(2, clearedCorners(setOf(VkRoundedTopDelegate.CornerSide.TOP)))
        assertEquals(4, clearedCorners(setOf(VkRoundedTopDelegate.CornerSide.TOP, VkRoundedTopDelegate.CornerSide.BOTTOM)))
    }
}
