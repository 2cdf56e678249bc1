/*
 * Wraps an optional error callback: it may show a network-error toast, then forwards the error to
 * that callback if there is one, and logs it last.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R

internal class ErrorCallbackWithLog(
    private val showNetworkError: Boolean,
    private val view: VkBrowserView,
    private val callback: ((Throwable) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable): Unit = with(view) {
        // The toast needs an API failure, g() returning -1 and showNetworkError all together; any
        // other error is still forwarded and logged.
        if (
            error is VKApiExecutionException &&
            error.g() == -1 &&
            showNetworkError
        ) {
            ServiceLocator.getUiRouter().apply {
                showToastOnCurrent(context.getString(R.string.vk_apps_common_network_error))
            }
        }
        callback?.invoke(error)
        WebLogger.logThrowable(error)
    }
}
