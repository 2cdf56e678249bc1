package com.vk.superapp.browser.internal.utils

import android.annotation.TargetApi
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vk.superapp.browser.internal.utils.proxy.ProxyRequestHandler
import com.vk.superapp.core.utils.WebLogger
import app.bridge.requests.RequestBodyStore
import xh.ProxyRequest

open class ProxyWebViewClient : WebViewClient() {

    val proxy = ProxyRequestHandler(RequestBodyStore())

    /**
     * Final so subclasses cannot bypass proxying. A null view or request falls back to the default
     * handling.
     */
    @TargetApi(21)
    final override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (view == null) return super.shouldInterceptRequest(view, request)
        if (request == null) return super.shouldInterceptRequest(view, request as WebResourceRequest?)
        if (!proxy.initialized.get()) {
            request.url
        }
        val url = request.url
        val proxyRequest = ProxyRequest(url, request.method, request.requestHeaders)
        // Only requests marked for proxying are executed through the proxy handler
        val response = if (!url.toString().contains("_VK_PROXY_REQUEST_", false)) {
            null
        } else {
            try {
                val proxyResponse = proxy.newCall(view.context, proxyRequest).execute()
                // Set-Cookie headers from the proxied response are stored one by one for the
                // page URL, so the WebView sees cookies from requests it did not
                // make itself.
                proxy.cookies?.let { cookies ->
                    val setCookie = proxyResponse.headers.values("Set-Cookie")
                    setCookie.forEach { cookies.cookieManager.setCookie(url.toString(), it) }
                }
                ProxyRequestHandler.toWebResourceResponse(proxyResponse)
            } catch (e: Exception) {
                WebLogger.d(e)
                ProxyRequestHandler.ERROR_RESPONSE
            }
        }
        // A null response means the WebView loads the request itself.
        return response ?: super.shouldInterceptRequest(view, request)
    }
}
