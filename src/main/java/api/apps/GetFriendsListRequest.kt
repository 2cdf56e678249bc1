/*
 * Requests one page of friends to invite to an app, with a fixed field set and an optional search
 * query, and parses each returned item into a WebUserShortInfo list.
 */
package api.apps

import androidx.compose.runtime.b_2
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject

class GetFriendsListRequest(offset: Int, count: Int, query: String?, appId: Long) :
    ApiMethodRequest<Any>("apps.getFriendsList") {
    init {
        putLong(appId, "app_id")
        putString("type", "invite")
        putInt(count, "count")
        putInt(offset, "offset")
        putInt(1, "extended")

        // The query parameter is added only when b_2.m(query) returns true; otherwise it is left
        // out of the request.
        if (b_2.m(query)) {
            putString("query", query)
        }

        // These fields are sent as one comma-separated string and are the ones the parser reads
        // for each friend.
        putString("fields", "id,first_name,last_name,sex,photo_200")
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        // A missing response or items array yields an empty list rather than an error.
        val response = json.optJSONObject("response") ?: return emptyList<WebUserShortInfo>()
        val friends = response.optJSONArray("items") ?: return emptyList<WebUserShortInfo>()
        val result = ArrayList<WebUserShortInfo>(friends.length())
        for (i in 0 until friends.length()) {
            // Every entry must be a JSON object; getJSONObject throws on any other value and the
            // whole parse fails.
            val it = friends.getJSONObject(i)
            result.add(WebUserShortInfo.CREATOR.fromJson(it))
        }
        return result
    }
}
