/*
 * Sends a login and source to auth.validateLogin and builds a VkAuthValidateLoginResponse from the
 * result, sid, phone and email fields.
 */
package app.api.auth

import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject

class ValidateLoginRequest(
    login: String?,
    source: String?
) : AuthApiRequest("auth.validateLogin") {
    init {
        g("login", login)
        g("sid", null)
        g("source", source)
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        val resultValue = response.getString("result")
        // first throws NoSuchElementException when no ValidateResult has the returned value, so an
        // unknown result fails the whole parse.
        val value = VkAuthValidateLoginResponse.ValidateResult.values().first { it.value == resultValue }
        val sid = response.optString("sid")
        val phone = response.optString("phone")
        val email = response.optString("email")

        return VkAuthValidateLoginResponse(value, sid, phone, email)
    }
}
