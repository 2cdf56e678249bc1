/*
 * Runs the captcha handler on a background thread, as a blocked API request would, and plays the
 * user's side on the activity it starts. ask() waits for the started intent, builds the activity
 * from it and returns a function that joins the thread and reads its answer. Each test therefore
 * works the sheet first and reads the answer last. closeHost tears the activity down after each
 * test.
 */
package com.vk.auth.captcha

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** The API manager's captcha handler: the request waits while the user answers the captcha sheet. */
@RunWith(RobolectricTestRunner::class)
class SakCaptchaHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Asks on a request thread as the API manager does; gives the sheet shown and the thread's answer. */
    private var host: org.robolectric.android.controller.ActivityController<SakCaptchaActivity>? = null

    @org.junit.After
    fun closeHost() {
        host?.pause()?.stop()?.destroy()
    }

    private fun ask(): Pair<SakCaptchaActivity, () -> String?> {
        // "unset" marks that the thread has not written yet, so a null seen later can only come
        // from the handler itself.
        var answer: String? = "unset"
        val request = thread { answer = SakCaptchaHandler(app).a("https://captcha.example/img.png") }
        var started: Intent? = null
        val until = System.currentTimeMillis() + 10_000
        // The thread starts the activity on its own schedule, so the started intent is polled for
        // up to 10 seconds.
        while (started == null && System.currentTimeMillis() < until) {
            started = shadowOf(app).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(SakCaptchaActivity::class.java.name, started!!.component!!.className)
        host = Robolectric.buildActivity(SakCaptchaActivity::class.java, started).setup()
        val activity = host!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to {
            // Joining before reading makes the thread's write to answer visible. If the thread is
            // still blocked after 10 seconds, the value read is still "unset".
            request.join(10_000)
            answer
        }
    }

    @Test
    fun typedCodeGoesBackToTheWaitingRequest() {
        val (activity, answer) = ask()
        val sheet = activity.supportFragmentManager.findFragmentByTag("SAK_CAPTCHA") as CaptchaBottomSheet
        sheet.codeInput!!.setText("k7q2")
        assertTrue(sheet.submitButton!!.isEnabled)
        sheet.submitButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("k7q2", answer())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sheetClosedWithoutSendingGivesNoCode() {
        val (activity, answer) = ask()
        val sheet = activity.supportFragmentManager.findFragmentByTag("SAK_CAPTCHA") as CaptchaBottomSheet
        sheet.codeInput!!.setText("typed but not sent")
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(answer())
    }
}
