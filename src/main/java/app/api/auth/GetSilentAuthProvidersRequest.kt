/*
 * Requests auth.getSilentAuthProviders and maps each object in the response array to a
 * VkAuthSilentAuthProvider holding a package name, a SHA-256 value and a weight.
 */
package app.api.auth

import auth.vk.VkAuthSilentAuthProvider
import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject
import app.ui.JsonOptions

class GetSilentAuthProvidersRequest : AuthApiRequest("auth.getSilentAuthProviders") {
    override fun a(json: JSONObject): Any {
        // getJSONArray throws JSONException if response is absent or not an array.
        val jsonArray = json.getJSONArray("response")

        return if (jsonArray != null) {
            val providersArray = ArrayList<VkAuthSilentAuthProvider>()

            (0 until jsonArray.length()).forEach { index ->
                (jsonArray.optJSONObject(index)?.let {
                    providersArray.add(
                        VkAuthSilentAuthProvider(
                            appPackage = it.getString("pkg"),
                            appSha = it.getString("sha256"),
                            weight = JsonOptions.getIntOrZero(it, "weight")
                        )
                    )
                })
            }
            providersArray

        } else {
            null
        } ?: emptyList<VkAuthSilentAuthProvider>()
    }
}
