/*
 * Turns bridge outcomes into VkWebAppRequest failure values. Every builder picks one Reason
 * subtype, wraps it with an event string obtained from the bridge, and passes 3 and 1 as fixed
 * arguments. The two map methods sort a Throwable by the g() code of a VKApiExecutionException.
 * They check -1 before 24, and anything else falls to UnknownError. The 24 case is handed to
 * apiError or apiErrorFor, whose result is returned directly.
 */
package app.bridge.errors

import com.google.gson.Gson
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.js.bridge.events.EventNames
import errors.ReasonApiError
import errors.ReasonNoData
import errors.ReasonUnknownError
import errors.ReasonUserDenied
import errors.VkWebAppRequest

object ErrorMapper {
    @JvmField
    val gson = Gson()

    /**
     * The event string is always for AllowMessagesFromGroup, and the NoData reason carries a null
     * description.
     */
    fun successWithoutData(bridge: JsVkBrowserCoreBridge): VkWebAppRequest {
        val eventName = bridge.g(EventNames.AllowMessagesFromGroup)
        return VkWebAppRequest(VkWebAppRequest.Reason.NoData(ReasonNoData(3, null)), eventName, 1)
    }

    fun apiError(bridge: JsVkBrowserCoreBridge, jsonContent: String?): VkWebAppRequest {
        val eventName = bridge.g(EventNames.AllowMessagesFromGroup)
        return VkWebAppRequest(VkWebAppRequest.Reason.ApiError(ReasonApiError(3, jsonContent)), eventName, 1)
    }

    fun mapAllowMessagesError(bridge: JsVkBrowserCoreBridge, error: Throwable): VkWebAppRequest {
        val eventName = EventNames.AllowMessagesFromGroup
        // Example: a VKApiExecutionException whose g() is 24 returns apiError(bridge, error.i())
        // at once, so the lines after the when never run. An IOException reaches else and yields
        // UnknownError with a null description.
        val result = when {
            error is VKApiExecutionException && error.g() == -1 ->
                VkWebAppRequest.Reason.UserDenied(ReasonUserDenied(3, error.i()))
            error is VKApiExecutionException && error.g() == 24 ->
                return apiError(bridge, error.i())
            else ->
                VkWebAppRequest.Reason.UnknownError(
                    ReasonUnknownError(
                        3,
                        errorDescription = if (error is VKApiExecutionException) error.i() else null,
                    ),
                )
        }
        val eventNameString = bridge.g(eventName)
        return VkWebAppRequest(result, eventNameString, 1)
    }

    /**
     * This uses the same sorting as mapAllowMessagesError, but the event string comes from
     * bridge.B rather than bridge.g, and code 24 goes through apiErrorFor.
     */
    fun mapAddToCommunityError(bridge: JsVkBrowserCoreBridge, error: Throwable): VkWebAppRequest {
        val event = EventNames.AddToCommunity
        val result = when {
            error is VKApiExecutionException && error.g() == -1 ->
                VkWebAppRequest.Reason.UserDenied(ReasonUserDenied(3, error.i()))
            error is VKApiExecutionException && error.g() == 24 ->
                return apiErrorFor(event, bridge, error.i())
            else ->
                VkWebAppRequest.Reason.UnknownError(
                    ReasonUnknownError(
                        3,
                        errorDescription = if (error is VKApiExecutionException) error.i() else null,
                    ),
                )
        }
        return VkWebAppRequest(
            result,
            bridge.B(event),
            1,
        )
    }

    /** The event's "no data" failure, with [description] when given. */
    internal fun createEventError(event: EventNames, bridge: JsVkBrowserCoreBridge, description: String?): VkWebAppRequest =
        VkWebAppRequest(VkWebAppRequest.Reason.NoData(ReasonNoData(3, description)), bridge.B(event), 1)

    /**
     * This is the form of apiError for any event; jsonContent is passed through unchanged, null
     * included.
     */
    internal fun apiErrorFor(event: EventNames, bridge: JsVkBrowserCoreBridge, jsonContent: String?): VkWebAppRequest {
        return VkWebAppRequest(VkWebAppRequest.Reason.ApiError(ReasonApiError(3, jsonContent)), bridge.B(event), 1)
    }
}
