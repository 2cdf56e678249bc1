package com.vk.superapp.core.utils

object VKCLogger {

    /**
     * Checked on every call; while false, messages never reach WebLogger.
     */
    var enabled = true

    /** [debug] under the name the sign-in screen openers call it by. */
    fun log(message: String) = debug(message)

    @JvmStatic
    fun debug(message: String) = runIfEnabled {
        WebLogger.debug("[VKC] $message")
    }

    /**
     * Logs at debug level, same as debug().
     */
    @JvmStatic
    fun trace(message: String) = runIfEnabled {
        WebLogger.debug("[VKC] $message")
    }

    fun logError(throwable: Throwable) = runIfEnabled {
        WebLogger.errorWithCause("[VKC] An error occurred", throwable)
    }

    fun errorWithCause(message: String, throwable: Throwable) = runIfEnabled {
        WebLogger.errorWithCause("[VKC] $message", throwable)
    }

    fun verbose(message: String) = runIfEnabled {
        WebLogger.verbose("[VKC] $message")
    }

    fun v(message: String) = verbose(message)

    private fun runIfEnabled(block: () -> Unit) {
        if (enabled) {
            block()
        }
    }

    /** The short names callers use: d(throwable) = logError, d(message) = debug, d(message, throwable) = errorWithCause. */
    fun d(throwable: Throwable) = logError(throwable)

    fun d(message: String) = debug(message)

    fun d(message: String, throwable: Throwable) = errorWithCause(message, throwable)

    /** e(message) logs at error level; c(message, throwable) = errorWithCause. */
    fun e(message: String) = runIfEnabled {
        WebLogger.error("[VKC] $message")
    }

    fun c(message: String, throwable: Throwable) = errorWithCause(message, throwable)

    fun warn(message: String) = runIfEnabled {
        WebLogger.warn("[VKC] $message")
    }
}
