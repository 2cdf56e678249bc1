/*
 * Handles errors from browser API calls in three cases: an API failure whose g() returns -1, any
 * other API failure, and anything else. Only the first case can show a toast, and only when
 * showNetworkError is set.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R

internal class ApiErrorCallback(
    private val view: VkBrowserView,
    private val showNetworkError: Boolean
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable): Unit = with(view) {
        // as? yields null for errors that are not API failures, so they fall through to the
        // logging branch.
        val apiException = error as? VKApiExecutionException
        when {
            apiException?.g() == -1 -> {
                if (showNetworkError) {
                    ServiceLocator.getUiRouter().apply {
                        showToastOnCurrent(context.getString(R.string.vk_apps_common_network_error))
                    }
                }
            }
            apiException != null -> {
                loader
            }
            else -> {
                WebLogger.logThrowable(error)
                loader
            }
        }
    }
}
