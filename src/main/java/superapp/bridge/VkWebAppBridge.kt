/*
 * Answers the page's scroll call from JavaScript with a failure: it wraps an unsupported-platform
 * reason with error code 0 in a request object, serializes that with Gson under "data", tags it as
 * VKWebAppScrollFailed and passes the JSON string to send.
 */
package superapp.bridge

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import errors.ReasonUnsupportedPlatform
import errors.VkWebAppRequest

interface VkWebAppBridge : JsInterfaceBase {

    @JavascriptInterface
    fun VKWebAppScroll(params: String) {
        val vkWebRequest = VkWebAppRequest(
            errorData = VkWebAppRequest.ErrorData.ScrollParams(
                ReasonUnsupportedPlatform(errorCode = 0)
            )
        )

        val data = Gson().toJsonTree(vkWebRequest)
        val json = JsonObject().apply {
            add("data", data)
            addProperty("type", "VKWebAppScrollFailed")
        }.toString()
        send(json)
    }
}
