package app.api.task

import com.vk.api.sdk.exceptions.ApiErrorViewType

/**
 * Always the method-name form of TaskQueue, so tasks holds method.
 */
class ErrorTask(
    method: String,
    type: ApiErrorViewType?,
    val errorMessage: String,
    val priority: Int,
    val retryLimit: Int,
    val tag: String?,
) : TaskQueue(method, type) {
    /** The API error code: the value CommonApiErrorHandler passes as [priority]. */
    val errorCode: Int
        get() = priority
}
