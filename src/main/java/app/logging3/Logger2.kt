package app.logging3

import kotlin.Function0 as a_2

interface Logger2 {
    fun debug(tag: String, message: a_2<String>)
    /**
     * Error and fatal also take a throwable, and their message type is unrestricted.
     */
    fun error(tag: String, throwable: Throwable, message: a_2<*>)
    fun fatal(tag: String, throwable: Throwable, message: a_2<*>)
    fun info(tag: String, message: a_2<String>)
    fun trace(tag: String, message: a_2<String>)
    fun warn(tag: String, message: a_2<String>)
}
