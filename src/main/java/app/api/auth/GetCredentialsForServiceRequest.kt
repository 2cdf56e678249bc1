/*
 * Sends auth.getCredentialsForService with the caller's uuid, timestamp, app id, package identity
 * and device ids, plus the shared stat parameters, and parses the result into
 * VkAuthServiceCredentials. Here the credential array is the response field itself, not a field
 * nested inside it.
 */
package app.api.auth

import app.ui.util.CommonUtils
import auth.vk.VkAuthServiceCredentials
import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

class GetCredentialsForServiceRequest(
    uuid: String,
    timestamp: Long,
    appId: Int,
    packageName: String,
    digestHash: String?,
    vSdk: String?,
    clientDeviceId: String?,
    clientExternalDeviceId: String?
) : SdkApiRequest("auth.getCredentialsForService") {
    init {
        n("uuid", uuid)
        m(timestamp, "timestamp")
        l(appId, "app_id")
        n("package", packageName)
        // The nullable arguments from digestHash through clientExternalDeviceId are passed
        // straight to n, so how a null value is handled is left to n.
        n("digest_hash", digestHash)
        n("v_sdk", vSdk)
        n("client_device_id", clientDeviceId)
        n("client_external_device_id", clientExternalDeviceId)

        // Stat parameters go through n here, while the app credentials request adds the same pairs
        // through g.
        CommonUtils.buildStatParams().forEach { (t1, t2) ->
            n(t1, t2)
        }
    }

    override fun a(json: JSONObject): Any {
        return with(json.optJSONArray("response")) {
            this?.let { items ->
                val credentials = ArrayList<VkAuthServiceCredentials>(items.length())
                for (index in 0 until items.length()) {
                    // Non-object entries are skipped. token, first_name, last_name, weight and
                    // user_hash are required, so one entry missing any of them throws and fails
                    // the whole parse; ttl defaults to -1.
                    val jsonObject = items.optJSONObject(index) ?: continue
                    credentials.add(
                        VkAuthServiceCredentials(
                            token = jsonObject.getString("token"),
                            ttl = jsonObject.optLong("ttl", -1),
                            firstName = jsonObject.getString("first_name"),
                            lastName = jsonObject.getString("last_name"),
                            phone = jsonObject.optString("phone", null),
                            photo50 = jsonObject.optString("photo_50", null),
                            photo100 = jsonObject.optString("photo_100", null),
                            photo200 = jsonObject.optString("photo_200", null),
                            serviceInfo = jsonObject.optString("service_info", null),
                            weight = jsonObject.getInt("weight"),
                            userHash = jsonObject.getString("user_hash")
                        )
                    )
                }
                credentials
            }
        } ?: emptyList<VkAuthServiceCredentials>()
    }
}
