/*
 * Handles every error by doing nothing: it makes no delegate callback and always returns SKIP,
 * whatever the request or error.
 */
package api.errors

import api.errors.ErrorViewHandler as ParamStore
import app.api.task.TaskQueue
import callbacks.AdLoadCallbacks
import callbacks.ErrorRequest
import com.vk.api.sdk.exceptions.ApiErrorViewType

class SkipErrorHandler(values: TaskQueue) : ParamStore(values) {
    override fun mapError(commonViewDelegate: AdLoadCallbacks, request: ErrorRequest?): ApiErrorViewType {
        return ApiErrorViewType.SKIP
    }
}
