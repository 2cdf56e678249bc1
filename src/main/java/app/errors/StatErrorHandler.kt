/*
 * Handles an error whose view type is read from the resolver's values. handleError runs the
 * caller's callback when that type is CUSTOM and otherwise calls showFallback. The fallback asks
 * the resolver to map the load and request info to an error type. Unless that type is CUSTOM or
 * SKIP, it reads the resolver's current values into an error statistics payload and sends it.
 */
package app.errors

import api.errors.ErrorViewHandler as ParamStore
import callbacks.AdLoadCallbacks
import callbacks.ErrorRequest
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.stat.sak.scheme.SchemeStatSak.ErrorView
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import superapp.stat.ErrorStatEvent
import app.api.task.ErrorTask
import app.api.task.OAuthError

class StatErrorHandler(
    error: Throwable,
    val errorInfo: AdLoadCallbacks,
    val requestInfo: ErrorRequest?,
    val resolver: ParamStore
) : ErrorHandler(error) {

    // Captured once when the handler is created
    val displayType: ApiErrorViewType = resolver.values.displayType

    /**
     * Drives ErrorHandler.handleError: CUSTOM runs the callback, and any other value leads to
     * showFallback.
     */
    override fun getErrorViewType(): ApiErrorViewType {
        return displayType
    }

    override fun showFallback() {
        val errorType = resolver.mapError(errorInfo, requestInfo)

        // CUSTOM and SKIP send nothing; every other mapped type sends exactly one event.
        if (errorType !in listOf(ApiErrorViewType.CUSTOM, ApiErrorViewType.SKIP)) {
            val viewType: ErrorView
            val viewReaction: ErrorView
            val source: String
            val catalog: String
            val code: String
            val priority: String?
            val retryLimit: String?
            val message: String?

            val value = resolver.values
            // Each branch must assign all seven vals declared above before they are used.
            when (value) {
                is ErrorTask -> {
                    // For example, desc "net.timeout" gives source "net" and catalog "timeout"; a
                    // desc with no dot leaves catalog "undefined".
                    val parts = value.desc.split(".")
                    source = parts.getOrNull(0) ?: "undefined"
                    catalog = parts.getOrNull(1) ?: "undefined"
                    code = value.tag ?: "undefined"
                    priority = value.priority.toString()
                    message = value.errorMessage
                    retryLimit = value.retryLimit.toString()
                }

                is OAuthError -> {
                    source = value.desc
                    catalog = "undefined"
                    code = value.error
                    priority = null
                    message = value.errorDescription
                    retryLimit = null
                }

                else -> {
                    source = value.desc
                    catalog = "undefined"
                    code = "undefined"
                    priority = null
                    message = null
                    retryLimit = null
                }
            }

            // viewType comes from the display type stored in the values, read again here rather
            // than taken from displayType. viewReaction comes from the mapped type. Anything other
            // than INPUT or FULLSCREEN becomes ALERT.
            when (value.displayType) {
                ApiErrorViewType.INPUT -> viewType = ErrorView.INPUT
                ApiErrorViewType.FULLSCREEN -> viewType = ErrorView.FULLSCREEN
                else -> viewType = ErrorView.ALERT
            }

            when (errorType) {
                ApiErrorViewType.INPUT -> viewReaction = ErrorView.INPUT
                ApiErrorViewType.FULLSCREEN -> viewReaction = ErrorView.FULLSCREEN
                else -> viewReaction = ErrorView.ALERT
            }

            // The message is passed twice: always in the first slot, and in the second only when
            // the mapped type is not INPUT.
            val error = com.vk.stat.sak.scheme.ErrorStatPayload(
                source,
                viewReaction,
                code,
                catalog,
                viewType,
                message,
                if (errorType != ApiErrorViewType.INPUT) message else null,
                priority,
                retryLimit
            )

            ErrorStatEvent(EventScreen.NOWHERE, error).send()
        }
    }
}
