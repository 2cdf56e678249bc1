/*
 * Requests the action-menu apps for one app and parses the reply into an ActionMenuApps holding a
 * title and a list of WebApiApplication entries.
 */
package api.apps

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject
import superapp.api.dto.ActionMenuApps

class GetActionMenuAppsRequest(appId: Int) :
    ApiMethodRequest<Any>("apps.getActionMenuApps") {

    init {
        putInt(appId, "app_id")
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        // Array entries that are not JSON objects are dropped by mapNotNull, but an object without
        // an "app" object makes getJSONObject throw.
        val items = response.getJSONArray("items")?.let { array ->
            (0 until array.length()).mapNotNull { i ->
                array.optJSONObject(i)?.let { item ->
                    WebApiApplication.CREATOR.fromJson(item.getJSONObject("app"))
                }
            }
        } ?: emptyList()
        // A missing title becomes an empty string, not null.
        val title = response.optString("title", "")
        return ActionMenuApps(
            title = title,
            apps = items
        )
    }
}
