/*
 * Builds the apps.getDevicePermissions request for one app and turns its JSON reply into
 * AppPermissions. The parser reads the inner "response" object for scope objects, permission
 * strings, and the terms and privacy policy strings.
 */
package app.api

import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.internal.SdkApiRequest
import superapp.api.dto.AppPermissions

import org.json.JSONObject

internal class GetDevicePermissionsRequest(
    appId: Long,
) : SdkApiRequest("apps.getDevicePermissions") {

    init {
        e(appId, "app_id")
    }

    override fun a(responseJson: JSONObject): AppPermissions {
        val response = responseJson.getJSONObject("response")
        // Scopes stay null when the array is absent, while permissions below become an empty list;
        // entries that are not JSON objects are skipped.
        val scopes = response.optJSONArray("vk_connect_permissions")
            ?.let { array ->
                buildList(array.length()) {
                    for (i in 0 until array.length()) {
                        val scope = array.optJSONObject(i) ?: continue
                        add(VkAuthAppScope.a_2.a(scope))
                    }
                }
            }
        val permissions = response.optJSONArray("permissions")
            ?.let { array ->
                buildList(array.length()) {
                    for (i in 0 until array.length()) {
                        add(array.getString(i))
                    }
                }
            }
            .orEmpty()
        // optString yields an empty string when the key is missing.
        val tos = response.optString("terms")
        val pp = response.optString("privacy_policy")
        return AppPermissions(
            scopes,
            permissions,
            tos,
            pp,
        )
    }
}
