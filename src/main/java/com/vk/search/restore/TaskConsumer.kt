/*
 * Acts as an Rx consumer whose behavior is fixed by the kind chosen at construction, so the single
 * target field holds either a one-argument function or a JS bridge and is cast again on every
 * value.
 */
package com.vk.search.restore

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsAndroidBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.WebLogger
import core.provider2.Function1

// Kinds 0..7 pass the value to a wrapped function; any other kind reports an auth token error to the JS bridge.
class TaskConsumer(val target: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 through 7 all run the same cast and call, so the exact kind in that
                // range makes no difference to the result.
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            1 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            2 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            3 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            4 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            5 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            6 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            7 -> {
                val f = target as Function1<Any?, Any?>
                f.d(value)
            }
            else -> {
                val reporter = target as JsAndroidBridge
                // Auth details come from the error's cause, not the error itself; a null or
                // non-auth cause falls through to the generic branch.
                val error = value as Throwable
                val throwable = error.cause
                if (throwable is VKWebAuthException) {
                    // The log line carries all four fields, while the error sent to the bridge
                    // below uses only error, description and reason, leaving out the code.
                    val authError = "auth error: ${throwable.description()} ${throwable.error()} ${throwable.reason()} ${throwable.code()}"
                    WebLogger.error(authError)
                    reporter.reportError(JsApiMethodType.GET_AUTH_TOKEN, VkAppsErrors.buildError(throwable.error(), throwable.description(), throwable.reason()))
                } else {
                    // Only the log gets the full error text; the bridge receives a fixed
                    // unknown_error with an empty description and reason.
                    val authError = "auth error: $error"
                    WebLogger.error(authError)
                    reporter.reportError(JsApiMethodType.GET_AUTH_TOKEN, VkAppsErrors.buildError("unknown_error", "", ""))
                }
            }
        }
    }
}
