package profile

import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

/**
 * account.getProfileShortInfo: the signed-in user's short profile. A super app token, when given,
 * is sent with the call.
 */
internal class GetProfileShortInfoRequest(superappToken: String?) : SdkApiRequest("account.getProfileShortInfo") {

    init {
        g("super_app_token", superappToken)
    }

    override fun a(json: JSONObject): ProfileResponse {
        val response = json.getJSONObject("response")
        return ProfileResponse(
            response.text("first_name"),
            response.text("last_name"),
            response.text("phone"),
            response.text("photo_200"),
            response.text("email"),
            response.text("sid"),
            response.text("access_token")
        ).apply {
            userId = response.optLong("id")
            hash = response.text("user_hash")
        }
    }

    // A missing key or a JSON null gives null (optString would give "" or "null").
    private fun JSONObject.text(key: String): String? = if (isNull(key)) null else getString(key)
}
