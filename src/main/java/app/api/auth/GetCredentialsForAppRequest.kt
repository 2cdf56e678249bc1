/*
 * Builds the auth.getCredentialsForApp call for one app id plus the shared stat parameters, then
 * turns the response's tokens array into a list of VkAuthAppCredentials. A missing tokens array
 * gives an empty list rather than an error.
 */
package app.api.auth

import app.ui.util.CommonUtils
import auth.vk.VkAuthAppCredentials
import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

class GetCredentialsForAppRequest(appId: Long) : SdkApiRequest("auth.getCredentialsForApp") {
    init {
        m(appId, "app_id")

        CommonUtils.buildStatParams().forEach { (t1, t2) ->
            g(t1, t2)
        }
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")

        // optJSONArray returns null when tokens is absent or not an array, and the elvis fallback
        // then returns an empty list, so callers never get null from this parse.
        return with(response.optJSONArray("tokens")) {
            this?.let { tokens ->
                val credentials = ArrayList<VkAuthAppCredentials>(tokens.length())
                for (index in 0 until tokens.length()) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array. token and uuid are required and throw if missing, ttl
                    // defaults to 0, and the other fields fall back to null.
                    val jsonObject = tokens.optJSONObject(index) ?: continue
                    credentials.add(
                        VkAuthAppCredentials(
                            token = jsonObject.getString("token"),
                            ttlSeconds = jsonObject.optInt("ttl", 0),
                            uuid = jsonObject.getString("uuid"),
                            firstName = jsonObject.optString("first_name", null),
                            lastName = jsonObject.optString("last_name", null),
                            phone = jsonObject.optString("phone", null),
                            photo50 = jsonObject.optString("photo_50", null),
                            photo100 = jsonObject.optString("photo_100", null),
                            photo200 = jsonObject.optString("photo_200", null),
                            serviceInfo = jsonObject.optString("service_info", null)
                        )
                    )
                }
                credentials
            }
        } ?: emptyList<VkAuthAppCredentials>()
    }
}
