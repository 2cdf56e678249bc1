/*
 * Tests the in-app phone validation flow. openHost passes a fresh stub account's id and token into
 * startSdk()'s chain and registers the callbacks object with AuthLib. It then starts validation
 * from a plain FragmentActivity, presses the offer dialog's positive button and builds
 * DefaultAuthActivity from the intent that press started. It returns only once a new code has been
 * issued and the code field is enabled, so tests can type straight away. The validated list
 * collects what onPhoneValidated receives, and tearDown removes the callbacks after each test.
 */
package com.vk.auth.verification.sms

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.typeCode
import com.vk.auth.typeWrongCode
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.fullscreen.success.PhoneValidationSuccessFragment
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer

/** A phone validation confirmed from its offer: the host asks for the code, the code typed validates the phone, the success screen hands it on. */
@RunWith(RobolectricTestRunner::class)
class OTPCheckFragmentTest {
    /**
     * Filled only by onPhoneValidated below; the success test expects exactly one entry, and the
     * wrong-code test expects none.
     */
    private val validated = ArrayList<VkPhoneValidationCompleteResult>()
    private val callbacks = object : AuthFlowCallbacks {
        override fun onPhoneValidated(vkPhoneValidationCompleteResult: VkPhoneValidationCompleteResult) {
            validated += vkPhoneValidationCompleteResult
        }
    }

    /**
     * Undoes the addCallback made in openHost, so registrations from earlier test instances do not
     * pile up in AuthLib.
     */
    @After
    fun tearDown() = AuthLib.removeCallback(callbacks)

    private fun openHost(): DefaultAuthActivity {
        val server = StubServer.shared()
        val account = server.api.addAccount("phone-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        AuthLib.addCallback(callbacks)

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // The Instant info carries the masked phone that the success test later expects back in
        // the result; the returned offer exposes its dialogs for the click below.
        val offer = VkPhoneValidationManager().startValidation(activity, VkValidatePhoneInfo.Instant("+7 *** *** ** 34", "sid2", false), true)
        // Idling lets the offer dialog appear before it is looked up; the second idle lets the
        // click start the host activity.
        ShadowLooper.idleMainLooper()
        offer.dialogs.single().requireDialog().findViewById<TextView>(R.id.positive_button).performClick()
        ShadowLooper.idleMainLooper()
        // Recorded so the wait below can tell a code requested by the new host from one left on
        // the shared server by earlier work.
        val before = server.api.lastCode()
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Both conditions are needed: a changed code shows the host asked for one, and an enabled
        // field shows typed digits will be taken.
        idleUntil { server.api.lastCode() != before && host.findViewById<VkCheckEditText>(R.id.vk_check_code).isEnabled }
        return host
    }

    @Test
    fun theCodeSentValidatesThePhoneAndTheSuccessScreenHandsItOn() {
        val host = openHost()
        typeCode(host, StubServer.shared().api.lastCode())
        idleUntil { host.supportFragmentManager.fragments.singleOrNull() is PhoneValidationSuccessFragment }

        val title = host.findViewById<TextView>(R.id.phone_validation_title)
        assertEquals(host.getString(R.string.vk_service_validation_confirmation_confirm_result), title.text.toString())
        // The result reaches onPhoneValidated only after this click, and the host is finishing by
        // the time it has.
        host.findViewById<TextView>(R.id.phone_validation_action_button).performClick()
        assertEquals("+7 *** *** ** 34", validated.single().phone)
        assertTrue(host.isFinishing)
    }

    @Test
    fun aWrongCodeIsClearedAndThePhoneStaysUnvalidated() {
        val host = openHost()
        val field = typeWrongCode(host)

        // typeWrongCode returns the field it typed into; empty text shows the wrong code was
        // cleared, while the host still shows only the code check.
        assertEquals("", field.text.toString())
        assertTrue(host.supportFragmentManager.fragments.single() is OTPCheckFragment)
        assertTrue(validated.isEmpty())
    }
}
