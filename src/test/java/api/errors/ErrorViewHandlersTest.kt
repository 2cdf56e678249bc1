/*
 * Tests how the error handlers route an API error. InputErrorHandler hands a code-1000 error or an
 * OAuth "need_authcheck" error to the matching handler of the request host and returns INPUT;
 * otherwise it falls back to its AlertErrorHandler, which reports ALERT through onAdFailed.
 * FullScreenErrorHandler reports FULLSCREEN through onAdLoaded, and SkipErrorHandler returns SKIP
 * without showing anything. Screen records what each callback got.
 */
package api.errors

import app.api.task.ErrorTask
import app.api.task.OAuthError
import app.api.task.TaskQueue
import callbacks.AdLoadCallbacks
import codecheck.CodeCheck
import com.vk.api.sdk.exceptions.ApiErrorViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import otp.OtpCallbackHost

class ErrorViewHandlersTest {
    /** What the screen was asked to show. */
    private class Screen : AdLoadCallbacks {
        var fullscreen: CodeCheck.Success? = null
        var alert: CodeCheck.Failure? = null
        override fun onAdLoaded(loadedAd: CodeCheck.Success) { fullscreen = loadedAd }
        override fun onAdFailed(error: CodeCheck.Failure) { alert = error }
    }

    private fun apiError(code: Int, message: String) =
        ErrorTask("auth.validatePhone", ApiErrorViewType.INPUT, message, code, 0, null)

    /**
     * Wraps an AlertErrorHandler built with "Error" and "Unknown error"; the alert assertions
     * below show "Error" as its title.
     */
    private fun input(error: TaskQueue) =
        InputErrorHandler(error, AlertErrorHandler(error, "Error", "Unknown error"), "Unknown error")

    @Test
    fun inputErrorsGoToTheRequestsHandlerElseToAnAlert() {
        val taken = mutableListOf<CodeCheck.CodeCheckResult>()
        val request = OtpCallbackHost(code1000Handler = { taken += it }, authCheckHandler = { taken += it })
        val screen = Screen()

        val wrongCode = apiError(1000, "Wrong code")
        assertEquals(ApiErrorViewType.INPUT, input(wrongCode).mapError(screen, request))
        // The host's handler receives the error's message and the original error object as its
        // value.
        assertEquals("Wrong code", taken.single().message)
        assertSame(wrongCode, taken.single().value)
        assertNull(screen.alert)

        // A code the request has no handler for, and no request at all, end as an alert.
        assertEquals(ApiErrorViewType.ALERT, input(apiError(100, "Bad parameter")).mapError(screen, request))
        assertEquals("Bad parameter", screen.alert!!.message)
        assertEquals("Error", screen.alert!!.title)
        // With no request host, even code 1000 ends as an alert, and taken still holds one entry.
        assertEquals(ApiErrorViewType.ALERT, input(apiError(1000, "Again")).mapError(screen, null))
        assertEquals("Again", screen.alert!!.message)
        assertEquals(1, taken.size)

        // The OAuth "need_authcheck" error goes to the auth-check handler with its description.
        val oauth = OAuthError(ApiErrorViewType.INPUT, "need_authcheck", null, "Confirm the sign-in")
        assertEquals(ApiErrorViewType.INPUT, input(oauth).mapError(screen, request))
        assertEquals("Confirm the sign-in", taken.last().message)
    }

    @Test
    fun fullscreenAndSkipViews() {
        val screen = Screen()
        val offline = TaskQueue("unknown", ApiErrorViewType.FULLSCREEN)
        // The handler's second and third arguments become the fullscreen state's title and
        // message.
        assertEquals(ApiErrorViewType.FULLSCREEN, FullScreenErrorHandler(offline, "No connection", "Check the network").mapError(screen, null))
        assertEquals("Check the network", screen.fullscreen!!.message)
        assertEquals("No connection", screen.fullscreen!!.title)
        assertEquals(ApiErrorViewType.SKIP, SkipErrorHandler(apiError(14, "Captcha")).mapError(screen, null))
        // SKIP leaves the screen untouched: no alert is set.
        assertNull(screen.alert)
    }
}
