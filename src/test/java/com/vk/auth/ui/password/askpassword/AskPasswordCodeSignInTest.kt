/*
 * Runs the password prompt end to end against the server from ServerSettings. An account with a
 * phone mask is added, the prompt is built from the intent VkAskPasswordActivity.start records,
 * and the right password is submitted. The app then starts DefaultAuthActivity for the code; the
 * test builds it, types the code the server last sent and expects one sign-in in FlowResults,
 * which is registered as an AuthLib callback. SavedAuthLib is created with the test instance,
 * before startAuthLib runs, and restored after the callback is removed.
 */
package com.vk.auth.ui.password.askpassword

import android.app.Application
import android.os.Looper
import android.view.View
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.typeCode
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The prompt's password is right but the server wants a code too: the code sent to the phone, typed in the code check, signs in. */
@RunWith(RobolectricTestRunner::class)
class AskPasswordCodeSignInTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()
    private val results = FlowResults()

    @get:Rule
    val settings = ServerSettings()

    @After
    fun restore() {
        AuthLib.removeCallback(results)
        saved.restore()
    }

    @Test
    fun theCodeSentSignsInAndTheCheckCloses() {
        // The nanoTime suffix gives each run its own login, so the account cannot clash with one
        // added earlier on the same server.
        val account = settings.server.api.addAccount("code-" + System.nanoTime() + "@example.org", "pw", "Ann", "Lee")
        account.phoneMask = "+7 *** *** ** 45"
        startSdk()
        startAuthLib(app)
        AuthLib.addCallback(results)
        VkAskPasswordActivity.start(app, VkAskPasswordEmailLoginData(account.login, null, account.login), null)
        // start only records the intent in the shadow application, so the activity is built from
        // that intent to receive the same extras.
        val prompt = Robolectric.buildActivity(VkAskPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = prompt.supportFragmentManager.findFragmentByTag("VkAskPasswordBottomSheet")!!.requireView()
        sheet.findViewById<VkAuthPasswordView>(R.id.password_container).editText.setText("pw")
        sheet.findViewById<View>(R.id.next).performClick()
        var next: android.content.Intent? = null
        // The next activity starts after the server answers, so the loop polls.
        // nextStartedActivity removes the intent it returns, so the intent is kept on the first
        // non-null read.
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, next)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        idleUntil { host.findViewById<VkCheckEditText>(R.id.vk_check_code)?.isEnabled == true }
        typeCode(host, settings.server.api.lastCode())
        idleUntil { results.auth.isNotEmpty() }

        assertTrue(results.auth.single().accessToken.isNotEmpty())
        assertTrue(host.isFinishing)
    }
}
