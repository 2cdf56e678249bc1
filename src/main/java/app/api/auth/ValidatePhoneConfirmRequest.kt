package app.api.auth

import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject

/** auth.validatePhoneConfirm: the code sent to the phone of the check [sid]; goes out without a user token too. */
class ValidatePhoneConfirmRequest(val sid: String, code: String) : AuthApiRequest("auth.validatePhoneConfirm") {
    init {
        g("sid", sid)
        g("code", code)
        c = true
    }

    override fun a(json: JSONObject): Any =
        VkAuthConfirmResponse.Parser.fromJson(sid, json.getJSONObject("response"))
}
