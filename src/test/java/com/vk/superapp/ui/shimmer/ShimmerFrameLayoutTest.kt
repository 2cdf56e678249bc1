/*
 * Checks that a ShimmerFrameLayout starts its shimmer drawable once added to an activity's
 * content. Layout sizes the drawable to the view's full bounds, and removing the view from its
 * parent stops the shimmer.
 */
package com.vk.superapp.ui.shimmer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShimmerFrameLayoutTest {

    @Test
    fun shimmerSweepsWhileOnScreenOverTheWholeLayoutAndStopsWhenRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val shimmer = ShimmerFrameLayout(activity, null)

        root.addView(shimmer, FrameLayout.LayoutParams(200, 40))
        // Measuring with zero specs and laying out at 200 by 40 must leave the drawable's bounds
        // equal to the laid-out size.
        shimmer.measure(0, 0)
        shimmer.layout(0, 0, 200, 40)

        assertTrue(shimmer.shimmerDrawable.isShimmerStarted())
        assertEquals(200, shimmer.shimmerDrawable.bounds.width())
        assertEquals(40, shimmer.shimmerDrawable.bounds.height())
        // This draw, made while the shimmer runs, has no assertion. It only has to complete.
        shimmer.draw(Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)))

        root.removeView(shimmer)
        assertFalse(shimmer.shimmerDrawable.isShimmerStarted())
    }
}
