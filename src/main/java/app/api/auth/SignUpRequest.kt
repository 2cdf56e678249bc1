package app.api.auth

import auth.vk.VkAuthSignUpResult
import com.vk.auth.main.SignUpDataHolder
import com.vk.superapp.api.internal.AuthApiRequest
import com.vk.superapp.core.api.models.VkGender
import org.json.JSONObject

/**
 * auth.signup: makes the account of a sign-up from what it gathered (the confirmed phone check's sid, the name, the
 * gender and birthday when given, the password); goes out without a user token, as none exists yet.
 */
class SignUpRequest(data: SignUpDataHolder) : AuthApiRequest("auth.signup") {
    init {
        g("sid", data.sid)
        g("first_name", data.firstName)
        g("last_name", data.lastName)
        g("birthday", data.birthday?.toString())
        if (data.gender != VkGender.UNDEFINED) l(data.gender.getValue(), "sex")
        g("password", data.password)
        c = true
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        return VkAuthSignUpResult(response.getInt("mid"), response.optString("direct_auth_hash").ifEmpty { null },
            response.optString("csrf_hash").ifEmpty { null })
    }
}
