/*
 * Declares the logging operations, each taking a tag and a lazily evaluated message; error and
 * fatal also take a throwable and accept any message type.
 */
package app.logging3

import kotlin.Function0

interface Logger2 {
    fun debug(tag: String, message: Function0<String>)
    fun error(tag: String, throwable: Throwable, message: Function0<*>)
    fun fatal(tag: String, throwable: Throwable, message: Function0<*>)
    fun info(tag: String, message: Function0<String>)
    fun trace(tag: String, message: Function0<String>)
    fun warn(tag: String, message: Function0<String>)
}
