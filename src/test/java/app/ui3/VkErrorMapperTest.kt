/*
 * Checks how VkErrorMapper turns a failure into a shown error. An IOException becomes the
 * network-error text as a toast, and an API error shows the server's error_text. An error with
 * view skip is marked to skip and gets the common text, and other exceptions get the unknown-error
 * text. It also checks that CustomErrorHandler runs its callback.
 */
package app.ui3

import android.content.Context
import app.errors.CustomErrorHandler
import com.vk.api.sdk.exceptions.VKApiExecutionException
import games.my.cloud.tv.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class VkErrorMapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Parses a JSON error body into the exception the VK API raises for the named method, here
     * auth.validatePhone.
     */
    private fun apiError(json: String) = VKApiExecutionException.parse(JSONObject(json), "auth.validatePhone")

    @Test
    fun networkErrorsGoToAToastApiErrorsShowTheServerText() {
        val network = VkErrorMapper.toVkError(context, IOException("down"), false)
        assertEquals(context.getString(R.string.vk_auth_load_network_error), network.text)
        assertTrue(network.isToast)

        // The message is taken from error_text, Wrong number, and not from error_msg.
        val api = VkErrorMapper.toVkError(context, apiError("""{"error_code":100,"error_msg":"m","error_text":"Wrong number"}"""), false)
        assertEquals("Wrong number", api.message)
        assertFalse(api.isToast)
        assertFalse(api.shouldSkip)
    }

    @Test
    fun skipViewMarksTheErrorSkippedOtherErrorsGetTheCommonText() {
        // The view field set to skip is what makes this error skippable; isSkippableError and the
        // mapper agree on it.
        val skipped = apiError("""{"error_code":1004,"error_msg":"","view":"skip"}""")
        assertTrue(VkApiErrorUtils.isSkippableError(skipped))
        val mapped = VkErrorMapper.toVkError(context, skipped, false)
        assertTrue(mapped.shouldSkip)
        assertEquals(context.getString(R.string.vk_common_error), mapped.text)

        assertEquals(context.getString(R.string.vk_auth_unknown_error),
            VkErrorMapper.toVkError(context, IllegalStateException(), true).text)
    }

    @Test
    fun customErrorHandlerAlwaysRunsTheCallback() {
        var ran = false
        // The callback runs even when the handler was given an IOException.
        CustomErrorHandler(IOException()).handleError { ran = true }
        assertTrue(ran)
    }
}
