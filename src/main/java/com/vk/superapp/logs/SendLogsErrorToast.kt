/*
 * Shows a short log-sending error toast; SuperappLogger posts it to the main thread.
 */
package com.vk.superapp.logs

import android.widget.Toast
import games.my.cloud.tv.R

internal object SendLogsErrorToast : () -> Unit {
    override fun invoke() {
        Toast.makeText(SuperappLogger.appContext, R.string.vk_debug_send_logs_error, Toast.LENGTH_SHORT).show()
    }
}
