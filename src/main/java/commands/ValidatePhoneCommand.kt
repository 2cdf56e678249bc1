package commands

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.core.api.models.ValidationType
import org.json.JSONObject

/**
 * auth.validatePhone: asks the server to send a confirmation code to [phone] (or to the phone of
 * the sign-in [sid]); answers the check's sid and how the code goes out. Sent before sign-in, so
 * it may go out without a user token.
 */
class ValidatePhoneCommand(
    sid: String?,
    phone: String?,
    voice: Boolean,
    libverifySupport: Boolean,
    forceRemoveAccessToken: Boolean,
    disablePartial: Boolean,
    allowPush: Boolean,
    allowEmail: Boolean,
    appId: Int? = null,
    isAuth: Boolean = false,
    needValidation: Boolean = false
) : ApiMethodRequest<VkAuthValidatePhoneResult>("auth.validatePhone") {

    init {
        allowNoAuth = true
        putString("sid", sid)
        putString("phone", phone)
        putString("voice", if (voice) "1" else "0")
        putString("libverify_support", if (libverifySupport) "1" else "0")
        putString("force_remove_access_token", if (forceRemoveAccessToken) "1" else "0")
        putString("disable_partial", if (disablePartial) "1" else "0")
        if (appId != null) putInt(appId, "api_id")
        if (isAuth) putString("is_auth", "1")
        if (needValidation) putString("need_validation", "1")
        val ways = listOfNotNull("push".takeIf { allowPush }, "email".takeIf { allowEmail })
        if (ways.isNotEmpty()) putString("supported_ways", ways.joinToString(","))
    }

    override fun parse(json: JSONObject): VkAuthValidatePhoneResult {
        val response = json.getJSONObject("response")
        return VkAuthValidatePhoneResult(
            response.getString("sid"),
            response.optBoolean("libverify_support"),
            ValidationType.parse(response.optString("validation_type")),
            ValidationType.parse(response.optString("validation_resend")),
            response.optString("validation_phone").ifEmpty { null },
            response.optString("external_id").ifEmpty { null }
        )
    }
}
