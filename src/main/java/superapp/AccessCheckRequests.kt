package superapp

import auth.vk.CheckAccessResponse
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

/** auth.checkAccess: the code of an access check (and the password); answers the access token. Runs without a signed-in session too. */
internal class CheckAccessRequest(code: String?, password: String?) : SdkApiRequest("auth.checkAccess") {

    init {
        g("code", code)
        g("password", password)
        allowNoAuth = true
    }

    override fun a(json: JSONObject): CheckAccessResponse =
        CheckAccessResponse(json.getJSONObject("response").getString("token"))
}

/** account.initPasswordCheck: which factors the access check of the token needs; a factor given is sent (an SMS code). */
internal class InitPasswordCheckRequest(satToken: String?, factor: String?) : SdkApiRequest("account.initPasswordCheck") {

    init {
        g("token", satToken)
        g("access_factor", factor)
        allowNoAuth = true
    }

    override fun a(json: JSONObject): InitPasswordCheckResponse {
        val response = json.getJSONObject("response")
        val first = response.getString("access_factor")
        val second = response.optString("access_factor_2")
        return InitPasswordCheckResponse(
            InitPasswordCheckResponse.AccessFactor.values().first { it.code == first },
            InitPasswordCheckResponse.AccessFactor2.values().firstOrNull { it.code == second }
        )
    }
}

/** account.checkPassword: the password of the signed-in account, in the access check [sid]; true when it is right. */
internal class CheckPasswordRequest(password: String, sid: String?) : SdkApiRequest("account.checkPassword") {

    init {
        g("password", password)
        g("sid", sid)
    }

    override fun a(json: JSONObject): Boolean = json.optInt("response") == 1
}
