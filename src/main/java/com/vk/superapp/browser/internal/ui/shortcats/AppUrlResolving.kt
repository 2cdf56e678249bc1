/*
 * Turns an app link into a ResolvingResult. A link whose path has /app<digits> gives the id
 * directly, with group id 0. Any other link resolves its last path segment as a screen name, and
 * only an "application" result goes on, with its object and group ids. resolveApp then fetches the
 * app and, after it, the embedded URL, and combines the two.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.net.Uri
import api.apps.GetAppsRequest
import app.resolve.ScreenNameRequest
import app.screen.resolve.ResolveScreenNameResult
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.ApiMethodRequest
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import superapp.SuperappApi
import superapp.api.dto.ResolvingResult
import superapp.api.dto.WebAppEmbeddedUrl

/**
 * Resolves an app's page link (https://<host>/app<id>) to the app and the address its page opens
 * at: apps.get for the app, then apps.getEmbeddedUrl for the link. A link by name is resolved first
 * (utils.resolveScreenName); a name of anything but an app fails.
 */
internal fun SuperappApi.Apps.resolveByUrl(url: String, ref: String?): Single<ResolvingResult> {
    val appId = APP_LINK.find(url)?.groupValues?.get(1)?.toLongOrNull()
        ?: return ApiMethodRequest.asObservable(ScreenNameRequest(Uri.parse(url).lastPathSegment.orEmpty())).singleOrError().flatMap {
            // A result of another type throws here, and the Single fails.
            it as ResolveScreenNameResult
            if (it.type == "application") resolveApp(it.objectId, url, ref, it.groupId)
            else Single.error(IllegalArgumentException("Wrong url for screen resolving: $url"))
        }
    return resolveApp(appId, url, ref, 0L)
}

/**
 * The embedded URL is requested only after apps.get emits; an error in either request fails the
 * whole Single.
 */
private fun resolveApp(appId: Long, url: String, ref: String?, groupId: Long): Single<ResolvingResult> =
    ApiMethodRequest.asObservable(GetAppsRequest(appId, ref, null)).singleOrError().flatMap { app ->
        ApiMethodRequest.asObservable(GetEmbeddedUrlRequest(appId, url, ref)).singleOrError()
            .map { embeddedUrl -> ResolvingResult(app as WebApiApplication, embeddedUrl, groupId) }
    }

private val APP_LINK = Regex("/app(\\d+)")

private class GetEmbeddedUrlRequest(appId: Long, url: String, ref: String?) :
    ApiMethodRequest<WebAppEmbeddedUrl>("apps.getEmbeddedUrl") {
    init {
        putLong(appId, "app_id")
        putString("url", url)
        putString("ref", ref)
    }

    override fun parse(json: JSONObject): WebAppEmbeddedUrl {
        val response = json.getJSONObject("response")
        // A missing or empty original_url becomes null, while a missing view_url throws a
        // JSONException.
        return WebAppEmbeddedUrl(response.getString("view_url"), response.optString("original_url").ifEmpty { null })
    }
}
