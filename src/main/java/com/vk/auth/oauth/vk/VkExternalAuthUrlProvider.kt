/*
 * Builds the external auth URL for an app by combining two asynchronous results: the app's remote
 * config and a continuation response carrying a superapp token. For a sid argument, the token
 * comes from an anonymous continuation request that needs no auth. For a redirect argument, a
 * fixed response with an empty token is used. Configs are fetched once per app id and kept in a
 * concurrent map shared by every call on this provider. The two results are zipped, the URL is
 * assembled from the config's template and the argument's fields, and the result is delivered on
 * the Android main thread.
 */
package com.vk.auth.oauth.vk

import android.net.Uri
import android.util.Base64

import androidx.compose.foundation.text.m_2

import auth.vk.VkAuthGetContinuationForServiceResponse
import auth.vk.VkConnectRemoteConfig

import authrequest.GetContinuationForServiceCommand

import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.oauthrequests.GetAuthConfigCommand

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.reflect.overrides.Single
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class VkExternalAuthUrlProvider {

    val clientsById = ConcurrentHashMap<Int, VkConnectRemoteConfig>()

    fun resolveUrl(argument: AuthArgument): SingleObserveOn<*> {
        val token: Single<VkAuthGetContinuationForServiceResponse> = when (argument) {
            is AuthArgument.RedirectArgument -> {
                // No continuation request is made here; the empty token in emptyClient means the
                // login payload below is skipped.
                Single.just(emptyClient)
            }
            is AuthArgument.SidArgument -> {
                val command = GetContinuationForServiceCommand(argument.appId, argument.sid)
                command.allowNoAuth = true
                command.anonymous = true
                m_2.r(command, SuperappApiCore.getApiManager(), null, 30).singleOrError()
            }
        }
        val appId = argument.appId
        // Remote configs are cached per app id
        val config = clientsById[appId].let {
            if (it != null) Single.just(it)
            else m_2.r(GetAuthConfigCommand(appId), SuperappApiCore.d(), null, 30)
                .singleOrError()
                .doOnSuccess { client ->
                    clientsById[appId] = client
                }
        }
        val function = { clientConfig: VkConnectRemoteConfig, vkAuth: VkAuthGetContinuationForServiceResponse ->
            val templateUrl = clientConfig.externalAuthUrlTemplate
            val superappToken = vkAuth.superappToken
            val urlBuilder = ExternalAuthUrlBuilder()
            urlBuilder.g(argument.state)
            urlBuilder.d(argument.redirectUrl)
            val accessToken = argument.accessToken
            val userId = argument.userId
            if (userId != null && accessToken != null) {
                urlBuilder.e = true
                urlBuilder.c = accessToken
                urlBuilder.d = userId
            }
            if (superappToken != "") {
                val json = JSONObject()
                json.put("name", "login_with_user_external")
                json.put("token", superappToken)
                val jsonBytes = json.toString().toByteArray()
                urlBuilder.f = Base64.encodeToString(jsonBytes, Base64.NO_WRAP or Base64.URL_SAFE)
            }
            // Keep the template's query except the parameters that the builder sets itself
            val templateUri = Uri.parse(templateUrl)
            val queryParams = templateUri.queryParameterNames
                .filter { it !in setOf("response_type", "redirect_uri", "uuid", "action") }
                .map { it to templateUri.getQueryParameter(it) }
                .toMap()
                .toMutableMap()
            val uriBuilder = templateUri.buildUpon()
            uriBuilder.clearQuery()
            for ((key, value) in queryParams) {
                uriBuilder.appendQueryParameter(key, value)
            }
            urlBuilder.e(uriBuilder)
        }
        // zip waits for both the config and the token and fails if either fails. Subscribers then
        // receive the builder's result on the main thread.
        return Single.zip(config, token, function).observeOn(AndroidSchedulers.mainThread()) as SingleObserveOn<*>
    }

    sealed class AuthArgument(
        val appId: Int,
        val state: String?,
        val redirectUrl: String?,
        val userId: String?,
        val accessToken: String?
    ) {
        class SidArgument(
            val sid: String,
            appId: Int,
            state: String?,
            redirectUrl: String,
            userId: String?,
            accessToken: String?
        ) : AuthArgument(appId, state, redirectUrl, userId, accessToken)

        class RedirectArgument(
            appId: Int,
            state: String?,
            redirectUrl: String,
            userId: String?,
            accessToken: String?
        ) : AuthArgument(appId, state, redirectUrl, userId, accessToken)
    }

    companion object {

        /**
         * One shared response with an empty superappToken serves every redirect argument.
         */
        val emptyClient = VkAuthGetContinuationForServiceResponse(
            superappToken = "",
        )
    }
}
