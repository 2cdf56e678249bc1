/*
 * Wraps a named API method call. The constructor seeds the session id, API version, retry count,
 * lang and device_id. The put methods add parameters. execute copies this state into an
 * ExternalRequest builder and runs it through the manager. toObservable first rejects reserved
 * parameter names, then builds the observable stream; asObservable hides that stream's type.
 */
package com.vk.superapp.api.internal

import androidx.compose.foundation.text.m_2

import call.ApiCall
import com.vk.api.external.ExternalRequest
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.n_2
import com.vk.superapp.api.core.SuperappApiCore

import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide

import java.io.IOException

open class ApiMethodRequest<T>(method: String) : ApiCall<T>(method) {

    var accessToken: String? = null
    val sessionId: String
    val apiVersion: String
    var signature: String? = null

    val checkReservedParams: Boolean
    open val version: String
        get() = apiVersion
    @JvmField var secureRequest = false

    init {
        val config = SuperappApiCore.getApiConfig()
        SuperappApiCore.getApiManager().d()
        sessionId = SuperappApiCore.config.authInfo.sessionProvider.getSessionId()
        apiVersion = config.e
        checkReservedParams = true
        // The kit's retries: with none, the manager leaves out the links that answer a captcha or a flood.
        retryCount = SuperappApiCore.getConfigFlags().requestRetries
        // Set before any put, so a caller can overwrite lang or device_id with the same key.
        parameters["lang"] = config.d()
        parameters["device_id"] = config.d.value
    }

    fun putInt(value: Int, key: String) {
        parameters[key] = value.toString()
    }

    fun putLong(value: Long, key: String) {
        parameters[key] = value.toString()
    }

    fun putString(key: String, value: String?) {
        // A null value returns without touching the map.
        parameters[key] = value ?: return
    }

    final override fun buildParams(config: VKApiConfig): n_2.a_2 {
        // Only the secure flag is set on this fresh builder, unlike in execute.
        val builder = ExternalRequest.Builder()
        builder.n = secureRequest
        return builder
    }

    @Throws(InterruptedException::class, IOException::class, VKApiException::class)
    final override fun execute(apiManager: VKApiManager): T {
        val builder = ExternalRequest.Builder()
        builder.n = secureRequest
        builder.l = accessToken
        builder.m = signature
        builder.a = sessionId
        builder.c = method
        // Parameters are copied at call time, so later puts don't change this request.
        builder.e.putAll(parameters)
        builder.d = version
        builder.h = retryCount
        // For example, a request given client_secret through putString runs without user auth,
        // even when allowNoAuth is false.
        builder.g = allowNoAuth || parameters["client_secret"] != null
        builder.b = endpointPath
        builder.i = false
        builder.j = false
        builder.k = false
        val request = ExternalRequest(builder)
        @Suppress("UNCHECKED_CAST")
        return VKApiManager.c(apiManager.f(request, apiManager.a(request, this))) as T
    }

    fun toObservable(callback: RequestCallback?): ObservableObserveOn<T> {
        // Always true, because init sets this val.
        if (checkReservedParams) {
            // For example, putString("v", "5") makes this throw, with every parameter listed as
            // key=value pairs.
            for (param in RESERVED_PARAMS) {
                if (parameters.containsKey(param)) {
                    val builder = StringBuilder()
                    for ((key, value) in parameters) {
                        builder.append(key)
                        builder.append("=")
                        builder.append(value)
                        builder.append(",")
                    }
                    // Removes the trailing comma. The map is non-empty here because containsKey
                    // matched.
                    builder.deleteCharAt(builder.length - 1)
                    throw IllegalArgumentException(
                        "You shouldn't pass $param as a request parameter. Method: $method. Params: $builder"
                    )
                }
            }
        }
        return m_2.q(SuperappApiCore.getApiManager(), this, this, callback, method, false)
    }

    companion object {
        @JvmField
        val RESERVED_PARAMS = arrayOf("access_token", "sig", "v", "method")

        @JvmStatic
        fun <T> asObservable(request: ApiMethodRequest<T>): ObservableHide<T> {
            // No callback is attached.
            val observeOn = request.toObservable(null)
            return ObservableHide(observeOn)
        }
    }
}
