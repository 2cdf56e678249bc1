/*
 * Callback that takes a Throwable and passes it to WebLogger.logThrowable, returning nothing; it
 * keeps no state between calls.
 */
package com.vk.auth

import com.vk.superapp.core.utils.WebLogger
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
private class AuthAnalyticsErrorLogger : FunctionReferenceImpl(
    0,
    null,
    null,
    null,
    0
), Function1<Throwable, Any?> {

    override fun invoke(p1: Throwable) {
        WebLogger.logThrowable(p1)
    }

}
