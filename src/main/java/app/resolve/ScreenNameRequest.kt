/*
 * Requests utils.resolveScreenName for one screen name and turns the JSON reply into a
 * ResolveScreenNameResult.
 */
package app.resolve

import app.screen.resolve.ResolveScreenNameResult
import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

class ScreenNameRequest(screenName: String):
    SdkApiRequest("utils.resolveScreenName") {

    init {
        g("screen_name", screenName)
    }

    override fun a(response: JSONObject): Any {
        // Any parse failure, such as a missing response, object_id or type, yields
        // ResolveScreenNameResult(-1, "unknown", -1) instead of throwing.
        return runCatching {
            val json = response.getJSONObject("response")
            val objectId = json.getLong("object_id")
            // group_id is optional. optLong gives 0 when it is absent, which differs from the -1
            // used in the failure fallback.
            val groupId = json.optLong("group_id")
            val type = json.getString("type")
            val result = ResolveScreenNameResult(objectId, type, groupId)
            result
        }.getOrNull() ?: ResolveScreenNameResult(-1, "unknown", -1)
    }
}
