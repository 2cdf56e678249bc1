/*
 * Asks apps.get for one app's extended data with a fixed android platform, optional ref and
 * optional field list, and parses only the first returned item.
 */
package api.apps

import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject

class GetAppsRequest(appId: Long, ref: String?, appFields: List<AppFields>?) :
    ApiMethodRequest<Any>("apps.get") {

    init {
        putLongValue(appId, "app_id")
        putIntValue(1, "extended")
        putStringValue("platform", "android")
        ref?.let { putStringValue("ref", it) }
        appFields?.let {
            // Each AppFields value is sent by its apiName, in list order.
            putListValue("app_fields", it.map { appField -> appField.apiName() })
        }
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        // Only index 0 is read, so an empty items array makes getJSONObject throw a JSONException.
        return WebApiApplication.CREATOR.fromJson(response.getJSONArray("items").getJSONObject(0))
    }
}
