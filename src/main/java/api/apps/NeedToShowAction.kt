/*
 * Asks apps.needToShowAction whether an action suggestion should be shown for the app and optional
 * url, and maps the reply into an AddActionSuggestion.
 */
package api.apps

import app.ui.JsonOptions
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion.Action
import org.json.JSONObject

class NeedToShowAction(appId: Long, url: String?) : ApiMethodRequest<AddActionSuggestion>("apps.needToShowAction") {

    init {
        addLong(appId, "app_id")
        url?.let { addString("url", it) }
    }

    override fun parse(json: JSONObject): AddActionSuggestion {
        val response = json.getJSONObject("response")

        val needToShow = response.optBoolean("need_to_show_on_start", false)
        // A missing close time becomes null, which makes the second flag false and the time 0; a
        // value of 30 gives true and 30.
        val needToShowOnCloseTime = JsonOptions.optLongOrNull("need_to_show_on_close_time", response)
        val typeRecommendation = response.optString("type_recommendation_info")
        // type is read with getString, so its absence throws, while a value matching no Action
        // falls back to Action.NONE.
        return AddActionSuggestion(
            needToShow,
            needToShowOnCloseTime != null,
            needToShowOnCloseTime ?: 0L,
            Action.values().find { it.getValue() == response.getString("type") } ?: Action.NONE,
            typeRecommendation
        )
    }
}
