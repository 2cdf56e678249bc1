/*
 * Checks how the login screen words a refused auth.validateAccount. errorFor swaps that server
 * method for one that throws an ApiError with the given code and message. It then opens the
 * passport entry, submits a phone login and returns the error text once the error shows. Code 104
 * maps to the app's not-found string, while code 9 shows the server's own message.
 */
package com.vk.auth.init.login

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.startAuthLib
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer

/** The login screen's answer to a refused auth.validateAccount. */
@RunWith(RobolectricTestRunner::class)
class LoginErrorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    private val saved = SavedAuthLib()
    /**
     * Read when the test instance is built, before errorFor replaces it, and put back after each
     * test because the server is shared.
     */
    private val validateAccount = server.api.method("auth.validateAccount")

    @Before
    fun startLibrary() {
        server.pointSettingsHere()
        startSdk()
        startAuthLib(app)
    }

    @After
    fun restore() {
        server.api.method("auth.validateAccount", validateAccount)
        saved.restore()
    }

    private fun errorFor(code: Int, message: String): String {
        // Every call throws, so whatever login is typed, the screen gets this refusal.
        server.api.method("auth.validateAccount") { _, _ -> throw ApiMethods.ApiError(code, message) }
        VkClientAuthLib.openPassport(app, null)
        val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.vk_enter_login_input).setText("+79005550199")
        activity.findViewById<View>(R.id.vk_enter_login_continue).performClick()
        val error = activity.findViewById<TextView>(R.id.vk_enter_login_error)
        idleUntil { error.visibility == View.VISIBLE }
        return error.text.toString()
    }

    @Test
    fun unknownLoginSaysItIsNotFound() {
        // With code 104 the screen shows the localized string, not the server's Not found message.
        assertEquals(app.getString(R.string.vk_auth_login_not_found_try_again), errorFor(104, "Not found"))
    }

    @Test
    fun otherRefusalShowsTheServerMessage() {
        assertEquals("Flood control", errorFor(9, "Flood control"))
    }
}
