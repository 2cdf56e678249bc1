package authrequest

import auth.vk.VkAuthGetContinuationForServiceResponse
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/**
 * auth.getContinuationForService: the superapp token that lets the outside sign-in page continue
 * the session [sid] of app [appId].
 */
class GetContinuationForServiceCommand(appId: Int, sid: String) :
    ApiMethodRequest<VkAuthGetContinuationForServiceResponse>("auth.getContinuationForService") {

    /** Sent without the user's token. */
    var anonymous = false

    init {
        putInt(appId, "app_id")
        putString("sid", sid)
    }

    override fun parse(json: JSONObject): VkAuthGetContinuationForServiceResponse =
        VkAuthGetContinuationForServiceResponse(json.getJSONObject("response").getString("superapp_token"))
}
