package app.api.auth

import com.vk.superapp.api.internal.b_2
import org.json.JSONObject

class ValidateEmailRequest(sid: String, secureRequest: Boolean) : b_2("auth.validateEmail") {
    init {
        g("sid", sid)
        l = secureRequest
        c = true
    }

    override fun a(json: JSONObject): Any {
        // The returned sid is the one for the confirm step, and a missing sid throws.
        return json.getJSONObject("response").getString("sid")
    }
}
