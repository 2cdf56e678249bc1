/*
 * Returns SuperappLogger.appContext on each call, so init must run first.
 */
package com.vk.superapp.logs

import android.content.Context

internal object AppContextProvider : () -> Context {
    override fun invoke() = SuperappLogger.appContext
}
