/*
 * Calls auth.validateAccount for a login, listing push and email as supported ways, and builds a
 * VkAuthValidateAccountResponse from the phone and email flags, the matched flow and the sid.
 */
package app.api.auth

import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject

class ValidateAccountRequest(login: String?, forcePassword: Boolean) : AuthApiRequest(
    "auth.validateAccount"
) {
    init {
        g("login", login)
        i("force_password", forcePassword)
        val list = ArrayList<String>()
        list.add("push")
        list.add("email")
        if (list.isNotEmpty()) {
            h("supported_ways", list)
        }
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        val isPhone = response.optBoolean("is_phone")
        val isEmail = response.optBoolean("is_email")
        val flowName = response.getString("flow_name")
        // flow_name is compared with each ValidateAccountFlow's value. A name with no match throws
        // IllegalArgumentException instead of falling back to a default flow.
        val validationFlow = VkAuthValidateAccountResponse.ValidateAccountFlow.values().find {
            it.value == flowName
        } ?: throw IllegalArgumentException("Unknown value for flow_name field")
        // sid is optional here, unlike flow_name, which getString requires.
        val sid = response.optString("sid")
        return VkAuthValidateAccountResponse(
            isPhone,
            isEmail,
            validationFlow,
            sid
        )
    }

}
