/*
 * Submits a confirmation code for a sid to auth.validateEmailConfirm and parses the response
 * object with VkAuthConfirmResponse.Parser, passing the sid, or an empty string when sid is null.
 */
package app.api.auth

import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject

class ValidateEmailConfirmRequest(val sid: String?, code: String, secureRequest: Boolean) : AuthApiRequest(
    "auth.validateEmailConfirm"
) {
    init {
        g("sid", sid)
        g("code", code)
        l = secureRequest
        c = true
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        return VkAuthConfirmResponse.Parser.fromJson(sid.orEmpty(), response)
    }
}
