/*
 * Passes every Throwable it receives to WebLogger.logThrowable and returns Unit.
 */
package com.vk.auth.main

import com.vk.superapp.core.utils.WebLogger

internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = WebLogger.logThrowable(throwable)
}
