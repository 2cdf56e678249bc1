package com.vk.auth.commonerror

import com.vk.auth.internal.AuthLibBridge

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
}
