/*
 * Parses a JSON API error for account.checkPassword into a VKApiExecutionException and passes it
 * to a CommonApiErrorHandler. The handler's view delegate is the default one, bound to a real
 * FragmentActivity. handle() reports whether the custom ErrorHandler lambda ran, and it idles the
 * main looper so any dialog is posted before the asserts read ShadowDialog. An error whose view is
 * "alert" must show its error_text in an AlertDialog, while error code 14 must produce no dialog.
 */
package com.vk.auth.commonerror

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.errors.ErrorHandler
import callbacks.AdLoadCallbacks
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthLib
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An API error on a screen goes through the common handler to the screen's error views. */
@RunWith(RobolectricTestRunner::class)
class CommonApiErrorHandlerTest {

    /**
     * The activity is built during construction, before handler, because the delegate's
     * constructor takes it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { AuthLib.appContext = it.applicationContext } // as VkClientAuthLib.initialize sets it
    private val handler = object : CommonApiErrorHandler {
        override val apiErrorViewDelegate: AdLoadCallbacks = DefaultCommonApiErrorViewDelegate(activity)
    }

    private fun handle(error: String): Boolean {
        var custom = false
        val e = VKApiExecutionException.parse(JSONObject(error), "account.checkPassword")
        // custom turns true only if the handler hands the error back to this lambda, which neither
        // test expects.
        handler.handleCommonError(e, null) { it: ErrorHandler -> it.handleError { custom = true } }
        shadowOf(Looper.getMainLooper()).idle()
        return custom
    }

    @Test
    fun alertErrorShowsTheServersText() {
        val custom = handle("""{"error_code":9,"error_msg":"Flood control","error_text":"Too many attempts","view":"alert"}""")

        assertFalse(custom)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Too many attempts", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun captchaErrorIsSkipped() {
        val custom = handle("""{"error_code":14,"error_msg":"Captcha needed","view":"alert"}""")

        assertFalse(custom)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
