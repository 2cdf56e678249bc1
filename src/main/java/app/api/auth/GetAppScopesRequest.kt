/*
 * Requests auth.getAppScopes and turns each element of the response's items array, in order, into
 * a VkAuthAppScope through VkAuthAppScope.a_2.a.
 */
package app.api.auth

import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.internal.AuthApiRequest
import org.json.JSONObject

class GetAppScopesRequest : AuthApiRequest("auth.getAppScopes") {
    override fun a(json: JSONObject): Any {
        val items =
            ArrayList<VkAuthAppScope>()

        // getJSONObject and getJSONArray throw JSONException if either field is missing.
        val response = json.getJSONObject("response")
        val jsonArray = response.getJSONArray("items")

        (0 until jsonArray.length()).forEach { index ->
            items.add(VkAuthAppScope.a_2.a(jsonArray.getJSONObject(index)))
        }

        return items
    }
}
