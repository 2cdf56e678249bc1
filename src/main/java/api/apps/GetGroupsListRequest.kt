/*
 * Fetches the groups tied to an app and turns each item into an AppsGroupsContainer holding the
 * group, whether it can be installed, its install text and a push-checkbox state.
 */
package api.apps

import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject

class GetGroupsListRequest(appId: Int) : ApiMethodRequest<Any>("apps.getGroupsList") {

    init {
        putInt(appId, "app_id")
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        // Both response and items are required; either one missing throws a JSONException.
        val response = json.getJSONObject("response").getJSONArray("items")
        return List(response.length()) {
            val item = response.getJSONObject(it)
            // Group fields use opt readers, so a missing id or is_closed becomes 0 and a missing
            // name or photo_100 becomes an empty string.
            val group = item.getJSONObject("group")
            // can_install and install_description are read with strict getters and throw when
            // absent.
            AppsGroupsContainer(
                group = WebGroup(
                    id = group.optLong("id"),
                    name = group.optString("name"),
                    photo100 = group.optString("photo_100"),
                    isClosed = group.optInt("is_closed")
                ),
                canInstall = item.getBoolean("can_install"),
                installDescription = item.getString("install_description"),
                checkboxState = item.optString("send_push_checkbox_state").let { state ->
                    AppsGroupsContainer.CheckboxState.values().find { it.apiName() == state }
                        ?: AppsGroupsContainer.CheckboxState.DISABLE
                }
            )
        }
            .toList()
    }

}
