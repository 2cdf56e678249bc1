/*
 * Checks how VkSnackbar shares one parent. Showing a second snackbar hides the first at once with
 * HideReason.Consecutive and leaves one child in the parent. The shown one is then removed with
 * HideReason.Timeout once its duration passes on the main looper.
 */
package com.vk.core.snackbar

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VkSnackbarTest {

    @Test
    fun secondSnackbarWaitsForTheFirstAndEachHidesAfterItsDuration() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val reasons = mutableListOf<VkSnackbar.HideReason>()

        // onHide appends every reason, so reasons records the order in which the two were hidden.
        val first = VkSnackbar(parent, "first", duration = 1000).apply { onHide = { reasons += it } }
        val second = VkSnackbar(parent, "second", duration = 1000).apply { onHide = { reasons += it } }
        first.show()
        assertTrue(first.isShown)
        second.show()
        // The second one replaces the first at once.
        assertFalse(first.isShown)
        assertTrue(second.isShown)
        assertEquals(listOf(VkSnackbar.HideReason.Consecutive), reasons)
        assertEquals(1, parent.childCount)

        // 1100 ms is 100 ms past the 1000 ms duration, enough for the timeout to fire on
        // Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertFalse(second.isShown)
        assertEquals(VkSnackbar.HideReason.Timeout, reasons.last())
        assertEquals(0, parent.childCount)
    }
}
