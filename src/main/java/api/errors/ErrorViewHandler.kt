package api.errors

import app.api.task.TaskQueue
import callbacks.AdLoadCallbacks
import callbacks.ErrorRequest
import com.vk.api.sdk.exceptions.ApiErrorViewType

/**
 * Shows an API error ([values]) through the error-view delegate and tells which view it took.
 * (The error-view half of the merged ads.ParamStore; the handlers here import it under that name.)
 */
abstract class ErrorViewHandler(val values: TaskQueue) {
    abstract fun mapError(commonViewDelegate: AdLoadCallbacks, request: ErrorRequest?): ApiErrorViewType
}
