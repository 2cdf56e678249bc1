/*
 * Shows an API error as an alert. The stored error becomes an alert that carries this handler's
 * title and a message taken from the error, and the caller is told the error was shown as ALERT.
 */
package api.errors

import api.errors.ErrorViewHandler as ParamStore
import app.api.task.ErrorTask
import app.api.task.OAuthError
import app.api.task.TaskQueue
import callbacks.AdLoadCallbacks
import callbacks.ErrorRequest
import codecheck.CodeCheck
import com.vk.api.sdk.exceptions.ApiErrorViewType

class AlertErrorHandler(values: TaskQueue, val title: String, val fallbackMessage: String) : ParamStore(values) {
    override fun mapError(commonViewDelegate: AdLoadCallbacks, request: ErrorRequest?): ApiErrorViewType {
        val error = values
        // An ErrorTask gives its errorMessage and an OAuthError gives its errorDescription; any
        // other value gets fallbackMessage.
        commonViewDelegate.onAdFailed(
            when (error) {
                is ErrorTask -> CodeCheck.AlertError(error, error.errorMessage, title)
                is OAuthError -> CodeCheck.AlertError(error, error.errorDescription, title)
                else -> CodeCheck.AlertError(error, fallbackMessage, title)
            },
        )
        return ApiErrorViewType.ALERT
    }
}
