/*
 * Asks apps.getSecretHash for a signature of the app id and optional request id; sign and ts are
 * required and throw a JSONException when absent, while request_id and edu_sign fall back to empty
 * strings.
 */
package api.apps

import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

class GetAppSecretHash(appId: Long, requestId: String?) : ApiMethodRequest<AppsSecretHash>("apps.getSecretHash") {

    init {
        putLong(appId, "app_id")
        requestId?.let { putString("request_id", it) }
    }

    override fun parse(json: JSONObject): AppsSecretHash {
        val response = json.getJSONObject("response")

        val sign = response.getString("sign")
        val ts = response.getLong("ts")
        val requestId = response.optString("request_id")
        val eduSign = response.optString("edu_sign")

        return AppsSecretHash(
            ts,
            sign,
            requestId,
            eduSign
        )
    }
}
