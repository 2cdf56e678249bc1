/*
 * Drives the sign-up's last step end to end against the server held by the settings rule. A new
 * phone's check is started and confirmed through raw API requests, and the profile names are put
 * in the sign-up data holder. startSignUp then hands off to the router, and the test builds the
 * activity the router started. Typing a password and submitting must produce exactly one auth
 * result whose token, looked up on the server, gives an account with that phone, password and
 * names. The host must also be finishing.
 */
package com.vk.auth.enterpassword

import android.app.Application
import android.view.View
import android.widget.EditText
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.FlowResults
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.ApiMethodRequest
import app.api.auth.ValidatePhoneConfirmRequest
import commands.ValidatePhoneCommand
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-up's last step: after the name, the router opens the password screen, whose password makes the account and signs it in. */
@RunWith(RobolectricTestRunner::class)
class EnterPasswordFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val settings = ServerSettings()

    @Test
    fun thePasswordMakesTheAccountAndSignsItIn() {
        val api = settings.server.api
        // The SDK is started and the router installed before the requests and startSignUp below
        // use the library.
        startSdk()
        AppSignUpRouter.install(app)
        // A new phone's check confirmed, as the sign-up's code check confirms it; the name typed on the profile screen.
        var check: VkAuthValidatePhoneResult? = null
        ApiMethodRequest.asObservable(ValidatePhoneCommand(null, "+79005550166", false, false, false, false, false, false))
            .subscribe { check = it as VkAuthValidatePhoneResult }
        // Waits for the Rx callback to store the result; the check!! uses below rely on it having
        // been set.
        idleUntil { check != null }
        var confirmed = false
        // The code is the server's last issued one, which is the code sent for the check just
        // started.
        ApiMethodRequest.asObservable(ValidatePhoneConfirmRequest(check!!.sid, api.lastCode())).subscribe { confirmed = true }
        idleUntil { confirmed }
        AuthLib.config.signUpStrategy.dataHolder.apply { firstName = "Ada"; lastName = "Lee" }
        // Registered before startSignUp so no result from the flow is missed, and removed once a
        // result arrives.
        val results = FlowResults().also(AuthLib::addCallback)
        AuthLib.config.signUpStrategy.startSignUp(check!!.sid, VkAuthMetaInfo.EMPTY)
        // startSignUp only records a started intent, so the test pulls it from the shadow
        // application and builds the host itself. The Material theme is set before setup so the
        // screen's Material views can inflate.
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()

        host.findViewById<EditText>(R.id.enter_password_input).setText("long-secret")
        host.findViewById<View>(R.id.enter_password_submit).performClick()
        idleUntil { results.auth.isNotEmpty() }
        AuthLib.removeCallback(results)
        // single() also fails the test unless exactly one auth result arrived.
        val account = api.accountOf(results.auth.single().accessToken)
        assertEquals(listOf("+79005550166", "long-secret", "Ada", "Lee"), listOf(account.login, account.password, account.firstName, account.lastName))
        assertTrue(host.isFinishing)
    }
}
