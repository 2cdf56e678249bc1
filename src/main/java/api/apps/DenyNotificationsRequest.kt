package api.apps

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/** The user no longer lets the app [appId] send notifications; the answer is 1 once the server has it. */
class DenyNotificationsRequest(appId: Long) : ApiMethodRequest<Boolean>("apps.denyNotifications") {
    init {
        putLong(appId, "app_id")
    }

    override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
}
