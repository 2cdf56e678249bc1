package app.errors

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.superapp.core.utils.VKCLogger

abstract class ErrorHandler(
    val error: Throwable
) {

    fun handleError(callback: () -> Unit) {
        VKCLogger.d(error)
        // The error is always logged first; only a CUSTOM view type runs the callback, and any
        // other type shows the fallback.
        if (getErrorViewType() == ApiErrorViewType.CUSTOM) {
            callback.invoke()
        } else {
            showFallback()
        }
    }

    /** [handleError] under the name the sign-in screens call it by. */
    fun runFallback(callback: () -> Unit) = handleError(callback)

    /** [handleError] under the name the delegates call it by. */
    fun handle(callback: () -> Unit) = handleError(callback)

    abstract fun getErrorViewType(): ApiErrorViewType

    abstract fun showFallback()
}
