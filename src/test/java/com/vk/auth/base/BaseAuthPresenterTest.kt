/*
 * Signs in with a wrong password through an UnavailableAccountPresenter attached to a recording
 * view, and checks that the refusal reaches showCommonError rather than the auth callbacks. Fields
 * collect the view's progress toggles and shown errors, and the AuthLib callback records any
 * result. setUp must start the shared StubServer, set the app context and attach the view before
 * startAuth runs. tearDown removes the callback so later tests do not see it. Because the request
 * completes asynchronously, waitFor pumps the main looper until an error arrives.
 */
package com.vk.auth.base

import android.os.Looper
import app.ui3.VkErrorMapper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.unavailable.UnavailableAccountPresenter
import com.vk.superapp.api.states.VkAuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** A sign-in error no handler of the screen takes is shown on the view, in the server's words. */
@RunWith(RobolectricTestRunner::class)
class BaseAuthPresenterTest {

    private var signedIn: AuthResult? = null
    private val callback = object : AuthFlowCallbacks {
        override fun onAuthResult(authResult: AuthResult) {
            signedIn = authResult
        }
    }
    private val shownErrors = ArrayList<VkErrorMapper.VkError>()
    private val progress = ArrayList<Boolean>()
    private val view = object : AuthView {
        override fun showAuthErrorDialog(message: String) = Unit
        override fun setKeyboardVisible(visible: Boolean) = Unit
        override fun showToast(message: String) = Unit
        override fun setProgressVisible(visible: Boolean) {
            progress += visible
        }
        override fun showCommonError(error: VkErrorMapper.VkError?) {
            if (error != null) shownErrors += error
        }
        override fun showAlertDialog(
            title: String?, message: String, positiveText: String?, positiveAction: Function0<Unit>?,
            negativeText: String?, negativeAction: Function0<Unit>?, cancelable: Boolean,
            cancelAction: Function0<Unit>?, dismissAction: Function0<Unit>?,
        ) = Unit
    }
    private val presenter = UnavailableAccountPresenter("+70000000000")

    @Before
    fun setUp() {
        StubServer.shared()
        AuthLib.appContext = RuntimeEnvironment.getApplication()
        AuthLib.addCallback(callback)
        presenter.attachView(view)
    }

    @After
    fun tearDown() {
        AuthLib.removeCallback(callback)
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between 20 ms sleeps so posted results
     * are delivered. On timeout it returns silently and leaves the asserts to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun refusedSignInIsShownOnTheView() {
        presenter.startAuth(VkAuthState.byLoginPassword("user", "wrong", null, true))
        waitFor { shownErrors.isNotEmpty() }

        assertNull(signedIn)
        assertEquals(listOf("Username or password is incorrect"), shownErrors.map { it.text })
        // The progress list [true, false] shows the spinner was shown once and hidden once, around
        // the single request.
        assertEquals(listOf(true, false), progress)
    }
}
