/*
 * Calls auth.validateEmail for a sid and returns the sid string from the response object;
 * getString throws if it is missing.
 */
package app.api.auth

import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject

class ValidateEmailRequest(sid: String, secureRequest: Boolean) : AuthApiRequest("auth.validateEmail") {
    init {
        g("sid", sid)
        l = secureRequest
        c = true
    }

    override fun a(json: JSONObject): Any {
        return json.getJSONObject("response").getString("sid")
    }
}
