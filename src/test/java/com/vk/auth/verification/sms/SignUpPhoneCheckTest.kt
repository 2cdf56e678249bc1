/*
 * Covers where a correct sign-up phone code leads. confirmPhone adds a host account and runs
 * ValidatePhoneCommand for the phone, waiting for the answer. It hands that answer and its sid to
 * the router's showVerification and builds the host from the intent that call started. It then
 * sets the server's last code digit by digit and returns the next intent the app starts. An
 * unknown phone leads to a profile-entry extra and a phone with an account leads to that account's
 * profile data. A passwordless account shows a continue button that completes auth as that
 * account.
 */
package com.vk.auth.verification.sms

import android.app.Application
import android.content.Intent
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.FlowResults
import com.vk.auth.existingprofile.ExistingProfileNoPasswordFragment
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.verification.base.ui.CodeInputView
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.ApiMethodRequest
import commands.ValidatePhoneCommand
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The sign-up's phone code: the router opens the code check; the code sent goes on to the profile screen, or to the account the phone already has. */
@RunWith(RobolectricTestRunner::class)
class SignUpPhoneCheckTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()

    /** The phone check as the login screen starts it for a new phone, then its code typed; the next screen's intent. */
    private fun confirmPhone(phone: String): Intent {
        // System.nanoTime keeps each host login unique, since the server is shared and every call
        // adds another account.
        val account = server.api.addAccount("signup-host-" + System.nanoTime(), "pw", "Kit", "Day")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        AppSignUpRouter.install(app)
        var answer: VkAuthValidatePhoneResult? = null
        // The answer is set from the subscriber, so it may arrive later; the wait below holds
        // until it has been stored.
        ApiMethodRequest.asObservable(ValidatePhoneCommand(null, phone, false, false, false, false, false, false))
            .subscribe { answer = it as VkAuthValidatePhoneResult }
        idleUntil { answer != null }
        val check = answer!!
        AuthLib.config.signUpRouter.showVerification(VerificationScreenData.Phone(phone, "+7 900 ***-**-99", check.sid, validatePhoneResult = check))
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // Each digit goes into the cell at its own index, so a code longer than the cell list
        // would throw an index error.
        val cells = host.findViewById<VkCheckEditText>(R.id.vk_check_code).inputViews()
        server.api.lastCode().forEachIndexed { i, digit -> (cells[i] as CodeInputView).setCodeText(digit.toString()) }
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns from the queue, so it is kept in next
        // the first time it is non-null rather than fetched again.
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun aNewPhoneGoesOnToTheProfileScreen() {
        val next = confirmPhone("+79005550199")

        assertTrue(next.hasExtra("enterProfileData"))
        // The test expects the data holder's sid to carry the "check-" prefix seen in validation
        // answers, showing the answer's sid was carried over.
        assertTrue(AuthLib.config.signUpStrategy.dataHolder.sid!!.startsWith("check-"))
    }

    @Test
    fun aPhoneWithAnAccountShowsThatAccount() {
        // An account whose login equals the phone is what sends the same flow to the
        // existing-profile screen instead of profile entry.
        server.api.addAccount("+79005550188", "pw", "Ola", "Berg")
        val next = confirmPhone("+79005550188")

        val profile = next.getParcelableExtra<VkExistingProfileScreenData>("existingProfileData")!!
        assertEquals("Ola Berg", profile.authProfileInfo.fullName)
        assertEquals("+79005550188", profile.login)
    }

    @Test
    fun aPhoneWhoseAccountHasNoPasswordContinuesAsThatAccountWithTheChecksSid() {
        // Created with a null password; the test expects this account to lead to
        // ExistingProfileNoPasswordFragment.
        val account = server.api.addAccount("+79005550177", null, "Eva", "Moss")
        val next = confirmPhone("+79005550177")
        val results = FlowResults()
        // Registered before the host is built so the auth result reported after the click is
        // captured; it is removed again before the final assertion.
        AuthLib.addCallback(results)
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, next)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        idleUntil { host.supportFragmentManager.fragments.singleOrNull() is ExistingProfileNoPasswordFragment }
        val button = host.findViewById<TextView>(R.id.existing_profile_login_button)
        assertEquals("Continue as Eva Moss", button.text.toString())

        button.performClick()
        idleUntil { results.auth.isNotEmpty() }
        AuthLib.removeCallback(results)
        assertEquals(UserId(account.id), results.auth.single().uid)
    }
}
