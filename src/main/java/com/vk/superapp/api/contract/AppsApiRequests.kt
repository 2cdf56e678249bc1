/*
 * Builds the requests for app links, friend invites, group installs and scope checks. resolveUrl
 * chooses its path from the shape of the input. A bare id or name goes straight to WebLinkUtils.
 * Anything else gets a scheme and is parsed as a Uri, and only VK links whose last path segment
 * matches the post or wall-post pattern are resolved by name. The invite, check-invite and
 * add-to-group methods each build an ApiRequest with its own parser, wrap it with ApiClient, and
 * put the observable into r_2 together with a mapper holding a DefaultSuperappApi.App function.
 */
package com.vk.superapp.api.contract

import android.net.Uri
import android.webkit.URLUtil
import app.reflect.overrides.CodeObservable
import app.ui.util.ApiClient
import com.vk.core.util.VkLinkUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.WebLinkUtils
import request.ApiRequest
import invite.InviteFriendParser
import app.callbacks.AddToGroupParser
import app.callbacks.CheckInviteParser
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.internal.operators.observable.r_2
import api.apps.CheckAllowedScopesRequest
import superapp.api.dto.ResolvingResult

class AppsApiRequests {

    fun resolveUrl(
        url: String,
        referrer: String?
    ): CodeObservable<ResolvingResult> {
        // Input matching idOrNamePattern is taken as an app reference, and the raw string is
        // passed on as both name and url.
        return if (WebLinkUtils.idOrNamePattern.j().matcher(url).matches()) {
            // toLongOrNull gives null for text such as "myapp" or for a number too large for a
            // Long, and both of those go by name. Input such as "123" goes by id, with 0L as the
            // last argument.
            val appId = url.toLongOrNull()
            if (appId != null) {
                WebLinkUtils.resolveByAppId(appId, url, referrer, 0L)
            } else {
                WebLinkUtils.resolveByName(url, url, referrer)
            }
        } else {
            // Normalize the scheme so the link can be parsed as a URI
            val urlWithScheme = when {
                URLUtil.isNetworkUrl(url) -> {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        url
                    } else {
                        val separatorPosition = url.indexOf("://")
                        val scheme = url.substring(0, separatorPosition)
                            .lowercase()
                        scheme + url.substring(separatorPosition)
                    }
                }
                url.startsWith("vkontakte://", ignoreCase = true) ||
                        url.startsWith("vk://", ignoreCase = true) -> {
                    url
                }
                else -> {
                    "https://$url"
                }
            }

            val uri = Uri.parse(urlWithScheme)
            if (VkLinkUtils.isVkLink(uri)) {
                val path = uri.path
                // A VK link with a null or empty path skips both patterns and reaches the final
                // error.
                if (!path.isNullOrEmpty()) {
                    // Only the text after the last '/' is matched, so for "/games/app123_45" both
                    // patterns see "app123_45".
                    val pathPart = path.substringAfterLast('/')

                    val postMatcher =
                        WebLinkUtils.postPathPattern.j().matcher(pathPart)
                    if (postMatcher.matches()) {
                        // The id is built from group 2 and optional group 4. Group 2 "123" with
                        // group 4 "45" gives "123_45", while a null or blank group 4 leaves just
                        // "123".
                        val postPart = postMatcher.group(4)
                        val appIdStr = postMatcher.group(2)
                        val fullId = buildString {
                            append(appIdStr)
                            if (!postPart.isNullOrBlank()) {
                                append("_")
                                append(postPart)
                            }
                        }
                        // This branch passes the normalized URL, whereas the id/name branch above
                        // passes the raw input.
                        return WebLinkUtils.resolveByName(
                            fullId,
                            urlWithScheme,
                            referrer
                        )
                    }

                    val wallPostMatcher =
                        WebLinkUtils.wallPostPathPattern.j().matcher(pathPart)
                    if (wallPostMatcher.matches()) {
                        val fullId = wallPostMatcher.group(1)
                        // A wall-post match with no group 1 does not return here and falls to the
                        // error below.
                        if (fullId != null) {
                            return WebLinkUtils.resolveByName(
                                fullId,
                                urlWithScheme,
                                referrer
                            )
                        }
                    }
                    // This error shows the normalized URL. The final error shows the raw input and
                    // covers non-VK links and VK links without a path.
                    return CodeObservable.m(IllegalArgumentException("Wrong url for screen resolving: $urlWithScheme"))
                }
            }

            CodeObservable.m(IllegalArgumentException("Wrong url for screen resolving: $url"))
        }
    }

    fun inviteFriend(appId: Long, userId: UserId, requestKey: String?): r_2<*, *> {
        // user_id is always sent, and request_key is sent only when it is not null.
        val request = ApiRequest("apps.inviteFriend", InviteFriendParser(0)).apply {
            addUserIdParam("user_id", userId, 0L)
            if (appId != null) {
                // The app_id sent is appId.toInt(), which is the low 32 bits of the Long.
                addIntParam("app_id", appId.toInt(), 1)
            }
            if (requestKey != null) {
                addStringParam(0, Int.MAX_VALUE, "request_key", requestKey)
            }
        }
        val observable = ApiClient.wrap(request).observe(null)
        // Kind 0 of FunctionResultMapper casts the InviteFriendFunction result as Boolean.
        return r_2(observable, FunctionResultMapper(0, DefaultSuperappApi.App.InviteFriendFunction))
    }

    fun checkInviteFriend(appId: Long, userId: UserId): r_2<*, *> {
        val request = ApiRequest("apps.checkInviteFriend", CheckInviteParser(1)).apply {
            addUserIdParam("user_id", userId, 0L)
            addIntParam("app_id", appId.toInt(), 1)
        }
        val observable = ApiClient.wrap(request).observe(null)
        // Kind 0 of LambdaResultMapper casts the CheckInviteFunction result as CheckResult.
        return r_2(observable, LambdaResultMapper(DefaultSuperappApi.App.CheckInviteFunction, 0))
    }

    fun addAppToGroup(appId: Long, groupId: Long, shouldSendPush: Boolean): r_2<*, *> {
        // The group id is wrapped in a UserId for the group_id parameter.
        val groupUserId = UserId(groupId)
        val request = ApiRequest("apps.addToGroup", AddToGroupParser(2)).apply {
            addIntParam("app_id", appId.toInt(), 0)
            addUserIdParam("group_id", groupUserId, 1L)
            if (shouldSendPush != null) {
                addBooleanParam("should_send_push", shouldSendPush)
            }
        }
        val observable = ApiClient.wrap(request).observe(null)
        // BooleanPredicateAdapter runs the same branch for every kind, so passing 0 has no effect
        // on the result.
        return r_2(observable, BooleanPredicateAdapter(0, DefaultSuperappApi.App.AddToGroupFunction))
    }

    fun requestAppScopes(appId: Long, scopes: List<String>): ObservableObserveOn<*> {
        // Scopes are joined with "," and no spaces, so ["friends", "wall"] is sent as
        // "friends,wall".
        return CheckAllowedScopesRequest(appId, scopes.joinToString(separator = ",")).observe(null)
    }
}
