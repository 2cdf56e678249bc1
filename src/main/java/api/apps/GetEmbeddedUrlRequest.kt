/*
 * Asks apps.getEmbeddedUrl for a view URL of the given url, app and owner, and returns the view
 * URL with the optional original URL as a WebAppEmbeddedUrl.
 */
package api.apps

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject
import superapp.api.dto.WebAppEmbeddedUrl

class GetEmbeddedUrlRequest(
    appId: Long,
    ownerId: UserId,
    url: String,
    ref: String?
) : ApiMethodRequest<Any>("apps.getEmbeddedUrl") {

    init {
        putLongValue(appId, "app_id")
        putStringValue("url", url)
        putStringValue("ref", ref)
        putOwnerId(ownerId)
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        // view_url is required; getString throws a JSONException when it is absent.
        val viewUrl = response.getString("view_url")
        // With a null fallback, originalUrl is null whenever original_url is absent from the
        // response.
        val originUrl = response.optString("original_url", null)

        return WebAppEmbeddedUrl(
            viewUrl = viewUrl,
            originalUrl = originUrl
        )
    }

}
