/*
 * Tests the login/password screen opened with the openLoginPass extra. signIn checks the button
 * stays off until both the login and the password are typed, then clicks it. It then pumps the
 * main looper until a condition holds or ten seconds pass. The right password must deliver one
 * non-empty token and finish the activity with RESULT_OK. A wrong one must show the server's error
 * text, deliver nothing, and leave the screen open with the button enabled.
 */
package com.vk.auth.init.loginpass

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.SavedAuthLib
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The login/password screen the library opens: signs in at the stand-in server's token endpoint. */
@RunWith(RobolectricTestRunner::class)
class EnterLoginPasswordFragmentTest {

    private val saved = SavedAuthLib()
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthFlowCallbacks {
        override fun onAuthResult(authResult: AuthResult) {
            results += authResult
        }
    }

    @Before
    fun setUp() {
        // Called only for its effect; the returned server is not used.
        StubServer.shared()
        AuthLib.addCallback(callback)
    }

    @After
    fun tearDown() {
        saved.restore()
    }

    private fun openScreen(): VkClientAuthActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VkClientAuthActivity::class.java)
            .putExtra("openLoginPass", true)
        val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun signIn(activity: Activity, login: String, password: String, done: () -> Boolean) {
        val button = activity.findViewById<View>(R.id.vk_login_button)
        activity.findViewById<EditText>(R.id.vk_login_input).setText(login)
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.vk_password_input).setText(password)
        assertTrue(button.isEnabled)
        button.performClick()
        // Unlike idleUntil, this loop gives up after 10 000 ms without failing, so a timeout
        // surfaces in the assertions that follow; the 20 ms sleep gives background work time
        // between idles.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun rightPasswordSignsInAndClosesTheScreen() {
        val activity = openScreen()
        signIn(activity, "user", "password") { activity.isFinishing }

        assertEquals(1, results.size)
        assertTrue(results[0].accessToken.isNotEmpty())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun wrongPasswordShowsTheErrorOnTheScreen() {
        val activity = openScreen()
        val error = activity.findViewById<TextView>(R.id.vk_login_error)
        signIn(activity, "user", "nope") { error.visibility == View.VISIBLE }

        assertEquals("Incorrect login or password", error.text.toString())
        assertTrue(results.isEmpty())
        assertFalse(activity.isFinishing)
        // The enabled button shows the screen is ready for another attempt after the error.
        assertTrue(activity.findViewById<View>(R.id.vk_login_button).isEnabled)
    }
}
