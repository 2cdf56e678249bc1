// Stand-in for the outside API client SDK (not served): the log sink of the API client.
package com.vk.api.sdk.utils.log

interface Logger {
    enum class LogLevel { VERBOSE, DEBUG, WARNING, ERROR, NONE }

    val level: Lazy<LogLevel>

    fun log(level: LogLevel, msg: String?, e: Throwable?)

    fun b(level: LogLevel, msg: String?, e: Throwable?) = log(level, msg, e)
}
