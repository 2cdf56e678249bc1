/*
 * Events passed along an authentication flow: a message parsed from a JSON object, a finished
 * AuthResult, or a bare boolean flag.
 */
package superapp.browser.state

import com.vk.auth.api.models.AuthResult
import org.json.JSONObject

sealed class AuthEvent {

    class MessageEvent(jsonData: JSONObject) : AuthEvent() {
        @JvmField
        val text: String = jsonData.optString("text")
        @JvmField
        val status: String
        @Suppress("unused")
        @JvmField
        val payload: String?
        @Suppress("unused")
        @JvmField
        val requestId: String

        /**
         * optString yields an empty string for missing keys, so requestId and status are never
         * null; payload stays null when absent or not an object, otherwise it holds the object
         * re-serialized.
         */
        init {
            payload = jsonData.optJSONObject("payload")?.toString()
            requestId = jsonData.optString("request_id")
            status = jsonData.optString("status")
        }
    }

    class AuthResultEvent(
        @JvmField
        val authResult: AuthResult
    ) : AuthEvent()

    class FlagEvent(@JvmField val flag: Boolean) : AuthEvent()
}
