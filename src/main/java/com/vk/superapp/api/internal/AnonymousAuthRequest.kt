/*
 * Runs an anonymous auth call and hands its response to the subclass's parseResult. execute makes
 * up to three attempts. Each one calls the token refresher, writes the common fields into params,
 * and posts params as a form body to url. The params map is shared state that persists between
 * attempts and between calls.
 */
package com.vk.superapp.api.internal

import app.ui.util.CommonUtils
import chain.ApiChainCall
import com.vk.api.external.anonymous.AnonymousTokenRefresher
import com.vk.api.external.c_2
import com.vk.api.external.call.b_2
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.api.models.ApiResponse
import request.ApiRequest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

abstract class AnonymousAuthRequest(
    val url: String,
    val clientId: Int,
    val useAnonymousToken: Boolean
) : ApiRequest<AuthResult>() {

    /**
     * Keeps insertion order and is never cleared here, so a key set again on a retry replaces its
     * earlier value.
     */
    val params: LinkedHashMap<String, String> = LinkedHashMap()

    @Throws(Exception::class)
    abstract fun parseResult(response: ApiResponse): AuthResult

    final override fun execute(apiManager: VKApiManager): AuthResult {
        val config = apiManager.a // config

        val tokenRefresher = AnonymousTokenRefresher(apiManager)
        // Up to three attempts; an invalid or expired anonymous token is refreshed before the next one
        for (i in 0..2) {
            try {
                tokenRefresher.a()
                applyCommonParams(config)
                val call = buildCall(config)
                // Any exception other than the two caught below leaves the loop at once, without
                // another attempt.
                return parseResult(c_2.a(apiManager, call, ApiChainCall(apiManager, apiManager.d(), call), true))
            } catch (e: AuthException.InvalidAnonymousTokenException) {
                // The refresher gets false for an invalid token and true for an expired one.
                tokenRefresher.b(false, null)
            } catch (e: AuthException.ExpiredAnonymousTokenException) {
                tokenRefresher.b(true, null)
            }
        }
        // Reached only when all three attempts ended in one of the two token exceptions.
        throw AuthException.UnknownException()
    }

    fun putParam(key: String, value: String?) {
        // A null value returns before the map is touched, so an earlier value for that key stays.
        params[key] = value ?: return
    }

    open fun getMethodName(): String? {
        return null
    }

    fun applyCommonParams(config: VKApiConfig) {
        // With a token holder present, the anonymous token is sent. Without one, it falls back to
        // client_id plus client_secret. Outside anonymous mode, only client_id is sent.
        if (useAnonymousToken) {
            val tokenHolder = config.v.value
            if (tokenHolder != null) {
                tokenHolder.checkToken()
                putParam("anonymous_token", tokenHolder.token)
            } else {
                putParam("client_id", clientId.toString())
                putParam("client_secret", SuperappApiCore.getApiConfig().j)
            }
        } else {
            putParam("client_id", clientId.toString())
        }
        putParam("https", "1")
        putParam("v", config.e)
        putParam("lang", config.d())

        val deviceId = config.d
        // An empty device id is left out of the request.
        if (deviceId.value.isNotEmpty()) {
            putParam("device_id", deviceId.value)
        }

        // Runs last, so a statistics key with the same name overwrites any value set above.
        for ((key, value) in CommonUtils.buildStatParams()) {
            putParam(key, value)
        }
    }

    fun buildCall(config: VKApiConfig): b_2 {
        // Uses the null method name from getMethodName unless a subclass overrides it.
        val query = QueryStringGenerator.a(this.params, config.e, this.getMethodName(), config.b, null, emptyList())
        return b_2(
            this.url,
            SuperappApiCore.getConfigFlags().requestTimeout,
            SuperappApiCore.getConfigFlags().requestRetries,
            query.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        )
    }
}
