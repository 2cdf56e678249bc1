/*
 * Routes an API error to one input handler on the request, chosen by the error's code. If a
 * handler takes it, the result is INPUT. If nothing takes it, or there is no request, the alert
 * fallback shows it and its result is returned.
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
import otp.OtpCallbackHost

/**
 * Lets the request's input handlers take the error by its code;
 * anything they do not take goes to [fallback].
 */
class InputErrorHandler(
    values: TaskQueue,
    fallback: AlertErrorHandler,
    val fallbackMessage: String
   ) : ParamStore(values) {
    val fallback: ParamStore = fallback

    override fun mapError(commonViewDelegate: AdLoadCallbacks, request: ErrorRequest?): ApiErrorViewType {
        if (request != null) {
            val error = values
            // The message is picked just as the other handlers pick theirs, and the raw error goes
            // along so a handler can read its code.
            val errorResult = CodeCheck.CodeCheckResult(
                when (error) {
                    is ErrorTask -> error.errorMessage
                    is OAuthError -> error.errorDescription
                    else -> fallbackMessage
                },
                error
            )

            // The request must be an OtpCallbackHost; with any other type this cast throws
            // ClassCastException.
            val host = request as OtpCallbackHost
            // For example, an ErrorTask with code 104 goes to code104Handler; code 5 matches no
            // branch, gives false and ends at the fallback.
            val handled = when (val value = errorResult.value) {
                is ErrorTask -> when (value.errorCode) {
                    15 -> OtpCallbackHost.tryHandle(host.code15Handler, errorResult)
                    100 -> OtpCallbackHost.tryHandle(host.code100Handler, errorResult)
                    104 -> OtpCallbackHost.tryHandle(host.code104Handler, errorResult)
                    106 -> OtpCallbackHost.tryHandle(host.code106Handler, errorResult)
                    1000 -> OtpCallbackHost.tryHandle(host.code1000Handler, errorResult)
                    1004 -> OtpCallbackHost.tryHandle(host.code1004Handler, errorResult)
                    1110 -> OtpCallbackHost.tryHandle(host.code1110Handler, errorResult)
                    else -> false
                }
                is OAuthError -> when (value.error) {
                    "need_authcheck", "invalid_client" -> OtpCallbackHost.tryHandle(host.authCheckHandler, errorResult)
                    else -> false
                }
                else -> false
            }
            // handled is true only when tryHandle reports that the chosen handler took the error.
            if (handled) return ApiErrorViewType.INPUT
        }
        // Reached for a null request as well as for errors no handler took, so the fallback alert
        // decides the view type.
        return fallback.mapError(commonViewDelegate, request)
    }
}
