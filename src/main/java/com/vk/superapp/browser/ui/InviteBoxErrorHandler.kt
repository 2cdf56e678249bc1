/*
 * Turns a failed invite-box send into a SHOW_INVITE_BOX error for the page. The client error is
 * chosen by exception type and API code, and the ids that were not sent are attached.
 */
package com.vk.superapp.browser.ui

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException

internal class InviteBoxErrorHandler(private val nonSentIds: List<Long>, private val browserParams: BrowserParams) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        browserParams.browser.sendError(
            JsApiMethodType.SHOW_INVITE_BOX,
            when {
                // API code -1 maps to CONNECTION_LOST and 24 maps to USER_DENIED. Other API codes
                // and other exceptions fall through to UNKNOWN_ERROR.
                error is VKApiExecutionException && error.code == -1 -> VkAppsErrors.Client.CONNECTION_LOST
                error is VKApiExecutionException && error.code == 24 -> VkAppsErrors.Client.USER_DENIED
                error is JSONException -> VkAppsErrors.Client.INVALID_PARAMS
                else -> VkAppsErrors.Client.UNKNOWN_ERROR
            },
            "nonSentIds" to nonSentIds.toTypedArray()
        )
    }
}
