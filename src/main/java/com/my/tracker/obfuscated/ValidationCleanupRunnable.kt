/*
 * Runs one of three cleanup jobs chosen by the task code: 0 cleans up a Receiver, 1 disposes a
 * phone-validation disposable, and any other code flushes and trims a LogWriter.
 */
package com.my.tracker.obfuscated

import com.vk.auth.validation.VkPhoneValidationManager
import logwriter.LogWriter

internal class ValidationCleanupRunnable(private val arg: Any, private val task: Int) : Runnable {
    override fun run() {
        when (task) {
            TASK_CLEANUP_RECEIVER_INSTANCE -> Receiver.cleanup(arg as Receiver)
            TASK_DISABLE_VALIDATION -> VkPhoneValidationManager.VkPhoneValidationDisposableImpl.Disposer.dispose(
                arg as VkPhoneValidationManager.VkPhoneValidationDisposableImpl
            )
            else -> {
                val writer = arg as LogWriter
                // Holding the writer's locker keeps flush and trim together, so no other code that
                // synchronizes on the same object can run between them.
                synchronized(writer.locker) {
                    writer.flush()
                    writer.trim()
                }
            }
        }
    }

    private companion object {
        const val TASK_CLEANUP_RECEIVER_INSTANCE = 0
        const val TASK_DISABLE_VALIDATION = 1
    }
}
