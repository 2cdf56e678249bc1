/*
 * Shows the sign-in progress dialog, hides it, then advances the main looper clock in two steps to
 * pin down when the dialog closes.
 */
package com.vk.superapp.core.ui

import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.AuthErrorDisplay
import games.my.cloud.ThisApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The sign-in screens' progress (AuthErrorDisplay) goes away 150 ms after it is hidden. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
class DelayedOverlayTest {

    @Test
    fun hiddenProgressLeavesAfterTheDelay() {
        val display = AuthErrorDisplay(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        display.setProgressVisible(true)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        display.setProgressVisible(false)
        // At 100 ms of the 150 ms delay the dialog must still show; the further 50 ms reaches 150
        // ms, and then it must be gone.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(dialog.isShowing)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
    }
}
