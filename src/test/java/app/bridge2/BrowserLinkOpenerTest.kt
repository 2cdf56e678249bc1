/*
 * Checks that BrowserLinkOpener opens an outside link in an installed browser, or shows a toast
 * when there is none. The first call runs with nothing able to handle a view intent. A browser is
 * then registered, and the second call must start a view intent aimed at that browser's package.
 */
package app.bridge2

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrowserLinkOpenerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun anOutsideLinkOpensInTheInstalledBrowserElseTheUserIsTold() {
        val link = Uri.parse("https://example.org/page")

        // No browser installed: nothing starts, a toast says so.
        BrowserLinkOpener().open(app, link)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.vk_error_no_browser), ShadowToast.getTextOfLatestToast())

        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "org.example.browser"
                name = "org.example.browser.Main"
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser)

        BrowserLinkOpener().open(app, link)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.data)
        assertEquals("org.example.browser", started.`package`)
        // Started from the application: a new task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
