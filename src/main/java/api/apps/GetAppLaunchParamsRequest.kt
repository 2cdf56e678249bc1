/*
 * Sends a mini-app id, a referer and an optional group id to apps.getAppLaunchParams and wraps the
 * reply's response object in AppLaunchParams.
 */
package api.apps

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject
import superapp.api.dto.AppLaunchParams

class GetAppLaunchParamsRequest(miniAppId: Long, referer: String?, groupId: Long?) :
    ApiMethodRequest<Any>("apps.getAppLaunchParams") {

    init {
        putLongValue(miniAppId, "mini_app_id")
        putStringValue("referer", referer)
        // group_id is sent only when groupId is non-null.
        groupId?.let { putLongValue(it, "group_id") }
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        return AppLaunchParams(json.getJSONObject("response"))
    }

}
