/*
 * Reads a page's token request, obtains the user's consent to scopes through the browser view's
 * scopes manager, and fetches the token itself off the main thread. The delegate is a stateful,
 * two-step object. getAuthToken stores appId and groupId, then hands itself to requestScopes. The
 * manager later calls back onScopesSelected or onScopesDenied, and authorize reads those fields.
 * getAuthToken must therefore run before either callback. authorize makes a blocking OkHttp call
 * with redirects turned off and reads the token out of the redirect's URL fragment.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.net.Uri
import app.auth.WebAuthAnswer
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.auth.AuthHelper
import com.vk.search.restore.TaskConsumer
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.GetAuthTokenCallback
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The page's request of a token of an app with scopes ({"app_id", "scope": "friends,status"}), or of a community's
 * token (with "group_id"): the user allows the scopes in the scopes sheet (ScopesManager), then the token comes from
 * the OAuth authorize page for the allowed ones and goes to the page as {"access_token", "scope"} ({"access_token"}
 * for a community); a refused sheet answers USER_DENIED.
 */
class JsScopesDelegate(val browserBridge: JsVkBrowserBridge, val method: JsApiMethodType) {

    /**
     * Set by getAuthToken and read later by authorize; optLong turns a missing or non-numeric
     * "app_id" into 0, which is refused as MISSING_PARAMS.
     */
    private var appId = 0L
    /**
     * Null asks for the app's token; otherwise authorize sends "group_ids" and expects the key
     * "access_token_<groupId>".
     */
    private var groupId: Long? = null

    fun getAuthToken(data: String?) {
        if (!browserBridge.checkRequest(method, data, true)) return
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            return browserBridge.invokeWithDefaults(method, VkAppsErrors.Client.INVALID_PARAMS)
        }
        appId = json.optLong("app_id")
        if (appId == 0L) return browserBridge.invokeWithDefaults(method, VkAppsErrors.Client.MISSING_PARAMS)
        // A missing or zero "group_id" becomes null, so GET_APP token requests need no group.
        groupId = json.optLong("group_id").takeIf { it != 0L }
        if (method == JsApiMethodType.GET_COMMUNITY_TOKEN && groupId == null) {
            return browserBridge.invokeWithDefaults(method, VkAppsErrors.Client.MISSING_PARAMS)
        }
        // Example: "friends, status,," gives ["friends", "status"]; a missing "scope" gives an
        // empty list.
        val scopes = json.optString("scope").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        // Host and view are read on the main thread; without a current app or a VkBrowserFragment
        // view the page gets UNKNOWN_ERROR.
        ThreadUtils.runOnMainThread {
            val app = browserBridge.host?.getCurrentApp()
            val view = (browserBridge.host?.getView() as? VkBrowserFragment)?.browserView
            if (app == null || view == null) {
                return@runOnMainThread browserBridge.invokeWithDefaults(method, VkAppsErrors.Client.UNKNOWN_ERROR)
            }
            view.scopesManager.requestScopes(scopes, groupId, app, this)
        }
    }

    /** The scopes the user allowed: the app's token for them. */
    fun onScopesSelected(scopes: List<String>) {
        val scope = scopes.joinToString(",")
        // fromCallable defers the blocking authorize to the io scheduler; results and errors are
        // delivered on the main thread.
        val token = Single.fromCallable { authorize(scope) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // App tokens answer through GetAuthTokenCallback with the joined scope; community tokens
        // answer with {"access_token"} only, and any failure goes to sendError.
        if (groupId == null) {
            token.subscribe(GetAuthTokenCallback(browserBridge, scope), TaskConsumer(browserBridge, 8))
        } else {
            token.subscribe(
                { browserBridge.sendResult(method, null, JSONObject().put("access_token", it.accessToken)) },
                { browserBridge.sendError(method, it) }
            )
        }
    }

    fun onScopesDenied() = browserBridge.invokeWithDefaults(method, VkAppsErrors.Client.USER_DENIED)

    /** The implicit grant: the authorize page redirects to blank.html with the token (or the error) in its fragment. */
    private fun authorize(scope: String): WebAuthAnswer {
        val host = AuthHelper.oauthHost()
        val executor = SuperappApiCore.manager().d()
        val url = Uri.parse("https://$host/authorize").buildUpon()
            .appendQueryParameter("client_id", appId.toString())
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("response_type", "token")
            .appendQueryParameter("redirect_uri", "https://$host/blank.html")
            .appendQueryParameter("display", "mobile")
            .appendQueryParameter("access_token", executor.token().orEmpty())
            .apply { groupId?.let { appendQueryParameter("group_ids", it.toString()) } }
            .build().toString()
        // Redirects are off so the authorize page's redirect stays readable in its Location header
        // instead of being followed.
        val client = executor.client().newBuilder().followRedirects(false).build()
        val response = client.newCall(OkHttpExecutor.route(Request.Builder().url(url).build())).execute()
        // use closes the response; with no Location header an IOException reaches the subscriber's
        // error path.
        val location = response.use { it.header("Location") }
            ?: throw IOException("authorize answered ${response.code} without a redirect")
        // The fragment is parsed as the query of blank.html; for example
        // "#access_token=abc&expires_in=0" becomes {access_token=abc, expires_in=0}.
        val fragment = Uri.parse("https://$host/blank.html?" + Uri.parse(location).encodedFragment.orEmpty())
        val params = fragment.queryParameterNames.associateWith { fragment.getQueryParameter(it).orEmpty() }
        // With groupId 42 the key looked up is "access_token_42"; if it is absent, the page's
        // error fields go into a VKWebAuthException cause.
        val token = params[if (groupId == null) "access_token" else "access_token_$groupId"]
            ?: throw IOException(
                "authorize refused",
                VKWebAuthException(response.code, params["error"], params["error_description"], params["error_reason"])
            )
        return WebAuthAnswer(token, params)
    }
}
