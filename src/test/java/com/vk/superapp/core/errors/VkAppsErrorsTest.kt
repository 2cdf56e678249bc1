/*
 * Checks how VkAppsErrors turns failures into error JSON. An API exception keeps its own code,
 * along with the request id, under error_data. A JSONException maps to INVALID_PARAMS, an
 * IOException to CONNECTION_LOST, and any other exception to UNKNOWN_ERROR. createError builds a
 * client_error that carries a reason and a request id.
 */
package com.vk.superapp.core.errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class VkAppsErrorsTest {

    /**
     * Every error object nests its details under error_data; this helper returns that inner
     * object.
     */
    private fun data(error: JSONObject) = error.getJSONObject("error_data")

    @Test
    fun failedCallsMapToTheirErrorKind() {
        // Code 15 and its message come from the parsed API answer, and request id r1 should be
        // copied unchanged.
        val api = VkAppsErrors.fromThrowable(
            VKApiExecutionException.parse(JSONObject().put("error_code", 15).put("error_msg", "Access denied"), "apps.get"),
            "r1", null
        )
        assertEquals("api_error", api.getString("error_type"))
        assertEquals(15, data(api).getInt("error_code"))
        assertEquals("r1", data(api).getString("request_id"))

        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, data(VkAppsErrors.fromThrowable(JSONException("x"), null, null)).getInt("error_code"))
        assertEquals(VkAppsErrors.Client.CONNECTION_LOST.code, data(VkAppsErrors.fromThrowable(IOException(), null, null)).getInt("error_code"))
        assertEquals(VkAppsErrors.Client.UNKNOWN_ERROR.code, data(VkAppsErrors.fromThrowable(IllegalStateException(), null, null)).getInt("error_code"))
    }

    @Test
    fun maskDropsTheMarkedArguments() {
        // With mask 1 as the last argument, the passed text mine does not appear as the reason;
        // the reason reads User denied and r2 is kept.
        val error = VkAppsErrors.Client.createError(VkAppsErrors.Client.USER_DENIED, "mine", "r2", null, 1)
        assertEquals("client_error", error.getString("error_type"))
        assertEquals("User denied", data(error).getString("error_reason"))
        assertEquals("r2", data(error).getString("request_id"))
    }
}
