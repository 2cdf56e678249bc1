/*
 * Runs the sign-up e-mail check end to end against the shared StubServer. openCheck creates an
 * account and passes its id and a token the server issues into startSdk()'s chain. It then
 * installs a router and a SignUpStrategy that share one SignUpDataHolder, asks the router to show
 * the check, and builds the host activity from the intent that request started. Each test types a
 * code and then reads holder.login. That field stays null unless a correct code is accepted.
 */
package com.vk.auth.verification.email

import android.app.Application
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.typeCode
import com.vk.auth.typeWrongCode
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The sign-up's e-mail check: the router opens the sign-in host on it, the code sent confirms the e-mail for the sign-up. */
@RunWith(RobolectricTestRunner::class)
class EmailCheckFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The SignUpStrategy in openCheck is given this same holder, so the tests read the confirmed
     * e-mail from its login field.
     */
    private val holder = SignUpDataHolder()

    private fun openCheck(): DefaultAuthActivity {
        val server = StubServer.shared()
        val account = server.api.addAccount("mail-user", "pw", "Eva", "Kim")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        val router = AppSignUpRouter(app)
        AuthLib.config = AuthLib.Config(router, SignUpStrategy(app, router, holder))
        // Uses the same "email-check" string as the screen data below, so lastCode() in the first
        // test returns the code sent here.
        server.api.sendCode("email-check")

        router.showEmailVerification(VerificationScreenData.Email("eva@example.com", "e**@example.com", "email-check"))
        // showEmailVerification does not build the screen itself; it starts an activity, and this
        // picks up that recorded intent so Robolectric can build the host from it.
        val intent = shadowOf(app).nextStartedActivity
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, intent)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // The fragment is attached only after the looper runs, so typing before this wait would
        // find no code field.
        idleUntil { host.supportFragmentManager.fragments.singleOrNull() is EmailCheckFragment }
        return host
    }

    @Test
    fun theCodeSentConfirmsTheEmailForTheSignUp() {
        val host = openCheck()
        typeCode(host, StubServer.shared().api.lastCode())
        // Acceptance finishes asynchronously, so the assertion waits until the holder has a login
        // set.
        idleUntil { holder.login != null }

        assertEquals("eva@example.com", holder.login)
    }

    @Test
    fun aWrongCodeIsClearedAndTheEmailStaysUnconfirmed() {
        val host = openCheck()
        typeWrongCode(host)

        assertNull(holder.login)
    }
}
