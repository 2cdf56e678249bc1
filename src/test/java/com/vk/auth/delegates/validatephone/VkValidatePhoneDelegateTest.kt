/*
 * Runs VkValidatePhoneDelegate against the shared StubServer, swapping in a scripted
 * auth.validatePhone per test, and records what the delegate tells its view and callback.
 * startLibrary starts the SDK and the auth library before each test. restore puts back the saved
 * library state and the server's original handler captured at construction. It also removes any
 * ValidatePhoneAuthListener still registered in AuthLib, so listeners from earlier checks do not
 * pile up across tests. validate() issues one check and waits until loading has toggled twice, on
 * then off, which marks the request as done.
 */
package com.vk.auth.delegates.validatephone

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.ui3.VkErrorMapper
import auth.callback.AuthCallback
import callbacks.AdLoadCallbacks
import codecheck.CodeCheck
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.SavedAuthLib
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.startAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer

/** The passport's phone validation: auth.validatePhone for the account, then the sign-in host's code screen of the new check. */
@RunWith(RobolectricTestRunner::class)
class VkValidatePhoneDelegateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the activity is built only when a test first uses it, after startLibrary has run.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val server = StubServer.shared()
    private val loading = ArrayList<Boolean>()
    private val shown = ArrayList<String>()
    /**
     * Holds the error passed to the callback's onError. It stays null when the check succeeds.
     */
    private var failure: Throwable? = null

    private val view = object : ValidatePhoneDelegateView {
        override fun getErrorSink(): AdLoadCallbacks = object : AdLoadCallbacks {
            override fun onAdLoaded(loadedAd: CodeCheck.Success) = Unit
            override fun onAdFailed(error: CodeCheck.Failure) = Unit
        }
        override fun setLoading(z: Boolean) { loading += z }
        override fun onValidationError(validationError: VkErrorMapper.VkError) { shown += validationError.text }
        override fun showValidationResult(validationError: VkErrorMapper.VkError) { shown += "result: " + validationError.text }
    }

    private val callback = object : AuthCallback {
        override fun onSuccess(authResult: AuthResult) = Unit
        override fun onError(e: Throwable?) { failure = e }
    }

    private val saved = SavedAuthLib()

    /** The stand-in's own auth.validatePhone (it keeps each check's phone), put back after each test. */
    private val validatePhone = server.api.method("auth.validatePhone")

    @Before
    fun startLibrary() {
        startSdk()
        startAuthLib(app)
    }

    @After
    fun restore() {
        saved.restore()
        server.api.method("auth.validatePhone", validatePhone)
        AuthLib.forEachCallback { if (it is ValidatePhoneAuthListener) AuthLib.removeListener(it) }
    }

    private fun validate(): VerificationScreenData.Phone {
        val data = VerificationScreenData.Phone("+79990001122", "+7 *** *** ** 22", "login-sid")
        VkValidatePhoneDelegate(view, VkValidatePhoneRouter(activity, false, null))
            .validatePhone(data, VkAuthMetaInfo.EMPTY, false, callback)
        // Two loading entries mean the delegate has shown and then hidden its progress for this
        // one request.
        idleUntil { loading.size == 2 }
        return data
    }

    @Test
    fun theCheckOpensTheCodeScreenOfItsSid() {
        server.api.method("auth.validatePhone") { _, _ -> ApiMethods.map("sid", "phone-check", "validation_type", "sms") }

        val data = validate()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VkClientAuthActivity::class.java.name, started.component!!.className)
        // The sid the server returns is passed to the code screen in validatePhoneData and also
        // written back into the screen data. The object returned from validate() therefore now
        // carries "phone-check" instead of "login-sid".
        assertEquals("phone-check", started.getParcelableExtra<VkValidatePhoneRouterInfo>("validatePhoneData")!!.sid)
        assertEquals("phone-check", data.sid)
        assertEquals(listOf(true, false), loading)
    }

    @Test
    fun aNewCheckOfTheDelegateLeavesTheLeftCheckUnheard() {
        server.api.method("auth.validatePhone") { _, _ -> ApiMethods.map("sid", "phone-check", "validation_type", "sms") }
        val left = ArrayList<AuthResult>()
        val current = ArrayList<AuthResult>()
        fun heard(into: MutableList<AuthResult>) = object : AuthCallback {
            override fun onSuccess(authResult: AuthResult) { into += authResult }
            override fun onError(e: Throwable?) = Unit
        }
        val delegate = VkValidatePhoneDelegate(view, VkValidatePhoneRouter(activity, false, null))

        delegate.validatePhone(VerificationScreenData.Phone("+79990001122", "+7 *** *** ** 22", "login-sid"), VkAuthMetaInfo.EMPTY, false, heard(left))
        idleUntil { loading.size == 2 }
        delegate.validatePhone(VerificationScreenData.Phone("+79990001122", "+7 *** *** ** 22", "login-sid"), VkAuthMetaInfo.EMPTY, false, heard(current))
        // The second check has finished only when loading reaches four, two toggles per request.
        idleUntil { loading.size == 4 }
        val result = AuthResult("token-1", null, UserId(1))
        // Delivering one result to every registered callback simulates the sign-in that follows
        // the code screen. Only the latest check's listener should forward it to its AuthCallback.
        AuthLib.forEachCallback { it.onAuthResult(result) }

        assertEquals(emptyList<AuthResult>(), left)
        assertEquals(listOf(result), current)
    }

    @Test
    fun aRefusedPhoneIsShownAndReported() {
        server.api.method("auth.validatePhone") { _, _ -> throw ApiMethods.ApiError(1000, "Invalid phone number") }

        validate()

        assertEquals(listOf("Invalid phone number"), shown)
        assertEquals(1000, (failure as VKApiExecutionException).g())
        // No activity is started when the server refuses the phone, so the code screen never
        // opens.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
