package com.vk.auth.commonerror

import com.vk.auth.main.AuthLib as AuthLibBridge
import com.vk.auth.main.AuthLib

/**
 * Фабрика с ленивым доступом к дефолтному значению из [AuthLibBridge].
 */
object CommonApiErrorFactory {

    /**
     * Значение из [AuthLibBridge], вычисляемое при первом обращении.
     */
    @JvmField
    val defaultErrorHandlerLazy = lazy {
        // Evaluated once, on first access; later reads return the cached handler.
        AuthLibBridge.getDefaultErrorHandler()
    }

    /** The app's context, for the texts of the error views. */
    @JvmField
    val contextLazy: Lazy<android.content.Context> = lazy { requireNotNull(AuthLib.appContext) }
}
