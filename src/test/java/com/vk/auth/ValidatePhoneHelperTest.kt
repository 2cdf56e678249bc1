/*
 * Runs ValidatePhoneHelper.validatePhone against the shared StubServer, whose auth.validatePhone
 * handler each test swaps and which is put back after. Before each test an account is added on the
 * server, a session built from its token is handed to the SDK, and the sign-in library is started.
 * The validate helper subscribes, pumps the main looper until doFinally has run, and returns the
 * success value or the error. The test then checks the parsed result, the sid kept for the
 * registration funnel and the parameters the server received.
 */
package com.vk.auth

import android.app.Application
import android.os.Looper
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer

/** The phone check the sign-in screens start: auth.validatePhone sent to the API stand-in, its answer to the callbacks. */
@RunWith(RobolectricTestRunner::class)
class ValidatePhoneHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    /**
     * Filled by the test's handler with a copy of the request's parameters, so later changes to
     * the server's map do not alter what is checked.
     */
    private var asked: Map<String, String> = emptyMap()
    /**
     * Captured at construction, before signIn starts the library, so restore returns the library
     * to its state from before the test.
     */
    private val saved = SavedAuthLib()

    /** The stand-in's own auth.validatePhone, put back after each test. */
    private val validatePhone = server.api.method("auth.validatePhone")

    @Before
    fun signIn() {
        server.pointSettingsHere()
        val account = server.api.addAccount("phone-user", "pw", "Ida", "Fox")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        startAuthLib(app)
    }

    @After
    fun restore() {
        // The helper records the check's sid in this static field; clearing it keeps one test's
        // sid from being seen by another.
        RegistrationFunnelsTracker.phoneValidation = null
        saved.restore()
        // Puts back the server's own handler, which the test replaced.
        server.api.method("auth.validatePhone", validatePhone)
    }

    /** Runs the check as VkValidatePhoneDelegate does; gives the answer or the error, after doFinally ran. */
    private fun validate(phone: String): Pair<VkAuthValidatePhoneResult?, Throwable?> {
        var result: VkAuthValidatePhoneResult? = null
        var error: Throwable? = null
        var finished = false
        // subscribe starts the work, and its empty error handler keeps a failure from going
        // unhandled, since the results arrive through the callbacks.
        ValidatePhoneHelper.validatePhone(
            ValidatePhoneHelper.ValidationInfo("login-sid", phone, allowPush = true, allowEmail = true),
            ValidatePhoneHelper.ValidatePhoneCallbacks(
                onValidatePhoneSuccess = { result = it },
                onValidatePhoneError = { error = it },
                doFinally = { finished = true }
            )
        ).subscribe({}, {})
        // The wait is bounded at ten seconds. Posted callbacks run only when the main looper is
        // idled, so the loop idles it and sleeps 20 ms between tries.
        val until = System.currentTimeMillis() + 10_000
        while (!finished && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails here if doFinally never ran within the limit, instead of returning two nulls.
        assertTrue(finished)
        return result to error
    }

    @Test
    fun codeIsAskedForAndTheCheckSidKept() {
        server.api.method("auth.validatePhone") { _, params ->
            asked = HashMap(params)
            // ApiMethods.map takes keys and values in turn: the sid, the validation type and the
            // resend type.
            ApiMethods.map("sid", "code-sid", "validation_type", "sms", "validation_resend", "call")
        }

        val (result, error) = validate("+79991234567")

        assertNull(error)
        assertEquals("code-sid", result!!.sid)
        assertEquals("sms", result.validationType.value)
        // validation_resend in the answer becomes secondaryValidationType.
        assertEquals("call", result.secondaryValidationType.value)
        assertEquals("code-sid", RegistrationFunnelsTracker.phoneValidation)
        assertEquals("login-sid", asked["sid"])
        assertEquals("+79991234567", asked["phone"])
        // allowPush and allowEmail give supported_ways as push,email, in that order.
        assertEquals("push,email", asked["supported_ways"])
        // The client's default libverify settings are off.
        assertEquals("0", asked["libverify_support"])
    }
}
