/*
 * Handles the manager's timeout messages. A message whose what is 0 carries a record as obj. That
 * record is hidden with the Timeout reason, under the manager's lock, but only if it is still the
 * current or the waiting one; any other what is reported as unhandled.
 */
package com.vk.core.snackbar

import android.os.Handler
import android.os.Message

internal class TimeoutHandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return when (msg.what) {
            /*MESSAGE_TIMEOUT*/ 0 -> {
                val record = (msg.obj as VkSnackbarManager.VkSnackbarRecord)
                synchronized(VkSnackbarManager.lock) {
                    if (VkSnackbarManager.currentRecord == record || VkSnackbarManager.nextRecord == record) {
                        VkSnackbarManager.hideRecord(record, VkSnackbar.HideReason.Timeout)
                    }
                }
                true
            }

            else -> false
        }
    }
}
