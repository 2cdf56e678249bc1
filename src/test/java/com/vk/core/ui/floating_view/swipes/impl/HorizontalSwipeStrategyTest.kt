/*
 * These tests run HorizontalSwipeStrategy over one move and one release on a view measured at 400
 * by 100, with a distance threshold of 0.3 and a velocity threshold of 1. The helper then advances
 * the main looper by 400 ms so anything posted after release has run. Each test checks the view's
 * final translationX and the order of the recorded callbacks.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HorizontalSwipeStrategyTest {

    /**
     * The helper returns the view and the callback names in the order they fired. The dragTo value
     * is the x used for both the move and the release.
     */
    private fun run(dragTo: Float): Pair<View, List<String>> {
        val calls = mutableListOf<String>()
        val strategy = HorizontalSwipeStrategy(
            onTouch = {}, onRelease = { calls += "release" }, onSwiped = { calls += "swiped" },
            onDismiss = { calls += "dismiss" }, distanceThreshold = 0.3f, velocityThreshold = 1f,
        )
        val view = View(RuntimeEnvironment.getApplication())
        // Only measure runs, not layout, so the view has a measured size of 400 by 100 and no
        // position.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dragTo, 0f, 0)
        strategy.onMove(move, view)
        // The release comes 10 ms after the move at the same x, so the finger has not moved
        // between the two events.
        strategy.onRelease(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, dragTo, 0f, 0), view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return view to calls
    }

    @Test
    fun dragPastThresholdFliesOffAndDismisses() {
        val (view, calls) = run(200f)
        // A 200-pixel drag ends with the view at 600 and a dismiss call.
        assertEquals(600f, view.translationX)
        assertTrue(calls.contains("dismiss"))
    }

    @Test
    fun shortDragDoesNotDismiss() {
        val (view, calls) = run(50f)
        assertEquals(50f, view.translationX)
        assertTrue("dismiss" !in calls)
        // After a 50-pixel drag, release is the only callback. The view keeps the 50 that the move
        // gave it.
        assertEquals(listOf("release"), calls)
    }
}
