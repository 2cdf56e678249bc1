package com.vk.superapp.browser.internal.utils.proxy

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import bridge.BodyStore
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import xh.ProxyRequest
import java.io.ByteArrayInputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Makes the page's requests marked with [MARKER] (a query parameter whose value is the request's id) in the web
 * view's place: the marker is dropped from the address, the web view's cookies go along, and a body comes from
 * [bodyStore] under the request's id (the web view cannot hand bodies to its client).
 */
class ProxyRequestHandler(private val bodyStore: BodyStore) {

    /** Set by the first call, which makes the client and takes the web view's cookie store. */
    val initialized = AtomicBoolean(false)

    /** The web view's cookies, once [initialized]. */
    var cookies: Cookies? = null
        private set

    private lateinit var client: OkHttpClient

    class Cookies(val cookieManager: CookieManager)

    /** The call that makes [request] of the web view in [context]. */
    @Synchronized
    fun newCall(context: Context, request: ProxyRequest): Call {
        if (!initialized.get()) {
            client = OkHttpClient()
            cookies = Cookies(CookieManager.getInstance())
            initialized.set(true)
        }
        val id = request.url.getQueryParameter(MARKER)
        val url = request.url.buildUpon().clearQuery().apply {
            request.url.queryParameterNames.filter { it != MARKER }
                .forEach { name -> request.url.getQueryParameters(name).forEach { appendQueryParameter(name, it) } }
        }.build().toString()
        val headers = request.headers.toMutableMap()
        cookies?.cookieManager?.getCookie(url)?.let { headers["Cookie"] = it }
        val body = if (request.method == "GET" || request.method == "HEAD") null else {
            val stored = bodyStore.awaitBody(id)
            bodyStore.discard(id)
            (stored?.first ?: "").toRequestBody(stored?.second?.toMediaTypeOrNull())
        }
        return client.newCall(Request.Builder().url(url).headers(headers.toHeaders()).method(request.method, body).build())
    }

    companion object {
        const val MARKER = "_VK_PROXY_REQUEST_"

        /** What the page gets when the request could not be made. */
        val ERROR_RESPONSE: WebResourceResponse
            get() = WebResourceResponse("text/plain", "utf-8", 502, "Bad Gateway", emptyMap(), ByteArrayInputStream(ByteArray(0)))

        /** [response] as the web view takes it. */
        fun toWebResourceResponse(response: Response): WebResourceResponse {
            val type = response.body?.contentType()
            return WebResourceResponse(
                type?.let { "${it.type}/${it.subtype}" } ?: "text/plain",
                type?.charset()?.name() ?: "utf-8",
                response.code,
                response.message.ifEmpty { "OK" },
                response.headers.toMap(),
                response.body?.byteStream() ?: ByteArrayInputStream(ByteArray(0))
            )
        }
    }
}
