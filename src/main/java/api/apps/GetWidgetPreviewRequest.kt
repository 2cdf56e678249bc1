/*
 * Sends a group id, app id, code and type to appWidgets.getWidgetPreview and returns the response
 * object as it is, without mapping it to a type.
 */
package api.apps

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject

class GetWidgetPreviewRequest(groupId: Long, code: String?, type: String?, appId: Long) :
    ApiMethodRequest<Any>("appWidgets.getWidgetPreview") {

    init {
        putLong(groupId, "group_id")
        putLong(appId, "app_id")
        // code and type are passed to putString even when they are null.
        putString("code", code)
        putString("type", type)
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        return json.getJSONObject("response")
    }
}
