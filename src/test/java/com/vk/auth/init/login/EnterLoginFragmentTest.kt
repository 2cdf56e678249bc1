/*
 * Exercises the first login screen the passport entry opens, where the server's
 * auth.validateAccount decides where a login leads. A phone login moves to a code check that signs
 * in after one wrong code. A registered email moves to the password screen with the login filled
 * in. An unknown email or a blank login shows the error and starts nothing, and an added OAuth
 * service shows a button that starts its sign-in. openLogin builds the activity the passport call
 * starts; continueWith types a login, submits and waits for the next started activity.
 */
package com.vk.auth.init.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkExternalServiceLoginButton
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.auth.startAuthLib
import com.vk.auth.typeCode
import com.vk.auth.typeWrongCode
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The login screen the sign-in pages open with: auth.validateAccount at the stand-in decides the next step. */
@RunWith(RobolectricTestRunner::class)
class EnterLoginFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    private val saved = SavedAuthLib()

    /** The sign-in library started as the program starts it (its start installs the sign-up router). */
    @Before
    fun startLibrary() {
        // The settings are pointed at the shared server before the SDK and library start, so every
        // request in the test goes there.
        server.pointSettingsHere()
        startSdk()
        startAuthLib(app)
    }

    @After
    fun restore() {
        saved.restore()
    }

    /** The sign-in pages as the passport's "enter" link opens them. */
    private fun openLogin(): Activity {
        VkClientAuthLib.openPassport(app, null)
        val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * nextStartedActivity removes the intent it returns, so the loop stores the first non-null one
     * in next rather than asking twice.
     */
    private fun continueWith(activity: Activity, login: String): Intent {
        activity.findViewById<EditText>(R.id.vk_enter_login_input).setText(login)
        activity.findViewById<View>(R.id.vk_enter_login_continue).performClick()
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun providerButtonUnderTheLoginStartsItsSignIn() {
        // Restarting the library with OK added gives this screen exactly one service button.
        startAuthLib(app, services = listOf(VkOAuthService.OK))
        val oauth = openLogin().findViewById<VkOAuthContainerView>(R.id.vk_enter_login_oauth)
        assertEquals(View.VISIBLE, oauth.visibility)

        // Only the services the app adds: the config's own FAKE_VK stands for this screen.
        oauth.touchables.filterIsInstance<VkExternalServiceLoginButton>().single().performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(VkClientAuthActivity.OauthActivity::class.java.name, next.component?.className)
        assertEquals("OK", next.getStringExtra(VkOAuthManager.EXTRA_SERVICE))
    }

    @Test
    fun phoneLoginSignsInWithTheConfirmedCode() {
        val account = server.api.addAccount("+79005550101", "pw", "Ida", "Fox")
        val next = continueWith(openLogin(), "+79005550101")
        val results = FlowResults()
        // Registered before any code is typed, so the sign-in result from the check screen is
        // caught.
        AuthLib.addCallback(results)
        val check = Robolectric.buildActivity(DefaultAuthActivity::class.java, next)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()

        // A wrong code first, then the server's last issued code: the sign-in must still go
        // through after a failed attempt.
        typeWrongCode(check)
        typeCode(check, server.api.lastCode())
        idleUntil { results.auth.isNotEmpty() }

        // The result's uid must be the id the server gave the added account.
        assertEquals(UserId(account.id), results.auth.single().uid)
        assertTrue(check.isFinishing)
    }

    @Test
    fun emailLoginGoesOnToThePasswordWithTheLoginFilled() {
        server.api.addAccount("ida@example.org", "pw", "Ida", "Fox")
        val next = continueWith(openLogin(), "ida@example.org")

        val password = Robolectric.buildActivity(VkClientAuthActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ida@example.org", password.findViewById<EditText>(R.id.vk_login_input).text.toString())
    }

    @Test
    fun unknownEmailIsNotAllowed() {
        val activity = openLogin()
        activity.findViewById<EditText>(R.id.vk_enter_login_input).setText("nobody@example.org")
        activity.findViewById<View>(R.id.vk_enter_login_continue).performClick()
        val error = activity.findViewById<TextView>(R.id.vk_enter_login_error)
        // The error shows only after the server answers, so the test waits for it rather than
        // idling once.
        idleUntil { error.visibility == View.VISIBLE }

        assertEquals(activity.getString(R.string.vk_auth_enter_login_not_allowed), error.text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun blankLoginShowsTheErrorAndSendsNothing() {
        val activity = openLogin()
        activity.findViewById<EditText>(R.id.vk_enter_login_input).setText("   ")
        activity.findViewById<View>(R.id.vk_enter_login_continue).performClick()
        // A single idle pass here, unlike the unknown-email case, because the blank login is
        // expected to fail without waiting on the server.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.vk_enter_login_error).visibility)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
