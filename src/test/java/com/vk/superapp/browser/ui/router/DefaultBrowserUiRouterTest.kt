/*
 * Checks the default router in two cases. Debug logs opened from the bare application context must
 * carry the new-task flag. Closing the verification sheet must reach the host fragment's
 * onActivityResult. Host records each request-code and result-code pair it receives, so the test
 * can compare the whole list at once.
 */
package com.vk.superapp.browser.ui.router

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.fragment.app.Fragment
import com.vk.superapp.logs.SuperappDebugLogsActivity
import com.vk.superapp.verification.account.VkVerificationAccountFragment
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The SDK's default router opens its screens from the newest screen of the host. */
@RunWith(RobolectricTestRunner::class)
class DefaultBrowserUiRouterTest {

    class Host : Fragment() {
        /**
         * Pairs are kept in arrival order, and one close should add exactly one pair.
         */
        val results = mutableListOf<Pair<Int, Int>>()

        @Deprecated("the router's dialogs report here")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results += requestCode to resultCode
        }
    }

    private val router = DefaultBrowserUiRouter()

    private fun screen(): Host = hostScreen(Host()).also { router.addFragment(it) }

    @Test
    fun opensDebugLogsFromAnyContext() {
        val app = RuntimeEnvironment.getApplication()
        router.showDebugLogs(app)
        val logs = shadowOf(app).nextStartedActivity
        assertEquals(SuperappDebugLogsActivity::class.java.name, logs.component?.className)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, so the bit is tested with a mask.
        assertTrue(logs.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun verificationSheetReportsItsCloseToTheScreen() {
        val host = screen()
        router.showVerificationAccount(host.requireContext(), "esia")
        ShadowLooper.idleMainLooper()

        // The sheet is looked up in the host's parent fragment manager, not its child manager,
        // under the tag vkVerificationAccount.
        val sheet = host.parentFragmentManager.findFragmentByTag("vkVerificationAccount") as VkVerificationAccountFragment
        sheet.requireDialog().findViewById<Button>(R.id.vk_verification_account_close).performClick()
        ShadowLooper.idleMainLooper()

        // The close button counts as a cancel, so the single pair holds request code 124 with
        // RESULT_CANCELED.
        assertEquals(listOf(124 to Activity.RESULT_CANCELED), host.results)
    }
}
