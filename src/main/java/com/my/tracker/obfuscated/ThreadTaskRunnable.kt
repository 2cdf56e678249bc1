/*
 * Runs one deferred job chosen by the type code: type 0 hands an AndroidLogger to
 * AndroidLogger.logPending, and any other type calls the data as a function.
 */
package com.my.tracker.obfuscated

internal class ThreadTaskRunnable(private val data: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            TASK_TYPE_POST_MESSAGE -> {
                val logger =
                    data as AndroidLogger
                AndroidLogger.logPending(logger)
            }
            else -> {
                // Every type other than 0 ends up here, and a data value that is not a function
                // fails this cast with ClassCastException.
                val action = data as () -> Any?
                action()
            }
        }
    }
    private companion object {
        const val TASK_TYPE_POST_MESSAGE = 0
    }
}
