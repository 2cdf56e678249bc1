/*
 * Shows an API error full screen. The stored error becomes a fullscreen error with this handler's
 * title, and it is passed to the delegate through onAdLoaded rather than onAdFailed.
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

class FullScreenErrorHandler(values: TaskQueue, val title: String, val fallbackMessage: String) : ParamStore(values) {
    override fun mapError(commonViewDelegate: AdLoadCallbacks, request: ErrorRequest?): ApiErrorViewType {
        val error = values
        // The message comes from errorMessage for an ErrorTask and from errorDescription for an
        // OAuthError; anything else uses fallbackMessage.
        commonViewDelegate.onAdLoaded(
            when (error) {
                is ErrorTask -> CodeCheck.FullscreenError(error, error.errorMessage, title)
                is OAuthError -> CodeCheck.FullscreenError(error, error.errorDescription, title)
                else -> CodeCheck.FullscreenError(error, fallbackMessage, title)
            },
        )
        // FULLSCREEN is returned after the delegate has been given the error.
        return ApiErrorViewType.FULLSCREEN
    }
}
